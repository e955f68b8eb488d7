/*
 * Withdrawal request body with info_bh, password, amount and user number, all set-only.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class RequestWithDrawalPostBean {

    private int info_bh;
    private String password;
    /**
     * A double, so amounts carry binary rounding unless they are computed with Arith.
     */
    private double money;
    private int user_bh;

    public void setInfo_bh(int info_bh) {
        this.info_bh = info_bh;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setUser_bh(int user_bh) {
        this.user_bh = user_bh;
    }
}
