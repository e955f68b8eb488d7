/*
 * Extends MBaseBean with a response list whose elements carry one iphone string; both classes
 * offer getters only.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class Activity_Set_Pay_Safety_Bean extends MBaseBean {

    private List<Response> response;

    public List<Response> getResponse() {
        return response;
    }

    public static class Response {

        private String iphone;

        public String getIphone() {
            return iphone;
        }
    }
}
