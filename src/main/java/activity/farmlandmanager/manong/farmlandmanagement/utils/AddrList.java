package activity.farmlandmanager.manong.farmlandmanagement.utils;

/**
 * One address of the reverse geocoding answer (element of JsonRootBean.addrList).
 */
public class AddrList {

    private String admName;
    private String addr;
    private String name;
    private String admCode;

    public String getAdmName() {
        return admName;
    }

    public String getAddr() {
        return addr;
    }

    public String getName() {
        return name;
    }

    public String getAdmCode() {
        return admCode;
    }
}
