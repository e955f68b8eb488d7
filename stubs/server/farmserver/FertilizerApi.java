// Part of the backend stand-in: fertilizer plans and fertilizer products.
package farmserver;

import static farmserver.FarmServer.MINUTES;
import static farmserver.FarmServer.fail;
import static farmserver.FarmServer.find;
import static farmserver.FarmServer.message;
import static farmserver.FarmServer.ok;
import static farmserver.FarmServer.page;
import static farmserver.FarmServer.round;
import static farmserver.FarmServer.route;
import static farmserver.FarmServer.table;
import static farmserver.FarmServer.where;
import static farmserver.PlotApi.plot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class FertilizerApi {

    static void register() {
        route("ferManageNew/findFertilizerPlans", req -> {
            JsonObject plot = plot(req.param(0), req.param(1));
            if (plot == null) {
                return fail(0, "没有找到该农田");
            }
            List<JsonObject> plans = new ArrayList<>();
            for (JsonObject plan : plans(plot)) {
                JsonObject row = proposal(plot, plan.get("irr_fer_round").getAsInt()).deepCopy();
                plan.entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
                plans.add(row);
            }
            JsonObject land = new JsonObject();
            land.addProperty("area", plot.get("area").getAsDouble());
            land.addProperty("surplus_amount", surplus(plot));
            land.add("fer_plans", FarmServer.GSON.toJsonTree(plans));
            return ok(Collections.singletonList(land));
        });
        route("ferManageNew/findFertilizerPlanRound", req -> {
            JsonObject plot = plot(req.param(0), req.param(1));
            if (plot == null) {
                return fail(0, "没有找到该农田");
            }
            List<Map<String, Object>> rounds = new ArrayList<>();
            for (JsonObject p : where("fer_proposals", "la_bh", plot.get("la_bh"))) {
                int round = p.get("plan_round").getAsInt();
                if (plan(plot, round) == null) {
                    rounds.add(Map.of("plan_round", round, "is_exist_irri", p.get("is_exist_irri").getAsInt()));
                }
            }
            if (rounds.isEmpty()) {
                return fail(0, "每个轮次都已有施肥计划");
            }
            rounds.sort(Comparator.comparing(r -> (Integer) r.get("plan_round")));
            return ok(rounds);
        });
        route("ferManageNew/findFertilizerProposalPlan", req -> {
            JsonObject plot = plot(req.param(0), req.param(2));
            JsonObject p = plot == null ? new JsonObject() : proposal(plot, req.param(1));
            if (p.size() == 0) {
                return fail(0, "该轮次暂无施肥建议");
            }
            JsonObject out = p.deepCopy();
            out.addProperty("irri_fer_round", req.param(1));
            out.addProperty("area", plot.get("area").getAsDouble());
            out.addProperty("proposal_round_amount", p.get("proposal_amount_mu").getAsDouble() * plot.get("area").getAsDouble());
            return ok(Collections.singletonList(out));
        });
        route("ferManageNew/AddFertilizerPlans", req -> {
            JsonObject plot = plot(req.num("la_bh"), req.num("user_bh"));
            int round = req.num("irri_fer_round");
            if (plot == null || proposal(plot, round).size() == 0) {
                return fail(0, "该轮次暂无施肥建议");
            }
            JsonObject plan = plan(plot, round);
            double amount = req.dbl("single_round_amount");
            if (req.num("appl_bh") == 0 && plan != null) {
                return fail(0, "第" + round + "轮已有施肥计划");
            }
            if (req.num("appl_bh") != 0 && (plan == null || plan.get("appl_bh").getAsInt() != req.num("appl_bh"))) {
                return fail(0, "该施肥计划不存在");
            }
            if (plan != null && !"0".equals(plan.get("status").getAsString())) {
                return fail(0, "该轮次已开始施肥，不能修改");
            }
            if (amount <= 0) {
                return fail(0, "施肥量必须大于0");
            }
            if (amount > surplus(plot) + (plan == null ? 0 : plan.get("single_round_amount").getAsDouble())) {
                return fail(0, "肥料余量不足，请先购买肥料");
            }
            if (plan == null) {
                plan = new JsonObject();
                plan.addProperty("appl_bh", FarmServer.nextId("fer_plans", "appl_bh"));
                plan.addProperty("la_bh", req.num("la_bh"));
                plan.addProperty("user_bh", req.num("user_bh"));
                plan.addProperty("irr_fer_round", round);
                plan.addProperty("status", "0");
                table("fer_plans").add(plan);
            }
            plan.addProperty("single_round_amount", amount);
            for (String key : new String[] {"proposal_amount_mu", "actual_amount_mu"}) {
                plan.addProperty(key, req.dbl(key));
            }
            for (String key : new String[] {"befer_fer_water", "fer_water", "after_fer_water", "irri_duration"}) {
                plan.addProperty(key, req.num(key));
            }
            return ok(null);
        });
        route("ferManageNew/removeFertilizerPlan", req -> {
            JsonObject plot = plot(req.num("la_bh"), req.num("user_bh"));
            JsonObject plan = plot == null ? null : plan(plot, req.num("irri_fer_round"));
            if (plan == null || plan.get("appl_bh").getAsInt() != req.num("appl_bh")) {
                return fail(0, "该施肥计划不存在");
            }
            table("fer_plans").remove(plan);
            return ok(null);
        });
        route("ferManageNew/findWfApplschs", req -> {
            JsonObject plot = plot(req.param(0), req.param(1));
            if (plot == null) {
                return fail(0, "没有找到该农田");
            }
            String group = plot.has("irri_group_name") ? plot.get("irri_group_name").getAsString() : "";
            List<Map<String, Object>> entries = new ArrayList<>();
            for (JsonObject plan : page(plans(plot), req.param(2), req.param(3))) {
                int round = plan.get("irr_fer_round").getAsInt();
                JsonObject p = proposal(plot, round);
                String start = p.has("start_time") ? p.get("start_time").getAsString() : "";
                String end = start.isEmpty() ? "" : LocalDateTime.parse(start, MINUTES).plusSeconds(plan.get("irri_duration").getAsLong()).format(MINUTES);
                entries.add(Map.of("irri_group_name", group, "fertilizer_round", round, "fertilizer_bh", plan.get("appl_bh").getAsInt(),
                        "fertilizer_start_time", start, "fertilizer_end_time", end,
                        "fertilizer_amount", plan.get("single_round_amount").getAsDouble(), "fertilizer_state", plan.get("status").getAsString()));
            }
            return ok(entries.isEmpty() ? entries : List.of(entries));
        });
        route("fertilizerManage/findFertilizerGoodsDetail", req -> {
            JsonObject good = find("goods", "price_list_id", req.param(0));
            JsonObject plot = plot(req.param(1), req.param(2));
            if (good == null || plot == null) {
                return fail(0, "商品不存在");
            }
            boolean served = ShopApi.served(good, plot);
            JsonObject out = good.deepCopy();
            out.add("la_name", plot.get("la_name"));
            out.addProperty("area", plot.get("area").getAsDouble());
            out.addProperty("stat_hb", served ? good.get("stat_bh").getAsInt() : 0);
            out.addProperty("au_bh", served ? good.get("stat_bh").getAsString() : "");
            out.addProperty("name", served ? good.get("stat_name").getAsString() : "");
            out.add("fer_rounds", FarmServer.GSON.toJsonTree(rounds(plot)));
            return ok(Collections.singletonList(out));
        });
        route("fertilizerManage/addFertilizerGoodsshop", req -> {
            JsonObject plot = plot(req.num("la_bh"), req.num("user_bh"));
            JsonObject good = find("goods", "price_list_id", req.num("price_list_id"));
            if (plot == null || good == null || !ShopApi.served(good, plot)) {
                return fail(0, "该地区没有配肥站，暂时不能加入购物车");
            }
            if (req.dbl("number") <= 0 || !rounds(plot).contains(req.num("fer_round"))) {
                return fail(0, "请选择施肥轮次并填写亩用量");
            }
            for (JsonObject item : where("cart", "la_bh", plot.get("la_bh"))) {
                if (item.get("fer_round").getAsInt() == req.num("fer_round")) {
                    return added(plot, req.num("fer_round"));
                }
            }
            JsonObject item = req.body.deepCopy();
            item.addProperty("shopping_bh", FarmServer.nextId("cart", "shopping_bh"));
            table("cart").add(item);
            return ok(null);
        });
        route("fertilizerOrderManage/findFertilizerOrders", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject order : where("orders", "la_bh", req.param(1))) {
                if (order.get("user_bh").getAsInt() == req.param(0) && !"3".equals(order.get("op_status").getAsString())) {
                    rows.add(Map.of("app_bh", order.get("app_bh").getAsInt(), "la_name", order.get("la_name").getAsString(),
                            "op_type", order.get("op_type").getAsString(), "op_status", order.get("op_status").getAsString(),
                            "amount_money", order.get("amount_money").getAsDouble(), "is_service", order.get("is_service").getAsInt(),
                            "fer_round", order.get("fer_round").getAsString()));
                }
            }
            rows.sort(Comparator.comparing(r -> -(Integer) r.get("app_bh")));
            return ok(page(rows, req.param(2), req.param(3)));
        });
        route("fertilizerOrderManage/findFertilizerOrderBriefly", req -> brief(req.param(0), req.param(1)));
        route("orderManage/getOrderDetail", req -> brief(req.num("user_bh"), req.num("app_bh")));
        route("fertilizerOrderManage/modifyFertilizerOrders", req -> {
            JsonObject order = find("orders", "app_bh", req.num("app_bh"));
            if (order == null || List.of("2", "3", "6", "7", "8", "9").contains(order.get("op_status").getAsString())) {
                return fail(0, "该订单不能修改");
            }
            if (!rounds(find("plots", "la_bh", order.get("la_bh"))).contains(req.num("fer_round"))) {
                return fail(0, "该农田没有第" + req.num("fer_round") + "轮灌溉");
            }
            order.addProperty("fer_round", req.num("fer_round"));
            return ok(null);
        });
        route("ferManage", req -> {
            JsonObject plot = plot(req.param(0), req.param(1));
            if (plot == null) {
                return fail(0, "没有找到该农田");
            }
            return ok(recipes(plot));
        });
        route("orderManage/applyFerOrder", req -> {
            JsonObject plot = plot(req.num("la_bh"), req.num("user_bh"));
            List<JsonObject> recipes = plot == null ? List.of() : recipes(plot);
            JsonObject recipe = null;
            double total = 0;
            for (JsonObject r : recipes) {
                recipe = r.get("wf_recipe_id").getAsString().equals(req.str("wf_recipe_id")) ? r : recipe;
                total += r.get("total_price").getAsDouble();
            }
            if (recipe == null) {
                return fail(0, "该农田暂无推荐配方");
            }
            boolean once = req.num("frequency") == 0;
            JsonObject good = find("goods", "price_list_id", recipe.get("price_list_id"));
            double number = once ? recipe.get("fer_amount_mu").getAsDouble() * plot.get("area").getAsDouble() : total / good.get("price").getAsDouble();
            JsonObject order = ShopApi.newOrder(plot, good, number, req.str("op_type"));
            for (String key : new String[] {"demand_time", "wf_recipe_id", "memo"}) {
                order.addProperty(key, req.str(key));
            }
            order.addProperty("amount_money", once ? recipe.get("total_price").getAsDouble() : total);
            order.addProperty("drip_no", recipe.get("drip_no").getAsInt());
            order.addProperty("au_bh", good.get("stat_bh").getAsString());
            return ok(null);
        });
    }

    /** An order with the plot's irrigated rounds and its fertilizer station's phone. */
    private static JsonObject brief(Object userBh, Object appBh) {
        JsonObject order = ShopApi.order(userBh, appBh);
        if (order == null) {
            return fail(0, "订单不存在");
        }
        JsonObject out = ShopApi.view(order);
        out.add("au_lxdh1", find("goods", "price_list_id", order.get("price_list_id")).get("au_lxdh1"));
        out.add("fer_rounds", FarmServer.GSON.toJsonTree(rounds(find("plots", "la_bh", order.get("la_bh")))));
        return ok(Collections.singletonList(out));
    }

    private static JsonObject added(JsonObject plot, int round) {
        JsonObject out = fail(2, "该轮次已经被添加");
        out.add("response", FarmServer.GSON.toJsonTree(List.of(Map.of("la_name", plot.get("la_name").getAsString(), "fer_round", round))));
        return out;
    }

    /** The plot's rounds that have an irrigation to fertilize with. */
    private static List<Integer> rounds(JsonObject plot) {
        List<Integer> rounds = new ArrayList<>();
        for (JsonObject p : where("fer_proposals", "la_bh", plot.get("la_bh"))) {
            if (p.get("is_exist_irri").getAsInt() == 1) {
                rounds.add(p.get("plan_round").getAsInt());
            }
        }
        Collections.sort(rounds);
        return rounds;
    }

    /** The recipes of the products sold for the plot's crop in its region, priced for its area. */
    private static List<JsonObject> recipes(JsonObject plot) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject good : where("goods", "crops_bh", plot.get("crops_bh").getAsString())) {
            if (ShopApi.served(good, plot) && good.has("recipe_infos")) {
                for (JsonElement e : good.getAsJsonArray("recipe_infos")) {
                    JsonObject r = e.getAsJsonObject().deepCopy();
                    double kg = r.get("fer_amount_mu").getAsDouble() * plot.get("area").getAsDouble();
                    r.add("price_list_id", good.get("price_list_id"));
                    r.add("crops_id", good.get("crops_bh"));
                    r.add("prov_city_id", good.get("prov_city_id"));
                    r.addProperty("total_pro", r.get("N").getAsDouble() + r.get("P").getAsDouble() + r.get("K").getAsDouble());
                    r.addProperty("total_price", round(kg * good.get("price").getAsDouble()));
                    out.add(r);
                }
            }
        }
        return out;
    }

    private static List<JsonObject> plans(JsonObject plot) {
        List<JsonObject> plans = where("fer_plans", "la_bh", plot.get("la_bh"));
        plans.sort(Comparator.comparingInt(p -> p.get("irr_fer_round").getAsInt()));
        return plans;
    }

    private static JsonObject plan(JsonObject plot, int round) {
        for (JsonObject plan : plans(plot)) {
            if (plan.get("irr_fer_round").getAsInt() == round) {
                return plan;
            }
        }
        return null;
    }

    /** The expert suggestion for the plot's round, empty when there is none. */
    private static JsonObject proposal(JsonObject plot, int round) {
        for (JsonObject p : where("fer_proposals", "la_bh", plot.get("la_bh"))) {
            if (p.get("plan_round").getAsInt() == round) {
                return p;
            }
        }
        return new JsonObject();
    }

    /** Fertilizer the user holds on the plot: of orders paid or pay-later (status 1 or 7), less what was used of them. */
    static double held(Object laBh, Object userBh) {
        double held = 0;
        for (JsonObject order : where("orders", "la_bh", laBh)) {
            String status = order.get("op_status").getAsString();
            if (order.get("user_bh").getAsString().equals(String.valueOf(userBh)) && ("1".equals(status) || "7".equals(status))) {
                held += order.get("number").getAsDouble() - order.get("user_fertilizer_amount").getAsDouble();
            }
        }
        return held;
    }

    /** Fertilizer held on the plot that no plan has taken yet. */
    private static double surplus(JsonObject plot) {
        double left = held(plot.get("la_bh"), plot.get("user_bh").getAsString());
        for (JsonObject plan : plans(plot)) {
            left -= plan.get("single_round_amount").getAsDouble();
        }
        return left;
    }
}
