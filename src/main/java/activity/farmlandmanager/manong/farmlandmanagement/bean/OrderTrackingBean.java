/*
 * Plain data holders for an order tracking envelope: an int code, a String msg and a list of
 * response entries, each carrying its own list of ec_order_track steps. Data runs outer bean to
 * response entry to ec_order_track entry, and each level is null until its setter runs. Both
 * nested classes are non-static inner classes, so every instance is tied to an enclosing
 * OrderTrackingBean. Accessors only store and return fields; nothing sorts, filters or links the
 * tracking steps.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class OrderTrackingBean {

    private int code;
    private String msg;
    /**
     * Element type is the inner class response, spelled the same as this field; null until
     * setResponse is called.
     */
    private List<response> response;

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

    public List<response> getResponse() {
        return response;
    }

    public void setResponse(List<response> response) {
        this.response = response;
    }

    /**
     * Not static, so it can be constructed only through an outer instance, as in bean.new
     * response(), and each entry keeps a hidden reference to that bean.
     */
    public class response {

        private int app_bh;
        private String op_type;
        private String op_time;
        private String op_status;
        private String op_au_bh;
        private String user_bh;
        private String demand_time;
        private String eva_memo;
        private String eva_level;
        private String au_bh;
        private String memo;
        private String wf_recipe_id;
        private String s_stat_hb;
        private String c_stat_hb;
        /**
         * A String here, while the other order beans use int for is_service.
         */
        private String is_service;
        private String fer_round;
        private int la_bh;
        private String la_name;
        private String expect_arr_time;
        /**
         * Held as text, unlike the double used in the other order beans; arithmetic needs
         * Double.parseDouble, so "12.5" yields 12.5, null throws NullPointerException and
         * non-numeric text throws NumberFormatException.
         */
        private String amount_money;
        private String pay_method;
        /**
         * Typed by the inner class ec_order_track declared below, spelled the same as this field.
         */
        private List<ec_order_track> ec_order_track;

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

        public String getAmount_money() {
            return amount_money;
        }

        public void setAmount_money(String amount_money) {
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

        public String getIs_service() {
            return is_service;
        }

        public void setIs_service(String is_service) {
            this.is_service = is_service;
        }

        public String getFer_round() {
            return fer_round;
        }

        public void setFer_round(String fer_round) {
            this.fer_round = fer_round;
        }

        public String getLa_name() {
            return la_name;
        }

        public void setLa_name(String la_name) {
            this.la_name = la_name;
        }

        public String getExpect_arr_time() {
            return expect_arr_time;
        }

        public void setExpect_arr_time(String expect_arr_time) {
            this.expect_arr_time = expect_arr_time;
        }

        /**
         * Returns the stored list itself, or null if none was set; the steps keep whatever order
         * the list was given in.
         */
        public List<ec_order_track> getEc_order_track() {
            return ec_order_track;
        }

        public void setEc_order_track(List<ec_order_track> ec_order_track) {
            this.ec_order_track = ec_order_track;
        }
    }

    /**
     * Also non-static, so creating one needs an outer OrderTrackingBean instance. Its app_bh and
     * user_bh are separate copies; nothing checks that they match the owning response entry.
     */
    public class ec_order_track {

        private int app_bh;
        private String user_bh;
        /**
         * Stored as raw text; no parsing or date comparison happens here.
         */
        private String date;
        private String user_name;
        private String orders_detail;
        private String orders_state;
        private String photo_path;

        public int getApp_bh() {
            return app_bh;
        }

        public void setApp_bh(int app_bh) {
            this.app_bh = app_bh;
        }

        public String getUser_bh() {
            return user_bh;
        }

        public void setUser_bh(String user_bh) {
            this.user_bh = user_bh;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getOrders_detail() {
            return orders_detail;
        }

        public void setOrders_detail(String orders_detail) {
            this.orders_detail = orders_detail;
        }

        public String getOrders_state() {
            return orders_state;
        }

        public void setOrders_state(String orders_state) {
            this.orders_state = orders_state;
        }

        public String getPhoto_path() {
            return photo_path;
        }

        public void setPhoto_path(String photo_path) {
            this.photo_path = photo_path;
        }
    }
}
