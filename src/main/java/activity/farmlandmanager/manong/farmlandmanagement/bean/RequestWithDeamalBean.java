/*
 * Holds an int user_bh and a String sw_bh; PayWallertActivityPostBean keeps user_bh as a String,
 * whereas here it is an int defaulting to 0.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class RequestWithDeamalBean {


    private int user_bh;


    private String sw_bh;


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
}
