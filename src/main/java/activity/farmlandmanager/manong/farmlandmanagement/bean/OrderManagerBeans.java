/*
 * Plain data holders for a slimmer order list envelope: an int code, a String msg and a list of
 * nested Response entries carrying twelve private fields. Each accessor only reads or writes its
 * own field, with no checks or derived values. Primitive fields read 0 or 0.0 until set, and
 * reference fields read null.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class OrderManagerBeans {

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
     * Shares its simple name with OrderManagerBean.Response, so code using both must name them
     * through their outer classes to avoid a clash.
     */
    public static class Response {

        private int la_bh;
        private String la_name;
        private int app_bh;
        private String op_type;
        private double amount_money;
        private String op_time;
        private String op_status;
        private String pict_addr;
        /**
         * number sits beside unit; the class never combines them, so the unit text has to be shown
         * with the quantity by the caller.
         */
        private double number;
        private String describe;
        private String unit;
        /**
         * An int here, a String in OrderManagerBean.Response.
         */
        private int price_list_id;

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

        public int getApp_bh() {
            return app_bh;
        }

        public void setApp_bh(int app_bh) {
            this.app_bh = app_bh;
        }

        public String getOp_type() {
            return op_type;
        }

        public void setOp_type(String op_type) {
            this.op_type = op_type;
        }

        public double getAmount_money() {
            return amount_money;
        }

        public void setAmount_money(double amount_money) {
            this.amount_money = amount_money;
        }

        public double getNumber() {
            return number;
        }

        public void setNumber(double number) {
            this.number = number;
        }

        public String getPict_addr() {
            return pict_addr;
        }

        public void setPict_addr(String pict_addr) {
            this.pict_addr = pict_addr;
        }

        public String getOp_time() {
            return op_time;
        }

        public void setOp_time(String op_time) {
            this.op_time = op_time;
        }

        public String getOp_status() {
            return op_status;
        }

        public void setOp_status(String op_status) {
            this.op_status = op_status;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public int getPrice_list_id() {
            return price_list_id;
        }

        public void setPrice_list_id(int price_list_id) {
            this.price_list_id = price_list_id;
        }
    }
}
