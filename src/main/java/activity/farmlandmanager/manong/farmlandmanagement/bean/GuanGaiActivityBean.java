/*
 * Extends MBaseBean with a response list of GuanGaiResponseActivityBean records. Each record pairs
 * single device fields (dev_bh, dev_name) with plural strings (dev_bhs, dev_names), user, plot and
 * project numbers, timing strings and a nested list of IrriUsers. IrriUsers is declared at the
 * outer class level, not inside the record class, so adapters name it
 * GuanGaiActivityBean.IrriUsers. Getters return the stored values as they are, and fields never
 * assigned stay null or 0.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class GuanGaiActivityBean extends MBaseBean {

    private List<GuanGaiResponseActivityBean> response;

    public List<GuanGaiResponseActivityBean> getResponse() {
        return response;
    }

    public static class GuanGaiResponseActivityBean {

        private int user_bh;
        private int pj_bh;
        private String dev_bh;
        private String dev_name;
        private String is_public;
        private String dev_bhs;
        private String dev_names;
        private String full_name;
        private String user_name;
        private String irri_groups;
        /**
         * duration and start_time are strings, so times need parsing before any arithmetic.
         */
        private String duration;
        private String start_time;
        private int la_bh;
        /**
         * Holds the same IrriUsers type that GuangaiManagerActivityNameAdapter shows one row per
         * entry.
         */
        private List<IrriUsers> irriUsers;

        public int getUser_bh() {
            return user_bh;
        }

        public int getPj_bh() {
            return pj_bh;
        }

        public String getDev_bh() {
            return dev_bh;
        }

        public String getDev_name() {
            return dev_name;
        }

        public String getIs_public() {
            return is_public;
        }

        public String getDev_bhs() {
            return dev_bhs;
        }

        public String getDev_names() {
            return dev_names;
        }

        public String getFull_name() {
            return full_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getIrri_groups() {
            return irri_groups;
        }

        public String getDuration() {
            return duration;
        }

        public String getStart_time() {
            return start_time;
        }

        public int getLa_bh() {
            return la_bh;
        }

        public List<IrriUsers> getIrriUsers() {
            return irriUsers;
        }
    }

    public static class IrriUsers {

        private String full_name;
        private String user_name;

        public String getFull_name() {
            return full_name;
        }

        public String getUser_name() {
            return user_name;
        }
    }
}
