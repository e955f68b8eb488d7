/*
 * Pairs an int user_bh with a full_name string through plain accessors; user_bh starts at 0,
 * full_name at null, and neither setter validates its argument.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class PersonInfoBean_Post {

    private int user_bh;

    private String full_name;


    public int getUser_bh() {
        return user_bh;
    }

    public void setUser_bh(int user_bh) {
        this.user_bh = user_bh;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }
}
