/*
 * Gathers query values for a paged list: page, size, record_time, user_bh, sw_bh, income_type,
 * status and mouth. Each value is stored and returned as set, with no checks on range or format.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class IncomeAndOutgoinggetListBean {
    /**
     * page and size are primitive ints, so an unset bean holds 0 for both. The string filters stay
     * null until set, leaving it to the caller to fill the ones it needs.
     */
    private int page;
    private int size;
    private String record_time;
    private String user_bh;//	用户编号
    private String sw_bh;	//商家编号

    public String getUser_bh() {
        return user_bh;
    }

    public void setUser_bh(String user_bh) {
        this.user_bh = user_bh;
    }

    public String getSw_bh() {
        return sw_bh;
    }

    public void setSw_bh(String sw_bh) {
        this.sw_bh = sw_bh;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getRecord_time() {
        return record_time;
    }

    public void setRecord_time(String record_time) {
        this.record_time = record_time;
    }

    private String income_type;

    public String getIncome_type() {
        return income_type;
    }

    public void setIncome_type(String income_type) {
        this.income_type = income_type;
    }

    private String status;
    private String mouth;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMouth() {
        return mouth;
    }

    public void setMouth(String mouth) {
        this.mouth = mouth;
    }


}
