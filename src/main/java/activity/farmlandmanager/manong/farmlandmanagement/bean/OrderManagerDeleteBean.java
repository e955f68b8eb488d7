/*
 * Holds five fields for returning part of an order: two int ids, a quantity, an amount and a memo.
 * Unlike the other beans it has no code, msg or response list. Nothing here checks that
 * return_number or return_money is positive or fits the order.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class OrderManagerDeleteBean {

    /**
     * An int here, while OrderManagerBean.Response and OrderTrackingBean keep user_bh as a String.
     */
    private int user_bh;
    private int app_bh;
    private double return_number;
    private double return_money;
    private String return_memo;

    public int getUser_bh() {
        return user_bh;
    }

    public void setUser_bh(int user_bh) {
        this.user_bh = user_bh;
    }

    public int getApp_bh() {
        return app_bh;
    }

    public void setApp_bh(int app_bh) {
        this.app_bh = app_bh;
    }

    public double getReturn_number() {
        return return_number;
    }

    public void setReturn_number(double return_number) {
        this.return_number = return_number;
    }

    public double getReturn_money() {
        return return_money;
    }

    public void setReturn_money(double return_money) {
        this.return_money = return_money;
    }

    public String getReturn_memo() {
        return return_memo;
    }

    public void setReturn_memo(String return_memo) {
        this.return_memo = return_memo;
    }
}
