/*
 * Like BaseBean's list, but the elements use a nested subclass of ZuoWuInfoBean that adds nothing.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class GrowsTypeGetBean2 extends MBaseBean {

    private List<Response> response;

    public List<Response> getResponse() {
        return response;
    }

    public static class Response extends ZuoWuInfoBean {
    }
}
