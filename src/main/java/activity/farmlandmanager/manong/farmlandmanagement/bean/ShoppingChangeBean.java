/*
 * Carries three values: a user number, a shopping cart number and a service quantity. It has plain
 * getters and setters and no checks, so a quantity of 0 or below is stored as given.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class ShoppingChangeBean {

    private int user_bh;//用户编号
    private int shopping_bh;//购物车编号
    private double number;//服务数量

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

    public double getNumber() {
        return number;
    }

    public void setNumber(double number) {
        this.number = number;
    }
}
