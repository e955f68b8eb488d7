/*
 * Holds a server reply listing irrigation history records. Each Response item exposes only string
 * getters and has no setters or constructor, so its private fields can be filled only by
 * reflection, as a JSON deserializer does.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class IrrigatePlantHistoryBean extends MBaseBean {

    /**
     * Stays null when nothing fills it, so check it before iterating.
     */
    private List<Response> response;

    public List<Response> getResponse() {
        return response;
    }

    public static class Response {

        private String la_name;
        /**
         * Times and duration stay as received text; nothing here parses them.
         */
        private String datetime;
        private String duration;
        private String dev_bh;
        private String dev_memo;
        private String apply_time;
        private String statue;

        public String getLa_name() {
            return la_name;
        }

        public String getDatetime() {
            return datetime;
        }

        public String getDuration() {
            return duration;
        }

        public String getDev_bh() {
            return dev_bh;
        }

        public String getDev_memo() {
            return dev_memo;
        }

        public String getApply_time() {
            return apply_time;
        }

        public String getStatue() {
            return statue;
        }
    }
}
