/*
 * Holds a reply made of a status code, a message and a list of Response entries. Each entry
 * carries an area, a surplus amount and a nested list of FerPlants rounds. A FerPlants row pairs
 * proposed figures and their tolerances with the actual values for the same round, plus a status
 * text, an irrigation duration and an appl_bh number. Both nested classes are static plain beans
 * with no logic, so data only flows from setters to getters. No comparison of actual against
 * proposed figures is made here.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class ShiFeiPlantListItemBean {

    private int code;
    private String msg;
    /**
     * Null until setResponse runs. The getter returns this same list object.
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

        /**
         * Area and surplus amount belong to the entry, not to a round, so every FerPlants row
         * under one entry shares them.
         */
        private double area;
        private double surplus_amount;
        /**
         * The field is named fer_plans while its element type is FerPlants, and the accessors
         * follow the field as getFer_plans and setFer_plans. This list is null until set,
         * independently of the outer list, so an entry can exist with no rounds.
         */
        private List<FerPlants> fer_plans;

        public double getArea() {
            return area;
        }

        public void setArea(double area) {
            this.area = area;
        }

        public double getSurplus_amount() {
            return surplus_amount;
        }

        public void setSurplus_amount(double surplus_amount) {
            this.surplus_amount = surplus_amount;
        }

        public List<FerPlants> getFer_plans() {
            return fer_plans;
        }

        public void setFer_plans(List<FerPlants> fer_plans) {
            this.fer_plans = fer_plans;
        }
    }

    /**
     * Static and declared beside Response rather than inside it, so it is referred to as
     * ShiFeiPlantListItemBean.FerPlants.
     */
    public static class FerPlants {
        /**
         * A string, so compare it with equals. No set of allowed values is defined in this class.
         */
        private String status;
        /**
         * Spelled irr_fer_round here, while ShiFeiAddPlantPostBean and ShiFeiDeleteBean use
         * irri_fer_round, so the accessors are getIrr_fer_round and setIrr_fer_round.
         */
        private int irr_fer_round;
        /**
         * Proposed amounts are double and proposed water figures are int, the same types as the
         * like-named fields in ShiFeiAddPlantGetIrrigateInfoBean.Response.
         */
        private double proposal_amount_mu;
        private double proposal_amount_mu_tolerance;
        private double single_round_amount;
        private int proposal_after_fer_water;
        private int proposal_befer_fer_water;
        private int proposal_befer_fer_water_tolerance;
        private int proposal_after_fer_water_tolerance;
        /**
         * The actual water figures sit next to the proposals above. As plain ints, they read 0
         * when never set, the same as a real 0.
         */
        private int befer_fer_water;
        private int fer_water;
        private int after_fer_water;
        /**
         * An int, while ShiFeiAddPlantPostBean and the irrigate-info reply hold durations as long.
         * Copying from here to there widens with no cast, but the other way needs a cast and wraps
         * above 2147483647.
         */
        private int irri_duration;
        private int appl_bh;
        /**
         * Declared last but paired with proposal_amount_mu. Being a double, it can carry fractions
         * that the int water fields cannot.
         */
        private double actual_amount_mu;


        public int getAppl_bh() {
            return appl_bh;
        }

        public void setAppl_bh(int appl_bh) {
            this.appl_bh = appl_bh;
        }

        public int getIrr_fer_round() {
            return irr_fer_round;
        }

        public void setIrr_fer_round(int irr_fer_round) {
            this.irr_fer_round = irr_fer_round;
        }

        public double getSingle_round_amount() {
            return single_round_amount;
        }

        public void setSingle_round_amount(double single_round_amount) {
            this.single_round_amount = single_round_amount;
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

        public double getActual_amount_mu() {
            return actual_amount_mu;
        }

        public void setActual_amount_mu(double actual_amount_mu) {
            this.actual_amount_mu = actual_amount_mu;
        }

        public int getBefer_fer_water() {
            return befer_fer_water;
        }

        public void setBefer_fer_water(int befer_fer_water) {
            this.befer_fer_water = befer_fer_water;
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

        public int getFer_water() {
            return fer_water;
        }

        public void setFer_water(int fer_water) {
            this.fer_water = fer_water;
        }

        public int getAfter_fer_water() {
            return after_fer_water;
        }

        public void setAfter_fer_water(int after_fer_water) {
            this.after_fer_water = after_fer_water;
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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getIrri_duration() {
            return irri_duration;
        }

        public void setIrri_duration(int irri_duration) {
            this.irri_duration = irri_duration;
        }
    }
}
