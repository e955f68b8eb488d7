/*
 * Plain holder for push_bh, r_user_bh, status and user_bh, each behind a getter and setter.
 * r_user_bh and status are strings, while the other two are ints. New instances start with 0 and
 * null.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class ActionPostBean {
    private int push_bh;
    private String r_user_bh;
    private String status;
    private int user_bh;

    public int getUser_bh() {
        return user_bh;
    }

    public void setUser_bh(int user_bh) {
        this.user_bh = user_bh;
    }

    public int getPush_bh() {
        return push_bh;
    }

    public void setPush_bh(int push_bh) {
        this.push_bh = push_bh;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getR_user_bh() {
        return r_user_bh;
    }

    public void setR_user_bh(String r_user_bh) {
        this.r_user_bh = r_user_bh;
    }
}
