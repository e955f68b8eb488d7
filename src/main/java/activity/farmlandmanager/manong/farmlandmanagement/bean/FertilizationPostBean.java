/*
 * Pairs a status code and message with a result list, and declares a static nested response class
 * that gathers one request's values: user_bh, la_bh, wf_recipe_id, memo, op_type, op_au_bh,
 * demand_time and frequency. All members are plain getter/setter pairs with no checks, so values
 * come back unchanged.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class FertilizationPostBean {

    /**
     * Static, so an instance is made with new FertilizationPostBean.response() without an
     * enclosing FertilizationPostBean.
     */
    public static class response {
        private int user_bh;
        private int la_bh;
        /**
         * wf_recipe_id is public, unlike the other fields of this class, so it can also be written
         * directly with the same effect as setWf_recipe_id.
         */
        public String wf_recipe_id;
        private String memo;
        private String op_type;
        private String op_au_bh;
        private String demand_time;
        /**
         * frequency defaults to 0 when never set, so a zero here may mean unset rather than a
         * chosen value.
         */
        private int frequency;

        public String getWf_recipe_id() {
            return wf_recipe_id;
        }

        public void setWf_recipe_id(String wf_recipe_id) {
            this.wf_recipe_id = wf_recipe_id;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public int getUser_bh() {
            return user_bh;
        }

        public void setUser_bh(int user_bh) {
            this.user_bh = user_bh;
        }

        public int getLa_bh() {
            return la_bh;
        }

        public void setLa_bh(int la_bh) {
            this.la_bh = la_bh;
        }

        public String getOp_type() {
            return op_type;
        }

        public void setOp_type(String op_type) {
            this.op_type = op_type;
        }

        public String getOp_au_bh() {
            return op_au_bh;
        }

        public void setOp_au_bh(String op_au_bh) {
            this.op_au_bh = op_au_bh;
        }

        public String getDemand_time() {
            return demand_time;
        }

        public void setDemand_time(String demand_time) {
            this.demand_time = demand_time;
        }

        public int getFrequency() {
            return frequency;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }
    }

    /**
     * code and msg are public and also have accessors; writing them directly or through the
     * setters gives the same result.
     */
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
}
