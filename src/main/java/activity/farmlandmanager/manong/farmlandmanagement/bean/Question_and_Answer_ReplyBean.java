/*
 * Holds one reply record of nine fields: ints for reply_id, msg_bh, r_user_bh, up_reply_id and
 * s_user_bh, and strings for the content, two time values and a picture address. All methods are
 * direct accessors with no checks, so unset ints read as 0 and unset strings as null.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class Question_and_Answer_ReplyBean {


    private int reply_id;
    private int msg_bh;
    private int r_user_bh;
    private String reply_cont;
    /**
     * reply_time and reply_time_s are separate strings; nothing derives one from the other.
     */
    private String reply_time;
    /**
     * Defaults to 0, and nothing here checks that it matches an existing reply_id or differs from
     * this record's own reply_id.
     */
    private int up_reply_id;
    private String pict_addr;
    private String reply_time_s;
    /**
     * Stored beside r_user_bh as an independent int; the two may hold the same value.
     */
    private int s_user_bh;

    public int getReply_id() {
        return reply_id;
    }

    public void setReply_id(int reply_id) {
        this.reply_id = reply_id;
    }

    public int getMsg_bh() {
        return msg_bh;
    }

    public void setMsg_bh(int msg_bh) {
        this.msg_bh = msg_bh;
    }

    public int getR_user_bh() {
        return r_user_bh;
    }

    public void setR_user_bh(int r_user_bh) {
        this.r_user_bh = r_user_bh;
    }

    public String getReply_cont() {
        return reply_cont;
    }

    public void setReply_cont(String reply_cont) {
        this.reply_cont = reply_cont;
    }

    public String getReply_time() {
        return reply_time;
    }

    public void setReply_time(String reply_time) {
        this.reply_time = reply_time;
    }

    public int getUp_reply_id() {
        return up_reply_id;
    }

    public void setUp_reply_id(int up_reply_id) {
        this.up_reply_id = up_reply_id;
    }

    public String getPict_addr() {
        return pict_addr;
    }

    public void setPict_addr(String pict_addr) {
        this.pict_addr = pict_addr;
    }

    public String getReply_time_s() {
        return reply_time_s;
    }

    public void setReply_time_s(String reply_time_s) {
        this.reply_time_s = reply_time_s;
    }

    public int getS_user_bh() {
        return s_user_bh;
    }

    public void setS_user_bh(int s_user_bh) {
        this.s_user_bh = s_user_bh;
    }
}
