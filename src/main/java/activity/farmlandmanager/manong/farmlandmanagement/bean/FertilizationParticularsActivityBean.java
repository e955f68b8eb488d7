/*
 * Extends MBaseBean with a response list. Each element holds a list of Integer app_bhs, a la_name
 * string and an int fer_round, all read through getters.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class FertilizationParticularsActivityBean extends MBaseBean {

    private List<Response> response;

    public List<Response> getResponse() {
        return response;
    }

    public static class Response {

        private List<Integer> app_bhs;
        private String la_name;
        private int fer_round;

        /**
         * Returns the stored list itself, so changes made through it affect this bean.
         */
        public List<Integer> getApp_bhs() {
            return app_bhs;
        }

        public String getLa_name() {
            return la_name;
        }

        public int getFer_round() {
            return fer_round;
        }
    }
}
