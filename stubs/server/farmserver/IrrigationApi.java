// Part of the backend stand-in: irrigation systems, their plan queue, bookings and irrigation applications.
package farmserver;

import static farmserver.FarmServer.MINUTES;
import static farmserver.FarmServer.SECONDS;
import static farmserver.FarmServer.fail;
import static farmserver.FarmServer.find;
import static farmserver.FarmServer.message;
import static farmserver.FarmServer.now;
import static farmserver.FarmServer.ok;
import static farmserver.FarmServer.page;
import static farmserver.FarmServer.route;
import static farmserver.FarmServer.table;
import static farmserver.FarmServer.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

class IrrigationApi {

    private static final DateTimeFormatter SHORT = DateTimeFormatter.ofPattern("MM-dd HH:mm");

    static void register() {
        route("landIrriDetailManage/findIrriDetail", req -> {
            JsonObject system = system(req.num("la_bh"));
            if (system == null) {
                return ok(new ArrayList<>());
            }
            List<JsonObject> queue = queue(system);
            JsonObject current = queue.isEmpty() ? null : queue.get(0);
            JsonObject out = new JsonObject();
            for (String key : new String[] {"system_name", "pump_pressure", "systemRunType"}) {
                out.add(key, system.get(key));
            }
            out.addProperty("pump_status", current != null && "1".equals(current.get("plan_status").getAsString()) ? "运行" : "停机");
            out.addProperty("curr_plan_round", current == null ? "无" : current.get("plan_round").getAsString());
            out.addProperty("irri_start_time", current == null ? "无" : start(current).format(SHORT));
            out.addProperty("duration", current == null ? "0" : current.get("duration").getAsString());
            out.addProperty("plan_status", current == null ? "-1" : current.get("plan_status").getAsString());
            out.add("execution_progress", current == null ? null : current.get("progress"));
            JsonArray plans = new JsonArray();
            for (JsonObject p : queue) {
                JsonObject row = new JsonObject();
                row.addProperty("no", plans.size() + 1);
                row.add("full_name", p.get("full_name"));
                row.addProperty("irri_plan_time", start(p).format(SHORT));
                plans.add(row);
            }
            out.add("plans", plans);
            return ok(Collections.singletonList(out));
        });
        route("landIrriDetailManage/makeAnAppointment/findPlanLists", req -> {
            List<JsonObject> out = new ArrayList<>();
            JsonObject system = system(req.num("la_bh"));
            for (JsonObject p : system == null ? Collections.<JsonObject>emptyList() : queue(system)) {
                if (p.get("la_bh").getAsInt() == req.num("la_bh")) {
                    JsonObject row = new JsonObject();
                    row.addProperty("plan_round", p.get("plan_round").getAsString());
                    row.addProperty("irri_start_time", start(p).format(SHORT));
                    row.addProperty("duration", hours(p.get("duration").getAsLong()));
                    out.add(row);
                }
            }
            return ok(out);
        });
        route("landIrriDetailManage/makeAnAppointment/addPlan", req -> {
            int laBh = req.num("la_bh");
            JsonObject system = system(laBh);
            if (system == null) {
                return fail(0, "该地块没有灌溉系统");
            }
            if (system.get("systemRunType").getAsInt() == 2) {
                return fail(0, "当前灌溉系统属于统一管理, 不可以预约计划");
            }
            LocalDateTime start = LocalDateTime.parse(LocalDate.now().getYear() + "-" + req.str("irri_start_time"), MINUTES);
            if (start.isBefore(LocalDateTime.now().minusDays(1))) {
                start = start.plusYears(1);
            }
            long duration = req.num("duration");
            int round = 0;
            for (JsonObject p : where("irri_plans", "system_bh", system.get("system_bh"))) {
                round = Math.max(round, p.get("plan_round").getAsInt());
            }
            for (JsonObject p : queue(system)) {
                if (start(p).isBefore(start.plusSeconds(duration)) && start.isBefore(end(p))) {
                    return fail(2, "该时间段与已预约的计划冲突（" + start(p).format(SHORT) + " 至 " + end(p).format(SHORT) + "），请重新选择时间");
                }
            }
            JsonObject plot = find("plots", "la_bh", laBh);
            JsonObject plan = new JsonObject();
            plan.addProperty("plan_bh", FarmServer.nextId("irri_plans", "plan_bh"));
            plan.add("system_bh", system.get("system_bh"));
            plan.addProperty("la_bh", laBh);
            plan.add("full_name", find("users", "user_bh", plot.get("user_bh")).get("full_name"));
            plan.addProperty("plan_round", round + 1);
            plan.addProperty("start_time", start.format(SECONDS));
            plan.addProperty("duration", duration);
            plan.addProperty("plan_status", "0");
            plan.addProperty("progress", "");
            table("irri_plans").add(plan);
            addApply(plot.get("user_bh").getAsInt(), plot, system, start.format(MINUTES), duration, "1");
            return message(ok(null), "预约成功");
        });
        route("irriManage/showIrriDisplay", req -> {
            JsonObject system = system(req.param(0));
            if (system == null) {
                return ok(new ArrayList<>());
            }
            JsonObject plot = find("plots", "la_bh", req.param(0));
            JsonObject out = new JsonObject();
            for (String key : new String[] {"dev_bh", "dev_name", "is_public", "irriUsers"}) {
                out.add(key, system.get(key));
            }
            out.add("dev_bhs", plot.get("dev_bhs"));
            out.add("dev_names", plot.get("dev_names"));
            return ok(Collections.singletonList(out));
        });
        route("irriManage/applyIrriPlan", req -> {
            int laBh = req.num("la_bh");
            JsonObject system = system(laBh);
            if (system == null || !"1".equals(system.get("is_public").getAsString())) {
                return fail(0, "当前地区没有灌溉单元，暂时不能为您提供该服务");
            }
            LocalDate day = LocalDate.parse(req.str("start_time"), DateTimeFormatter.ofPattern("yyyy-M-d"));
            for (JsonObject a : where("irri_applies", "la_bh", laBh)) {
                if (a.get("datetime").getAsString().startsWith(day.toString())) {
                    return fail(2, "该地块当天已申请灌溉");
                }
            }
            List<JsonObject> around = new ArrayList<>();
            for (JsonObject p : queue(system)) {
                if (start(p).toLocalDate().equals(day)) {
                    around.add(p);
                }
            }
            if (!around.isEmpty() && req.num("status") == 0) {
                JsonObject first = around.get(0);
                JsonObject last = around.get(around.size() - 1);
                JsonObject row = new JsonObject();
                row.addProperty("before_start_time", start(first).format(MINUTES));
                row.addProperty("before_end_time", end(first).format(MINUTES));
                if (last != first) {
                    row.addProperty("after_start_time", start(last).format(MINUTES));
                    row.addProperty("after_end_time", end(last).format(MINUTES));
                }
                row.addProperty("status", 1);
                JsonObject answer = fail(3, "当前时间前后存在轮次计划");
                answer.add("response", FarmServer.GSON.toJsonTree(Collections.singletonList(row)));
                return answer;
            }
            addApply(req.num("user_bh"), find("plots", "la_bh", laBh), system, day.toString(), req.num("duration"), "0");
            return message(ok(null), "申请成功，请等待管理员安排灌溉");
        });
        route("irriManage/findApplyIrriPlnas", req -> {
            List<JsonObject> applies = new ArrayList<>(where("irri_applies", "user_bh", req.num("user_bh")));
            applies.sort(Comparator.comparingInt((JsonObject a) -> a.get("apply_bh").getAsInt()).reversed());
            return ok(page(applies, req.num("page"), req.num("pageSize")));
        });
        route("irriManage/showIrriPlanMore2", req -> {
            JsonObject plot = find("plots", "la_bh", req.param(0));
            JsonObject system = system(req.param(0));
            TreeMap<Integer, List<JsonObject>> rounds = new TreeMap<>();
            for (JsonObject p : where("irri_plans", "la_bh", req.param(0))) {
                JsonObject row = new JsonObject();
                row.add("dev_bh", system.get("dev_bh"));
                row.add("dev_memo", system.get("dev_name"));
                row.add("irri_group_name", plot.get("irri_group_name"));
                row.add("dev_memos", plot.get("dev_names"));
                row.addProperty("start_time", start(p).format(SECONDS));
                row.addProperty("end_time", end(p).format(SECONDS));
                row.add("plan_round", p.get("plan_round"));
                row.add("plan_state", p.get("plan_status"));
                rounds.computeIfAbsent(p.get("plan_round").getAsInt(), k -> new ArrayList<>()).add(row);
            }
            List<JsonObject> out = new ArrayList<>();
            for (Integer round : rounds.keySet()) {
                JsonObject group = new JsonObject();
                group.addProperty("plan_round", round);
                group.add("round_plans", FarmServer.GSON.toJsonTree(rounds.get(round)));
                out.add(group);
            }
            return ok(page(out, req.param(2), req.param(3)));
        });
    }

    private static JsonObject system(int laBh) {
        JsonObject plot = find("plots", "la_bh", laBh);
        return plot == null || !plot.has("system_bh") ? null : find("irri_systems", "system_bh", plot.get("system_bh"));
    }

    /** The plans of the system still to run or running, in the order they run. */
    private static List<JsonObject> queue(JsonObject system) {
        List<JsonObject> queue = new ArrayList<>();
        for (JsonObject p : where("irri_plans", "system_bh", system.get("system_bh"))) {
            if ("0".equals(p.get("plan_status").getAsString()) || "1".equals(p.get("plan_status").getAsString())) {
                queue.add(p);
            }
        }
        queue.sort(Comparator.comparing(IrrigationApi::start));
        return queue;
    }

    private static LocalDateTime start(JsonObject plan) {
        return LocalDateTime.parse(plan.get("start_time").getAsString(), SECONDS);
    }

    private static LocalDateTime end(JsonObject plan) {
        return start(plan).plusSeconds(plan.get("duration").getAsLong());
    }

    private static String hours(long seconds) {
        return seconds / 3600 + "小时" + seconds % 3600 / 60 + "分钟";
    }

    private static void addApply(int userBh, JsonObject plot, JsonObject system, String datetime, long duration, String statue) {
        JsonObject apply = new JsonObject();
        apply.addProperty("apply_bh", FarmServer.nextId("irri_applies", "apply_bh"));
        apply.addProperty("user_bh", userBh);
        apply.add("la_bh", plot.get("la_bh"));
        apply.add("la_name", plot.get("la_name"));
        apply.add("dev_bh", system.get("dev_bh"));
        apply.add("dev_memo", system.get("dev_name"));
        apply.addProperty("datetime", datetime);
        apply.addProperty("duration", hours(duration));
        apply.addProperty("apply_time", now(MINUTES));
        apply.addProperty("statue", statue);
        table("irri_applies").add(apply);
    }
}
