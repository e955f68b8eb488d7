/*
 * Holds a reply made of a status code, a message and a list of Response entries. Each entry gives
 * a round number, an area, proposed amounts with a tolerance, proposed water figures with
 * tolerances, and the duration from a previous irrigation. Several entry fields share names with
 * ShiFeiAddPlantPostBean once the proposal_ prefix is dropped, such as proposal_fer_water and
 * fer_water. Neither class refers to the other, so any copying between them is done by hand. The
 * class holds data only, and values pass unchanged from setters to getters.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class ShiFeiAddPlantGetIrrigateInfoBean {

    private int code;
    private String msg;
    /**
     * Null until setResponse is called. The getter returns this same list object rather than a
     * copy.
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

    public static class Response {

        private int irri_fer_round;
        private double area;
        /**
         * The amount figures are double, while the water figures below are int, so a water value
         * with a fraction cannot be held here.
         */
        private double proposal_round_amount;
        private double proposal_amount_mu;
        /**
         * Stored on its own and not combined here with proposal_amount_mu, so any range check
         * built from the two is left to whoever reads this bean.
         */
        private double proposal_amount_mu_tolerance;
        private int proposal_befer_fer_water;
        /**
         * Each water tolerance is an int kept beside its proposal. As with every primitive here,
         * an unset value reads 0.
         */
        private int proposal_befer_fer_water_tolerance;
        private int proposal_fer_water;
        private int proposal_after_fer_water;
        private int proposal_after_fer_water_tolerance;
        /**
         * Stored as a long, unlike irri_duration in ShiFeiPlantListItemBean.FerPlants, which is an
         * int. Copying this value there needs a cast, and anything above 2147483647 wraps; for
         * example, 3000000000 becomes -1294967296.
         */
        private long last_irri_duration;

        public int getIrri_fer_round() {
            return irri_fer_round;
        }

        public void setIrri_fer_round(int irri_fer_round) {
            this.irri_fer_round = irri_fer_round;
        }

        public double getArea() {
            return area;
        }

        public void setArea(double area) {
            this.area = area;
        }

        public double getProposal_round_amount() {
            return proposal_round_amount;
        }

        public void setProposal_round_amount(double proposal_round_amount) {
            this.proposal_round_amount = proposal_round_amount;
        }

        public double getProposal_amount_mu() {
            return proposal_amount_mu;
        }

        public void setProposal_amount_mu(double proposal_amount_mu) {
            this.proposal_amount_mu = proposal_amount_mu;
        }

        public double getProposal_amount_mu_tolerance() {
            return proposal_amount_mu_tolerance;
        }

        public void setProposal_amount_mu_tolerance(double proposal_amount_mu_tolerance) {
            this.proposal_amount_mu_tolerance = proposal_amount_mu_tolerance;
        }

        public int getProposal_befer_fer_water() {
            return proposal_befer_fer_water;
        }

        public void setProposal_befer_fer_water(int proposal_befer_fer_water) {
            this.proposal_befer_fer_water = proposal_befer_fer_water;
        }

        public int getProposal_befer_fer_water_tolerance() {
            return proposal_befer_fer_water_tolerance;
        }

        public void setProposal_befer_fer_water_tolerance(int proposal_befer_fer_water_tolerance) {
            this.proposal_befer_fer_water_tolerance = proposal_befer_fer_water_tolerance;
        }

        public int getProposal_fer_water() {
            return proposal_fer_water;
        }

        public void setProposal_fer_water(int proposal_fer_water) {
            this.proposal_fer_water = proposal_fer_water;
        }

        public int getProposal_after_fer_water() {
            return proposal_after_fer_water;
        }

        public void setProposal_after_fer_water(int proposal_after_fer_water) {
            this.proposal_after_fer_water = proposal_after_fer_water;
        }

        public int getProposal_after_fer_water_tolerance() {
            return proposal_after_fer_water_tolerance;
        }

        public void setProposal_after_fer_water_tolerance(int proposal_after_fer_water_tolerance) {
            this.proposal_after_fer_water_tolerance = proposal_after_fer_water_tolerance;
        }

        public long getLast_irri_duration() {
            return last_irri_duration;
        }

        public void setLast_irri_duration(long last_irri_duration) {
            this.last_irri_duration = last_irri_duration;
        }
    }
}
