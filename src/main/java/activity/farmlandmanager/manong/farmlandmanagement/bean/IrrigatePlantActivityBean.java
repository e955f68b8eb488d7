/*
 * Carries a reply whose list groups plan entries by round: each PlantInfoBeans holds a round
 * number and the IrrigatePlantActivityResponseBean entries for that round. Each entry names a
 * device, its memo texts, an irrigation group, a start and end time, its own round and a plan
 * state. Both nested classes are static, so they can be built without an outer bean.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class IrrigatePlantActivityBean {

    private int code;
    private String msg;
    private List<PlantInfoBeans> response;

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

    public List<PlantInfoBeans> getResponse() {
        return response;
    }

    public void setResponse(List<PlantInfoBeans> response) {
        this.response = response;
    }

    /**
     * One round group. round_plans stays null if never set, so callers walking the nested lists
     * need to check each level.
     */
    public static class PlantInfoBeans {

        private int plan_round;
        private List<IrrigatePlantActivityResponseBean> round_plans;

        public int getPlan_round() {
            return plan_round;
        }

        public void setPlan_round(int plan_round) {
            this.plan_round = plan_round;
        }

        public List<IrrigatePlantActivityResponseBean> getRound_plans() {
            return round_plans;
        }

        public void setRound_plans(List<IrrigatePlantActivityResponseBean> round_plans) {
            this.round_plans = round_plans;
        }
    }

    /**
     * Each entry stores plan_round again, and the enclosing group's plan_round is not copied in,
     * so the two can disagree when set separately. For example, a group with round 2 may hold an
     * entry whose round is still 0 because its setter was never called.
     */
    public static class IrrigatePlantActivityResponseBean {
        private String dev_bh;
        private String dev_memo;
        private String irri_group_name;
        private String dev_memos;
        /**
         * Start and end times are plain strings, with no parsing and no check that one comes
         * before the other.
         */
        private String start_time;
        private String end_time;
        private int plan_round;
        private String plan_state;

        public String getDev_bh() {
            return dev_bh;
        }

        public void setDev_bh(String dev_bh) {
            this.dev_bh = dev_bh;
        }

        public String getDev_memo() {
            return dev_memo;
        }

        public void setDev_memo(String dev_memo) {
            this.dev_memo = dev_memo;
        }

        public String getIrri_group_name() {
            return irri_group_name;
        }

        public void setIrri_group_name(String irri_group_name) {
            this.irri_group_name = irri_group_name;
        }

        public String getDev_memos() {
            return dev_memos;
        }

        public void setDev_memos(String dev_memos) {
            this.dev_memos = dev_memos;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public int getPlan_round() {
            return plan_round;
        }

        public void setPlan_round(int plan_round) {
            this.plan_round = plan_round;
        }

        public String getPlan_state() {
            return plan_state;
        }

        public void setPlan_state(String plan_state) {
            this.plan_state = plan_state;
        }
    }
}
