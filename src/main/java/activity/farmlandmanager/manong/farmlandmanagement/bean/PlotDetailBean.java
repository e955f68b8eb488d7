/*
 * Wraps a single plot-detail record behind a code and message pair: the outer object holds an int
 * code, a msg string and one PlotDetailResponseBean rather than a list. The nested record keeps
 * ints for identifiers, counters and day counts, doubles for two measurements, and strings for
 * everything else, including times, names and yes/no-style markers. Every method reads or writes
 * one field directly with no computation, so derived values such as formatted dates or percentages
 * must already be present in the stored field. Fields that are never set keep Java defaults: 0,
 * 0.0 or null.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class PlotDetailBean {


    private int code;
    private String msg;
    /**
     * Has no access modifier, so any class in the same package can read or assign it directly
     * without going through setResponse; it is null until assigned.
     */
    PlotDetailResponseBean response;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public PlotDetailResponseBean getResponse() {
        return response;
    }

    public void setResponse(PlotDetailResponseBean response) {
        this.response = response;
    }

    /**
     * Static nested, so a record can be built and passed around without an outer PlotDetailBean
     * instance.
     */
    public static class PlotDetailResponseBean {


        /**
         * The int identifiers here default to 0 when never set, so 0 cannot be distinguished from
         * a missing value.
         */
        private int user_bh;
        private int la_bh;
        private String la_name;
        private String la_memo;
        private String soil_type;
        private String soil_type_name;
        /**
         * Kept as a String, whereas PlotInfoChangeBeanPost.Response stores area as a double;
         * moving a value across needs parsing, e.g. Double.parseDouble("1.5") gives 1.5, and
         * non-numeric text throws NumberFormatException.
         */
        private String area;
        /**
         * Independent of las_tatus below; setting one never changes the other.
         */
        private String las_status_name;
        private int guser_bh;
        private int prov_city_id;
        private String prov_city_name;
        private String bud_bh;
        /**
         * status_percentage and percentage are separate ints with no range check, so values below
         * 0 or above 100 are stored exactly as given.
         */
        private int status_percentage;
        private String is_public;
        private String memo;
        /**
         * planting_time and planting_time_string are two unlinked strings; nothing keeps them
         * consistent, so updating one leaves the other stale.
         */
        private String planting_time;
        private String planting_time_string;
        /**
         * Stored as given; it is never recomputed from planting_time.
         */
        private int planting_day;
        private String crops_bh;
        private String crops_name;
        private int growth_status_id;
        private String growth_cycle_name;
        private String wastatus;


        /**
         * Both measurements are doubles defaulting to 0.0, so an unset temperature or rainfall
         * reads as a genuine zero reading.
         */
        private double effective_temp;
        private double accu_rainfall;


        /**
         * Like the planting pair, expected_maturity and expected_maturity_string are separate
         * strings with nothing syncing them.
         */
        private String expected_maturity;
        private String expected_maturity_string;
        /**
         * This marker is an int while is_public and is_confirm_planting are strings, so checks on
         * it need an int comparison and the others need String.equals.
         */
        private int is_default_land;
        private String pict_addr;
        private int percentage;
        /**
         * Only stored; no method here increments it.
         */
        private int update_count;
        private String is_confirm_planting;
        private String las_tatus;
        /**
         * The sowing start and end are strings with no ordering check, so an end earlier than the
         * start is accepted unchanged.
         */
        private String sowing_start_time;
        private String sowing_end_time;

        public int getUser_bh() {
            return user_bh;
        }

        public void setUser_bh(int user_bh) {
            this.user_bh = user_bh;
        }

        public int getLa_bh() {
            return la_bh;
        }

        public void setLa_bh(int la_bh) {
            this.la_bh = la_bh;
        }

        public String getLa_name() {
            return la_name;
        }

        public void setLa_name(String la_name) {
            this.la_name = la_name;
        }

        public String getLa_memo() {
            return la_memo;
        }

        public void setLa_memo(String la_memo) {
            this.la_memo = la_memo;
        }

        public String getSoil_type() {
            return soil_type;
        }

        public void setSoil_type(String soil_type) {
            this.soil_type = soil_type;
        }

        public String getSoil_type_name() {
            return soil_type_name;
        }

        public void setSoil_type_name(String soil_type_name) {
            this.soil_type_name = soil_type_name;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        /**
         * Sits before las_status_name in method order but returns the las_tatus field, not
         * las_status_name.
         */
        public String getLas_tatus() {
            return las_tatus;
        }

        public void setLas_tatus(String las_tatus) {
            this.las_tatus = las_tatus;
        }

        public String getLas_status_name() {
            return las_status_name;
        }

        public void setLas_status_name(String las_status_name) {
            this.las_status_name = las_status_name;
        }

        public int getGuser_bh() {
            return guser_bh;
        }

        public void setGuser_bh(int guser_bh) {
            this.guser_bh = guser_bh;
        }

        public int getProv_city_id() {
            return prov_city_id;
        }

        public void setProv_city_id(int prov_city_id) {
            this.prov_city_id = prov_city_id;
        }

        public String getProv_city_name() {
            return prov_city_name;
        }

        public void setProv_city_name(String prov_city_name) {
            this.prov_city_name = prov_city_name;
        }

        public String getBud_bh() {
            return bud_bh;
        }

        public void setBud_bh(String bud_bh) {
            this.bud_bh = bud_bh;
        }

        public int getStatus_percentage() {
            return status_percentage;
        }

        public void setStatus_percentage(int status_percentage) {
            this.status_percentage = status_percentage;
        }

        public String getIs_public() {
            return is_public;
        }

        public void setIs_public(String is_public) {
            this.is_public = is_public;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getPlanting_time() {
            return planting_time;
        }

        public void setPlanting_time(String planting_time) {
            this.planting_time = planting_time;
        }

        public String getPlanting_time_string() {
            return planting_time_string;
        }

        public void setPlanting_time_string(String planting_time_string) {
            this.planting_time_string = planting_time_string;
        }

        public int getPlanting_day() {
            return planting_day;
        }

        public void setPlanting_day(int planting_day) {
            this.planting_day = planting_day;
        }

        public String getCrops_bh() {
            return crops_bh;
        }

        public void setCrops_bh(String crops_bh) {
            this.crops_bh = crops_bh;
        }

        public String getCrops_name() {
            return crops_name;
        }

        public void setCrops_name(String crops_name) {
            this.crops_name = crops_name;
        }

        public int getGrowth_status_id() {
            return growth_status_id;
        }

        public void setGrowth_status_id(int growth_status_id) {
            this.growth_status_id = growth_status_id;
        }

        public String getGrowth_cycle_name() {
            return growth_cycle_name;
        }

        public void setGrowth_cycle_name(String growth_cycle_name) {
            this.growth_cycle_name = growth_cycle_name;
        }

        public String getWastatus() {
            return wastatus;
        }

        public void setWastatus(String wastatus) {
            this.wastatus = wastatus;
        }

        public double getEffective_temp() {
            return effective_temp;
        }

        public void setEffective_temp(double effective_temp) {
            this.effective_temp = effective_temp;
        }

        public double getAccu_rainfall() {
            return accu_rainfall;
        }

        public void setAccu_rainfall(double accu_rainfall) {
            this.accu_rainfall = accu_rainfall;
        }

        public String getExpected_maturity() {
            return expected_maturity;
        }

        public void setExpected_maturity(String expected_maturity) {
            this.expected_maturity = expected_maturity;
        }

        public String getExpected_maturity_string() {
            return expected_maturity_string;
        }

        public void setExpected_maturity_string(String expected_maturity_string) {
            this.expected_maturity_string = expected_maturity_string;
        }

        public int getIs_default_land() {
            return is_default_land;
        }

        public void setIs_default_land(int is_default_land) {
            this.is_default_land = is_default_land;
        }

        public String getPict_addr() {
            return pict_addr;
        }

        public void setPict_addr(String pict_addr) {
            this.pict_addr = pict_addr;
        }

        public int getPercentage() {
            return percentage;
        }

        public void setPercentage(int percentage) {
            this.percentage = percentage;
        }

        public int getUpdate_count() {
            return update_count;
        }

        public void setUpdate_count(int update_count) {
            this.update_count = update_count;
        }

        public String getIs_confirm_planting() {
            return is_confirm_planting;
        }

        public void setIs_confirm_planting(String is_confirm_planting) {
            this.is_confirm_planting = is_confirm_planting;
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
}
