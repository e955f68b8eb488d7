/*
 * Extends MBaseBean with a response list whose elements each hold an official email and telephone
 * string. Neither class has setters, so the fields can be filled only by reflection.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class BasicInfoBean extends MBaseBean {

    private List<Response> response;

    public List<Response> getResponse() {
        return response;
    }

    public static class Response {

        private String official_email;
        private String official_tel;

        public String getOfficial_email() {
            return official_email;
        }

        public String getOfficial_tel() {
            return official_tel;
        }
    }
}
