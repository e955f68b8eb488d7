/*
 * Mutable holder of twelve unrelated fields, each behind a getter and setter. The ids user_bh,
 * price_list_id, la_bh, stat_hb, fer_round and drip_no are ints and start at 0. No method links or
 * checks the fields, and each setter simply overwrites its field.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class AddShoppingCart {
    private int user_bh;
    private int price_list_id;
    private int la_bh;
    private String demand_time;
    private int fer_round;
    /**
     * A double, so fractional amounts such as 2.5 are kept. It is 0.0 until set.
     */
    private double number;
    /**
     * A string rather than a boolean or int, so any flag value is stored exactly as text. It is
     * null until set.
     */
    private String is_service;
    /**
     * A string id, unlike the int ids around it, and null by default.
     */
    private String au_bh;
    private int stat_hb;
    private String memo;
    private int drip_no;

    /**
     * A string id like au_bh, null until setWf_recipe_id is called.
     */
    private String wf_recipe_id;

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


    public int getUser_bh() {
        return user_bh;
    }

    public void setUser_bh(int user_bh) {
        this.user_bh = user_bh;
    }

    public int getPrice_list_id() {
        return price_list_id;
    }

    public void setPrice_list_id(int price_list_id) {
        this.price_list_id = price_list_id;
    }

    public int getLa_bh() {
        return la_bh;
    }

    public void setLa_bh(int la_bh) {
        this.la_bh = la_bh;
    }

    public String getDemand_time() {
        return demand_time;
    }

    public void setDemand_time(String demand_time) {
        this.demand_time = demand_time;
    }

    public int getFer_round() {
        return fer_round;
    }

    public void setFer_round(int fer_round) {
        this.fer_round = fer_round;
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
}
