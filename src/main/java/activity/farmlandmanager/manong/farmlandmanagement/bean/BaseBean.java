/*
 * Extends MBaseBean with a response list of ZuoWuInfoBean items, exposed by a getter only.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class BaseBean extends MBaseBean {

    private List<ZuoWuInfoBean> response;

    public List<ZuoWuInfoBean> getResponse() {
        return response;
    }
}
