// Part of the backend stand-in: wallet, pay password, bills, Alipay account and withdrawal.
package farmserver;

import static farmserver.FarmServer.fail;
import static farmserver.FarmServer.find;
import static farmserver.FarmServer.message;
import static farmserver.FarmServer.ok;
import static farmserver.FarmServer.page;
import static farmserver.FarmServer.round;
import static farmserver.FarmServer.route;
import static farmserver.FarmServer.table;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Serves the wallet routes from in-memory tables, and a user's wallet row is created with no pay
 * password the first time it is looked up. The available balance is the balance minus the frozen
 * amount. The bill list is filtered by the optional type and day, sorted newest first, given its
 * month's income and expense totals, then paged. A pay password is saved only after the code check
 * passes and two matching six-digit entries are given. A withdrawal checks the bound account, pay
 * password and available balance before book() debits the wallet and writes an expense bill.
 */
class WalletApi {

    static void register() {
        route("wallets/getBalanceVo", req -> {
            JsonObject w = wallet(req.num("user_bh"));
            JsonObject out = new JsonObject();
            double available = w.get("balance").getAsDouble() - w.get("freez_balan").getAsDouble();
            for (String key : new String[] {"user_or_dep_bh", "wallet_type", "wallet_status", "balance", "freez_balan"}) {
                out.add(key, w.get(key));
            }
            out.addProperty("available_balance", available);
            out.addProperty("avail_balanc", available);
            out.addProperty("is_password", w.get("pay_password").getAsString().isEmpty() ? "否" : "是");
            return ok(Collections.singletonList(out));
        });
        route("wallets/getBillCheckList", req -> {
            List<JsonObject> bills = new ArrayList<>(FarmServer.where("bills", "user_bh", req.num("user_bh")));
            bills.sort((a, b) -> Long.compare(b.get("record_time").getAsLong(), a.get("record_time").getAsLong()));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : bills) {
                String type = req.str("income_type");
                String day = req.str("record_time");
                if ((type == null || type.equals(b.get("income_type").getAsString()))
                        && (day == null || day.equals(format("yyyy-MM-dd", b)))) {
                    out.add(listRow(b, bills));
                }
            }
            List<JsonObject> shown = page(out, req.num("page"), req.num("size"));
            return shown.isEmpty() ? message(ok(shown), "暂无账单") : ok(shown);
        });
        route("wallets/getBillDetailsVo", req -> {
            JsonObject b = find("bills", "record_bh", req.str("record_bh"));
            if (b == null) {
                return fail(0, "账单不存在");
            }
            return ok(Collections.singletonList(Map.of(
                    "name", "1".equals(b.get("income_type").getAsString()) ? "收入" : "支出",
                    "record_money", money(b.get("record_money").getAsDouble()),
                    "income_type", b.get("income_type").getAsString(),
                    "record_matter", b.get("record_matter").getAsString(),
                    "record_type", b.get("record_type").getAsString(),
                    "record_time", format("yyyy-MM-dd HH:mm:ss", b),
                    "record_bh", b.get("record_bh").getAsString())));
        });
        route("paymPass/getIphone", req -> {
            JsonObject user = find("users", "user_bh", req.param(0));
            if (user == null) {
                return fail(0, "用户不存在");
            }
            return ok(Collections.singletonList(Map.of("iphone", user.get("user_name").getAsString())));
        });
        route("paymPass/sendCaptcha", req -> {
            JsonObject user = find("users", "user_bh", req.param(0));
            if (user == null) {
                return fail(0, "用户不存在");
            }
            FarmServer.sendCode(req, user.get("user_name").getAsString());
            return ok(null);
        });
        route("paymPass/setUpPass", req -> {
            JsonObject user = find("users", "user_bh", req.num("user_bh"));
            if (user == null || !FarmServer.codeMatches(req, user.get("user_name").getAsString(), req.str("captchaToken"))) {
                return fail(0, "验证码有误");
            }
            String pass = req.str("passwordt");
            if (pass == null || !pass.matches("\\d{6}") || !pass.equals(req.str("passwordo"))) {
                return fail(0, "支付密码须为两次一致的6位数字");
            }
            wallet(req.num("user_bh")).addProperty("pay_password", pass);
            return message(ok(null), "支付密码设置成功");
        });
        route("alipay/getAccInfoStorList", req -> ok(FarmServer.where("alipay_accounts", "user_or_dep_bh", req.num("user_bh"))));
        route("alipay/addAccInfoStor", req -> {
            if (find("alipay_accounts", "user_or_dep_bh", req.str("user_or_dep_bh")) != null) {
                return fail(0, "已绑定支付宝账户");
            }
            JsonObject account = new JsonObject();
            account.addProperty("info_bh", FarmServer.nextId("alipay_accounts", "info_bh"));
            account.addProperty("user_or_dep_bh", req.str("user_or_dep_bh"));
            table("alipay_accounts").add(account);
            return saveAccount(account, req, "支付宝账户绑定成功");
        });
        route("alipay/updateAccInfoS", req -> {
            JsonObject account = find("alipay_accounts", "info_bh", req.num("info_bh"));
            if (account == null || !account.get("user_or_dep_bh").getAsString().equals(req.str("user_or_dep_bh"))) {
                return fail(0, "账户不存在");
            }
            return saveAccount(account, req, "支付宝账户修改成功");
        });
        route("alipay/fieldsPutForward", req -> {
            int userBh = req.num("user_bh");
            JsonObject w = wallet(userBh);
            JsonObject account = find("alipay_accounts", "info_bh", req.num("info_bh"));
            double amount = req.dbl("money");
            if (account == null || !account.get("user_or_dep_bh").getAsString().equals(String.valueOf(userBh))) {
                return fail(0, "请先绑定支付宝账户");
            }
            if (w.get("pay_password").getAsString().isEmpty()) {
                return fail(0, "尚未设置支付密码");
            }
            if (!w.get("pay_password").getAsString().equals(req.str("password"))) {
                return fail(0, "支付密码错误");
            }
            if (amount <= 0 || amount > w.get("balance").getAsDouble() - w.get("freez_balan").getAsDouble()) {
                return fail(0, "提现金额有误或超出余额");
            }
            book(userBh, "2", amount, "提现到支付宝 " + account.get("account_num").getAsString(), "支付宝提现");
            return message(ok(null), "提现成功");
        });
    }

    /** The user's wallet row, opened empty (no pay password) on first use. */
    static JsonObject wallet(int userBh) {
        JsonObject w = find("wallets", "user_bh", userBh);
        if (w == null) {
            w = new JsonObject();
            w.addProperty("user_bh", userBh);
            w.addProperty("user_or_dep_bh", String.valueOf(userBh));
            w.addProperty("wallet_type", "1");
            w.addProperty("wallet_status", "1");
            w.addProperty("balance", 0.0);
            w.addProperty("freez_balan", 0.0);
            w.addProperty("pay_password", "");
            table("wallets").add(w);
        }
        return w;
    }

    /** Moves the money into (incomeType "1") or out of ("2") the user's wallet and records the bill. */
    static void book(int userBh, String incomeType, double money, String matter, String type) {
        JsonObject w = wallet(userBh);
        w.addProperty("balance", round(w.get("balance").getAsDouble() + ("1".equals(incomeType) ? money : -money)));
        JsonObject b = new JsonObject();
        b.addProperty("record_bh", FarmServer.nextId("bills", "record_bh"));
        b.addProperty("user_bh", userBh);
        b.addProperty("income_type", incomeType);
        b.addProperty("record_money", money);
        b.addProperty("record_matter", matter);
        b.addProperty("record_type", type);
        b.addProperty("record_time", System.currentTimeMillis());
        table("bills").add(b);
    }

    private static JsonObject saveAccount(JsonObject account, FarmServer.Req req, String msg) {
        account.addProperty("account_name", req.str("account_name"));
        account.addProperty("account_num", req.str("account_num"));
        account.addProperty("status", "1");
        return message(ok(null), msg);
    }

    /** A bill as the list shows it, with its month's income and expense totals. */
    private static JsonObject listRow(JsonObject b, List<JsonObject> all) {
        String month = format("yyyy年MM月", b);
        double collect = 0;
        double expend = 0;
        for (JsonObject o : all) {
            if (month.equals(format("yyyy年MM月", o))) {
                double m = o.get("record_money").getAsDouble();
                collect += "1".equals(o.get("income_type").getAsString()) ? m : 0;
                expend += "2".equals(o.get("income_type").getAsString()) ? m : 0;
            }
        }
        JsonObject row = new JsonObject();
        row.add("record_bh", b.get("record_bh"));
        row.add("income_type", b.get("income_type"));
        row.add("record_matter", b.get("record_matter"));
        row.add("record_type", b.get("record_type"));
        row.add("record_time", b.get("record_time"));
        row.addProperty("record_money", money(b.get("record_money").getAsDouble()));
        row.addProperty("record_time_s", format("yyyy-MM-dd HH:mm", b));
        row.addProperty("mouth", month);
        row.addProperty("collect", round(collect));
        row.addProperty("expend", round(expend));
        row.addProperty("status", "0");
        return row;
    }

    private static String money(double m) {
        return String.format(Locale.ROOT, "%.2f", m);
    }

    private static String format(String pattern, JsonObject bill) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date(bill.get("record_time").getAsLong()));
    }
}
