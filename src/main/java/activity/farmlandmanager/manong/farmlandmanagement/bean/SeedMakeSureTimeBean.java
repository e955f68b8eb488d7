/*
 * Carries a user number, a plot number and a planting time as text; the two ints read 0 and the
 * time reads null until set.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class SeedMakeSureTimeBean {

    private int user_bh;
    private int la_bh;

    private String planting_time;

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

    public String getPlanting_time() {
        return planting_time;
    }

    public void setPlanting_time(String planting_time) {
        this.planting_time = planting_time;
    }
}
