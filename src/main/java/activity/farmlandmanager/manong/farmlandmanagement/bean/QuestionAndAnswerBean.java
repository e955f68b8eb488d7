/*
 * Question-and-answer list reply. Each Response item is one message with sender data, text fields,
 * a picture list and a nested list of ReplyInfos, all read-only through getters.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class QuestionAndAnswerBean extends MBaseBean {

    private List<Response> response;

    public List<Response> getResponse() {
        return response;
    }

    public static class Response {

        /**
         * These are ints, so absent values read as 0 rather than null.
         */
        private int msg_bh;
        private int s_user_bh;
        private int answer_number;
        private String send_type;
        private String msg_type;
        private String title;
        /**
         * tags is a single string, not a list; any splitting is left to the caller.
         */
        private String tags;
        private String send_time;
        private String full_name;
        /**
         * This msg is the text of one message item and is separate from the status msg inherited
         * by the outer bean.
         */
        private String msg;
        private String status;
        /**
         * Both this list and reply_infos stay null when the reply omits them, so check them before
         * iterating.
         */
        private List<Messagepicts> message_picts;
        private String photo_path;
        private List<ReplyInfos> reply_infos;
        /**
         * A single picture address alongside the message_picts list; which one to show is decided
         * by the caller.
         */
        private String pict_addr;

        public int getMsg_bh() {
            return msg_bh;
        }

        public int getS_user_bh() {
            return s_user_bh;
        }

        public int getAnswer_number() {
            return answer_number;
        }

        public String getSend_type() {
            return send_type;
        }

        public String getMsg_type() {
            return msg_type;
        }

        public String getTitle() {
            return title;
        }

        public String getTags() {
            return tags;
        }

        public String getSend_time() {
            return send_time;
        }

        public String getFull_name() {
            return full_name;
        }

        public String getMsg() {
            return msg;
        }

        public String getStatus() {
            return status;
        }

        public List<Messagepicts> getMessage_picts() {
            return message_picts;
        }

        public String getPhoto_path() {
            return photo_path;
        }

        public List<ReplyInfos> getReply_infos() {
            return reply_infos;
        }

        public String getPict_addr() {
            return pict_addr;
        }
    }
}
