/*
 * Request body for sending a captcha, carrying a user number and user name, both set-only.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class PersonSendcaptcha {

    private int user_bh;
    private String user_name;

    public void setUser_bh(int user_bh) {
        this.user_bh = user_bh;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
