/*
 * Carries one applicant record through setters only. With no getters, the values can be read back
 * only through reflection, such as JSON serialization. info_bh is the one int field; the others
 * are strings.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class AddApplyUserBean {

    private String account_name;
    private String account_num;
    private String sw_bh;
    private String user_or_dep_bh;
    private int info_bh;

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public void setAccount_num(String account_num) {
        this.account_num = account_num;
    }

    public void setSw_bh(String sw_bh) {
        this.sw_bh = sw_bh;
    }

    public void setUser_or_dep_bh(String user_or_dep_bh) {
        this.user_or_dep_bh = user_or_dep_bh;
    }

    public void setInfo_bh(int info_bh) {
        this.info_bh = info_bh;
    }
}
