/*
 * Holds the values of one reply to send: msg_bh, s_user_bh, r_user_bh, the reply text and
 * up_reply_id. Each has a plain getter and setter with no checks; ints start at 0 and reply_cont
 * at null.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class ReplyPostBean {

    private int msg_bh;
    private int s_user_bh;
    private int r_user_bh;
    /**
     * Neither null nor blank text is rejected here, so any length check belongs to the caller.
     */
    private String reply_cont;
    /**
     * Defaults to 0 when never set, and no check ties it to an existing reply.
     */
    private int up_reply_id;

    public int getMsg_bh() {
        return msg_bh;
    }

    public void setMsg_bh(int msg_bh) {
        this.msg_bh = msg_bh;
    }

    public int getS_user_bh() {
        return s_user_bh;
    }

    public void setS_user_bh(int s_user_bh) {
        this.s_user_bh = s_user_bh;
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

    public int getUp_reply_id() {
        return up_reply_id;
    }

    public void setUp_reply_id(int up_reply_id) {
        this.up_reply_id = up_reply_id;
    }
}
