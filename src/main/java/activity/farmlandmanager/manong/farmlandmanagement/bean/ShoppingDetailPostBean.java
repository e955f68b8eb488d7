/*
 * Collects the values for one entry: user, land, service, quantity, amount and stat number, with
 * plain getters and setters. amount_money is stored as given and is not derived from number here.
 * Whoever sets number to 3 must also set the matching amount_money.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class ShoppingDetailPostBean {

    private int user_bh; // 用户编号
    private int la_bh; // 田地编号
    private int price_list_id; // 服务编号
    private double number; // 数量
    private double amount_money;//  金额
    private int stat_bh;//统计方案编号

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

    public double getNumber() {
        return number;
    }

    public void setNumber(double number) {
        this.number = number;
    }

    public double getAmount_money() {
        return amount_money;
    }

    public void setAmount_money(double amount_money) {
        this.amount_money = amount_money;
    }

    public int getStat_bh() {
        return stat_bh;
    }

    public void setStat_bh(int stat_bh) {
        this.stat_bh = stat_bh;
    }
}
