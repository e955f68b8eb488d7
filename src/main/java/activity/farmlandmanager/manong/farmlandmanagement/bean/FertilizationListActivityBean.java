/*
 * Extends MBaseBean with a response list. Each element carries a describe text, an int
 * price_list_id and a pict_addr string, all read through getters only.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class FertilizationListActivityBean extends MBaseBean {

    private List<Response> response;

    public List<Response> getResponse() {
        return response;
    }

    public static class Response {

        private String describe;
        private int price_list_id;
        private String pict_addr;

        public String getDescribe() {
            return describe;
        }

        public int getPrice_list_id() {
            return price_list_id;
        }

        public String getPict_addr() {
            return pict_addr;
        }
    }
}
