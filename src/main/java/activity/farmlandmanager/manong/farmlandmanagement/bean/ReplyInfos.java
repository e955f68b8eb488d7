/*
 * Holds a top-level reply record plus two nested lists: child replies as ReplyInfo2 objects and
 * pictures as Reply_picts objects. The outer record stores msg_bh and up_reply_id as strings while
 * ReplyInfo2 stores them as ints, so values moving between levels must be converted. Both lists
 * keep the reference passed to their setter and are null until set.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class ReplyInfos {

    private int reply_id;
    /**
     * A String here but an int in ReplyInfo2; converting with Integer.parseInt works for "12" and
     * throws NumberFormatException for non-digit text such as "abc".
     */
    private String msg_bh;
    private int r_user_bh;
    private String reply_cont;
    private String reply_time;
    /**
     * Also a String, while reply_id above is an int, so comparing them needs a conversion of one
     * side.
     */
    private String up_reply_id;
    private String pict_addr;
    private String full_name;
    private String photo_path;
    private String reply_time_str;
    /**
     * Null until setReply_info2 runs; the getter returns the very list passed in, so changes made
     * by the caller are visible here.
     */
    private List<ReplyInfo2> reply_info2;
    /**
     * Null until set; like reply_info2, this shares the caller's list reference rather than
     * holding its own copy.
     */
    private List<Reply_picts> reply_picts;

    public List<ReplyInfo2> getReply_info2() {
        return reply_info2;
    }

    public void setReply_info2(List<ReplyInfo2> reply_info2) {
        this.reply_info2 = reply_info2;
    }

    /**
     * The return type spells out ReplyInfos.Reply_picts, which is the same nested type the field
     * uses.
     */
    public List<ReplyInfos.Reply_picts> getReply_picts() {
        return reply_picts;
    }

    public void setReply_picts(List<ReplyInfos.Reply_picts> reply_picts) {
        this.reply_picts = reply_picts;
    }

    public String getPhoto_path() {
        return photo_path;
    }

    public void setPhoto_path(String photo_path) {
        this.photo_path = photo_path;
    }

    public int getReply_id() {
        return reply_id;
    }

    public void setReply_id(int reply_id) {
        this.reply_id = reply_id;
    }

    public String getMsg_bh() {
        return msg_bh;
    }

    public void setMsg_bh(String msg_bh) {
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

    public String getUp_reply_id() {
        return up_reply_id;
    }

    public void setUp_reply_id(String up_reply_id) {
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

    public String getReply_time_str() {
        return reply_time_str;
    }

    public void setReply_time_str(String reply_time_str) {
        this.reply_time_str = reply_time_str;
    }

    /**
     * Static nested picture entry; its reply_id is a String even though the outer class's reply_id
     * is an int.
     */
    public static class Reply_picts {

        private String reply_id;
        /**
         * Stored as given with no uniqueness check, so two entries may share a number and the list
         * order need not follow it.
         */
        private int pict_no;
        private String pict_addr;

        public String getReply_id() {
            return reply_id;
        }

        public void setReply_id(String reply_id) {
            this.reply_id = reply_id;
        }

        public int getPict_no() {
            return pict_no;
        }

        public void setPict_no(int pict_no) {
            this.pict_no = pict_no;
        }

        public String getPict_addr() {
            return pict_addr;
        }

        public void setPict_addr(String pict_addr) {
            this.pict_addr = pict_addr;
        }
    }

}
