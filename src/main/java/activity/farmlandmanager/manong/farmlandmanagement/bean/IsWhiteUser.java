/*
 * Holds a money amount as a double together with app and user numbers as ints, all behind plain
 * getters and setters, so an unset bean reads 0 for each.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class IsWhiteUser {
    /**
     * 白名单用户额度
     */

    private double money;

    private int app_bh;
    /**
     * 用户编号
     */

    private int user_bh;

    public int getApp_bh() {
        return app_bh;
    }

    public void setApp_bh(int app_bh) {
        this.app_bh = app_bh;
    }

    public int getUser_bh() {
        return user_bh;
    }

    public void setUser_bh(int user_bh) {
        this.user_bh = user_bh;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
