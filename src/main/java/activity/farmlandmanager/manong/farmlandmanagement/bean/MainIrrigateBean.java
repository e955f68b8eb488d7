/*
 * Carries a reply with a code, a message and a list of IrrigateResponse entries, each describing a
 * current run and the next planned one. The current run is given by wp_modi_bh, wp_per,
 * wp_rema_time and is_irri_state, and the next by next_wp_modi_bh, next_start_time and
 * next_duration, alongside sm_per and etc. Nothing here links the two runs or checks that their
 * values agree.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class MainIrrigateBean {


    private int code;
    private String msg;
    private List<IrrigateResponse> response;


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

    public List<IrrigateResponse> getResponse() {
        return response;
    }

    public void setResponse(List<IrrigateResponse> response) {
        this.response = response;
    }

    public static class IrrigateResponse {

        /**
         * 下次浇水持续时间
         */
        private long next_duration;
        /**
         * 下次浇水编号
         */
        private String next_wp_modi_bh;
        /**
         * 下次浇水预计时间
         */
        private String next_start_time;


        /**
         * etc is a double with no comment. Like the other primitives, it reads 0.0 in an entry
         * where it was never set.
         */
        private double etc;

        /**
         * 当前浇水百分比
         */

        private double wp_per;
        /**
         * 当前土壤含水率
         */

        private double sm_per;
        /**
         * 状态值 是否在浇水中 0 未浇水  其他  在浇水中
         */

        private int is_irri_state;
        /**
         * 当前浇水剩余时间
         */

        private long wp_rema_time;
        /**
         * Holds the current run's number as text, like next_wp_modi_bh. The bean never moves
         * values between the next and current fields, so callers set each one.
         */
        private String wp_modi_bh;

        public long getNext_duration() {
            return next_duration;
        }

        public void setNext_duration(long next_duration) {
            this.next_duration = next_duration;
        }

        public String getNext_wp_modi_bh() {
            return next_wp_modi_bh;
        }

        public void setNext_wp_modi_bh(String next_wp_modi_bh) {
            this.next_wp_modi_bh = next_wp_modi_bh;
        }

        public String getNext_start_time() {
            return next_start_time;
        }

        public void setNext_start_time(String next_start_time) {
            this.next_start_time = next_start_time;
        }

        public double getEtc() {
            return etc;
        }

        public void setEtc(double etc) {
            this.etc = etc;
        }

        public String getWp_modi_bh() {
            return wp_modi_bh;
        }

        public void setWp_modi_bh(String wp_modi_bh) {
            this.wp_modi_bh = wp_modi_bh;
        }

        public double getWp_per() {
            return wp_per;
        }

        public void setWp_per(double wp_per) {
            this.wp_per = wp_per;
        }

        /**
         * The is_irri_state accessors sit between this getter and its setter, which has no effect
         * in Java. wp_rema_time and next_duration are longs with no unit stated, so they must be
         * read in whatever unit the sender uses.
         */
        public long getWp_rema_time() {
            return wp_rema_time;
        }

        public int getIs_irri_state() {
            return is_irri_state;
        }

        public void setIs_irri_state(int is_irri_state) {
            this.is_irri_state = is_irri_state;
        }

        public void setWp_rema_time(long wp_rema_time) {
            this.wp_rema_time = wp_rema_time;
        }

        public double getSm_per() {
            return sm_per;
        }

        public void setSm_per(double sm_per) {
            this.sm_per = sm_per;
        }
    }
}
