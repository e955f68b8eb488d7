/*
 * Basic profile reply: a list of items with user number, photo path, user name and full name.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class PersonBasicInfoBean extends MBaseBean {

    private List<response> response;

    public List<response> getResponse() {
        return response;
    }

    public static class response {

        /**
         * Has a setter but no getter.
         */
        private int user_bh;
        private String photo_path;
        private String user_name;
        private String full_name;

        public void setUser_bh(int user_bh) {
            this.user_bh = user_bh;
        }

        public String getPhoto_path() {
            return photo_path;
        }

        /**
         * photo_path is the only field with both a getter and a setter, so it can be replaced
         * after the reply is loaded.
         */
        public void setPhoto_path(String photo_path) {
            this.photo_path = photo_path;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getFull_name() {
            return full_name;
        }
    }
}
