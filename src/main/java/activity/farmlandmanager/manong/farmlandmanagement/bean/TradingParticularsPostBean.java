/*
 * Wraps one record number, kept as a String with no format check, behind a plain getter and
 * setter.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class TradingParticularsPostBean {

    private String record_bh;

    public String getRecord_bh() {
        return record_bh;
    }

    public void setRecord_bh(String record_bh) {
        this.record_bh = record_bh;
    }
}
