/*
 * Carries a reply made of an integer code, a message and a list of static Response records, each
 * describing one money record with its amount, time, type, status and wallet fields. The outer
 * class only wraps the list, and callers read the entries through getters that return the stored
 * values unchanged. Nothing validates or converts the values, so a record whose text and numeric
 * forms disagree is kept as given.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class IncomeAndOutGoingActivityGetDataBean {

    private int code;
    private String msg;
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

    /**
     * Static nested, so entries can be created without an outer bean. The amount appears both as
     * the text record_money and as the numbers collect and expend, and the time appears both as
     * the long record_time and the text record_time_s. None of the setters keeps these pairs in
     * step, so a caller that updates one form must update the other itself.
     */
    public static class Response {

        private String record_time_s;
        private String record_money;
        /**
         * These are primitive doubles, so a record that never sets them reads as 0.0 rather than
         * null, which cannot be told apart from a real zero.
         */
        private double collect;
        private double expend;
        private String status;
        private String mouth;

        private String income_type;
        private String record_type;
        private long record_time;
        private String record_matter;

        /**
         * The accessors for otherHeaderPath come before the field they use. Java allows this, and
         * the field stays null until setOtherHeaderPath is called.
         */
        public String getOtherHeaderPath() {
            return otherHeaderPath;
        }

        public void setOtherHeaderPath(String otherHeaderPath) {
            this.otherHeaderPath = otherHeaderPath;
        }

        private String otherHeaderPath;
        /**
         * 交易流水号
         */

        private int record_bh;

        private String w_wallet_type;


        public int getRecord_bh() {
            return record_bh;
        }

        public void setRecord_bh(int record_bh) {
            this.record_bh = record_bh;
        }

        public String getW_wallet_type() {
            return w_wallet_type;
        }

        public void setW_wallet_type(String w_wallet_type) {
            this.w_wallet_type = w_wallet_type;
        }

        public String getRecord_matter() {
            return record_matter;
        }

        public void setRecord_matter(String record_matter) {
            this.record_matter = record_matter;
        }

        public String getIncome_type() {
            return income_type;
        }

        public void setIncome_type(String income_type) {
            this.income_type = income_type;
        }

        public String getRecord_type() {
            return record_type;
        }

        public void setRecord_type(String record_type) {
            this.record_type = record_type;
        }

        public long getRecord_time() {
            return record_time;
        }

        public void setRecord_time(long record_time) {
            this.record_time = record_time;
        }

        public String getRecord_time_s() {
            return record_time_s;
        }

        public void setRecord_time_s(String record_time_s) {
            this.record_time_s = record_time_s;
        }

        public String getRecord_money() {
            return record_money;
        }

        public void setRecord_money(String record_money) {
            this.record_money = record_money;
        }

        public double getCollect() {
            return collect;
        }

        public void setCollect(double collect) {
            this.collect = collect;
        }

        public double getExpend() {
            return expend;
        }

        public void setExpend(double expend) {
            this.expend = expend;
        }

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
}
