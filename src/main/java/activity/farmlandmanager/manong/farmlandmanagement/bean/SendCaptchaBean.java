/*
 * Status-only reply with a nested response type whose user name and app code can be set but not
 * read. The outer bean holds no field of that type.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class SendCaptchaBean extends MBaseBean {

    public static class response {

        private String user_name;
        private String appBH;

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setAppBH(String appBH) {
            this.appBH = appBH;
        }
    }
}
