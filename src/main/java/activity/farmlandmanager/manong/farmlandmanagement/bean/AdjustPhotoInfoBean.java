/*
 * Collects eight fields through setters only: s_user_bh and la_bh as ints and the other six as
 * strings. With no getters, the values can be read back only through reflection, as a JSON
 * serializer does.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class AdjustPhotoInfoBean {

    private int s_user_bh;
    private int la_bh;
    private String title;
    private String send_type;
    private String msg_type;
    private String msg;
    private String tags;
    private String memo;

    public void setS_user_bh(int s_user_bh) {
        this.s_user_bh = s_user_bh;
    }

    public void setLa_bh(int la_bh) {
        this.la_bh = la_bh;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSend_type(String send_type) {
        this.send_type = send_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
