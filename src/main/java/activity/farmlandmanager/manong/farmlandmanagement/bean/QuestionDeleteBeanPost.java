/*
 * Holds two int values, s_user_bh and msg_bh, with plain accessors; both default to 0 and neither
 * setter checks its argument.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class QuestionDeleteBeanPost {
    private int s_user_bh;
    private int msg_bh;

    public int getS_user_bh() {
        return s_user_bh;
    }

    public void setS_user_bh(int s_user_bh) {
        this.s_user_bh = s_user_bh;
    }

    public int getMsg_bh() {
        return msg_bh;
    }

    public void setMsg_bh(int msg_bh) {
        this.msg_bh = msg_bh;
    }
}
