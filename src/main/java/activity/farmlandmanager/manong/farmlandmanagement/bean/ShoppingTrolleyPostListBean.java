/*
 * Holds the values of one cart entry, plus a plan_round and a list of Wp_modi_bhs wrappers. The
 * entry values are the shopping, user and land numbers, describe, unit, price, quantity,
 * amount_money, demand time, stat number, memo, fertilizing round, au_bh, recipe id and drip
 * number. Many field names repeat those of ShoppingTrolleyBean.response, but amount_money and
 * c_stat_hb appear where that class has service_price and stat_hb. Only getters and setters exist,
 * so amount_money is never derived from price and number.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class ShoppingTrolleyPostListBean {

    private int shopping_bh; //订单编号
    private String is_service; //是否服务
    private int user_bh; //用户编号
    private int la_bh; //田地编号
    private int price_list_id; // 价目表编号
    private String describe; //服务名称
    private String unit; //单位
    private double price; // 价格
    /**
     * number and amount_money are independent doubles. With price 30 and number 1.5, the amount
     * reads 45.0 only if 45.0 has been set.
     */
    private double number;  //  数量
    private double amount_money; //统计金额
    private String demand_time; //时间
    /**
     * Spelled c_stat_hb with accessors getC_stat_hb and setC_stat_hb. It is a single int and stays
     * 0 until set.
     */
    private int c_stat_hb; //统计状态编号
    private String memo; // 预约说明
    private int fer_round; // 施肥轮次
    private String au_bh; // 申请单编号
    private String wf_recipe_id;// 配方编号
    private int drip_no;//滴头号

    /**
     * Holds wrapper objects, each with one int field wp_modi_bhs, rather than bare integers. It is
     * null until setWp_modi_bhs is called.
     */
    private List<Wp_modi_bhs> wp_modi_bhs;
    /**
     * Separate from fer_round, so setting one leaves the other unchanged. Both default to 0.
     */
    private int plan_round;

    public int getPlan_round() {
        return plan_round;
    }

    public void setPlan_round(int plan_round) {
        this.plan_round = plan_round;
    }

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

    public double getNumber() {
        return number;
    }

    public void setNumber(double number) {
        this.number = number;
    }

    public String getDemand_time() {
        return demand_time;
    }

    public void setDemand_time(String demand_time) {
        this.demand_time = demand_time;
    }

    public String getIs_service() {
        return is_service;
    }

    public void setIs_service(String is_service) {
        this.is_service = is_service;
    }

    /**
     * Package-private, so code outside this package cannot name this type even though
     * getWp_modi_bhs and setWp_modi_bhs are public. It is static, so no outer instance is needed
     * to create one.
     */
    static class Wp_modi_bhs {
        private int wp_modi_bhs;

        public int getWp_modi_bhs() {
            return wp_modi_bhs;
        }

        public void setWp_modi_bhs(int wp_modi_bhs) {
            this.wp_modi_bhs = wp_modi_bhs;
        }
    }

    public int getC_stat_hb() {
        return c_stat_hb;
    }

    public void setC_stat_hb(int c_stat_hb) {
        this.c_stat_hb = c_stat_hb;
    }

    public String getAu_bh() {
        return au_bh;
    }

    public void setAu_bh(String au_bh) {
        this.au_bh = au_bh;
    }

    public double getAmount_money() {
        return amount_money;
    }

    public void setAmount_money(double amount_money) {
        this.amount_money = amount_money;
    }

    public int getShopping_bh() {
        return shopping_bh;
    }

    public void setShopping_bh(int shopping_bh) {
        this.shopping_bh = shopping_bh;
    }

    public List<Wp_modi_bhs> getWp_modi_bhs() {
        return wp_modi_bhs;
    }

    public void setWp_modi_bhs(List<Wp_modi_bhs> wp_modi_bhs) {
        this.wp_modi_bhs = wp_modi_bhs;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getFer_round() {
        return fer_round;
    }

    public void setFer_round(int fer_round) {
        this.fer_round = fer_round;
    }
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
}
