/*
 * Holds a reply made of a status code, a message and a list of returned-cargo records, each record
 * kept in a nested Response object. The outer class and the nested class are plain mutable holders
 * with no logic. Values go in through the setters and come back unchanged through the getters.
 * Nothing here checks the code before the list is read, so a caller decides from getCode and
 * getMsg whether getResponse is usable.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class ReturnCargoListGetBean {

    private int code;
    private String msg;
    /**
     * Stays null until setResponse is called. getResponse hands back this same list object, so
     * changes a caller makes to it are seen by anyone else holding the bean.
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

    /**
     * Static, so an instance can be built with new ReturnCargoListGetBean.Response() without an
     * outer object.
     */
    public static class Response {

        private int app_bh;
        private String describe;
        private String pict_addr;
        private String return_memo;
        private double return_number;
        private double return_money;
        /**
         * Kept as text. No parsing or format check happens here, so any date handling is up to the
         * reader.
         */
        private String return_record_time;
        private String unit;

        public int getApp_bh() {
            return app_bh;
        }

        public void setApp_bh(int app_bh) {
            this.app_bh = app_bh;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getPict_addr() {
            return pict_addr;
        }

        public void setPict_addr(String pict_addr) {
            this.pict_addr = pict_addr;
        }

        public double getReturn_number() {
            return return_number;
        }

        public void setReturn_number(double return_number) {
            this.return_number = return_number;
        }

        public double getReturn_money() {
            return return_money;
        }

        public void setReturn_money(double return_money) {
            this.return_money = return_money;
        }

        public String getReturn_record_time() {
            return return_record_time;
        }

        public void setReturn_record_time(String return_record_time) {
            this.return_record_time = return_record_time;
        }

        public String getReturn_memo() {
            return return_memo;
        }

        public void setReturn_memo(String return_memo) {
            this.return_memo = return_memo;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
