/*
 * Holds a reply with an integer code, a message and a list of GuanGaiResponse entries. Each entry
 * pairs a before window and an after window, each given as start and end strings, with an integer
 * status. All state sits in private fields behind plain getters and setters with no checks, so any
 * field left unset stays null or, for the ints, 0.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class GuanGaiSaveBean {

    private int code;
    private String msg;
    private List<GuanGaiResponse> response;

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

    public List<GuanGaiResponse> getResponse() {
        return response;
    }

    public void setResponse(List<GuanGaiResponse> response) {
        this.response = response;
    }

    /**
     * Declared as a non-static inner class, so each instance keeps a reference to an enclosing
     * GuanGaiSaveBean, and code outside the class can only build one through an outer instance.
     */
    public class GuanGaiResponse {

        private String before_start_time;
        private String before_end_time;
        private String after_start_time;
        private String after_end_time;
        private int status;

        public String getBefore_start_time() {
            return before_start_time;
        }

        public void setBefore_start_time(String before_start_time) {
            this.before_start_time = before_start_time;
        }

        public String getBefore_end_time() {
            return before_end_time;
        }

        public void setBefore_end_time(String before_end_time) {
            this.before_end_time = before_end_time;
        }

        public String getAfter_start_time() {
            return after_start_time;
        }

        public void setAfter_start_time(String after_start_time) {
            this.after_start_time = after_start_time;
        }

        public String getAfter_end_time() {
            return after_end_time;
        }

        public void setAfter_end_time(String after_end_time) {
            this.after_end_time = after_end_time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
