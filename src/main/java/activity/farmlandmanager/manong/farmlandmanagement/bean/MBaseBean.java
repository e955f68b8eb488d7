/*
 * Status fields shared by the reply beans that extend it: an int code, which is 0 when absent, and
 * msg text.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class MBaseBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
