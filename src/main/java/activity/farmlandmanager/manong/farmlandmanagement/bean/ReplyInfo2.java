/*
 * Holds one reply record with content, time, picture and author details, all through plain
 * accessors with no checks. It appears as the element type of ReplyInfos.reply_info2, but its
 * field types differ from that class's in places, so copying values between the two needs
 * conversion.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class ReplyInfo2 {


    private int reply_id;
    /**
     * An int here but a String in ReplyInfos, so copying needs parsing, e.g.
     * Integer.parseInt("12") gives 12, while "abc" throws NumberFormatException.
     */
    private int msg_bh;
    private int r_user_bh;
    private String reply_cont;
    private String reply_time;
    /**
     * Also an int here versus a String in ReplyInfos; an unset value reads 0.
     */
    private int up_reply_id;
    private String pict_addr;
    private String full_name;
    private String photo_path;
    private String reply_time_str;
    /**
     * A single String here, whereas ReplyInfos keeps reply_picts as a list of Reply_picts objects,
     * so the two shapes cannot be assigned to each other directly.
     */
    private String reply_picts;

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

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getPhoto_path() {
        return photo_path;
    }

    public void setPhoto_path(String photo_path) {
        this.photo_path = photo_path;
    }

    public String getReply_time_str() {
        return reply_time_str;
    }

    public void setReply_time_str(String reply_time_str) {
        this.reply_time_str = reply_time_str;
    }

    public String getReply_picts() {
        return reply_picts;
    }

    public void setReply_picts(String reply_picts) {
        this.reply_picts = reply_picts;
    }
}
