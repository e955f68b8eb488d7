/*
 * Holds la_bh, an irri_start_time string and a long duration. They are filled either through the
 * no-argument constructor and the setters, or all at once through the three-argument constructor.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public  class AddPlanPostBean {
    int la_bh;
    String irri_start_time;
    long duration;

    public AddPlanPostBean(){}
    public AddPlanPostBean(int la_bh, String irri_start_time, long duration) {
        this.la_bh = la_bh;
        this.irri_start_time = irri_start_time;
        this.duration = duration;
    }

    public int getLa_bh() {
        return la_bh;
    }

    public void setLa_bh(int la_bh) {
        this.la_bh = la_bh;
    }

    public String getIrri_start_time() {
        return irri_start_time;
    }

    public void setIrri_start_time(String irri_start_time) {
        this.irri_start_time = irri_start_time;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Takes an int that is widened into the long field. A duration above Integer.MAX_VALUE can
     * therefore only come in through the constructor.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }
}
