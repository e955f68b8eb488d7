/*
 * Holds two int values, user_bh and la_bh, each with a plain getter and setter; both start at 0
 * and any int, including negatives, is accepted.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class PostBaseBean {

    private int user_bh;

    private int la_bh;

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
}
