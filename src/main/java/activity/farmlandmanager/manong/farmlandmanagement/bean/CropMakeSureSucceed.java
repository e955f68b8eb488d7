/*
 * Holds user_bh and la_bh as ints, plus harvest_yield and haryest_time as strings, each with a
 * getter and setter. The yield is kept as text, so no number parsing happens here.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class CropMakeSureSucceed {
    private int user_bh;
    private int la_bh;
    private String harvest_yield;
    /**
     * Spelled haryest_time, and getHaryest_time and setHaryest_time use the same spelling.
     */
    private String haryest_time;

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

    public String getHarvest_yield() {
        return harvest_yield;
    }

    public void setHarvest_yield(String harvest_yield) {
        this.harvest_yield = harvest_yield;
    }

    public String getHaryest_time() {
        return haryest_time;
    }

    public void setHaryest_time(String haryest_time) {
        this.haryest_time = haryest_time;
    }
}
