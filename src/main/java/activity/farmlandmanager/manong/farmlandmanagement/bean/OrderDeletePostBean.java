/*
 * Carries a reply with a public code and message and a private list whose elements are the nested
 * response type declared inside OrderManageParticularsBean.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class OrderDeletePostBean {

    public int code;
    public String msg;
    private List<OrderManageParticularsBean.response> response;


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

    public List<OrderManageParticularsBean.response> getResponse() {
        return response;
    }

    public void setResponse(List<OrderManageParticularsBean.response> response) {
        this.response = response;
    }

    /**
     * This file's own response class has the same app_bh and user_bh fields. Because the list
     * names OrderManageParticularsBean.response, instances of this class cannot be put into it.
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
