/*
 * Withdrawal account list reply: each item has an account name, an account number, an int info_bh
 * and a status string.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class RequestWithDeawalGetBean extends MBaseBean {

    private List<Response> response;

    public List<Response> getResponse() {
        return response;
    }

    public static class Response {

        private String account_name;
        private String account_num;
        private int info_bh;
        /**
         * status stays text; nothing here maps it to states.
         */
        private String status;

        public String getAccount_name() {
            return account_name;
        }

        public String getAccount_num() {
            return account_num;
        }

        public int getInfo_bh() {
            return info_bh;
        }

        public String getStatus() {
            return status;
        }
    }
}
