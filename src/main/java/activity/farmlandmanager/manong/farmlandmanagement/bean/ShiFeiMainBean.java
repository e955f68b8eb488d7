/*
 * Holds a reply made of a status code, a message and a list of Response entries describing
 * fertilizing state. Each entry carries fertilizer_per, a remaining time, a state given as text,
 * total and already-used amounts, pressure, speed and height figures, the next start time and
 * duration, and a user amount. Values pass unchanged from setters to getters, and the list is null
 * until set.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class ShiFeiMainBean {

    private int code;
    private String msg;
    /**
     * The getter returns this same list, and a reply whose list was never set gives null, so index
     * into it only after a null check.
     */
    private List<Response> response;

    public List<Response> getResponse() {
        return response;
    }

    public void setResponse(List<Response> response) {
        this.response = response;
    }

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

    public static class Response {

        private double fertilizer_per;
        private String next_start_time;//下次施肥开始时间
        /**
         * A long, as is next_duration, while fertilizer_per and the amounts are double. The class
         * attaches no unit to either duration.
         */
        private long fertilizer_rema_time;
        /**
         * Text rather than a boolean, so tests against it must use equals; == compares references
         * and can be false for equal text.
         */
        private String is_fertilizer_state;
        private double fertilizer_total_amount;
        /**
         * Stored separately from fertilizer_total_amount. Their difference is not computed here;
         * for example, 100.0 and 40.0 would give 60.0 only if a caller does the subtraction.
         */
        private double fertilizer_already_amount;
        private double fertilizer_pressure;
        private double fertilizer_speed;
        private double fertilizer_height;
        private long next_duration;//下次施肥持续时间
        /**
         * Another double amount, held apart from the two above, and nothing in this class relates
         * it to them.
         */
        private double user_fertilizer_amount;

        public String getNext_start_time() {
            return next_start_time;
        }

        public void setNext_start_time(String next_start_time) {
            this.next_start_time = next_start_time;
        }

        public long getNext_duration() {
            return next_duration;
        }

        public void setNext_duration(long next_duration) {
            this.next_duration = next_duration;
        }

        public double getFertilizer_per() {
            return fertilizer_per;
        }

        public void setFertilizer_per(double fertilizer_per) {
            this.fertilizer_per = fertilizer_per;
        }


        public long getFertilizer_rema_time() {
            return fertilizer_rema_time;
        }

        public void setFertilizer_rema_time(long fertilizer_rema_time) {
            this.fertilizer_rema_time = fertilizer_rema_time;
        }

        public String getIs_fertilizer_state() {
            return is_fertilizer_state;
        }

        public void setIs_fertilizer_state(String is_fertilizer_state) {
            this.is_fertilizer_state = is_fertilizer_state;
        }

        public double getFertilizer_total_amount() {
            return fertilizer_total_amount;
        }

        public void setFertilizer_total_amount(double fertilizer_total_amount) {
            this.fertilizer_total_amount = fertilizer_total_amount;
        }

        public double getFertilizer_already_amount() {
            return fertilizer_already_amount;
        }

        public void setFertilizer_already_amount(double fertilizer_already_amount) {
            this.fertilizer_already_amount = fertilizer_already_amount;
        }

        public double getFertilizer_pressure() {
            return fertilizer_pressure;
        }

        public void setFertilizer_pressure(double fertilizer_pressure) {
            this.fertilizer_pressure = fertilizer_pressure;
        }

        public double getFertilizer_speed() {
            return fertilizer_speed;
        }

        public void setFertilizer_speed(double fertilizer_speed) {
            this.fertilizer_speed = fertilizer_speed;
        }

        public double getFertilizer_height() {
            return fertilizer_height;
        }

        public void setFertilizer_height(double fertilizer_height) {
            this.fertilizer_height = fertilizer_height;
        }

        public double getUser_fertilizer_amount() {
            return user_fertilizer_amount;
        }

        public void setUser_fertilizer_amount(double user_fertilizer_amount) {
            this.user_fertilizer_amount = user_fertilizer_amount;
        }
    }
}
