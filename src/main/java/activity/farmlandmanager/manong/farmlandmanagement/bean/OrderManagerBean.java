/*
 * Plain data holders for an order list envelope: an int code, a String msg and a list of nested
 * Response entries, each a flat set of private fields with one getter and one setter apiece. No
 * method validates, converts or derives a value; a getter simply returns whatever the matching
 * setter last stored. Several names repeat those in OrderManageParticularsBean with different Java
 * types, so moving data between the two classes needs explicit conversion.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class OrderManagerBean {

    private int code;
    private String msg;
    /**
     * Null until setResponse is called; an empty list and a missing list are different states
     * here.
     */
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

    /**
     * Returns the stored reference, so edits to the returned list show up in this bean.
     */
    public List<Response> getResponse() {
        return response;
    }

    public void setResponse(List<Response> response) {
        this.response = response;
    }

    /**
     * Static and fully private, so the fields are reachable only through the accessors below, and
     * entries can be created without an enclosing bean.
     */
    public static class Response {

        private String user_bh;
        private String op_time;
        private String op_status;
        private int app_bh;
        private int la_bh;
        private String op_type;
        /**
         * A String here but an int in OrderManageParticularsBean.response; copying across needs
         * Integer.parseInt, which throws NumberFormatException on text such as "a1".
         */
        private String op_au_bh;
        private String demand_time;
        private double amount_money;
        private String pay_method;
        private String eva_memo;
        private String eva_level;
        private String au_bh;
        private String memo;
        private String wf_recipe_id;
        private String s_stat_hb;
        private String c_stat_hb;
        private int is_service;
        /**
         * An int here, a String in the other order beans; an unset value reads 0.
         */
        private int fer_round;
        private String la_name;
        /**
         * Stored as a String here, while OrderManagerBeans.Response and order_detail store it as
         * int.
         */
        private String price_list_id;
        /**
         * price, number and amount_money are set independently; nothing here checks that
         * amount_money equals price times number.
         */
        private double price;
        private double number;
        /**
         * Kept as raw text like the other time fields; no date parsing or ordering happens in this
         * class.
         */
        private String expect_arr_time;

        public int getApp_bh() {
            return app_bh;
        }

        public void setApp_bh(int app_bh) {
            this.app_bh = app_bh;
        }

        public int getLa_bh() {
            return la_bh;
        }

        public void setLa_bh(int la_bh) {
            this.la_bh = la_bh;
        }

        public String getOp_type() {
            return op_type;
        }

        public void setOp_type(String op_type) {
            this.op_type = op_type;
        }

        public String getUser_bh() {
            return user_bh;
        }

        public void setUser_bh(String user_bh) {
            this.user_bh = user_bh;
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

        public String getOp_au_bh() {
            return op_au_bh;
        }

        public void setOp_au_bh(String op_au_bh) {
            this.op_au_bh = op_au_bh;
        }

        public String getDemand_time() {
            return demand_time;
        }

        public void setDemand_time(String demand_time) {
            this.demand_time = demand_time;
        }

        public double getAmount_money() {
            return amount_money;
        }

        public void setAmount_money(double amount_money) {
            this.amount_money = amount_money;
        }

        public String getPay_method() {
            return pay_method;
        }

        public void setPay_method(String pay_method) {
            this.pay_method = pay_method;
        }

        public String getEva_memo() {
            return eva_memo;
        }

        public void setEva_memo(String eva_memo) {
            this.eva_memo = eva_memo;
        }

        public String getEva_level() {
            return eva_level;
        }

        public void setEva_level(String eva_level) {
            this.eva_level = eva_level;
        }

        public String getAu_bh() {
            return au_bh;
        }

        public void setAu_bh(String au_bh) {
            this.au_bh = au_bh;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getWf_recipe_id() {
            return wf_recipe_id;
        }

        public void setWf_recipe_id(String wf_recipe_id) {
            this.wf_recipe_id = wf_recipe_id;
        }

        public String getS_stat_hb() {
            return s_stat_hb;
        }

        public void setS_stat_hb(String s_stat_hb) {
            this.s_stat_hb = s_stat_hb;
        }

        public String getC_stat_hb() {
            return c_stat_hb;
        }

        public void setC_stat_hb(String c_stat_hb) {
            this.c_stat_hb = c_stat_hb;
        }

        public int getIs_service() {
            return is_service;
        }

        public void setIs_service(int is_service) {
            this.is_service = is_service;
        }

        public int getFer_round() {
            return fer_round;
        }

        public void setFer_round(int fer_round) {
            this.fer_round = fer_round;
        }

        public String getLa_name() {
            return la_name;
        }

        public void setLa_name(String la_name) {
            this.la_name = la_name;
        }

        public String getPrice_list_id() {
            return price_list_id;
        }

        public void setPrice_list_id(String price_list_id) {
            this.price_list_id = price_list_id;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getNumber() {
            return number;
        }

        public void setNumber(double number) {
            this.number = number;
        }

        public String getExpect_arr_time() {
            return expect_arr_time;
        }

        public void setExpect_arr_time(String expect_arr_time) {
            this.expect_arr_time = expect_arr_time;
        }
    }
}
