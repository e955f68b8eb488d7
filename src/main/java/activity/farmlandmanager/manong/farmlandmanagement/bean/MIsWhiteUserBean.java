/*
 * Carries a reply with a code, a message and a list of Response entries that describe a user's
 * remaining quota and related flags. Values pass through plain accessors with no checks.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class MIsWhiteUserBean {

    private int code;
    private String msg;
    private List<Response> response;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Response> getResponse() {
        return response;
    }

    public void setResponse(List<Response> response) {
        this.response = response;
    }

    /**
     * A non-static inner class, so each entry holds a reference to an enclosing MIsWhiteUserBean
     * and must be built through one.
     */
    public class Response {

        /**
         * is_exceed_available and is_exist_first_use_order are ints, not booleans, so an unset
         * entry reads 0 for both, and the bean gives no meaning to any value.
         */
        private int is_exceed_available;
        private int is_exist_first_use_order;

        /**
         * 白名单剩余额度
         */

        private double k_quota;
        /**
         * 状态
         */

        private String status;

        private int app_bh;
        /**
         * 用户编号
         */

        private int user_bh;

        public int getUser_bh() {
            return user_bh;
        }

        public void setUser_bh(int user_bh) {
            this.user_bh = user_bh;
        }
        /**
         * k_quota is a primitive double, so a missing value reads 0.0, the same as a real zero
         * quota.
         */
        public double getK_quota() {
            return k_quota;
        }

        public void setK_quota(double k_quota) {
            this.k_quota = k_quota;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getIs_exist_first_use_order() {
            return is_exist_first_use_order;
        }

        public void setIs_exist_first_use_order(int is_exist_first_use_order) {
            this.is_exist_first_use_order = is_exist_first_use_order;
        }

        public int getIs_exceed_available() {
            return is_exceed_available;
        }

        public void setIs_exceed_available(int is_exceed_available) {
            this.is_exceed_available = is_exceed_available;
        }

        public int getApp_bh() {
            return app_bh;
        }

        public void setApp_bh(int app_bh) {
            this.app_bh = app_bh;
        }
    }
}
