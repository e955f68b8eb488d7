/*
 * Transaction detail reply: each item is one record with name, money, income type, matter, record
 * type, time and number, all read-only strings.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class TradingParticularsGetResponseBean extends MBaseBean {

    private List<Response> response;

    public List<Response> getResponse() {
        return response;
    }

    public static class Response {

        private String name;
        /**
         * The amount is text, so parse it before any arithmetic.
         */
        private String record_money;
        private String income_type;
        private String record_matter;
        private String record_type;
        private String record_time;
        /**
         * Named like the record_bh and record_time_s lists of TaskModelBean.
         */
        private String record_bh;

        public String getName() {
            return name;
        }

        public String getRecord_money() {
            return record_money;
        }

        public String getIncome_type() {
            return income_type;
        }

        public String getRecord_matter() {
            return record_matter;
        }

        public String getRecord_type() {
            return record_type;
        }

        public String getRecord_time() {
            return record_time;
        }

        public String getRecord_bh() {
            return record_bh;
        }
    }
}
