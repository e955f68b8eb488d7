/*
 * Collects the values that make up a new sowing record: plot and crop identifiers, growth state
 * and phase, the planting time as text, the variety number, and two groups of irrigation figures.
 * The irrigation fields are boxed Double, so each can be left null, while the int fields default
 * to 0. The class only stores and returns values, and no check here ties the two irrigation groups
 * together or requires either one.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class SeedActivitySaveBean {


    private int la_bh;//地块号
    private String crops_bh;//作物编号
    private int growth_status_id;//生长状态
    private int growth_phase;//生长阶段
    private String planting_time_string;//种植时间
    private int item_bh; //品种编号

    //喷灌
    private Double sprinkler_capacity;
    /**
     * Spelled springkler_range, while SeedActivityGetDataBean.Resoponse uses sprinkler_range, so
     * the accessors here are getSpringkler_range and setSpringkler_range and the names do not line
     * up when copying.
     */
    private Double springkler_range;

    //滴灌
    private Double dripper_capacity;
    private Double dripper_spacing;
    /**
     * Held as a Double although it is a count, so a value such as 12 is stored and returned as
     * 12.0.
     */
    private Double dripper_counts;
    private Double dripper_length;

    public int getLa_bh() {
        return la_bh;
    }

    public void setLa_bh(int la_bh) {
        this.la_bh = la_bh;
    }

    public String getCrops_bh() {
        return crops_bh;
    }

    public void setCrops_bh(String crops_bh) {
        this.crops_bh = crops_bh;
    }

    public int getGrowth_status_id() {
        return growth_status_id;
    }

    public void setGrowth_status_id(int growth_status_id) {
        this.growth_status_id = growth_status_id;
    }

    public int getGrowth_phase() {
        return growth_phase;
    }

    public void setGrowth_phase(int growth_phase) {
        this.growth_phase = growth_phase;
    }

    public String getPlanting_time_string() {
        return planting_time_string;
    }

    public void setPlanting_time_string(String planting_time_string) {
        this.planting_time_string = planting_time_string;
    }

    public int getItem_bh() {
        return item_bh;
    }

    public void setItem_bh(int item_bh) {
        this.item_bh = item_bh;
    }

    public Double getSprinkler_capacity() {
        return sprinkler_capacity;
    }

    public void setSprinkler_capacity(Double sprinkler_capacity) {
        this.sprinkler_capacity = sprinkler_capacity;
    }

    /**
     * Returns null when the value was never set. Assigning that result to a plain double unboxes
     * it and throws NullPointerException, and the same holds for every Double getter in this
     * class.
     */
    public Double getSpringkler_range() {
        return springkler_range;
    }

    public void setSpringkler_range(Double springkler_range) {
        this.springkler_range = springkler_range;
    }

    public Double getDripper_capacity() {
        return dripper_capacity;
    }

    public void setDripper_capacity(Double dripper_capacity) {
        this.dripper_capacity = dripper_capacity;
    }

    public Double getDripper_spacing() {
        return dripper_spacing;
    }

    public void setDripper_spacing(Double dripper_spacing) {
        this.dripper_spacing = dripper_spacing;
    }

    public Double getDripper_counts() {
        return dripper_counts;
    }

    public void setDripper_counts(Double dripper_counts) {
        this.dripper_counts = dripper_counts;
    }

    public Double getDripper_length() {
        return dripper_length;
    }

    public void setDripper_length(Double dripper_length) {
        this.dripper_length = dripper_length;
    }
}
