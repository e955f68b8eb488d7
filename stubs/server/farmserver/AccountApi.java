// Part of the backend stand-in: log-in, profile, settings, feedback, pages and versions.
package farmserver;

import static farmserver.FarmServer.fail;
import static farmserver.FarmServer.fileName;
import static farmserver.FarmServer.find;
import static farmserver.FarmServer.json;
import static farmserver.FarmServer.ok;
import static farmserver.FarmServer.route;
import static farmserver.FarmServer.table;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collections;
import java.util.Map;

class AccountApi {

    private static final String PHONE = "1[34578]\\d{9}";

    static void register() {
        route("user/noLanding", req -> {
            JsonObject user = find("users", "user_bh", req.num("user_bh"));
            if (user == null || !user.getAsJsonArray("devices").contains(new JsonPrimitive(String.valueOf(req.str("mobile_no"))))) {
                return fail(0, "免登失败，请重新登录");
            }
            return ok(null);
        });
        route("user/sendCaptcha", req -> {
            String phone = req.str("user_name");
            if (phone == null || !phone.matches(PHONE)) {
                return fail(0, "非法手机号！");
            }
            FarmServer.sendCode(req, phone);
            return ok(null);
        });
        route("user/login", req -> {
            String phone = req.str("user_name");
            if (!FarmServer.codeMatches(req, phone, req.str("captchaInput"))) {
                return fail(0, "验证码有误");
            }
            JsonObject user = find("users", "user_name", phone);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("user_bh", FarmServer.nextId("users", "user_bh"));
                user.addProperty("user_name", phone);
                user.addProperty("full_name", "");
                user.addProperty("photo_path", "");
                user.add("devices", new JsonArray());
                table("users").add(user);
            }
            JsonPrimitive device = new JsonPrimitive(String.valueOf(req.str("mobile_no")));
            if (!user.getAsJsonArray("devices").contains(device)) {
                user.getAsJsonArray("devices").add(device);
            }
            return ok(Collections.singletonList(Map.of("user_bh", user.get("user_bh"), "user_name", phone)));
        });
        route("userInfo/sendCaptcha", req -> {
            String phone = req.str("user_name");
            if (phone == null || phone.isEmpty()) {
                return fail(4, "手机号为空！");
            }
            if (!phone.matches(PHONE)) {
                return fail(3, "非法手机号！");
            }
            if (find("users", "user_name", phone) != null) {
                return fail(2, "该手机号已被注册！");
            }
            FarmServer.sendCode(req, phone);
            return ok(null);
        });
        route("userInfo/updateIphone", req -> {
            String phone = req.str("user_name");
            JsonObject user = find("users", "user_bh", req.num("user_bh"));
            if (user == null || !FarmServer.codeMatches(req, phone, req.str("captchaInput"))) {
                return fail(0, "验证码有误");
            }
            user.addProperty("user_name", phone);
            return ok(null);
        });
        route("userInfo/getBasicInfo", req -> {
            JsonObject user = find("users", "user_bh", req.num("user_bh"));
            if (user == null) {
                return fail(0, "用户不存在");
            }
            JsonObject out = user.deepCopy();
            out.remove("devices");
            return ok(Collections.singletonList(out));
        });
        route("userInfo/updateBasic", req -> {
            JsonObject user = find("users", "user_bh", req.num("user_bh"));
            if (user == null) {
                return fail(0, "用户不存在");
            }
            user.addProperty("full_name", req.str("full_name"));
            return ok(null);
        });
        route("userInfo/updatePict", req -> {
            JsonObject user = find("users", "user_bh", json(req).get("user_bh").getAsInt());
            if (user == null || req.files.isEmpty()) {
                return fail(0, "头像上传失败");
            }
            Map.Entry<String, byte[]> file = req.files.entrySet().iterator().next();
            user.addProperty("photo_path", FarmServer.storeUpload(file.getValue(), fileName(file.getKey())));
            return ok(null);
        });
        route("softCommonManage/findCommonHelps", req -> ok(Collections.singletonList(find("helps", "sw_bh", req.params.get(0)))));
        route("softCommonManage/addSoftFeedback", req -> {
            if (req.str("feedback_content") == null || req.str("feedback_content").isEmpty()) {
                return fail(0, "反馈内容为空");
            }
            table("feedbacks").add(req.body);
            return ok(null);
        });
        route("softCommonManage/findSoftServiceAgreement", req -> page(String.join("/", req.params)));
        route("/growers/help", req -> page("help"));
        route("versionManage/findNewVersionInfo", req -> {
            JsonObject newest = null;
            for (JsonObject v : FarmServer.where("versions", "sw_bh", req.params.get(0))) {
                if (newest == null || v.get("versionID").getAsInt() > newest.get("versionID").getAsInt()) {
                    newest = v;
                }
            }
            return ok(newest == null ? Collections.emptyList() : Collections.singletonList(newest));
        });
    }

    private static String page(String key) {
        JsonObject page = find("pages", "key", key);
        if (page == null) {
            return "<html><body>页面不存在</body></html>";
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + page.get("title").getAsString() + "</title></head><body><h2>"
                + page.get("title").getAsString() + "</h2><p>" + page.get("body").getAsString() + "</p></body></html>";
    }
}
