/*
 * Holds one String and two int ids as public fields with matching accessors; both routes reach the
 * same storage.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class PayIsWhiteUser {
    public String sw_bh;
    /**
     * user_bh and order_bh read 0 until set, so an unset id looks like id 0.
     */
    public int user_bh;
    public int order_bh;

    public String getSw_bh() {
        return sw_bh;
    }

    public void setSw_bh(String sw_bh) {
        this.sw_bh = sw_bh;
    }

    public int getUser_bh() {
        return user_bh;
    }

    public void setUser_bh(int user_bh) {
        this.user_bh = user_bh;
    }

    public int getOrder_bh() {
        return order_bh;
    }

    public void setOrder_bh(int order_bh) {
        this.order_bh = order_bh;
    }
}
