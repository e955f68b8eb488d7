/*
 * Extends MBaseBean with a response list of entries holding seed_name, pict_addr, intr_of_vari and
 * esti_yield_mu as strings and crop_seed_bh as an int, all read through getters only.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class GrowsTypeGetBean3 extends MBaseBean {

    private List<Response> response;

    public List<Response> getResponse() {
        return response;
    }

    public static class Response {

        private String seed_name;
        private int crop_seed_bh;
        private String pict_addr;
        private String intr_of_vari;
        /**
         * Kept as a string, so any arithmetic on it needs parsing first.
         */
        private String esti_yield_mu;

        public String getSeed_name() {
            return seed_name;
        }

        public int getCrop_seed_bh() {
            return crop_seed_bh;
        }

        public String getPict_addr() {
            return pict_addr;
        }

        public String getIntr_of_vari() {
            return intr_of_vari;
        }

        public String getEsti_yield_mu() {
            return esti_yield_mu;
        }
    }
}
