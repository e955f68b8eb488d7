/*
 * Holds a status code, a message and a list of records, each with a plan round, a start time, a
 * duration and a plan status, all stored as strings. The nested record is static and every member
 * is a plain getter/setter pair, so nothing is parsed or checked.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class GuanGaiActivityBeanNewJH {
    private int code;
    private String msg;
    /**
     * Null until setResponse is called, so check before iterating.
     */
    private List<GuanGaiResponseActivityBeanNewJH> response;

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

    public List<GuanGaiResponseActivityBeanNewJH> getResponse() {
        return response;
    }

    public void setResponse(List<GuanGaiResponseActivityBeanNewJH> response) {
        this.response = response;
    }

    public static class GuanGaiResponseActivityBeanNewJH {
        /**
         * plan_round is text, so ordering records by round needs parsing: compared as strings,
         * "10" sorts before "9".
         */
        private String plan_round;
        private String irri_start_time;
        private String duration;
        private String plan_status;

        public String getPlan_round() {
            return plan_round;
        }

        public void setPlan_round(String plan_round) {
            this.plan_round = plan_round;
        }

        public String getIrri_start_time() {
            return irri_start_time;
        }

        public void setIrri_start_time(String irri_start_time) {
            this.irri_start_time = irri_start_time;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getPlan_status() {
            return plan_status;
        }

        public void setPlan_status(String plan_status) {
            this.plan_status = plan_status;
        }
    }
}
