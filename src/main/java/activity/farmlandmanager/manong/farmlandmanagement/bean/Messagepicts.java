/*
 * Holds one picture record: a message number as text, a picture number as an int and a picture
 * address as text, each behind plain getters and setters.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class Messagepicts {


    private String msg_bh;
    private int pict_no;
    private String pict_addr;

    public String getMsg_bh() {
        return msg_bh;
    }

    public void setMsg_bh(String msg_bh) {
        this.msg_bh = msg_bh;
    }

    public int getPict_no() {
        return pict_no;
    }

    public void setPict_no(int pict_no) {
        this.pict_no = pict_no;
    }

    public String getPict_addr() {
        return pict_addr;
    }

    public void setPict_addr(String pict_addr) {
        this.pict_addr = pict_addr;
    }
}
