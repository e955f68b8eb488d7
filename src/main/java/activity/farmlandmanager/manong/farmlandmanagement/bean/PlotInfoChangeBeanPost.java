/*
 * Models a reply with a code, a message and a list of plot records, each record carrying its own
 * list of numbered coordinate points. Data nests three levels: the outer object, its Response
 * list, and each Response's Land_auxs list. All methods are direct field accessors with no
 * validation, and lists stay null until set.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class PlotInfoChangeBeanPost {


    private int code;
    private String msg;
    private List<Response> response;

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

    public List<Response> getResponse() {
        return response;
    }

    public void setResponse(List<Response> response) {
        this.response = response;
    }

    public static class Response {

        private int prov_city_id;
        private int la_bh;
        private String la_name;
        private String la_memo;
        /**
         * Held as a double here, while PlotDetailBean keeps area as a String.
         */
        private double area;
        private String pict_addr;
        /**
         * Null until set; each point carries its own la_bh, and nothing here forces it to match
         * this record's la_bh.
         */
        private List<Land_auxs> land_auxs;

        public int getProv_city_id() {
            return prov_city_id;
        }

        public void setProv_city_id(int prov_city_id) {
            this.prov_city_id = prov_city_id;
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

        public double getArea() {
            return area;
        }

        public void setArea(double area) {
            this.area = area;
        }

        public String getPict_addr() {
            return pict_addr;
        }

        public void setPict_addr(String pict_addr) {
            this.pict_addr = pict_addr;
        }

        public List<Land_auxs> getLand_auxs() {
            return land_auxs;
        }

        public void setLand_auxs(List<Land_auxs> land_auxs) {
            this.land_auxs = land_auxs;
        }
    }

    /**
     * Declared beside Response rather than inside it, so it is referred to as
     * PlotInfoChangeBeanPost.Land_auxs.
     */
    public static class Land_auxs {

        private int la_bh;
        /**
         * The point number and the list position are independent; points stored as 3, 1, 2 stay in
         * that order, so a consumer needing sequence must sort by point_no itself.
         */
        private int point_no;
        /**
         * Both coordinates default to 0.0, so a point whose coordinates were never set reads as
         * (0.0, 0.0).
         */
        private double coor_x;
        private double coor_y;

        public int getLa_bh() {
            return la_bh;
        }

        public void setLa_bh(int la_bh) {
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
