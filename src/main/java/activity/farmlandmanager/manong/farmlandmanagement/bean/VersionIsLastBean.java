/*
 * Version check reply: items with an int version id, a package address and a memo.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class VersionIsLastBean extends MBaseBean {

    private List<Response> response;

    public List<Response> getResponse() {
        return response;
    }

    public static class Response {

        /**
         * An int, so a missing id reads as 0, which is lower than any positive version.
         */
        private int versionID;
        private String package_addr;
        private String memo;

        public int getVersionID() {
            return versionID;
        }

        public String getPackage_addr() {
            return package_addr;
        }

        /**
         * package_addr is the only settable field, so it can be rewritten after the reply is
         * loaded.
         */
        public void setPackage_addr(String package_addr) {
            this.package_addr = package_addr;
        }

        public String getMemo() {
            return memo;
        }
    }
}
