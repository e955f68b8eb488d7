/*
 * Holds a status code, a message and a list of service entries of the static nested type response.
 * Each entry carries price, area, unit, name and several identifiers, plus three lists: promotions
 * of type ShoppingDetailList, recipe_infos of type Recipe_infos, and fer_rounds of integers. The
 * classes only store values, so no price, discount or total is derived here from price,
 * service_price, area or the promotion values. ShoppingDetailList and Recipe_infos are inner,
 * non-static classes, so unlike response their instances depend on an enclosing
 * ShoppingDetailActivityBean.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class ShoppingDetailActivityBean {

    private int code;
    private String msg;
    /**
     * The element type is the nested class named response, in lower case, which shares its simple
     * name with this field. The name means the type in type positions such as List<response> and
     * the field in expressions.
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
     * Static, so an entry can be built on its own with new ShoppingDetailActivityBean.response().
     */
    public static class response {

        private int price_list_id;
        /**
         * page and pageSize are strings, not ints, so any paging arithmetic must parse them first,
         * e.g. Integer.parseInt("20") gives 20.
         */
        private String page;
        private String pageSize;
        /**
         * Spelled stat_hb here, unlike stat_bh in ShoppingDetailBean.Response and
         * ShoppingDetailPostBean, so any lookup by name must use this exact spelling.
         */
        private int stat_hb;
        private double area;
        private String unit;
        private String describe;
        private String pict_addr;
        private double price;
        private String name;
        /**
         * fer_amount_mu exists both here and in each Recipe_infos. These are separate fields, and
         * nothing in this class keeps them in step.
         */
        private double fer_amount_mu;
        private String la_name;
        private String au_bh;
        private double service_price;
        private String remarks;
        /**
         * user_bh and au_bh are strings here, while ShoppingDetailPostBean holds user_bh as an
         * int, so moving a value between them needs a conversion such as Integer.parseInt.
         */
        private String user_bh;
        /**
         * ShoppingDetailList and Recipe_infos are inner classes of the outer bean, so each object
         * in these lists is created through an enclosing ShoppingDetailActivityBean instance.
         */
        private List<ShoppingDetailList> promotions;
        private List<Recipe_infos> recipe_infos;
        private String type_bh;
        private String type;
        private String sw_bh;
        /**
         * A list of boxed Integer values, so assigning a null element to an int unboxes it and
         * throws a NullPointerException.
         */
        private List<Integer> fer_rounds;

        /**
         * Returns the stored list reference itself, so changes made through the returned list show
         * up in this entry.
         */
        public List<Integer> getFer_rounds() {
            return fer_rounds;
        }

        public void setFer_rounds(List<Integer> fer_rounds) {
            this.fer_rounds = fer_rounds;
        }


        public int getPrice_list_id() {
            return price_list_id;
        }

        public void setPrice_list_id(int price_list_id) {
            this.price_list_id = price_list_id;
        }

        public String getSw_bh() {
            return sw_bh;
        }

        public void setSw_bh(String sw_bh) {
            this.sw_bh = sw_bh;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType_bh() {
            return type_bh;
        }

        public void setType_bh(String type_bh) {
            this.type_bh = type_bh;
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

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getPict_addr() {
            return pict_addr;
        }

        public void setPict_addr(String pict_addr) {
            this.pict_addr = pict_addr;
        }

        public String getUser_bh() {
            return user_bh;
        }

        public void setUser_bh(String user_bh) {
            this.user_bh = user_bh;
        }

        public double getArea() {
            return area;
        }

        public void setArea(double area) {
            this.area = area;
        }

        public String getLa_name() {
            return la_name;
        }

        public void setLa_name(String la_name) {
            this.la_name = la_name;
        }

        public double getFer_amount_mu() {
            return fer_amount_mu;
        }

        public void setFer_amount_mu(double fer_amount_mu) {
            this.fer_amount_mu = fer_amount_mu;
        }

        public int getStat_hb() {
            return stat_hb;
        }

        public void setStat_hb(int stat_hb) {
            this.stat_hb = stat_hb;
        }

        public String getAu_bh() {
            return au_bh;
        }

        public void setAu_bh(String au_bh) {
            this.au_bh = au_bh;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getService_price() {
            return service_price;
        }

        public void setService_price(double service_price) {
            this.service_price = service_price;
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

        public List<ShoppingDetailList> getPromotions() {
            return promotions;
        }

        public void setPromotions(List<ShoppingDetailList> promotions) {
            this.promotions = promotions;
        }

        public List<Recipe_infos> getRecipe_infos() {
            return recipe_infos;
        }

        public void setRecipe_infos(List<Recipe_infos> recipe_infos) {
            this.recipe_infos = recipe_infos;
        }
    }
    /**
     * Not static, so creating one needs an enclosing instance, as in outer.new
     * ShoppingDetailList(), and each instance keeps a reference to that outer object.
     */
    public class ShoppingDetailList{

        private int promotion_bh;//促销活动编号

        /**
         * Types are mixed here: promotion_bh is an int, but price_promotion_bh and price_list_id
         * are strings. response.price_list_id is an int, so comparing the two needs a conversion,
         * e.g. String.valueOf(12).equals("12").
         */
        private String price_promotion_bh;// 促销方案编号
        /**
         * The discount value and the base value are both ints, so a fractional value such as 9.5
         * cannot be held.
         */
        private int promotion_disc_value;//   优惠幅度值
        private String promotion_type; // 促销类型
        private String promotion_name; // 促销方案名称
        private String price_list_id; //  服务编号
        private String user_bh;//用户编号
        private int promotion_basic_value; // 基准该量值
        /**
         * All three times are raw strings. Nothing here checks the start against the end or
         * against the current time.
         */
        private String promotion_start_time; // 开始时间
        private String create_time; // 创建时间
        private String promotion_end_time; // 结束时间

        public String getPrice_promotion_bh() {
            return price_promotion_bh;
        }

        public void setPrice_promotion_bh(String price_promotion_bh) {
            this.price_promotion_bh = price_promotion_bh;
        }

        public String getPrice_list_id() {
            return price_list_id;
        }

        public void setPrice_list_id(String price_list_id) {
            this.price_list_id = price_list_id;
        }

        public int getPromotion_bh() {
            return promotion_bh;
        }

        public void setPromotion_bh(int promotion_bh) {
            this.promotion_bh = promotion_bh;
        }

        public String getUser_bh() {
            return user_bh;
        }

        public void setUser_bh(String user_bh) {
            this.user_bh = user_bh;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getPromotion_start_time() {
            return promotion_start_time;
        }

        public void setPromotion_start_time(String promotion_start_time) {
            this.promotion_start_time = promotion_start_time;
        }

        public String getPromotion_end_time() {
            return promotion_end_time;
        }

        public void setPromotion_end_time(String promotion_end_time) {
            this.promotion_end_time = promotion_end_time;
        }

        public String getPromotion_name() {
            return promotion_name;
        }

        public void setPromotion_name(String promotion_name) {
            this.promotion_name = promotion_name;
        }

        public String getPromotion_type() {
            return promotion_type;
        }

        public void setPromotion_type(String promotion_type) {
            this.promotion_type = promotion_type;
        }

        public int getPromotion_basic_value() {
            return promotion_basic_value;
        }

        public void setPromotion_basic_value(int promotion_basic_value) {
            this.promotion_basic_value = promotion_basic_value;
        }

        public int getPromotion_disc_value() {
            return promotion_disc_value;
        }

        public void setPromotion_disc_value(int promotion_disc_value) {
            this.promotion_disc_value = promotion_disc_value;
        }


    }
    /**
     * Also an inner class tied to an enclosing ShoppingDetailActivityBean. One instance pairs a
     * recipe id and name with a drip_no and its own fer_amount_mu.
     */
    public class Recipe_infos{
        /**
         * wf_recipe_id is a string and drip_no an int, the same types these field names have in
         * ShoppingTrolleyBean.response and ShoppingTrolleyPostListBean.
         */
        private String wf_recipe_id;
        private int drip_no; // 滴头号
        private double fer_amount_mu;//施肥量
        private String wf_recipe_name; // 配方名称   肥料配方编号

        public String getWf_recipe_id() {
            return wf_recipe_id;
        }

        public void setWf_recipe_id(String wf_recipe_id) {
            this.wf_recipe_id = wf_recipe_id;
        }

        public int getDrip_no() {
            return drip_no;
        }

        public void setDrip_no(int drip_no) {
            this.drip_no = drip_no;
        }

        public double getFer_amount_mu() {
            return fer_amount_mu;
        }

        public void setFer_amount_mu(double fer_amount_mu) {
            this.fer_amount_mu = fer_amount_mu;
        }

        public String getWf_recipe_name() {
            return wf_recipe_name;
        }

        public void setWf_recipe_name(String wf_recipe_name) {
            this.wf_recipe_name = wf_recipe_name;
        }
    }
}
