/*
 * Login reply holding a list of response items. In each item the user name, captcha, app code and
 * mobile number can only be set. Only user_bh can be read back.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class LoginBean extends MBaseBean {

    private List<response> response;

    public List<response> getResponse() {
        return response;
    }

    /**
     * The nested class name is lower-case and is referenced as LoginBean.response.
     */
    public static class response {

        private String user_name;
        private String captchaInput;
        private String appBH;
        private String mobile_no;
        /**
         * An int, so a missing user number reads as 0.
         */
        private int user_bh;

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setCaptchaInput(String captchaInput) {
            this.captchaInput = captchaInput;
        }

        public void setAppBH(String appBH) {
            this.appBH = appBH;
        }

        public void setMobile_no(String mobile_no) {
            this.mobile_no = mobile_no;
        }

        public int getUser_bh() {
            return user_bh;
        }

        public void setUser_bh(int user_bh) {
            this.user_bh = user_bh;
        }
    }
}
