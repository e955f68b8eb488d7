/*
 * Reply whose response is a list of Integer values, null when absent.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class ShoppingDetailPostResponseBean extends MBaseBean {

    private List<Integer> response;

    public List<Integer> getResponse() {
        return response;
    }
}
