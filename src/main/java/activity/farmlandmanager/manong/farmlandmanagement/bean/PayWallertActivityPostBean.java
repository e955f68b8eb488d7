/*
 * Carries two string values, user_bh and sw_bh, each through a plain getter and setter; both start
 * as null and nothing checks what is stored.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class PayWallertActivityPostBean {

    private String user_bh;

    private String sw_bh;

    public String getUser_bh() {
        return user_bh;
    }

    public void setUser_bh(String user_bh) {
        this.user_bh = user_bh;
    }

    public String getSw_bh() {
        return sw_bh;
    }

    public void setSw_bh(String sw_bh) {
        this.sw_bh = sw_bh;
    }
}
