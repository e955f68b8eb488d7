/*
 * Holds a reply made of a numeric code, a message text and a list of wallet records. Each record
 * keeps four amounts as doubles and four further values as strings. The outer object keeps
 * whatever list reference setResponse receives and getResponse returns that same reference, so a
 * change made through either side shows up in the other. No method checks or converts anything,
 * and a field that is never set keeps Java's default: 0 for code, null for msg and for the list.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class PayWallertActivityGetBean {


    private int code;
    private String msg;


    /**
     * Stays null until setResponse is called, so callers must test for null before iterating; a
     * null list and an empty list are different states here.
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
     * Static nested, so records can be created without an outer instance and reused wherever a
     * single wallet record is needed.
     */
    public static class Response {


        /**
         * The four amounts are double primitives, so an amount that is never set reads 0.0 and
         * cannot be told apart from a real zero; binary rounding also applies, e.g. 0.1 + 0.2
         * yields 0.30000000000000004.
         */
        private double balance;

        private double avail_balanc;

        private double available_balance;

        private double freez_balan;
        /**
         * These four values are stored as raw strings with no parsing, so any comparison against
         * expected values is left to the caller, using equals rather than ==.
         */
        private String wallet_status;
        private String wallet_type;
        private String is_password;
        private String user_or_dep_bh;

        public String getUser_or_dep_bh() {
            return user_or_dep_bh;
        }

        public void setUser_or_dep_bh(String user_or_dep_bh) {
            this.user_or_dep_bh = user_or_dep_bh;
        }

        public String getWallet_type() {
            return wallet_type;
        }

        public void setWallet_type(String wallet_type) {
            this.wallet_type = wallet_type;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public double getAvail_balanc() {
            return avail_balanc;
        }

        public void setAvail_balanc(double avail_balanc) {
            this.avail_balanc = avail_balanc;
        }

        public double getAvailable_balance() {
            return available_balance;
        }

        public void setAvailable_balance(double available_balance) {
            this.available_balance = available_balance;
        }

        public double getFreez_balan() {
            return freez_balan;
        }

        public void setFreez_balan(double freez_balan) {
            this.freez_balan = freez_balan;
        }

        public String getWallet_status() {
            return wallet_status;
        }

        public void setWallet_status(String wallet_status) {
            this.wallet_status = wallet_status;
        }

        public String getIs_password() {
            return is_password;
        }

        public void setIs_password(String is_password) {
            this.is_password = is_password;
        }
    }


}
