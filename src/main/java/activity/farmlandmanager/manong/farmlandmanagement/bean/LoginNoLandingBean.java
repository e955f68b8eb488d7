/*
 * Holds a login mobile number, a user number and an app number for a request. The app number here
 * is a String named appBH, unlike the int app_bh in the other beans, so the two forms cannot be
 * swapped without conversion.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class LoginNoLandingBean {
    /**
     * 登录手机号码
     */

    private String mobile_no;
    /**
     * 用户编号
     */

    private int user_bh;

    public int getUser_bh() {
        return user_bh;
    }

    public void setUser_bh(int user_bh) {
        this.user_bh = user_bh;
    }

    /**
     * 应用编号
     */

    private String appBH;

    public String getAppBH() {
        return appBH;
    }

    public void setAppBH(String appBH) {
        this.appBH = appBH;
    }


    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

}
