// Part of the backend stand-in: shop, cart, orders, returns and payment.
package farmserver;

import static farmserver.FarmServer.SECONDS;
import static farmserver.FarmServer.fail;
import static farmserver.FarmServer.find;
import static farmserver.FarmServer.list;
import static farmserver.FarmServer.message;
import static farmserver.FarmServer.now;
import static farmserver.FarmServer.ok;
import static farmserver.FarmServer.page;
import static farmserver.FarmServer.round;
import static farmserver.FarmServer.route;
import static farmserver.FarmServer.table;
import static farmserver.FarmServer.where;
import static farmserver.PlotApi.plot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class ShopApi {

    static void register() {
        route("ferManageNew/findFertilizerGoods", req -> {
            List<JsonObject> goods = new ArrayList<>();
            if (req.params.size() == 3) {
                for (JsonObject g : where("goods", "crops_bh", req.params.get(0))) {
                    if (g.get("prov_city_id").getAsString().equals(req.params.get(1))) {
                        goods.add(g);
                    }
                }
                return ok(goods);
            }
            JsonObject plot = plot(req.param(0), req.param(1));
            if (plot == null) {
                return fail(2, "地块不存在");
            }
            return ok(page(where("goods", "prov_city_id", plot.get("prov_city_id").getAsString()), req.param(2), req.param(3)));
        });
        route("ferManageNew/findFertilizerGoodDetail", req -> {
            JsonObject plot = plot(req.param(0), req.param(2));
            JsonObject good = find("goods", "price_list_id", req.param(1));
            if (plot == null || good == null) {
                return fail(0, "商品不存在");
            }
            JsonObject out = good.deepCopy();
            double area = plot.get("area").getAsDouble();
            boolean served = served(good, plot);
            out.addProperty("stat_bh", served ? good.get("stat_bh").getAsInt() : 0);
            out.addProperty("stat_name", served ? good.get("stat_name").getAsString() : "");
            out.add("la_bh", plot.get("la_bh"));
            out.add("la_name", plot.get("la_name"));
            out.addProperty("area", area);
            out.addProperty("season_total_amount", round(good.get("season_total_amount_mu").getAsDouble() * area));
            out.addProperty("monthly_sales", monthlySales(good));
            return ok(Collections.singletonList(out));
        });
        route("ferManageNew/AddFertilizerOrder", req -> {
            JsonObject plot = plot(req.num("la_bh"), req.num("user_bh"));
            JsonObject good = find("goods", "price_list_id", req.num("price_list_id"));
            if (plot == null || good == null) {
                return fail(0, "商品或地块不存在");
            }
            if (!served(good, plot) || good.get("stat_bh").getAsInt() != req.num("stat_bh")) {
                return fail(2, "当前地区暂无配肥站，暂时不能下单");
            }
            if (req.dbl("number") <= 0) {
                return fail(3, "购买数量必须大于0");
            }
            JsonObject order = newOrder(plot, good, req.dbl("number"), "2");
            return ok(Collections.singletonList(order.get("app_bh").getAsInt()));
        });
        route("fertilizerManage/findFertilizerGoodsshops", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject item : where("cart", "user_bh", req.param(0))) {
                JsonObject good = find("goods", "price_list_id", item.get("price_list_id"));
                JsonObject plot = find("plots", "la_bh", item.get("la_bh"));
                JsonObject row = item.deepCopy();
                for (String key : new String[] {"describe", "unit", "price", "service_price", "remarks", "pict_addr"}) {
                    row.add(key, good.get(key));
                }
                row.add("la_name", plot.get("la_name"));
                row.addProperty("area", plot.get("area").getAsDouble());
                row.addProperty("wf_recipe_name", recipeName(good, item.get("wf_recipe_id")));
                out.add(row);
            }
            return ok(page(out, req.param(1), req.param(2)));
        });
        route("fertilizerManage/modifyFertilizerGoodsshops", req -> {
            if (list(req).size() == 0) {
                return fail(0, "请选择要修改的商品");
            }
            for (JsonElement e : list(req)) {
                JsonObject change = e.getAsJsonObject();
                JsonObject item = cartItem(change.get("user_bh").getAsInt(), change.get("shopping_bh").getAsInt());
                if (item == null || change.get("number").getAsDouble() <= 0) {
                    return fail(0, "购物车中没有该商品或数量有误");
                }
                item.add("number", change.get("number"));
            }
            return ok(null);
        });
        route("fertilizerManage/removeFertilizerGoodsshops", req -> {
            int removed = 0;
            for (JsonElement id : req.body.getAsJsonArray("shopping_bhs")) {
                JsonObject item = cartItem(req.num("user_bh"), id.getAsInt());
                if (item != null) {
                    table("cart").remove(item);
                    removed++;
                }
            }
            return removed > 0 ? message(ok(null), "删除成功") : fail(0, "购物车中没有该商品");
        });
        route("fertilizerOrderManage/addFertilizerOrders", req -> {
            List<JsonObject> orders = new ArrayList<>();
            for (JsonElement e : list(req)) {
                JsonObject item = e.getAsJsonObject();
                JsonObject plot = plot(item.get("la_bh").getAsInt(), item.get("user_bh").getAsInt());
                JsonObject good = find("goods", "price_list_id", item.get("price_list_id"));
                if (plot == null || good == null || item.get("number").getAsDouble() <= 0) {
                    return fail(0, "商品、地块或数量有误");
                }
                if (!served(good, plot)) {
                    return fail(0, "当前地区暂无配肥站，暂时不能下单");
                }
                orders.add(item);
            }
            if (orders.isEmpty()) {
                return fail(0, "您还没有选择商品哦");
            }
            JsonArray ids = new JsonArray();
            JsonObject first = null;
            for (JsonObject item : orders) {
                JsonObject plot = find("plots", "la_bh", item.get("la_bh"));
                JsonObject order = newOrder(plot, find("goods", "price_list_id", item.get("price_list_id")), item.get("number").getAsDouble(), "1");
                for (String key : new String[] {"is_service", "fer_round", "au_bh", "wf_recipe_id", "drip_no", "demand_time", "memo"}) {
                    if (item.has(key) && !item.get(key).isJsonNull()) {
                        order.add(key, item.get(key));
                    }
                }
                if (item.has("shopping_bh")) {
                    table("cart").remove(cartItem(item.get("user_bh").getAsInt(), item.get("shopping_bh").getAsInt()));
                }
                ids.add(order.get("app_bh"));
                first = first == null ? order : first;
            }
            JsonObject out = new JsonObject();
            out.add("app_bhs", ids);
            out.add("la_name", first.get("la_name"));
            out.add("fer_round", first.get("fer_round"));
            return ok(Collections.singletonList(out));
        });
        route("fertilizerOrderManage/modifyFertilizerOrdersPay", req -> {
            String method = req.str("pay_method");
            List<JsonObject> orders = new ArrayList<>();
            for (JsonElement id : req.body.getAsJsonArray("app_bhs")) {
                JsonObject order = order(req.num("user_bh"), id.getAsInt());
                if (order == null || !payable(order)) {
                    return fail(0, "订单不存在或不是待付款订单");
                }
                orders.add(order);
            }
            for (JsonObject order : orders) {
                setStatus(order, "5", "支付未完成，订单待重新付款");
            }
            return fail(0, "3".equals(method) ? "未绑定农事卡，支付未完成" : "本机未安装支付应用，支付未完成");
        });
        route("fertilizerOrderManage/findEcUseroplistAll", req -> {
            String type = req.params.get(1);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject order : orders(req.param(0))) {
                if ("0".equals(type) || type.equals(order.get("op_status").getAsString())) {
                    out.add(order);
                }
            }
            return ok(page(out, req.param(2), req.param(3)));
        });
        route("fertilizerOrderManage/fuzzyQuery/findEcUseroplist", req -> {
            boolean get = req.params.size() == 4;
            String text = get ? req.params.get(1) : req.str("param");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject order : orders(get ? req.param(0) : req.num("user_bh"))) {
                if (order.get("describe").getAsString().contains(text) || order.get("la_name").getAsString().contains(text)
                        || order.get("app_bh").getAsString().equals(text)) {
                    out.add(order);
                }
            }
            return ok(get ? page(out, req.param(2), req.param(3)) : page(out, req.num("page"), req.num("pageSize")));
        });
        route("fertilizerOrderManage/removeFertilizerOrders", req -> {
            JsonObject order = order(req.num("user_bh"), req.num("app_bh"));
            if (order == null || !List.of("2", "4", "6", "8").contains(order.get("op_status").getAsString())) {
                return fail(0, "只能删除已取消、已失效、已退款或已完成的订单");
            }
            setStatus(order, "3", "订单已删除");
            return message(ok(null), "订单已删除");
        });
        route("fertilizerOrderManage/cancelFertilizerOrder", req -> {
            JsonObject order = order(req.num("user_bh"), req.num("app_bh"));
            boolean paid = order != null && "1".equals(order.get("op_status").getAsString())
                    && "4".equals(order.get("pay_method").getAsString());
            if (order == null || !payable(order) && !paid) {
                return fail(0, "只能取消未付款或未发货的订单");
            }
            if (paid) {
                WalletApi.book(order.get("user_bh").getAsInt(), "1", order.get("amount_money").getAsDouble(),
                        "订单退款（订单" + order.get("app_bh").getAsInt() + "）", "余额退款");
            }
            setStatus(order, "2", "订单已取消");
            return message(ok(null), "订单已取消");
        });
        route("fertilizerOrderManage/findFertilizerOrderDetail", req -> {
            JsonObject order = order(req.param(0), req.param(1));
            return order == null ? fail(0, "订单不存在") : ok(Collections.singletonList(view(order)));
        });
        route("fertilizerOrderManage/findFertilizerOrderReturnRecord", req -> {
            JsonObject order = order(req.param(1), req.param(0));
            if (order == null) {
                return fail(0, "订单不存在");
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : where("returns", "app_bh", order.get("app_bh"))) {
                JsonObject row = r.deepCopy();
                for (String key : new String[] {"describe", "pict_addr", "unit"}) {
                    row.add(key, order.get(key));
                }
                out.add(row);
            }
            return ok(out);
        });
        route("fertilizerOrderManage/fertilizerOrder/findReturnOfGoodDetail", req -> {
            JsonObject order = order(req.num("user_bh"), req.num("app_bh"));
            if (order == null) {
                return fail(0, "订单不存在");
            }
            JsonObject out = new JsonObject();
            for (String key : new String[] {"app_bh", "number", "price_list_id", "price", "user_fertilizer_amount", "describe", "unit", "pict_addr"}) {
                out.add(key, order.get(key));
            }
            double left = returnable(order);
            out.addProperty("return_method", "原路退回");
            out.addProperty("return_number", left);
            out.addProperty("return_money", round(left * order.get("price").getAsDouble()));
            return ok(Collections.singletonList(out));
        });
        route("fertilizerOrderManage/fertilizerOrder/returnOfGoods", req -> {
            JsonObject order = order(req.num("user_bh"), req.num("app_bh"));
            double number = req.dbl("return_number");
            if (order == null) {
                return fail(0, "订单不存在");
            }
            if (req.str("return_memo") == null || req.str("return_memo").trim().isEmpty()) {
                return fail(0, "申请原因不能为空");
            }
            if (number <= 0 || number > returnable(order)) {
                return fail(0, "退货数量须大于0且不超过可退数量" + returnable(order));
            }
            JsonObject r = new JsonObject();
            r.addProperty("return_bh", FarmServer.nextId("returns", "return_bh"));
            r.add("app_bh", order.get("app_bh"));
            r.add("user_bh", order.get("user_bh"));
            r.addProperty("return_number", number);
            r.addProperty("return_money", round(number * order.get("price").getAsDouble()));
            r.addProperty("return_memo", req.str("return_memo"));
            r.addProperty("return_record_time", now(SECONDS));
            table("returns").add(r);
            order.addProperty("return_goods_flag", 1);
            track(order, "申请退货 " + number + order.get("unit").getAsString() + "：" + req.str("return_memo"), order.get("op_status").getAsString());
            return message(ok(null), "退货申请已提交");
        });
        route("orderManage/getOrderTrackDetail", req -> {
            JsonObject order = find("orders", "app_bh", req.num("app_bh"));
            if (order == null) {
                return fail(0, "订单不存在");
            }
            JsonObject out = view(order);
            out.add("ec_order_track", order.get("ec_order_track"));
            return ok(Collections.singletonList(out));
        });
        route("whitepay/findFirstUseThenPayDetail", req -> {
            JsonObject credit = credit(req.num("user_bh"));
            JsonObject order = order(req.num("user_bh"), req.num("order_bh"));
            JsonObject open = openPayLater(req.num("user_bh"));
            JsonObject out = new JsonObject();
            out.addProperty("user_bh", req.num("user_bh"));
            out.add("k_quota", credit.get("k_quota"));
            out.add("status", credit.get("status"));
            out.addProperty("is_exceed_available", order != null && order.get("amount_money").getAsDouble() > available(credit) ? 1 : 0);
            out.addProperty("is_exist_first_use_order", open == null ? 0 : 1);
            out.addProperty("app_bh", open == null ? 0 : open.get("app_bh").getAsInt());
            return ok(Collections.singletonList(out));
        });
        route("whitepay/whitepayByPass", req -> {
            int userBh = req.num("user_bh");
            JsonObject order = order(userBh, req.num("app_bh"));
            String method = req.str("pay_method");
            JsonObject wallet = WalletApi.wallet(userBh);
            String password = wallet.get("pay_password").getAsString();
            if (order == null || !(payable(order) || "4".equals(method) && "7".equals(order.get("op_status").getAsString()))) {
                return fail(0, "订单不存在或无需付款");
            }
            if (password.isEmpty()) {
                return fail(0, "请先到支付中心设置支付密码");
            }
            if (!password.equals(req.str("password"))) {
                return fail(0, "支付密码错误");
            }
            double amount = order.get("amount_money").getAsDouble();
            if ("4".equals(method)) {
                if (amount > wallet.get("balance").getAsDouble() - wallet.get("freez_balan").getAsDouble()) {
                    return fail(0, "余额不足，请选择其他支付方式");
                }
                WalletApi.book(userBh, "2", amount, "购买化肥（订单" + order.get("app_bh").getAsInt() + "）", "余额支付");
                boolean repay = "7".equals(order.get("op_status").getAsString());
                order.addProperty("pay_time", now(SECONDS));
                if (!repay) {
                    order.addProperty("pay_method", "4");
                }
                setStatus(order, "1", repay ? "先用后付订单已用余额还款" : "订单已付款（余额）");
                return message(ok(null), "支付成功");
            }
            if (!"5".equals(method)) {
                return fail(0, "不支持的支付方式");
            }
            if (openPayLater(userBh) != null) {
                return fail(0, "您上次购买的先用后付的订单尚未支付，请支付完成之后再进行下单操作！");
            }
            JsonObject credit = credit(userBh);
            if (!"1".equals(credit.get("status").getAsString()) || amount > available(credit)) {
                return fail(0, "超出先用后付可用额度");
            }
            order.addProperty("pay_method", "5");
            setStatus(order, "7", "先用后付下单成功，待还款");
            return message(ok(null), "先用后付下单成功");
        });
        route("alipay/goAlipayFertBurc", req -> alipay(req, false));
        route("alipay/goAlipayThenPay", req -> alipay(req, true));
        route("unionPay/payForfertpurc", req -> {
            JsonObject order = order(req.num("user_bh"), req.num("orderId"));
            if (order == null || !payable(order)) {
                return fail(0, "订单不存在或无需付款");
            }
            String tn = String.valueOf(System.currentTimeMillis()) + order.get("app_bh").getAsInt();
            order.addProperty("tn", tn);
            return ok(Map.of("tn", tn));
        });
    }

    /** An Alipay order string for the SDK; the order stays unpaid. */
    private static JsonObject alipay(FarmServer.Req req, boolean payLater) throws Exception {
        JsonObject order = find("orders", "app_bh", req.num("orderId"));
        if (order == null || (payLater ? !"7".equals(order.get("op_status").getAsString()) : !payable(order))) {
            return fail(0, "订单不存在或无需付款");
        }
        String trade = UUID.randomUUID().toString().replace("-", "");
        String biz = "{\"out_trade_no\":\"" + trade + "\",\"total_amount\":\"" + order.get("amount_money").getAsString()
                + "\",\"subject\":\"" + order.get("describe").getAsString() + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        order.addProperty("out_trade_no", trade);
        // The sign field here is fixed text rather than an RSA2 signature computed over these
        // parameters, which Alipay's app payment requires and checks before it will take a
        // payment.
        return ok(Map.of("aliPayOrderString", "app_id=2021000000000001&biz_content=" + java.net.URLEncoder.encode(biz, "UTF-8")
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + java.net.URLEncoder.encode(now(SECONDS), "UTF-8")
                + "&version=1.0&sign=stand-in"));
    }

    static JsonObject newOrder(JsonObject plot, JsonObject good, double number, String opType) {
        JsonObject order = new JsonObject();
        order.addProperty("app_bh", FarmServer.nextId("orders", "app_bh"));
        order.add("user_bh", plot.get("user_bh"));
        order.add("la_bh", plot.get("la_bh"));
        order.add("la_name", plot.get("la_name"));
        for (String key : new String[] {"price_list_id", "stat_bh", "describe", "unit", "price", "pict_addr"}) {
            order.add(key, good.get(key));
        }
        order.addProperty("number", number);
        order.addProperty("amount_money", round(number * good.get("price").getAsDouble()));
        order.addProperty("op_type", opType);
        order.addProperty("op_time", now(SECONDS));
        order.addProperty("op_status", "0");
        order.addProperty("pay_method", "");
        order.addProperty("pay_time", "");
        order.addProperty("distribution_method", "1");
        order.addProperty("return_goods_flag", 0);
        order.addProperty("user_fertilizer_amount", 0.0);
        order.addProperty("is_service", "0");
        order.addProperty("fer_round", 0);
        order.addProperty("au_bh", "");
        order.addProperty("wf_recipe_id", "");
        order.addProperty("drip_no", 0);
        order.addProperty("demand_time", "");
        order.addProperty("memo", "");
        order.add("ec_order_track", new JsonArray());
        track(order, "订单已提交", "0");
        table("orders").add(order);
        return order;
    }

    private static void setStatus(JsonObject order, String status, String detail) {
        order.addProperty("op_status", status);
        track(order, detail, status);
    }

    private static void track(JsonObject order, String detail, String state) {
        JsonObject user = find("users", "user_bh", order.get("user_bh"));
        JsonObject t = new JsonObject();
        t.add("app_bh", order.get("app_bh"));
        t.addProperty("user_bh", order.get("user_bh").getAsString());
        t.add("user_name", user == null ? null : user.get("full_name"));
        t.addProperty("date", now(SECONDS));
        t.addProperty("orders_detail", detail);
        t.addProperty("orders_state", state);
        t.addProperty("photo_path", "");
        order.getAsJsonArray("ec_order_track").add(t);
    }

    private static boolean payable(JsonObject order) {
        String status = order.get("op_status").getAsString();
        return "0".equals(status) || "5".equals(status);
    }

    /** What may still be returned: paid or pay-later orders, less what was returned before. */
    private static double returnable(JsonObject order) {
        String status = order.get("op_status").getAsString();
        if (!"1".equals(status) && !"7".equals(status)) {
            return 0;
        }
        double left = order.get("number").getAsDouble();
        for (JsonObject r : where("returns", "app_bh", order.get("app_bh"))) {
            left -= r.get("return_number").getAsDouble();
        }
        return round(left);
    }

    /** The user's orders, newest first, without deleted ones. */
    private static List<JsonObject> orders(Object userBh) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : where("orders", "user_bh", userBh)) {
            if (!"3".equals(order.get("op_status").getAsString())) {
                out.add(view(order));
            }
        }
        out.sort((a, b) -> b.get("app_bh").getAsInt() - a.get("app_bh").getAsInt());
        return out;
    }

    static JsonObject view(JsonObject order) {
        JsonObject out = order.deepCopy();
        out.remove("ec_order_track");
        return out;
    }

    static JsonObject order(Object userBh, Object appBh) {
        JsonObject order = find("orders", "app_bh", appBh);
        return order != null && order.get("user_bh").getAsString().equals(String.valueOf(userBh)) ? order : null;
    }

    /** Whether the product's fertilizer station serves the plot's region. */
    static boolean served(JsonObject good, JsonObject plot) {
        return good.get("prov_city_id").getAsString().equals(plot.get("prov_city_id").getAsString());
    }

    private static JsonObject cartItem(int userBh, int shoppingBh) {
        JsonObject item = find("cart", "shopping_bh", shoppingBh);
        return item != null && item.get("user_bh").getAsInt() == userBh ? item : null;
    }

    private static String recipeName(JsonObject good, JsonElement recipeId) {
        if (good.has("recipe_infos") && recipeId != null) {
            for (JsonElement r : good.getAsJsonArray("recipe_infos")) {
                if (r.getAsJsonObject().get("wf_recipe_id").getAsString().equals(recipeId.getAsString())) {
                    return r.getAsJsonObject().get("wf_recipe_name").getAsString();
                }
            }
        }
        return "";
    }

    /** The user's pay-later credit; none means a quota of 0. */
    private static JsonObject credit(int userBh) {
        JsonObject credit = find("credits", "user_bh", userBh);
        if (credit == null) {
            credit = new JsonObject();
            credit.addProperty("k_quota", 0.0);
            credit.addProperty("status", "0");
        }
        return credit;
    }

    private static double available(JsonObject credit) {
        JsonObject open = openPayLater(credit.has("user_bh") ? credit.get("user_bh").getAsInt() : 0);
        return credit.get("k_quota").getAsDouble() - (open == null ? 0 : open.get("amount_money").getAsDouble());
    }

    private static JsonObject openPayLater(int userBh) {
        for (JsonObject order : where("orders", "user_bh", userBh)) {
            if ("7".equals(order.get("op_status").getAsString())) {
                return order;
            }
        }
        return null;
    }

    /** Tons of the product paid for this month. */
    private static double monthlySales(JsonObject good) {
        String month = now(SECONDS).substring(0, 7);
        double kg = 0;
        for (JsonObject order : where("orders", "price_list_id", good.get("price_list_id"))) {
            if (List.of("1", "7", "8").contains(order.get("op_status").getAsString()) && order.get("op_time").getAsString().startsWith(month)) {
                kg += order.get("number").getAsDouble();
            }
        }
        return kg / 1000;
    }
}
