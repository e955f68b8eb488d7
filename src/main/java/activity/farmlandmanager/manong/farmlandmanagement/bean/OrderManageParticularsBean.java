/*
 * Plain data holders for an order-detail envelope: an int code, a String msg and a list of entries
 * of the nested class response, each of which can point to one order_detail object. No method here
 * computes, checks or converts anything; every getter returns the stored field and every setter
 * overwrites it. The outer bean links to the entry list only through its response field, and each
 * entry links to its detail only through its order_detail field. Reading a nested value therefore
 * means walking bean, list, entry and detail in that order, checking each step for null.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class OrderManageParticularsBean {

    /**
     * A primitive int, so it reads 0 until setCode runs; an unset code and a real 0 cannot be told
     * apart.
     */
    private int code;
    private String msg;
    /**
     * The element type is the nested class response, spelled the same as this field; Java keeps
     * type and variable names apart, so both resolve. Stays null until setResponse is called.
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

    /**
     * Hands back the stored list itself, not a copy, so adding or removing through the returned
     * list changes this bean.
     */
    public List<response> getResponse() {
        return response;
    }

    public void setResponse(List<response> response) {
        this.response = response;
    }

    /**
     * Static, so entries can be built without an outer bean. Public fields here can be read
     * directly or through their getters; both reach the same storage.
     */
    public static class response {

        public int la_bh;
        public String la_name;
        public int app_bh;
        public String op_type;
        public String op_time;
        public String op_status;
        /**
         * Held as int in this class; OrderManagerBean.Response holds the same name as a String.
         */
        public int price_list_id;
        public String describe;
        public String pict_addr;
        public int op_au_bh;
        public String demand_time;
        public String expect_arr_time;
        /**
         * A double that reads 0.0 until set, so an absent amount looks like a zero amount.
         */
        public double amount_money;
        public String pay_method;
        public String eva_memo;
        public String eva_level;
        public String au_bh;
        public String memo;
        /**
         * From here on most fields are private and reachable only through their accessors, while
         * name and au_lxdh1 below stay public.
         */
        private String wf_recipe_id;
        private String s_stat_hb;
        private String c_stat_hb;
        private int is_service;
        /**
         * Kept alongside fer_rounds further down; nothing in this class keeps the single String
         * and the List<Integer> in step.
         */
        private String fer_round;
        public String name;
        public String au_lxdh1;
        /**
         * page and pageSize are stored as text; any numeric use needs the caller to parse them.
         */
        private String page;
        private String pageSize;
        private List<Integer> fer_rounds;
        private double user_fertilizer_amount;
        /**
         * Typed by the sibling class order_detail declared after this one, not by a member of
         * response; null until setOrder_detail is called.
         */
        private order_detail order_detail;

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

        public String getPict_addr() {
            return pict_addr;
        }

        public void setPict_addr(String pict_addr) {
            this.pict_addr = pict_addr;
        }

        public int getOp_au_bh() {
            return op_au_bh;
        }

        public void setOp_au_bh(int op_au_bh) {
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

        public String getFer_round() {
            return fer_round;
        }

        public void setFer_round(String fer_round) {
            this.fer_round = fer_round;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAu_lxdh1() {
            return au_lxdh1;
        }

        public void setAu_lxdh1(String au_lxdh1) {
            this.au_lxdh1 = au_lxdh1;
        }

        public String getExpect_arr_time() {
            return expect_arr_time;
        }

        public void setExpect_arr_time(String expect_arr_time) {
            this.expect_arr_time = expect_arr_time;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public List<Integer> getFer_rounds() {
            return fer_rounds;
        }

        public void setFer_rounds(List<Integer> fer_rounds) {
            this.fer_rounds = fer_rounds;
        }

        public double getUser_fertilizer_amount() {
            return user_fertilizer_amount;
        }

        public void setUser_fertilizer_amount(double user_fertilizer_amount) {
            this.user_fertilizer_amount = user_fertilizer_amount;
        }

        /**
         * May return null when no detail was attached, so callers must check before reading
         * orders_no, price or other detail fields.
         */
        public order_detail getOrder_detail() {
            return order_detail;
        }

        public void setOrder_detail(order_detail order_detail) {
            this.order_detail = order_detail;
        }

    }

    /**
     * Static nested class, so it can be created on its own and shared between entries. number,
     * price and total_price are independent doubles: setting number to 2 and price to 3.5 leaves
     * total_price at 0.0 unless setTotal_price is also called, since nothing multiplies them.
     */
    public static class order_detail {
        /**
         * The only private field of this class; the rest are public and can also be read without
         * the accessors.
         */
        private int app_bh;
        public String orders_no;
        public String describe;
        public String unit;
        public double number;
        public double total_price;
        public int price_list_id;
        public double price;
        public String memo;

        public int getApp_bh() {
            return app_bh;
        }

        public void setApp_bh(int app_bh) {
            this.app_bh = app_bh;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getOrders_no() {
            return orders_no;
        }

        public void setOrders_no(String orders_no) {
            this.orders_no = orders_no;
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

        public double getNumber() {
            return number;
        }

        public void setNumber(double number) {
            this.number = number;
        }

        public double getTotal_price() {
            return total_price;
        }

        public void setTotal_price(double total_price) {
            this.total_price = total_price;
        }

        public int getPrice_list_id() {
            return price_list_id;
        }

        public void setPrice_list_id(int price_list_id) {
            this.price_list_id = price_list_id;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }
}
