/*
 * Carries one feedback submission: a user id, the feedback text and an sw_bh string, each with a
 * getter/setter pair and no checks on the values.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class FeedBackBean {

    // 用户ID值
    private int user_bh;
    //意见反馈内容
    private String feedback_content;
    //基地编号
    private String sw_bh;
    public String getSw_bh() {
        return sw_bh;
    }

    public void setSw_bh(String sw_bh) {
        this.sw_bh = sw_bh;
    }

    public int getUser_bh() {
        return user_bh;
    }

    public void setUser_bh(int user_bh) {
        this.user_bh = user_bh;
    }

    public String getFeedback_content() {
        return feedback_content;
    }

    /**
     * Stores the text as given; empty or null content is not rejected here.
     */
    public void setFeedback_content(String feedback_content) {
        this.feedback_content = feedback_content;
    }
}
