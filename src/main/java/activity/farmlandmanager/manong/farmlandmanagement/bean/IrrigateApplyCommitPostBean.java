/*
 * Collects the values for one commit request: user and plot numbers, a status, a public flag,
 * device numbers, a start time and a duration. Getters and setters pass values through untouched,
 * so the bean enforces none of the rules its field comments describe.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class IrrigateApplyCommitPostBean {
    /**
     * 用户编号
     */

    private int user_bh;

    private int status;
    /**
     * 地块编号
     */

    private int la_bh;
    /**
     * 是否公开
     */

    private String is_public;
    /**
     * 设备编号
     */

    private String dev_bh;
    /**
     * 设备编号集合，多个以逗号隔开
     */

    private String dev_bhs;
    /**
     * 开始时间
     */

    private String start_time;
    /**
     * 持续时间
     */

    private long duration;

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

    public String getDev_bh() {
        return dev_bh;
    }

    public void setDev_bh(String dev_bh) {
        this.dev_bh = dev_bh;
    }

    public String getIs_public() {
        return is_public;
    }

    public void setIs_public(String is_public) {
        this.is_public = is_public;
    }

    /**
     * dev_bh and dev_bhs are separate fields, and neither is ever derived from the other. For
     * example, setting dev_bhs to "3,7" leaves dev_bh null.
     */
    public String getDev_bhs() {
        return dev_bhs;
    }

    public void setDev_bhs(String dev_bhs) {
        this.dev_bhs = dev_bhs;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    /**
     * Duration is a long whose unit the bean does not fix, while start_time is text, so the two
     * are never combined or checked against each other here.
     */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
