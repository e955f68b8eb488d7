/*
 * Holds a status code, a message and a list of system records, each with its own list of
 * IrriPlans, giving two levels: the outer bean holds systems and each system holds its plans. Both
 * nested classes are static and consist only of getter/setter pairs, so values come back as set
 * and unset fields read as 0 or null. Pump status, pressure, round, start time, duration, plan
 * status and execution progress are all kept as text.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class GuanGaiActivityBeanNew {
    private int code;
    private String msg;
    /**
     * Null until setResponse is called, so check for null before iterating.
     */
    private List<GuanGaiResponseActivityBeanNew> response;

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

    public List<GuanGaiResponseActivityBeanNew> getResponse() {
        return response;
    }

    public void setResponse(List<GuanGaiResponseActivityBeanNew> response) {
        this.response = response;
    }

    /**
     * Static, so system records can be built without a GuanGaiActivityBeanNew instance.
     */
    public static class GuanGaiResponseActivityBeanNew {
        private String system_bh;
        private String system_name;
        private String pump_status;
        /**
         * pump_pressure is a string, so any numeric use, such as comparing pressures, needs the
         * text parsed first, and parsing fails on text that is not a number.
         */
        private String pump_pressure;
        private String curr_plan_round;
        private String irri_start_time;
        /**
         * duration is text, and nothing here fixes its unit or format.
         */
        private String duration;
        private String plan_status;
        private String execution_progress;
        /**
         * systemRunType is the only int in this record; it reads 0 when never set.
         */
        private int systemRunType;
        /**
         * Each system carries its own plans list, which is null until setPlans is called, so code
         * walking systems and then plans must check both levels for null.
         */
        private List<IrriPlans> plans;

        public String getSystem_bh() {
            return system_bh;
        }

        public void setSystem_bh(String system_bh) {
            this.system_bh = system_bh;
        }

        public String getSystem_name() {
            return system_name;
        }

        public void setSystem_name(String system_name) {
            this.system_name = system_name;
        }

        public String getPump_status() {
            return pump_status;
        }

        public void setPump_status(String pump_status) {
            this.pump_status = pump_status;
        }

        public String getPump_pressure() {
            return pump_pressure;
        }

        public void setPump_pressure(String pump_pressure) {
            this.pump_pressure = pump_pressure;
        }

        public String getCurr_plan_round() {
            return curr_plan_round;
        }

        public void setCurr_plan_round(String curr_plan_round) {
            this.curr_plan_round = curr_plan_round;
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

        public String getExecution_progress() {
            return execution_progress;
        }

        public void setExecution_progress(String execution_progress) {
            this.execution_progress = execution_progress;
        }

        public int getSystemRunType() {
            return systemRunType;
        }

        public void setSystemRunType(int systemRunType) {
            this.systemRunType = systemRunType;
        }

        public List<IrriPlans> getPlans() {
            return plans;
        }

        public void setPlans(List<IrriPlans> plans) {
            this.plans = plans;
        }
    }

    /**
     * IrriPlans is nested directly in GuanGaiActivityBeanNew, not inside the system class, so it
     * is named GuanGaiActivityBeanNew.IrriPlans wherever it is used.
     */
    public static class IrriPlans {
        private int no;
        private String photo_addre;
        private String full_name;
        private String irri_plan_time;
        /**
         * plan_status exists both on the system record and on each plan; they are separate fields
         * and nothing here keeps them in step.
         */
        private String plan_status;
        /**
         * is_yourself is an int flag holder that reads 0 when unset.
         */
        private int is_yourself;

        public int getNo() {
            return no;
        }

        public void setNo(int no) {
            this.no = no;
        }

        public String getPhoto_addre() {
            return photo_addre;
        }

        public void setPhoto_addre(String photo_addre) {
            this.photo_addre = photo_addre;
        }

        public String getFull_name() {
            return full_name;
        }

        public void setFull_name(String full_name) {
            this.full_name = full_name;
        }

        public String getIrri_plan_time() {
            return irri_plan_time;
        }

        public void setIrri_plan_time(String irri_plan_time) {
            this.irri_plan_time = irri_plan_time;
        }

        public String getPlan_status() {
            return plan_status;
        }

        public void setPlan_status(String plan_status) {
            this.plan_status = plan_status;
        }

        public int getIs_yourself() {
            return is_yourself;
        }

        public void setIs_yourself(int is_yourself) {
            this.is_yourself = is_yourself;
        }
    }
}
