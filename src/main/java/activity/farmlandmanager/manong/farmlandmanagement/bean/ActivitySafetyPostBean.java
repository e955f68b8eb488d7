/*
 * Holds a user_bh int and a captchaToken string behind getters and setters. They stay 0 and null
 * until set.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class ActivitySafetyPostBean {
    private int user_bh;
    private String captchaToken;

    public int getUser_bh() {
        return user_bh;
    }

    public void setUser_bh(int user_bh) {
        this.user_bh = user_bh;
    }

    public String getCaptchaToken() {
        return captchaToken;
    }

    public void setCaptchaToken(String captchaToken) {
        this.captchaToken = captchaToken;
    }
}
