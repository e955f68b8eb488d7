/*
 * Holds a status code, a message text and a list of Response records, each with int ids, a double
 * quota, a status string and two int flags. The outer class only stores and returns these values
 * through getter/setter pairs. Unset int fields read as 0 and the list reads as null, so callers
 * of getResponse() must check for null before iterating.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class DecideIsWhiteUser {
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
     * Response is an inner, non-static class, so any instance made in code needs an enclosing
     * DecideIsWhiteUser, written as outer.new Response().
     */
    public class Response{
        private int user_bh;
        /**
         * Kept as a double, so a fractional quota keeps its fraction; it reads 0.0 when never set.
         */
        private double k_quota;
        private String status;
        private int is_exist_first_use_order;
        private int is_exceed_available;
        private int app_bh;

        public int getUser_bh() {
            return user_bh;
        }

        public void setUser_bh(int user_bh) {
            this.user_bh = user_bh;
        }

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
