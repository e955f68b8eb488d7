/*
 * Robolectric tests that drive the wallet, withdrawal, pay-password, Alipay-account, bill-list and
 * bank-card screens against FarmServer. The tests edit FarmServer's tables before a screen opens,
 * then read them back to check what the app wrote. Most tests enter through wallet(), click views,
 * and wait for asynchronous results with waitUntil. Each step then checks the latest toast, a
 * view's text or a server row. The tests rely on seeded data: user 1 has a 500.0 balance, pay
 * password 123456, one Alipay account 13800000001 and two bills.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.ServerTest;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import farmserver.FarmServer;

public class WalletTest extends ServerTest {

    /**
     * Clicks the wallet entry on the home screen from home(1) and returns the PayWallertActivity
     * started by that click; home(1) and myWallet() both use user 1.
     */
    private PayWallertActivity wallet() {
        MainActivity home = home(1);
        home.findViewById(R.id.ll_wallet).performClick();
        return next(home, PayWallertActivity.class);
    }

    /**
     * Tests change the returned object with addProperty before a screen opens and see the app's
     * writes in it afterwards, so it is the row FarmServer itself serves.
     */
    private static JsonObject myWallet() {
        return FarmServer.find("wallets", "user_bh", 1);
    }

    @Test
    public void myBalanceIsShownAndHidden() {
        myWallet().addProperty("balance", 321.5);
        PayWallertActivity wallet = wallet();
        // The two assertions expect different yen characters: fullwidth ￥ on the first load and ¥
        // after showing the balance again.
        waitUntil(() -> "￥ 321.5".equals(text(wallet, R.id.residue_money)));
        // The first click masks the balance as ****, and the second shows it again.
        wallet.findViewById(R.id.eye_show_money).performClick();
        assertEquals("****", text(wallet, R.id.residue_money));
        wallet.findViewById(R.id.eye_show_money).performClick();
        assertEquals("¥ 321.5", text(wallet, R.id.residue_money));
    }

    @Test
    public void withdrawingWithoutPayPasswordLeadsToSettingItWithTextedCode() {
        // An empty pay_password makes the withdrawal screen ask, through a dialog, to set one;
        // answerDialog(true) accepts it.
        myWallet().addProperty("pay_password", "");
        PayWallertActivity wallet = wallet();
        wallet.findViewById(R.id.tv_request_withdrawal).performClick();
        RequestWithdrawalActivity withdraw = next(wallet, RequestWithdrawalActivity.class);
        answerDialog(true);
        Activity_Set_Pay_Safety safety = next(withdraw, Activity_Set_Pay_Safety.class);
        // The phone shown is user 1's number, loaded asynchronously, so the test waits for it.
        waitUntil(() -> "13800000001".equals(text(safety, R.id.activity_pay_safety_phone)));

        // Requests the texted code; its success toast arrives asynchronously.
        safety.findViewById(R.id.tv_password).performClick();
        waitUntil(() -> "短信发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) safety.findViewById(R.id.ed_pay_safe_telnum_pd_first)).setText("654321");
        ((EditText) safety.findViewById(R.id.ed_pay_safe_telnum_pd_again)).setText("654320");
        ((EditText) safety.findViewById(R.id.activity_pay_safe_password)).setText("000000");
        // 654321 and 654320 differ, so the commit is refused at once with the mismatch toast,
        // which the test reads without waiting.
        safety.findViewById(R.id.activity_pay_safety_commit).performClick();
        assertEquals("两次密码输入不一致，请重新输入！", ShadowToast.getTextOfLatestToast());
        ((EditText) safety.findViewById(R.id.ed_pay_safe_telnum_pd_again)).setText("654321");
        // The passwords now match but the code 000000 is wrong, so the server refuses and
        // pay_password stays empty.
        safety.findViewById(R.id.activity_pay_safety_commit).performClick();
        waitUntil(() -> "验证码有误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", myWallet().get("pay_password").getAsString());
        ((EditText) safety.findViewById(R.id.activity_pay_safe_password)).setText(FarmServer.lastCode.get("13800000001"));
        // With the code FarmServer recorded in lastCode for this phone, the commit succeeds, the
        // screen finishes and the password is stored.
        safety.findViewById(R.id.activity_pay_safety_commit).performClick();
        waitUntil(safety::isFinishing);
        assertEquals("654321", myWallet().get("pay_password").getAsString());
    }

    @Test
    public void withdrawToBoundAlipayWithPayPassword() {
        // Uses the seeded state: balance 500.0, bound account 13800000001, pay password 123456.
        PayWallertActivity wallet = wallet();
        wallet.findViewById(R.id.tv_request_withdrawal).performClick();
        RequestWithdrawalActivity withdraw = next(wallet, RequestWithdrawalActivity.class);
        waitUntil(() -> "您当前账户可用余额为 500.0元".equals(text(withdraw, R.id.request_withdrawal_yue))
                && "13800000001".equals(text(withdraw, R.id.tv_request_withdeawal_add)));
        EditText money = withdraw.findViewById(R.id.et_input_request_withdrawal_money);

        // Three inputs are rejected at once, before any password is asked: empty, 600 above the
        // 500.0 balance, and "." which is not a number.
        withdraw.findViewById(R.id.but_request_withdrawal_commit).performClick();
        assertEquals("尚未输入需要提现金额，请输入后再操作！", ShadowToast.getTextOfLatestToast());
        money.setText("600");
        withdraw.findViewById(R.id.but_request_withdrawal_commit).performClick();
        assertEquals("提现金额已经超出余额，请重新输入！", ShadowToast.getTextOfLatestToast());
        money.setText(".");
        withdraw.findViewById(R.id.but_request_withdrawal_commit).performClick();
        assertEquals("请输入正确的提现金额！", ShadowToast.getTextOfLatestToast());

        // 120.5 passes the checks, so the commit asks for the pay password, which typePassword
        // enters.
        money.setText("120.5");
        withdraw.findViewById(R.id.but_request_withdrawal_commit).performClick();
        typePassword("111111");
        // A wrong password leaves the balance unchanged at 500.0.
        waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(500.0, myWallet().get("balance").getAsDouble(), 0);

        withdraw.findViewById(R.id.but_request_withdrawal_commit).performClick();
        typePassword("123456");
        // 500.0 - 120.5 = 379.5, shown once the withdrawal has gone through.
        waitUntil(() -> "您当前账户可用余额为 379.5元".equals(text(withdraw, R.id.request_withdrawal_yue)));
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        assertEquals(379.5, myWallet().get("balance").getAsDouble(), 0);
        // The withdrawal adds bill 3 after the two seeded bills, with income_type "2", the type
        // shown with a minus sign.
        JsonObject bill = FarmServer.find("bills", "record_bh", 3);
        assertEquals("2", bill.get("income_type").getAsString());
        assertEquals(120.5, bill.get("record_money").getAsDouble(), 0);

        wallet.findViewById(R.id.tv_income_and_outgoing).performClick();
        IncomeAndOutgoingListActivity bills = next(wallet, IncomeAndOutgoingListActivity.class);
        // The list prints the amount with two decimals and a sign, so 120.5 becomes -120.50元.
        waitUntil(() -> rows(bills).contains("提现到支付宝 13800000001 -120.50元"));
    }

    @Test
    public void bindAndChangeTheAlipayAccount() {
        // Removes the account row; the size check at the end shows the table held only this one.
        FarmServer.table("alipay_accounts").remove(0);
        PayWallertActivity wallet = wallet();
        wallet.findViewById(R.id.tv_request_withdrawal).performClick();
        RequestWithdrawalActivity withdraw = next(wallet, RequestWithdrawalActivity.class);
        // Waits for the balance so that 10 passes the amount check and the missing account is what
        // stops the commit.
        waitUntil(() -> text(withdraw, R.id.request_withdrawal_yue).contains("500.0"));
        ((EditText) withdraw.findViewById(R.id.et_input_request_withdrawal_money)).setText("10");
        withdraw.findViewById(R.id.but_request_withdrawal_commit).performClick();
        assertEquals("请先去添加支付宝账号再做下一步操作！", ShadowToast.getTextOfLatestToast());

        // Without an account, the view that shows the account number opens the add screen.
        withdraw.findViewById(R.id.tv_request_withdeawal_add).performClick();
        AddApplyUserActivity add = next(withdraw, AddApplyUserActivity.class);
        ((EditText) add.findViewById(R.id.et_add_apply_user_num)).setText("13800000001");
        // The number is filled but the name is empty, so saving is refused.
        add.findViewById(R.id.but_add_apply_save).performClick();
        assertEquals("支付宝用户名称输入不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_add_apply_user_name)).setText("张农");
        add.findViewById(R.id.but_add_apply_save).performClick();
        waitUntil(add::isFinishing);
        JsonObject account = FarmServer.find("alipay_accounts", "user_or_dep_bh", 1);
        assertEquals("13800000001", account.get("account_num").getAsString());

        // With an account now stored, the same screen opens in change mode: its button reads 立即修改
        // and the name is filled in.
        withdraw.findViewById(R.id.tv_request_withdeawal_add).performClick();
        AddApplyUserActivity change = next(withdraw, AddApplyUserActivity.class);
        waitUntil(() -> "立即修改".equals(text(change, R.id.but_add_apply_save)));
        assertEquals("张农", text(change, R.id.et_add_apply_user_name));
        ((EditText) change.findViewById(R.id.et_add_apply_user_num)).setText("zhang@farm.example");
        change.findViewById(R.id.but_add_apply_save).performClick();
        waitUntil(change::isFinishing);
        // The object found earlier holds the new number and no second row appears, so the change
        // updates the existing row in place.
        assertEquals("zhang@farm.example", account.get("account_num").getAsString());
        assertEquals(1, FarmServer.table("alipay_accounts").size());
    }

    /** The list's rows as "name price" and its month headers as "month income outcome". */
    private static List<String> rows(IncomeAndOutgoingListActivity bills) {
        // Skips position 0, the header holding the filter and date controls used by the last list
        // test, and the final position. Gives an empty list while the adapter is still null. A row
        // with textItem is a month header; any other row is a bill.
        AbsListView list = bills.findViewById(R.id.pinnedListView);
        ListAdapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 1; adapter != null && i < adapter.getCount() - 1; i++) {
            View v = row(list, i);
            out.add(v.findViewById(R.id.textItem) != null
                    ? text(v, R.id.textItem) + " " + text(v, R.id.task_model_income) + " " + text(v, R.id.task_model_outcome)
                    : text(v, R.id.task_model_text) + " " + text(v, R.id.task_model_price));
        }
        return out;
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void billsByMonthInOrOutByDateWithLoadMoreAndOneBill() {
        // Adds 100 outgoing bills of 1.0 each, numbered 101 to 200, one minute apart, so 灌溉服务100
        // is the oldest.
        for (int i = 1; i <= 100; i++) {
            JsonObject b = new JsonObject();
            b.addProperty("record_bh", 100 + i);
            b.addProperty("user_bh", 1);
            b.addProperty("income_type", "2");
            b.addProperty("record_money", 1.0);
            b.addProperty("record_matter", "灌溉服务" + i);
            b.addProperty("record_type", "余额支付");
            b.addProperty("record_time", 1790000000000L - i * 60000L);
            FarmServer.table("bills").add(b);
        }
        PayWallertActivity wallet = wallet();
        wallet.findViewById(R.id.tv_income_and_outgoing).performClick();
        IncomeAndOutgoingListActivity bills = next(wallet, IncomeAndOutgoingListActivity.class);
        // 103 and then 105 rows count month headers and bills together; the oldest added bill
        // appears only after the next page loads.
        waitUntil(() -> rows(bills).size() == 103);
        assertTrue(rows(bills).contains("2026年12月 收入：￥0.0 支出：￥100.0"));
        assertTrue(rows(bills).contains("购买化肥 -100.00元"));
        assertTrue(rows(bills).contains("账户充值 +600.00元"));
        assertTrue(rows(bills).contains("灌溉服务98 -1.00元"));

        AbsListView list = bills.findViewById(R.id.pinnedListView);
        // Scrolls to the last position and reports an idle scroll, which makes the list load its
        // next page; the cast relies on the list being its own scroll listener.
        list.setSelection(list.getCount() - 1);
        waitUntil(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitUntil(() -> rows(bills).size() == 105);
        assertTrue(rows(bills).contains("灌溉服务100 -1.00元"));

        // The header's select control opens a popup; choosing income leaves one month header and
        // the 600.00 top-up.
        row(list, 0).findViewById(R.id.task_model_select).performClick();
        clickPopup(R.id.pop_income_and_outgoing_in);
        waitUntil(() -> rows(bills).size() == 2);
        assertEquals("账户充值 +600.00元", rows(bills).get(1));

        // The date icon opens a DatePickerDialog.
        row(list, 0).findViewById(R.id.task_model_img).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so 11 is December: 2 December 2026.
        picker.updateDate(2026, 11, 2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Two rows are expected: a month header and the outgoing 购买化肥 bill.
        waitUntil(() -> rows(bills).size() == 2 && rows(bills).get(1).equals("购买化肥 -100.00元"));

        // Position 2 is the bill, after the filter header and the month header.
        row(list, 2).performClick();
        TradingParticularsActivity bill = next(bills, TradingParticularsActivity.class);
        waitUntil(() -> "-100.00元".equals(text(bill, R.id.zdxq_record_money)));
        assertEquals("购买化肥", text(bill, R.id.zdxq_record_matter));
        assertEquals("余额支付", text(bill, R.id.zdxq_record_type));
        assertEquals("2026-12-02 10:00:00", text(bill, R.id.zdxq_record_time));
        // The 购买化肥 bill is seeded record 2.
        assertEquals("2", text(bill, R.id.zdxq_record_bh));
    }

    @Test
    public void addBankCardChecksNameAndNumberOnTheDevice() {
        // Opened directly without the server, so every check here happens on the device.
        AddIdCardActivity card = Robolectric.setupActivity(AddIdCardActivity.class);
        card.findViewById(R.id.verify_id_card).performClick();
        assertEquals("请输入用户名和银行卡号", ShadowToast.getTextOfLatestToast());
        EditText number = card.findViewById(R.id.ed_input_id_card);
        // The leading zero survives, so the field keeps the number as text.
        number.setText("06222020200112345678");
        assertEquals("06222020200112345678", number.getText().toString());
        card.findViewById(R.id.verify_id_card).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        ((EditText) card.findViewById(R.id.ed_input_user_name)).setText("张农");
        card.findViewById(R.id.verify_id_card).performClick();
        // With both name and number filled, the activity only toasts 走验证流程.
        assertEquals("走验证流程", ShadowToast.getTextOfLatestToast());
    }
}
