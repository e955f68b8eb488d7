/*
 * Groups a list of integer app_bhs with a user number and a pay method string. The list is stored
 * and returned as the same reference, so later changes to it show through this bean.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class ShoppingTrolleyPayBean {

    private List<Integer> app_bhs;
    private int user_bh;
    private String pay_method;

    public List<Integer> getApp_bhs() {
        return app_bhs;
    }

    public void setApp_bhs(List<Integer> app_bhs) {
        this.app_bhs = app_bhs;
    }

    public int getUser_bh() {
        return user_bh;
    }

    public void setUser_bh(int user_bh) {
        this.user_bh = user_bh;
    }

    public String getPay_method() {
        return pay_method;
    }

    public void setPay_method(String pay_method) {
        this.pay_method = pay_method;
    }
}
