/*
 * Holds four int numbers, user_bh, la_bh, irri_fer_round and appl_bh, with plain getters and
 * setters. Each reads 0 until set, so an unset field cannot be told apart from a real 0.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class ShiFeiDeleteBean {

    private int user_bh;
    private int la_bh;
    private int irri_fer_round;
    private int appl_bh;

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

    public int getIrri_fer_round() {
        return irri_fer_round;
    }

    public void setIrri_fer_round(int irri_fer_round) {
        this.irri_fer_round = irri_fer_round;
    }

    public int getAppl_bh() {
        return appl_bh;
    }

    public void setAppl_bh(int appl_bh) {
        this.appl_bh = appl_bh;
    }
}
