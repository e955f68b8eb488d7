/*
 * Holds the descriptive fields of one crop entry behind plain getter and setter pairs, with no
 * validation or conversion: each setter stores its argument as given and each getter returns it
 * unchanged. Unlike ShoppongTrolleyDeleteBean it does not implement Serializable, and a field that
 * is never set keeps its Java default, null for the Strings.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class ZuoWuInfoBean {
    private String crops_bh;
    private String crops_name;
    private String crops_type;
    private String growing_area;
    /**
     * Both temperature bounds are Strings, so nothing here parses them or checks that the minimum
     * stays below the maximum; a caller comparing them must parse each first, since as text "9"
     * sorts after "10".
     */
    private String growing_max_temp;
    private String growing_min_temp;
    /**
     * The only primitive field, so a crop whose phase was never set reads as 0 rather than null,
     * and 0 cannot be told apart from an unset phase.
     */
    private int growth_phase;
    private String memo;
    private String num_of_growth;
    private String pict_addr;
    private String prov_city_id;
    private String yield;
    /**
     * Start and end of sowing are free-form Strings; no format or ordering between the two is
     * enforced here.
     */
    private String sowing_start_time;
    private String sowing_end_time;

    public String getCrops_bh() {
        return crops_bh;
    }

    public void setCrops_bh(String crops_bh) {
        this.crops_bh = crops_bh;
    }

    public String getProv_city_id() {
        return prov_city_id;
    }

    public void setProv_city_id(String prov_city_id) {
        this.prov_city_id = prov_city_id;
    }

    public String getCrops_name() {
        return crops_name;
    }

    public void setCrops_name(String crops_name) {
        this.crops_name = crops_name;
    }

    public String getCrops_type() {
        return crops_type;
    }

    public void setCrops_type(String crops_type) {
        this.crops_type = crops_type;
    }

    public int getGrowth_phase() {
        return growth_phase;
    }

    public void setGrowth_phase(int growth_phase) {
        this.growth_phase = growth_phase;
    }

    public String getNum_of_growth() {
        return num_of_growth;
    }

    public void setNum_of_growth(String num_of_growth) {
        this.num_of_growth = num_of_growth;
    }

    public String getGrowing_area() {
        return growing_area;
    }

    public void setGrowing_area(String growing_area) {
        this.growing_area = growing_area;
    }

    public String getGrowing_min_temp() {
        return growing_min_temp;
    }

    public void setGrowing_min_temp(String growing_min_temp) {
        this.growing_min_temp = growing_min_temp;
    }

    public String getGrowing_max_temp() {
        return growing_max_temp;
    }

    public void setGrowing_max_temp(String growing_max_temp) {
        this.growing_max_temp = growing_max_temp;
    }

    public String getPict_addr() {
        return pict_addr;
    }

    public void setPict_addr(String pict_addr) {
        this.pict_addr = pict_addr;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getYield() {
        return yield;
    }

    public void setYield(String yield) {
        this.yield = yield;
    }

    public String getSowing_start_time() {
        return sowing_start_time;
    }

    public void setSowing_start_time(String sowing_start_time) {
        this.sowing_start_time = sowing_start_time;
    }

    public String getSowing_end_time() {
        return sowing_end_time;
    }

    public void setSowing_end_time(String sowing_end_time) {
        this.sowing_end_time = sowing_end_time;
    }
}
