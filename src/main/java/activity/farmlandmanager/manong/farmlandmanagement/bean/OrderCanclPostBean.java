/*
 * Carries a reply with a code, a message and a list whose elements are OrderManageParticularsBean.
 * The fields are public as well as having accessors, so callers can bypass the setters.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class OrderCanclPostBean {

    public int code;
    public String msg;
    public List<OrderManageParticularsBean> response;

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

    public List<OrderManageParticularsBean> getResponse() {
        return response;
    }

    public void setResponse(List<OrderManageParticularsBean> response) {
        this.response = response;
    }

    /**
     * A nested class named response, sharing its name with the field. Java keeps type names and
     * field names apart, and the field's list does not hold this type.
     */
    public static class response {

        public int app_bh;
        public int user_bh;

        public int getUser_bh() {
            return user_bh;
        }

        public void setUser_bh(int user_bh) {
            this.user_bh = user_bh;
        }

        public int getApp_bh() {
            return app_bh;
        }

        public void setApp_bh(int app_bh) {
            this.app_bh = app_bh;
        }

    }
}
