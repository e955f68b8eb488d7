/*
 * Collects the figures for adding a fertilizing round: plot, user and appl_bh numbers, the round,
 * the single-round amount, the proposed and actual amounts, three water figures and an irrigation
 * duration. Every field is primitive, so anything not set reads back as 0 or 0.0. There is no way
 * to mark a field as absent. The class has no logic beyond storing and returning these values.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class ShiFeiAddPlantPostBean {

    private int la_bh;
    private int user_bh;
    private int appl_bh;
    private int irri_fer_round;
    private double single_round_amount;
    /**
     * The proposed and actual amounts are stored side by side, and nothing here checks one against
     * the other.
     */
    private double proposal_amount_mu;
    private double actual_amount_mu;
    /**
     * The three water figures are ints, so any fractional value has to be rounded or cut before it
     * is set.
     */
    private int befer_fer_water;
    private int fer_water;
    private int after_fer_water;
    /**
     * A long, so a FerPlants irri_duration, which is an int, can be passed straight to
     * setIrri_duration because Java widens int to long without a cast.
     */
    private long irri_duration;

    public int getAppl_bh() {
        return appl_bh;
    }

    public void setAppl_bh(int appl_bh) {
        this.appl_bh = appl_bh;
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

    public int getIrri_fer_round() {
        return irri_fer_round;
    }

    public void setIrri_fer_round(int irri_fer_round) {
        this.irri_fer_round = irri_fer_round;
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

    public long getIrri_duration() {
        return irri_duration;
    }

    public void setIrri_duration(long irri_duration) {
        this.irri_duration = irri_duration;
    }
}
