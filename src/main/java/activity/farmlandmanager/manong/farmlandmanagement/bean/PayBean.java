/*
 * Payment reply whose response is a single object rather than a list. In it, orderId and user_bh
 * can only be set, while the Alipay order string and tn can only be read.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class PayBean extends MBaseBean {

    /**
     * Null if the reply has no response object.
     */
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {

        private String orderId;
        private int user_bh;
        private String aliPayOrderString;
        private String tn;

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setUser_bh(int user_bh) {
            this.user_bh = user_bh;
        }

        public String getAliPayOrderString() {
            return aliPayOrderString;
        }

        public String getTn() {
            return tn;
        }
    }
}
