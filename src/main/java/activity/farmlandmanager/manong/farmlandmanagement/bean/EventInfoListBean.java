/*
 * Holds a status code, a message and a list of Response entries, each describing one pushed event
 * with its ids, time, user names, an op_type/op_obj/op_action/op_name group, a memo, sw_bh and
 * is_read. All members are plain getter/setter pairs with no checks or conversions, so values come
 * back exactly as set.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class EventInfoListBean {
    private int code;
    private String msg;
    /**
     * Null until setResponse is called, so callers must check for null before iterating, while an
     * empty list simply means no entries.
     */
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
     * Declared static, so entries can be built with new EventInfoListBean.Response() without an
     * outer instance.
     */
    public static class Response {
        private int push_bh;
        private String push_type;
        /**
         * push_time is stored as text, not a date type, so ordering or formatting events needs the
         * caller to parse it first.
         */
        private String push_time;
        private int user_bh;
        private String full_name;
        private String user_name;
        private String op_type;
        private String op_obj;
        private String op_action;
        private String op_name;
        private String push_memo;
        /**
         * sw_bh is text here while push_bh and user_bh are ints, so comparing it with numeric ids
         * needs a conversion.
         */
        private String sw_bh;
        /**
         * is_read is a String rather than a boolean, so callers compare its text value; it is null
         * when never set.
         */
        private String is_read;

        public int getPush_bh() {
            return push_bh;
        }

        public void setPush_bh(int push_bh) {
            this.push_bh = push_bh;
        }

        public String getPush_type() {
            return push_type;
        }

        public void setPush_type(String push_type) {
            this.push_type = push_type;
        }

        public String getPush_time() {
            return push_time;
        }

        public void setPush_time(String push_time) {
            this.push_time = push_time;
        }

        public int getUser_bh() {
            return user_bh;
        }

        public void setUser_bh(int user_bh) {
            this.user_bh = user_bh;
        }

        public String getFull_name() {
            return full_name;
        }

        public void setFull_name(String full_name) {
            this.full_name = full_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getOp_type() {
            return op_type;
        }

        public void setOp_type(String op_type) {
            this.op_type = op_type;
        }

        public String getOp_obj() {
            return op_obj;
        }

        public void setOp_obj(String op_obj) {
            this.op_obj = op_obj;
        }

        public String getOp_action() {
            return op_action;
        }

        public void setOp_action(String op_action) {
            this.op_action = op_action;
        }

        public String getOp_name() {
            return op_name;
        }

        public void setOp_name(String op_name) {
            this.op_name = op_name;
        }

        public String getPush_memo() {
            return push_memo;
        }

        public void setPush_memo(String push_memo) {
            this.push_memo = push_memo;
        }

        public String getSw_bh() {
            return sw_bh;
        }

        public void setSw_bh(String sw_bh) {
            this.sw_bh = sw_bh;
        }

        public String getIs_read() {
            return is_read;
        }

        public void setIs_read(String is_read) {
            this.is_read = is_read;
        }
    }
}
