/*
 * Holds a status code, a message and a two-level list of fertilizing records. Each record carries
 * an irri_group_name, a round, a number, start and end times, an amount and a state.
 * ShiFeiPlantResponseBean is the element type of the inner lists, and the outer class only stores
 * and returns these values through getters and setters. Nothing is checked or computed: unset ints
 * read 0, unset doubles 0.0 and unset references null.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class ShifeiPlantListBean {

    private int code;
    private String msg;
    /**
     * The list is nested, so one record takes two indexes: getResponse().get(1).get(0) is the
     * first record of the second inner list. Either level may be empty, and the field is null
     * until setResponse is called.
     */
    private List<List<ShiFeiPlantResponseBean>> response;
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

    public List<List<ShiFeiPlantResponseBean>> getResponse() {
        return response;
    }

    public void setResponse(List<List<ShiFeiPlantResponseBean>> response) {
        this.response = response;
    }

    /**
     * Declared static, so a record can be created with new
     * ShifeiPlantListBean.ShiFeiPlantResponseBean() without any outer instance.
     */
    public static class ShiFeiPlantResponseBean{
        private String irri_group_name;
        private int fertilizer_round; //轮次
        private int fertilizer_bh; // 施肥编号
        /**
         * Start and end times are kept as raw strings with no format check or parsing, so ordering
         * two records by time means parsing these strings first.
         */
        private String fertilizer_start_time;
        private String fertilizer_end_time;
        private double fertilizer_amount; //施肥量
        private String fertilizer_state; // 施肥状态

        public String getIrri_group_name() {
            return irri_group_name;
        }

        public void setIrri_group_name(String irri_group_name) {
            this.irri_group_name = irri_group_name;
        }

        public int getFertilizer_round() {
            return fertilizer_round;
        }

        public void setFertilizer_round(int fertilizer_round) {
            this.fertilizer_round = fertilizer_round;
        }

        public int getFertilizer_bh() {
            return fertilizer_bh;
        }

        public void setFertilizer_bh(int fertilizer_bh) {
            this.fertilizer_bh = fertilizer_bh;
        }

        public String getFertilizer_start_time() {
            return fertilizer_start_time;
        }

        public void setFertilizer_start_time(String fertilizer_start_time) {
            this.fertilizer_start_time = fertilizer_start_time;
        }

        public String getFertilizer_end_time() {
            return fertilizer_end_time;
        }

        public void setFertilizer_end_time(String fertilizer_end_time) {
            this.fertilizer_end_time = fertilizer_end_time;
        }

        public double getFertilizer_amount() {
            return fertilizer_amount;
        }

        public void setFertilizer_amount(double fertilizer_amount) {
            this.fertilizer_amount = fertilizer_amount;
        }

        public String getFertilizer_state() {
            return fertilizer_state;
        }

        public void setFertilizer_state(String fertilizer_state) {
            this.fertilizer_state = fertilizer_state;
        }
    }
}
