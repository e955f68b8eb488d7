/*
 * Holds a status code, a message and a list of Response entries. Each entry describes a priced
 * item with its stat number and name, a monthly sales figure, two season totals, the land it
 * belongs to and a list of PictAddrs pictures. The classes only store values, and nothing here
 * totals sales or derives season amounts. Response is static and final, so it can be built without
 * an outer instance but cannot be subclassed. PictAddrs is static and carries its own
 * price_list_id, the same field name that Response has.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class ShoppingDetailBean {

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

    /**
     * Final, so extra fields must be added to this class itself rather than to a subclass.
     */
    public static final class Response {

        private int stat_bh;
        private String describe;
        private double price;
        private String unit;
        private String stat_name;
        private int price_list_id;
        /**
         * Sales and totals are doubles, so fractional amounts are kept, and sums of them can show
         * rounding: 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double monthly_sales;
        /**
         * season_total_amount and season_total_amount_mu are stored separately, and no code here
         * derives one from the other.
         */
        private double season_total_amount;
        private double season_total_amount_mu;
        private int la_bh;
        private String la_name;
        private double area;
        /**
         * Null until setPict_addrs runs. A null list and an empty list are different states and
         * must be checked for separately.
         */
        private List<PictAddrs> pict_addrs;

        public int getPrice_list_id() {
            return price_list_id;
        }

        public void setPrice_list_id(int price_list_id) {
            this.price_list_id = price_list_id;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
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

        public double getArea() {
            return area;
        }

        public void setArea(double area) {
            this.area = area;
        }

        public double getSeason_total_amount_mu() {
            return season_total_amount_mu;
        }

        public void setSeason_total_amount_mu(double season_total_amount_mu) {
            this.season_total_amount_mu = season_total_amount_mu;
        }

        public double getSeason_total_amount() {
            return season_total_amount;
        }

        public void setSeason_total_amount(double season_total_amount) {
            this.season_total_amount = season_total_amount;
        }

        public int getStat_bh() {
            return stat_bh;
        }

        public void setStat_bh(int stat_bh) {
            this.stat_bh = stat_bh;
        }

        public String getStat_name() {
            return stat_name;
        }

        public void setStat_name(String stat_name) {
            this.stat_name = stat_name;
        }

        public double getMonthly_sales() {
            return monthly_sales;
        }

        public void setMonthly_sales(double monthly_sales) {
            this.monthly_sales = monthly_sales;
        }

        public List<PictAddrs> getPict_addrs() {
            return pict_addrs;
        }

        public void setPict_addrs(List<PictAddrs> pict_addrs) {
            this.pict_addrs = pict_addrs;
        }
    }

    public static class PictAddrs {

        /**
         * pict_no is a plain int with no uniqueness check, so two pictures in one list may share a
         * number.
         */
        private int pict_no;
        private int price_list_id;
        private String pict_addr;

        public int getPrice_list_id() {
            return price_list_id;
        }

        public void setPrice_list_id(int price_list_id) {
            this.price_list_id = price_list_id;
        }

        public int getPict_no() {
            return pict_no;
        }

        public void setPict_no(int pict_no) {
            this.pict_no = pict_no;
        }

        public String getPict_addr() {
            return pict_addr;
        }

        public void setPict_addr(String pict_addr) {
            this.pict_addr = pict_addr;
        }
    }
}
