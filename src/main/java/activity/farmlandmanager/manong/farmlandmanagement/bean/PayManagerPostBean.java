/*
 * Holds five fields for a password change: an app id, a captcha token, the old and new passwords
 * and a user id. Accessors only store and return values, with no length, format or null checks.
 * Whether old and new passwords differ is not checked here.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class PayManagerPostBean {

    /**
     * Named appBH in camelCase and held as a String, while the order beans use app_bh as an int.
     */
    private String appBH;
    private String captchaToken;//验证码
    private String passwordo;//原密码
    private String passwordt;//新密码
    /**
     * A primitive int that reads 0 until setUser_bh is called.
     */
    private int user_bh;


    public int getUser_bh() {
        return user_bh;
    }

    public void setUser_bh(int user_bh) {
        this.user_bh = user_bh;
    }

    public String getPasswordo() {
        return passwordo;
    }

    public void setPasswordo(String passwordo) {
        this.passwordo = passwordo;
    }

    public String getPasswordt() {
        return passwordt;
    }

    public void setPasswordt(String passwordt) {
        this.passwordt = passwordt;
    }

    public String getCaptchaToken() {
        return captchaToken;
    }

    public void setCaptchaToken(String captchaToken) {
        this.captchaToken = captchaToken;
    }

    public String getAppBH() {
        return appBH;
    }

    public void setAppBH(String appBH) {
        this.appBH = appBH;
    }
}
