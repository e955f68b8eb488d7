/*
 * Top level of a reverse geocoding reply, holding AddrList entries; the list stays null when
 * absent.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import activity.farmlandmanager.manong.farmlandmanagement.utils.AddrList;
import java.util.List;

public class JsonRootBean {

    private List<AddrList> addrList;

    public List<AddrList> getAddrList() {
        return addrList;
    }
}
