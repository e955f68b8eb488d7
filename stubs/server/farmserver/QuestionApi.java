// Part of the backend stand-in: questions to experts and their replies, events, quick photo reports.
package farmserver;

import static farmserver.FarmServer.MINUTES;
import static farmserver.FarmServer.fail;
import static farmserver.FarmServer.fileName;
import static farmserver.FarmServer.find;
import static farmserver.FarmServer.json;
import static farmserver.FarmServer.list;
import static farmserver.FarmServer.nextId;
import static farmserver.FarmServer.now;
import static farmserver.FarmServer.ok;
import static farmserver.FarmServer.page;
import static farmserver.FarmServer.route;
import static farmserver.FarmServer.table;
import static farmserver.FarmServer.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class QuestionApi {

    static void register() {
        route("useQusetion/addUserMessage", req -> {
            JsonObject in = json(req);
            if (text(in, "msg").isEmpty()) {
                return fail(0, "问题描述不能为空");
            }
            JsonObject question = new JsonObject();
            int msgBh = nextId("questions", "msg_bh");
            question.addProperty("msg_bh", msgBh);
            for (String key : new String[]{"s_user_bh", "la_bh", "title", "send_type", "msg_type", "msg", "tags"}) {
                question.add(key, in.get(key));
            }
            question.addProperty("send_time", now(MINUTES));
            question.add("message_picts", pictures(req, "msg_bh", msgBh));
            table("questions").add(question);
            return ok(null);
        });
        route("useQusetion/findUserMessages", req -> {
            List<JsonObject> mine = where("questions", "s_user_bh", req.param(0));
            Collections.reverse(mine);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject question : page(mine, req.param(1), req.param(2))) {
                out.add(question(question));
            }
            return ok(out);
        });
        route("useQusetion/findUserMessage", req -> {
            JsonObject question = find("questions", "msg_bh", req.param(0));
            if (question == null) {
                return fail(0, "问题不存在");
            }
            List<JsonObject> top = new ArrayList<>();
            for (JsonObject reply : where("replies", "msg_bh", req.param(0))) {
                if (reply.get("up_reply_id").getAsInt() == 0) {
                    top.add(reply);
                }
            }
            JsonArray replies = new JsonArray();
            for (JsonObject reply : page(top, req.param(2), req.param(3))) {
                JsonObject shown = reply(reply);
                JsonArray answers = new JsonArray();
                for (JsonObject answer : where("replies", "up_reply_id", reply.get("reply_id"))) {
                    JsonObject nested = reply(answer);
                    nested.remove("reply_picts");
                    answers.add(nested);
                }
                shown.add("reply_info2", answers);
                replies.add(shown);
            }
            JsonObject out = question(question);
            out.add("reply_infos", replies);
            return ok(Collections.singletonList(out));
        });
        route("useQusetion/addUserMessagesReply", req -> {
            JsonObject in = json(req);
            int up = in.get("up_reply_id").getAsInt();
            int msgBh = in.get("msg_bh").getAsInt();
            if (up != 0) {
                JsonObject upper = find("replies", "reply_id", up);
                if (upper == null) {
                    return fail(0, "回复不存在");
                }
                msgBh = upper.get("msg_bh").getAsInt();
            }
            if (find("questions", "msg_bh", msgBh) == null) {
                return fail(0, "问题不存在");
            }
            if (text(in, "reply_cont").isEmpty() && req.files.isEmpty()) {
                return fail(0, "回复内容不能为空");
            }
            JsonObject reply = new JsonObject();
            int replyId = nextId("replies", "reply_id");
            reply.addProperty("reply_id", replyId);
            reply.addProperty("msg_bh", msgBh);
            reply.add("r_user_bh", in.get("r_user_bh"));
            reply.add("s_user_bh", in.get("s_user_bh"));
            reply.addProperty("up_reply_id", up);
            reply.addProperty("reply_cont", text(in, "reply_cont"));
            reply.addProperty("reply_time", now(MINUTES));
            reply.add("reply_picts", pictures(req, "reply_id", replyId));
            table("replies").add(reply);
            return ok(null);
        });
        route("useQusetion/removeUserMessagess", req -> {
            if (list(req).size() == 0) {
                return fail(0, "请选择要删除的问题");
            }
            for (JsonElement e : list(req)) {
                JsonObject item = e.getAsJsonObject();
                JsonObject question = find("questions", "msg_bh", item.get("msg_bh").getAsInt());
                if (question == null || question.get("s_user_bh").getAsInt() != item.get("s_user_bh").getAsInt()) {
                    return fail(0, "问题不存在");
                }
                table("questions").remove(question);
                for (JsonObject reply : where("replies", "msg_bh", question.get("msg_bh"))) {
                    table("replies").remove(reply);
                }
            }
            return ok(null);
        });

        route("eventManage/findUserEvents", req -> ok(page(events(req.params.get(0), req.params.get(1), null),
                req.param(2), req.param(3))));
        route("eventManage/findUserEventsType", req -> ok(page(events(req.params.get(0), req.params.get(2), req.params.get(1)),
                req.param(3), req.param(4))));
        route("eventManage/modifyPushEventRead", req -> {
            JsonObject event = event(req);
            if (event == null) {
                return fail(0, "事件不存在");
            }
            event.addProperty("is_read", "1");
            return ok(null);
        });
        route("eventManage/removePushEvent", req -> {
            JsonObject event = event(req);
            if (event == null) {
                return fail(0, "事件不存在");
            }
            table("events").remove(event);
            return ok(null);
        });
        route("eventManage/depApproval", req -> {
            JsonObject event = event(req);
            if (event == null || !"1".equals(event.get("push_type").getAsString()) || !"0".equals(event.get("is_read").getAsString())
                    || !event.get("user_bh").getAsString().equals(req.str("r_user_bh"))) {
                return fail(0, "审批失败");
            }
            event.addProperty("is_read", "1".equals(req.str("status")) ? "1" : "2");
            return ok(null);
        });

        route("userSubmitDataManage/addUserSubmitArbitraryDate", req -> {
            JsonObject in = json(req);
            if (text(in, "submit_content").isEmpty()) {
                return fail(0, "上报内容不能为空");
            }
            int submitBh = nextId("submissions", "submit_bh");
            in.addProperty("submit_bh", submitBh);
            in.addProperty("submit_time", now(MINUTES));
            in.add("submit_picts", pictures(req, "submit_bh", submitBh));
            table("submissions").add(in);
            return ok(null);
        });
    }

    private static String text(JsonObject in, String key) {
        JsonElement e = in.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    /** Keeps the uploaded "files" parts and lists them as pictures of the row with that key. */
    private static JsonArray pictures(FarmServer.Req req, String key, int id) {
        JsonArray pictures = new JsonArray();
        for (Map.Entry<String, byte[]> file : req.files.entrySet()) {
            if (file.getKey().startsWith("files:")) {
                JsonObject picture = new JsonObject();
                picture.addProperty(key, String.valueOf(id));
                picture.addProperty("pict_no", pictures.size() + 1);
                picture.addProperty("pict_addr", FarmServer.storeUpload(file.getValue(), fileName(file.getKey())));
                pictures.add(picture);
            }
        }
        return pictures;
    }

    private static void addUser(JsonObject row, int userBh) {
        JsonObject user = find("users", "user_bh", userBh);
        row.addProperty("full_name", user == null ? "" : user.get("full_name").getAsString());
        row.addProperty("user_name", user == null ? "" : user.get("user_name").getAsString());
        row.addProperty("photo_path", user == null ? "" : user.get("photo_path").getAsString());
    }

    private static JsonObject question(JsonObject question) {
        JsonObject out = question.deepCopy();
        addUser(out, question.get("s_user_bh").getAsInt());
        out.addProperty("answer_number", where("replies", "msg_bh", question.get("msg_bh")).size());
        return out;
    }

    private static JsonObject reply(JsonObject reply) {
        JsonObject out = reply.deepCopy();
        addUser(out, reply.get("r_user_bh").getAsInt());
        out.addProperty("reply_time_str", reply.get("reply_time").getAsString());
        return out;
    }

    /** The events sent to the user in the software, newest first, of one type if given. */
    private static List<JsonObject> events(String swBh, String userBh, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject event : where("events", "to_user_bh", userBh)) {
            if (swBh.equals(event.get("sw_bh").getAsString()) && (type == null || type.equals(event.get("push_type").getAsString()))) {
                JsonObject shown = event.deepCopy();
                addUser(shown, event.get("user_bh").getAsInt());
                out.add(0, shown);
            }
        }
        return out;
    }

    private static JsonObject event(FarmServer.Req req) {
        JsonObject event = find("events", "push_bh", req.num("push_bh"));
        return event == null || event.get("to_user_bh").getAsInt() != req.num("user_bh") ? null : event;
    }
}
