// Part of the backend stand-in: home screen (plot overview, sowing and harvest, irrigation and fertilizing status).
package farmserver;

import static farmserver.FarmServer.fail;
import static farmserver.FarmServer.find;
import static farmserver.FarmServer.ok;
import static farmserver.FarmServer.route;
import static farmserver.FarmServer.table;
import static farmserver.FarmServer.where;
import static farmserver.PlotApi.plot;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.Collections;
import java.util.function.BiFunction;

class HomeApi {

    /** The plot the app shows as a trial field to users who have none of their own. */
    private static final int TRIAL_FIELD = 1;

    static void register() {
        route("cropland/getCroplandInfo", req -> {
            JsonObject plot = find("plots", "la_bh", req.param(1));
            boolean own = plot != null && plot.get("user_bh").getAsInt() == req.param(0);
            if (plot == null || !own && req.param(1) != TRIAL_FIELD) {
                return fail(0, "地块不存在");
            }
            JsonObject out = plot.deepCopy();
            out.remove("corners");
            out.addProperty("is_default_land", own ? 0 : 1);
            LocalDate planted = date(plot.get("planting_time").getAsString());
            LocalDate ripe = date(plot.get("expected_maturity_string").getAsString());
            long days = planted == null ? -1 : ChronoUnit.DAYS.between(planted, LocalDate.now());
            out.addProperty("planting_day", days < 0 ? 0 : days + 1);
            if (planted != null && ripe != null && ripe.isAfter(planted)) {
                long span = ChronoUnit.DAYS.between(planted, ripe);
                out.addProperty("percentage", (int) (100 * Math.max(0, Math.min(days, span)) / span));
            }
            if (plot.get("crops_bh").getAsString().isEmpty()) {
                out.addProperty("is_confirm_planting", "1");
            }
            return ok(out);
        });
        routePlanted("cropland/confirmPlanting", (req, plot) -> {
            plot.addProperty("is_confirm_planting", "1");
            return ok(null);
        });
        routePlanted("cropland/modifyPlanting", (req, plot) -> {
            LocalDate day = date(req.str("planting_time"));
            LocalDate first = date(plot.get("sowing_start_time").getAsString());
            LocalDate last = date(plot.get("sowing_end_time").getAsString());
            if (day == null || first != null && day.isBefore(first) || last != null && day.isAfter(last)) {
                return fail(0, "播种日期须在" + plot.get("sowing_start_time").getAsString() + "至" + plot.get("sowing_end_time").getAsString() + "之间");
            }
            LocalDate planted = date(plot.get("planting_time").getAsString());
            LocalDate ripe = date(plot.get("expected_maturity_string").getAsString());
            if (planted != null && ripe != null) {
                String moved = ripe.plusDays(ChronoUnit.DAYS.between(planted, day)).toString();
                plot.addProperty("expected_maturity", moved);
                plot.addProperty("expected_maturity_string", moved);
            }
            plot.addProperty("planting_time", day.toString());
            plot.addProperty("planting_time_string", day.toString());
            plot.addProperty("update_count", plot.get("update_count").getAsInt() + 1);
            plot.addProperty("is_confirm_planting", "1");
            return ok(null);
        });
        routePlanted("cropland/harvestCrop", (req, plot) -> {
            double yield;
            try {
                yield = Double.parseDouble(req.str("harvest_yield"));
            } catch (NumberFormatException | NullPointerException e) {
                yield = 0;
            }
            if (yield <= 0 || date(req.str("haryest_time")) == null) {
                return fail(0, "请填写正确的产量和收获日期");
            }
            JsonObject harvest = new JsonObject();
            for (String key : new String[] {"la_bh", "user_bh", "crops_bh", "crops_name", "planting_time"}) {
                harvest.add(key, plot.get(key));
            }
            harvest.addProperty("harvest_yield", yield);
            harvest.addProperty("harvest_time", req.str("haryest_time"));
            table("harvests").add(harvest);
            for (String key : new String[] {"crops_bh", "crops_name", "planting_time", "planting_time_string", "expected_maturity",
                    "expected_maturity_string", "growth_cycle_name", "pict_addr", "sowing_start_time", "sowing_end_time"}) {
                plot.addProperty(key, "");
            }
            plot.addProperty("growth_status_id", 0);
            plot.addProperty("las_tatus", "0");
            plot.addProperty("las_status_name", "未种植");
            return ok(null);
        });
        route("irriManage/homePageDisplay", req -> {
            JsonObject out = sensors(req.param(0));
            JsonObject current = null;
            JsonObject next = null;
            for (JsonObject plan : where("irri_plans", "la_bh", req.param(0))) {
                String status = plan.get("plan_status").getAsString();
                if ("1".equals(status) || "3".equals(status)) {
                    current = plan;
                } else if ("0".equals(status) && (next == null || plan.get("start_time").getAsString().compareTo(next.get("start_time").getAsString()) < 0)) {
                    next = plan;
                }
            }
            out.addProperty("is_irri_state", current != null ? current.get("plan_status").getAsInt() : next != null ? 0 : -1);
            if (current != null) {
                String progress = current.get("progress").getAsString().replace("%", "");
                int per = progress.isEmpty() ? 0 : Integer.parseInt(progress);
                out.addProperty("wp_modi_bh", current.get("plan_bh").getAsString());
                out.addProperty("wp_per", per);
                out.addProperty("wp_rema_time", current.get("duration").getAsLong() * (100 - per) / 100);
            }
            if (next != null) {
                out.addProperty("next_wp_modi_bh", next.get("plan_bh").getAsString());
                out.addProperty("next_start_time", next.get("start_time").getAsString().substring(0, 16));
                out.add("next_duration", next.get("duration"));
            }
            return ok(Collections.singletonList(out));
        });
        route("ferManageNew/homePage/findFerRealTimeData", req -> {
            JsonObject out = sensors(req.param(0));
            double total = 0;
            double done = 0;
            JsonObject current = null;
            JsonObject next = null;
            for (JsonObject plan : where("fer_plans", "la_bh", req.param(0))) {
                String status = plan.get("status").getAsString();
                total += plan.get("single_round_amount").getAsDouble();
                if ("2".equals(status)) {
                    done += plan.get("single_round_amount").getAsDouble();
                } else if (!"0".equals(status)) {
                    current = plan;
                } else if (next == null || plan.get("irr_fer_round").getAsInt() < next.get("irr_fer_round").getAsInt()) {
                    next = plan;
                }
            }
            out.addProperty("is_fertilizer_state", current != null ? current.get("status").getAsString() : next != null ? "0" : "-1");
            out.addProperty("fertilizer_total_amount", total);
            out.addProperty("fertilizer_already_amount", done);
            out.addProperty("fertilizer_per", total > 0 ? done * 100 / total : 0);
            for (JsonObject round : where("irri_plans", "la_bh", req.param(0))) {
                if (next != null && round.get("plan_round").getAsInt() == next.get("irr_fer_round").getAsInt()) {
                    out.addProperty("next_start_time", round.get("start_time").getAsString().substring(0, 16));
                    out.add("next_duration", next.get("irri_duration"));
                }
            }
            out.addProperty("user_fertilizer_amount", FertilizerApi.held(req.param(0), req.param(1)));
            return ok(Collections.singletonList(out));
        });
    }

    /** A route on the user's plot named in the request, which must have a crop growing on it. */
    private static void routePlanted(String path, BiFunction<FarmServer.Req, JsonObject, Object> handler) {
        route(path, req -> {
            JsonObject plot = plot(req.num("la_bh"), req.num("user_bh"));
            if (plot == null || plot.get("crops_bh").getAsString().isEmpty()) {
                return fail(0, "当前地块尚未种植作物");
            }
            return handler.apply(req, plot);
        });
    }

    /** The field's sensor readings: soil moisture, ETc and the fertilizer tank's pressure, speed and level. */
    private static JsonObject sensors(int laBh) {
        JsonObject row = find("field_sensors", "la_bh", laBh);
        JsonObject out = row == null ? new JsonObject() : row.deepCopy();
        out.remove("la_bh");
        return out;
    }

    static LocalDate date(String text) {
        try {
            return text == null || text.isEmpty() ? null : LocalDate.parse(text.trim());
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
