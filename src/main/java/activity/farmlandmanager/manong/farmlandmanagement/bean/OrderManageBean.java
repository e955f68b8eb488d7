/*
 * Serves both as one order record and as the wrapper around a list of such records. The same class
 * holds pj_bh, la_bh, op_type, op_status, demand_time, la_name, app_bh, amount_money, fer_round
 * and is_service, and also code, msg and a response list of OrderManageBean. A reply bean
 * therefore carries record fields left at their defaults, and each listed record has its own code,
 * msg and response fields.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class OrderManageBean {
    private String pj_bh;         //农事项目编号
    private int la_bh;         //地块编号
    private String op_type;       //农事类型
    private String op_status;      //农事状态
    private String demand_time;  //服务时间

    /**
     * The fer_round accessors come before the field's declaration further down. fer_round is
     * public, so it can also be read or written directly.
     */
    public String getFer_round() {
        return fer_round;
    }

    public void setFer_round(String fer_round) {
        this.fer_round = fer_round;
    }

    public String getPj_bh() {
        return pj_bh;
    }

    public void setPj_bh(String pj_bh) {
        this.pj_bh = pj_bh;
    }

    public int getLa_bh() {
        return la_bh;
    }

    public void setLa_bh(int la_bh) {
        this.la_bh = la_bh;
    }

    public String getLa_name() {
        return la_name;
    }

    public void setLa_name(String la_name) {
        this.la_name = la_name;
    }

    public String getOp_type() {
        return op_type;
    }

    public void setOp_type(String op_type) {
        this.op_type = op_type;
    }

    public String getDemand_time() {
        return demand_time;
    }

    public void setDemand_time(String demand_time) {
        this.demand_time = demand_time;
    }

    public String getOp_status() {
        return op_status;
    }

    public void setOp_status(String op_status) {
        this.op_status = op_status;
    }

    private String la_name;
    private int app_bh;

    public int getApp_bh() {
        return app_bh;
    }

    public void setApp_bh(int app_bh) {
        this.app_bh = app_bh;
    }

    /**
     * amount_money, fer_round and is_service are public while the other fields are private, so
     * only these three can change without going through a setter.
     */
    public double amount_money;
    public String fer_round;
    private int code;
    private String msg;
    /**
     * The elements are OrderManageBean itself, so the structure can nest to any depth, and code
     * walking it should stop where response is null.
     */
    private List<OrderManageBean> response;
    public int is_service;

    public int getIs_service() {
        return is_service;
    }

    public void setIs_service(int is_service) {
        this.is_service = is_service;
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

    public List<OrderManageBean> getResponse() {
        return response;
    }

    public void setResponse(List<OrderManageBean> response) {
        this.response = response;
    }

    public double getAmount_money() {
        return amount_money;
    }

    public void setAmount_money(double amount_money) {
        this.amount_money = amount_money;
    }


}
