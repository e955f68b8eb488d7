/*
 * Reply listing plan rounds. Each item has an int round number, which can also be set, and an int
 * is_exist_irri value.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class ShiFeiLunCiBean extends MBaseBean {

    private List<Response> response;

    public List<Response> getResponse() {
        return response;
    }

    public static class Response {

        private int plan_round;
        /**
         * 0 when the reply omits it; this class does not interpret any value.
         */
        private int is_exist_irri;

        public int getPlan_round() {
            return plan_round;
        }

        public void setPlan_round(int plan_round) {
            this.plan_round = plan_round;
        }

        public int getIs_exist_irri() {
            return is_exist_irri;
        }
    }
}
