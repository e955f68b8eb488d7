/*
 * Stores a status code, a message and a list of FertilizationBean records, so one class serves
 * both as the outer holder and as each list element. Each element carries ids, amounts, prices, a
 * time string, cycle and type values, sixteen doubles named by one or two letters, trace_ele and a
 * memo. Several fields are public and also have accessors, so they can be changed either directly
 * or through the setters with the same effect.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class FertilizationBean {

    private int code;
    private String msg;
    /**
     * The public fields from prov_city_id to status can be read or written without the accessors;
     * writing one directly is the same as calling its setter, since the setters only assign.
     */
    public int prov_city_id;
    /**
     * total_pro and total_price default to 0.0, so a record whose totals were never set cannot be
     * told apart from one whose totals are really zero.
     */
    public double total_pro;
    public double total_price;
    public String wf_recipe_id;
    public String crops_id;
    public int drip_no;
    /**
     * fer_time is plain text; nothing here parses or checks its format.
     */
    public String fer_time;
    public double fer_amount_mu;
    public int fer_cycle;
    public int roil_type;
    public String status;

    public double getTotal_pro() {
        return total_pro;
    }

    public void setTotal_pro(double total_pro) {
        this.total_pro = total_pro;
    }

    public double getTotal_price() {
        return total_price;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public String getWf_recipe_id() {
        return wf_recipe_id;
    }

    public void setWf_recipe_id(String wf_recipe_id) {
        this.wf_recipe_id = wf_recipe_id;
    }

    /**
     * Sixteen double fields follow, each with its own getter and setter further down; all default
     * to 0.0.
     */
    private double N;
    private double P;
    private double K;
    private double C;
    private double H;
    private double O;
    private double Ca;
    private double Mg;
    private double S;
    private double Fe;
    private double B;
    private double Mn;
    private double Cu;
    private double Zn;
    private double Mo;
    private double Cl;

    private String memo;
    private double trace_ele;
    /**
     * Holds elements of this same class, so a list element can itself carry a nested response
     * list; it is null until set.
     */
    public List<FertilizationBean> response;

    public double getTrace_ele() {
        return trace_ele;
    }

    public void setTrace_ele(double trace_ele) {
        this.trace_ele = trace_ele;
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


    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes what later calls return.
     */
    public List<FertilizationBean> getResponse() {
        return response;
    }

    public void setResponse(List<FertilizationBean> response) {
        this.response = response;
    }

    public int getDrip_no() {
        return drip_no;
    }

    public void setDrip_no(int drip_no) {
        this.drip_no = drip_no;
    }

    public String getFer_time() {
        return fer_time;
    }

    public void setFer_time(String fer_time) {
        this.fer_time = fer_time;
    }

    public double getFer_amount_mu() {
        return fer_amount_mu;
    }

    public void setFer_amount_mu(double fer_amount_mu) {
        this.fer_amount_mu = fer_amount_mu;
    }

    public int getFer_cycle() {
        return fer_cycle;
    }

    public void setFer_cycle(int fer_cycle) {
        this.fer_cycle = fer_cycle;
    }

    public int getProv_city_id() {
        return prov_city_id;
    }

    public void setProv_city_id(int prov_city_id) {
        this.prov_city_id = prov_city_id;
    }

    public int getRoil_type() {
        return roil_type;
    }

    public void setRoil_type(int roil_type) {
        this.roil_type = roil_type;
    }

    public String getCrops_id() {
        return crops_id;
    }

    public void setCrops_id(String crops_id) {
        this.crops_id = crops_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getN() {
        return N;
    }

    /**
     * The parameter is lowercase n while the field is N, so the plain assignment N = n reaches the
     * field without this; the setters for the other short-named fields below work the same way.
     */
    public void setN(double n) {
        N = n;
    }

    public double getP() {
        return P;
    }

    public void setP(double p) {
        P = p;
    }

    public double getK() {
        return K;
    }

    public void setK(double k) {
        K = k;
    }

    public double getC() {
        return C;
    }

    public void setC(double c) {
        C = c;
    }

    public double getH() {
        return H;
    }

    public void setH(double h) {
        H = h;
    }

    public double getO() {
        return O;
    }

    public void setO(double o) {
        O = o;
    }

    public double getCa() {
        return Ca;
    }

    public void setCa(double ca) {
        Ca = ca;
    }

    public double getMg() {
        return Mg;
    }

    public void setMg(double mg) {
        Mg = mg;
    }

    public double getS() {
        return S;
    }

    public void setS(double s) {
        S = s;
    }

    public double getFe() {
        return Fe;
    }

    public void setFe(double fe) {
        Fe = fe;
    }

    public double getB() {
        return B;
    }

    public void setB(double b) {
        B = b;
    }

    public double getMn() {
        return Mn;
    }

    public void setMn(double mn) {
        Mn = mn;
    }

    public double getCu() {
        return Cu;
    }

    public void setCu(double cu) {
        Cu = cu;
    }

    public double getZn() {
        return Zn;
    }

    public void setZn(double zn) {
        Zn = zn;
    }

    public double getMo() {
        return Mo;
    }

    public void setMo(double mo) {
        Mo = mo;
    }

    public double getCl() {
        return Cl;
    }

    public void setCl(double cl) {
        Cl = cl;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

}
