/*
 * Holds a status code, a message and a list of cart entries of the static nested type response.
 * Each entry has cart, user and land numbers, service details, price, quantity and total, a
 * fertilizing round and recipe data. Each entry also carries the flags isChoosed, isChoosed2,
 * isCheck and isCheck1, which are public and also have accessors, so they can be changed either
 * way. No method computes anything: service_price is stored beside price and number and is not
 * kept equal to their product.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class ShoppingTrolleyBean {
    /**
     * code and msg are public as well as having getters and setters, so a direct write such as
     * bean.code = 0 has the same effect as setCode(0).
     */
    public int code; //状态码
    public String msg;  // 状态值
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
     * Static nested class whose lower-case name matches the field response. new
     * ShoppingTrolleyBean.response() builds one without an outer instance.
     */
    public static class response {
        private int shopping_bh; //购物车编号
        private int user_bh; // 用户编号
        private int la_bh;  // 田地编号
        private String au_bh; //申请编号
        private String la_name; // 田地名字
        private String pict_addr; // 服务图片
        private String is_service;  // 是否服务
        private int price_list_id;  // 价目表编号
        private String describe;  //描述   服务名字
        private String unit; // 单位
        private double price; // 单价
        private String remarks; //备注
        /**
         * Spelled stat_hb with accessors getStat_hb and setStat_hb, the same spelling
         * ShoppingDetailActivityBean.response uses.
         */
        private int stat_hb;
        private double area; // 田地面积
        private String demand_time; // 需求时间
        private double number;// 服务数量
        /**
         * Set separately from price and number. For price 50 and number 2 it reads 100 only if 100
         * has been stored.
         */
        private double service_price; // 服务总价
        private String memo; //  服务描述
        private int fer_round; // 施肥轮次
        /**
         * isChoosed is both a public field and the name of its getter, which Java allows. Its
         * setter is setChoosed, not setIsChoosed.
         */
        public boolean isChoosed;
        /**
         * wf_recipe_id, drip_no and wf_recipe_name are public and also have getters and setters,
         * so writes can bypass the setters. They hold null or 0 until written.
         */
        public String wf_recipe_id;

        /**
         * isCheck and isCheck1 are ints, not booleans, so any int is accepted, not only 0 and 1.
         * Both start at 0.
         */
        public int isCheck;
        public int isCheck1;
        public int drip_no;
        public String wf_recipe_name;
        /**
         * A flag separate from isChoosed, so setting one leaves the other unchanged. Both start
         * false.
         */
        public boolean isChoosed2;

        public boolean isChoosed() {
            return isChoosed;
        }

        public void setChoosed(boolean choosed) {
            isChoosed = choosed;
        }

        public boolean isChoosed2() {
            return isChoosed2;
        }

        public void setChoosed2(boolean choosed2) {
            isChoosed2 = choosed2;
        }


        public int getUser_bh() {
            return user_bh;
        }

        public void setUser_bh(int user_bh) {
            this.user_bh = user_bh;
        }

        public int getShopping_bh() {
            return shopping_bh;
        }

        public void setShopping_bh(int shopping_bh) {
            this.shopping_bh = shopping_bh;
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

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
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

        public String getPict_addr() {
            return pict_addr;
        }

        public void setPict_addr(String pict_addr) {
            this.pict_addr = pict_addr;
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

        public String getDemand_time() {
            return demand_time;
        }

        public void setDemand_time(String demand_time) {
            this.demand_time = demand_time;
        }


        public double getNumber() {
            return number;
        }

        public void setNumber(double number) {
            this.number = number;
        }

        public String getIs_service() {
            return is_service;
        }

        public void setIs_service(String is_service) {
            this.is_service = is_service;
        }

        public double getService_price() {
            return service_price;
        }

        public void setService_price(double service_price) {
            this.service_price = service_price;
        }

        public String getAu_bh() {
            return au_bh;
        }

        public void setAu_bh(String au_bh) {
            this.au_bh = au_bh;
        }

        public int getStat_hb() {
            return stat_hb;
        }

        public void setStat_hb(int stat_hb) {
            this.stat_hb = stat_hb;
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


        public int getIsCheck() {
            return isCheck;
        }

        public void setIsCheck(int isCheck) {
            this.isCheck = isCheck;
        }

        public int getIsCheck1() {
            return isCheck1;
        }

        public void setIsCheck1(int isCheck1) {
            this.isCheck1 = isCheck1;
        }

        public String getWf_recipe_name() {
            return wf_recipe_name;
        }

        public void setWf_recipe_name(String wf_recipe_name) {
            this.wf_recipe_name = wf_recipe_name;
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
}
