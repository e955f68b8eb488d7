/*
 * Holds a code and msg together with a list of addCropland records. Each record describes one plot
 * by name, memos, area, crop, growth status, location ids, valve count and gps_type. It also
 * carries a list of ec_crop_auxes points, each with a point_no and a coor_x/coor_y pair. No field
 * is validated, and the points are kept in whatever order they were set.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class AddCroplandVoBean {

    private int code;
    private String msg;
    /**
     * Null until set. The getter returns this same reference, so callers must check for null.
     */
    private List<addCropland> addCropland;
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

    public List<AddCroplandVoBean.addCropland> getAddCropland() {
        return addCropland;
    }

    public void setAddCropland(List<AddCroplandVoBean.addCropland> addCropland) {
        this.addCropland = addCropland;
    }

    /**
     * Static, so instances can be created without an enclosing AddCroplandVoBean.
     */
    public static class addCropland {
        /**
         * Most fields here are public as well as having accessors. Writing a field directly or
         * through its setter has the same effect.
         */
        public int user_bh;
        public String la_name;
        public String la_memo;
        /**
         * Stored as a double, so fractional areas such as 12.5 are kept exactly as given.
         */
        public double area;
        public int prov_city_id;
        public String memo;
        public String planting_time;
        public int crops_bh;
        public int growth_status_id;
        public int la_bh;

        public int getTwo_confirmation() {
            return two_confirmation;
        }

        public void setTwo_confirmation(int two_confirmation) {
            this.two_confirmation = two_confirmation;
        }

        /**
         * Declared after its accessors. Like the other int fields, it is 0 until set.
         */
        public int two_confirmation;
        public int valve_num;

        public int getValve_num() {
            return valve_num;
        }

        public void setValve_num(int valve_num) {
            this.valve_num = valve_num;
        }
        /**
         * Private, unlike most neighbouring fields, so it is reachable only through its accessors.
         * Inside this class, the element type ec_crop_auxes names the static nested class, not
         * this field. It is null until set.
         */
        private List<ec_crop_auxes> ec_crop_auxes;

        /**
         * A private string reachable only through getGps_type and setGps_type. It is null by
         * default.
         */
        private String gps_type;

        public String getGps_type() {
            return gps_type;
        }

        public void setGps_type(String gps_type) {
            this.gps_type = gps_type;
        }
        public int getUser_bh() {
            return user_bh;
        }

        public void setUser_bh(int user_bh) {
            this.user_bh = user_bh;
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

        public double getArea() {
            return area;
        }

        public void setArea(double area) {
            this.area = area;
        }

        public int getProv_city_id() {
            return prov_city_id;
        }

        public void setProv_city_id(int prov_city_id) {
            this.prov_city_id = prov_city_id;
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

        public int getCrops_bh() {
            return crops_bh;
        }

        public void setCrops_bh(int crops_bh) {
            this.crops_bh = crops_bh;
        }

        public int getGrowth_status_id() {
            return growth_status_id;
        }

        public void setGrowth_status_id(int growth_status_id) {
            this.growth_status_id = growth_status_id;
        }

        public List<ec_crop_auxes> getEc_crop_auxes() {
            return ec_crop_auxes;
        }

        public void setEc_crop_auxes(List<ec_crop_auxes> ec_crop_auxes) {
            this.ec_crop_auxes = ec_crop_auxes;
        }

        public int getLa_bh() {
            return la_bh;
        }

        public void setLa_bh(int la_bh) {
            this.la_bh = la_bh;
        }
    }

    /**
     * One entry of a record's ec_crop_auxes list. It holds an int point_no and a coordinate pair
     * stored as doubles.
     */
    public static class ec_crop_auxes {
        /**
         * A boxed Integer, unlike the int la_bh in addCropland, so it can stay null. Unboxing a
         * null value into an int throws NullPointerException.
         */
        public Integer la_bh;
        public int point_no;
        public double coor_x;
        public double coor_y;

        public Integer getLa_bh() {
            return la_bh;
        }

        public void setLa_bh(Integer la_bh) {
            this.la_bh = la_bh;
        }

        public int getPoint_no() {
            return point_no;
        }

        public void setPoint_no(int point_no) {
            this.point_no = point_no;
        }

        public double getCoor_x() {
            return coor_x;
        }

        public void setCoor_x(double coor_x) {
            this.coor_x = coor_x;
        }

        public double getCoor_y() {
            return coor_y;
        }

        public void setCoor_y(double coor_y) {
            this.coor_y = coor_y;
        }
    }

}
