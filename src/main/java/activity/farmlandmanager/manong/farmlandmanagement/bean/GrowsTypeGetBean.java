/*
 * Extends MBaseBean with a response list of entries, each pairing an int crop_list_bh with a name
 * string, both exposed by getters only.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class GrowsTypeGetBean extends MBaseBean {

    private List<Response> response;

    public List<Response> getResponse() {
        return response;
    }

    public static class Response {

        private int crop_list_bh;
        private String name;

        public int getCrop_list_bh() {
            return crop_list_bh;
        }

        public String getName() {
            return name;
        }
    }
}
