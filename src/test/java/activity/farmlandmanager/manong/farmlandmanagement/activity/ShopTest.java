/*
 * Walks the fertilizer shop: products for the current plot, the product page, the order form and
 * payment popup, the order detail screen and two cart screens. Orders, wallets, bills and cart
 * rows live in FarmServer tables and are checked after each step, and lastOrder reads the newest
 * order. writeOrder opens the order form for product 1 at 3.5 a kg, commits it and waits for the
 * payment popup; four tests start from there. Balance payments need enough balance and a pay
 * password. Third-party payments are checked to end unpaid.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.ServerTest;
import activity.farmlandmanager.manong.farmlandmanagement.uppay.PayActivity;
import activity.farmlandmanager.manong.farmlandmanagement.utils.SharedPreferencesUtil;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.unionpay.UPPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import farmserver.FarmServer;

public class ShopTest extends ServerTest {

    @Test
    public void productsForThePlotThenBuyNowPutsTheOrderShownOnTheServer() {
        saveUser(1, 1);
        ShoppingTypeListActivity list = Robolectric.setupActivity(ShoppingTypeListActivity.class);
        ListView products = list.findViewById(R.id.shopping_type_listviews);
        waitUntil(() -> products.getAdapter() != null);
        // Two products are offered for plot 1's region.
        assertEquals(2, products.getAdapter().getCount());
        View row = row(products, 0);
        assertEquals("玉米专用复合肥", text(row, R.id.shopping_detail_item_describe));
        row.findViewById(R.id.ll_shopping_detail_item).performClick();

        ShoppingDetailActivity detail = next(list, ShoppingDetailActivity.class);
        waitUntil(() -> text(detail, R.id.shopping_detail_describe).equals("玉米专用复合肥"));
        assertEquals("赛罕区配肥站", text(detail, R.id.shopping_detail_state_name));
        // The quantity field starts at 500.
        assertEquals("500", text(detail, R.id.shopping_detail_season_total_amount));
        ((EditText) detail.findViewById(R.id.shopping_detail_season_total_amount)).setText("0");
        // A zero quantity is refused.
        detail.findViewById(R.id.tv_soil_shopping_buy_now).performClick();
        assertEquals("您当前购买的总量为0，不能进行下单操作！", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.shopping_detail_season_total_amount)).setText(".");
        // A lone dot is turned into "0." by the field.
        assertEquals("0.", text(detail, R.id.shopping_detail_season_total_amount));
        ((EditText) detail.findViewById(R.id.shopping_detail_season_total_amount)).setText("19");
        // 19 plus one step gives 20, so the form shows 20.0 kg and 20 × 3.5 = 70.0.
        detail.findViewById(R.id.jia).performClick();
        detail.findViewById(R.id.tv_soil_shopping_buy_now).performClick();

        ActivityWriteOrder write = next(detail, ActivityWriteOrder.class);
        waitUntil(() -> text(write, R.id.tv_fei_name_activity_write_order).equals("玉米专用复合肥"));
        assertEquals("20.0 kg", text(write, R.id.tv_amount_activity_write_order));
        assertEquals("￥ 70.0元", text(write, R.id.tv_pay_money_activity_write_order));
        write.findViewById(R.id.tv_commit_activity_write_order).performClick();
        // popup() here only requires the payment popup to be up. By then the order already exists
        // with op_status 0, and the popup shows the 500.0 balance.
        popup();
        JsonObject order = lastOrder();
        assertEquals(20.0, order.get("number").getAsDouble(), 0);
        assertEquals(70.0, order.get("amount_money").getAsDouble(), 0);
        assertEquals("0", order.get("op_status").getAsString());
        assertEquals("500.0 元", text(popup(), R.id.tv_show_yue_num));
    }

    @Test
    public void noFertilizerStationForThePlotMeansNoProductsAndNoBuying() {
        saveUser(1, 1);
        // The find result is changed in place, so moving plot 1 to region 150203, where there is
        // no fertilizer station, empties the product list.
        FarmServer.find("plots", "la_bh", 1).addProperty("prov_city_id", 150203);
        ShoppingTypeListActivity list = Robolectric.setupActivity(ShoppingTypeListActivity.class);
        waitUntil(() -> "该地区暂无商品上架".equals(ShadowToast.getTextOfLatestToast()));

        // The product page is opened directly for product 1. It still loads, but shows no station.
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "price_list_id", 1);
        ShoppingDetailActivity detail = Robolectric.setupActivity(ShoppingDetailActivity.class);
        waitUntil(() -> text(detail, R.id.shopping_detail_describe).equals("玉米专用复合肥"));
        assertEquals("暂无", text(detail, R.id.shopping_detail_state_name));
        detail.findViewById(R.id.tv_soil_shopping_buy_now).performClick();
        assertEquals("当前地区暂无配肥站，暂时不能进行购买操作！", ShadowToast.getTextOfLatestToast());
        // The refused purchase adds no order, so the table keeps its 4 rows.
        assertEquals(4, FarmServer.table("orders").size());
    }

    @Test
    public void payFromTheBalanceRefusesAWrongPasswordAndPaysWithTheRightOne() {
        ActivityWriteOrder write = writeOrder(20);
        clickPopup(R.id.img_yu_e);
        // Choosing the balance updates the pay button to 70.0.
        waitUntil(() -> "余额支付： 70.0元".equals(text(popup(), R.id.tv_pay)));
        clickPopup(R.id.tv_pay);
        // A wrong password leaves the balance at 500 and the order unpaid.
        typePassword("111111");
        waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(500.0, balance(), 0);
        assertEquals("0", lastOrder().get("op_status").getAsString());

        clickPopup(R.id.tv_pay);
        typePassword("123456");
        // The right password pays and opens the order detail: 500 − 70 = 430, op_status 1, and a
        // bill of 70.0 with income_type "2".
        OrderManagerDetailActivity detail = next(write, OrderManagerDetailActivity.class);
        waitUntil(() -> text(detail, R.id.tv_activity_order_manager_op_type).equals("已付款"));
        assertEquals("支付方式：余额", text(detail, R.id.tv_activity_order_detail_pay_style));
        assertEquals(430.0, balance(), 0);
        assertEquals("1", lastOrder().get("op_status").getAsString());
        JsonObject bill = FarmServer.table("bills").get(FarmServer.table("bills").size() - 1).getAsJsonObject();
        assertEquals(70.0, bill.get("record_money").getAsDouble(), 0);
        assertEquals("2", bill.get("income_type").getAsString());
    }

    @Test
    public void balancePaymentNeedsEnoughBalanceAndAPayPasswordSet() {
        // 200 kg costs 200 × 3.5 = 700, more than the 500 balance. The option warns at once, and
        // the server still refuses after the password.
        writeOrder(200);
        clickPopup(R.id.img_yu_e);
        waitUntil(() -> "当前余额不足以支付所需支付的金额，请选择其他的支付方式！".equals(ShadowToast.getTextOfLatestToast()));
        clickPopup(R.id.tv_pay);
        typePassword("123456");
        waitUntil(() -> "余额不足，请选择其他支付方式".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(500.0, balance(), 0);
        assertEquals("0", lastOrder().get("op_status").getAsString());

        // With an empty pay password, the form warns about pay-later as soon as the popup opens.
        // Declining leaves another payment option selected.
        FarmServer.find("wallets", "user_bh", 1).addProperty("pay_password", "");
        ActivityWriteOrder write = writeOrder(20);
        assertEquals("在进行先用后付之前需要先去支付中心设置密码！", answerDialog(false));
        assertTrue(text(popup(), R.id.tv_pay).startsWith("支付宝支付"));
        clickPopup(R.id.img_yu_e);
        // Choosing the balance gives a second warning. Accepting it opens the pay-password setup
        // screen.
        assertEquals("在进行余额支付之前需要先去支付中心设置密码！", answerDialog(true));
        next(write, Activity_Set_Pay_Safety.class);
    }

    @Test
    public void payLaterIsRefusedWhileAnEarlierPayLaterOrderIsUnpaid() {
        ActivityWriteOrder write = writeOrder(20);
        clickPopup(R.id.img_baitiao);
        waitUntil(() -> text(popup(), R.id.tv_pay).startsWith("先用后付需支付："));
        clickPopup(R.id.tv_pay);
        typePassword("123456");
        OrderManagerDetailActivity detail = next(write, OrderManagerDetailActivity.class);
        waitUntil(() -> text(detail, R.id.tv_activity_order_manager_op_type).equals("先用后付"));
        JsonObject payLater = lastOrder();
        // Pay-later marks the order 7 and takes nothing from the balance.
        assertEquals("7", payLater.get("op_status").getAsString());
        assertEquals(500.0, balance(), 0);

        ActivityWriteOrder second = writeOrder(10);
        clickPopup(R.id.img_baitiao);
        // A second pay-later is refused while that order is unpaid. Accepting the dialog opens the
        // earlier order, and the new order stays at 0.
        assertEquals("您上次购买的先用后付的订单尚未支付，请支付完成之后再进行下单操作！", answerDialog(true));
        OrderManagerDetailActivity open = next(second, OrderManagerDetailActivity.class);
        waitUntil(() -> text(open, R.id.tv_activity_order_detail_ordern_bh).equals("订单编号：" + payLater.get("app_bh").getAsInt()));
        assertEquals("0", lastOrder().get("op_status").getAsString());
    }

    @Test
    public void alipayAnswersAsAPaymentNotMade() {
        ActivityWriteOrder write = writeOrder(20);
        clickPopup(R.id.img_zhifubao);
        clickPopup(R.id.tv_pay);
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed payment also finishes the order form. The order keeps op_status 0 but gains
        // an out_trade_no.
        assertTrue(write.isFinishing());
        assertEquals("0", lastOrder().get("op_status").getAsString());
        assertTrue(lastOrder().has("out_trade_no"));

        ShadowToast.reset();
        // Order 2 is set to pay-later status 7 in place, then opened through the saved app_bh.
        JsonObject payLater = FarmServer.find("orders", "app_bh", 2);
        payLater.addProperty("op_status", "7");
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "app_bh", 2);
        OrderManagerDetailActivity detail = Robolectric.setupActivity(OrderManagerDetailActivity.class);
        waitUntil(() -> text(detail, R.id.tv_activity_order_manager_op_type).equals("先用后付"));
        detail.findViewById(R.id.tv_activity_order_detail_buy_again).performClick();
        // Paying again shows the balance with two decimals: 500.00.
        waitUntil(() -> text(popup(), R.id.tv_show_yue_num).equals("500.00 元"));
        clickPopup(R.id.img_zhifubao);
        clickPopup(R.id.tv_pay);
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed payment leaves the pay-later status at 7.
        assertEquals("7", payLater.get("op_status").getAsString());
        assertTrue(payLater.has("out_trade_no"));
    }

    @Test
    public void unionPayFromTheOrderAnswersAsAPaymentNotMade() {
        saveUser(1, 1);
        // With a balance of 10, the popup shows 10.00, and paying with the default option leads to
        // PayActivity.
        FarmServer.find("wallets", "user_bh", 1).addProperty("balance", 10.0);
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "app_bh", 2);
        OrderManagerDetailActivity detail = Robolectric.setupActivity(OrderManagerDetailActivity.class);
        waitUntil(() -> text(detail, R.id.tv_activity_order_detail_buy_again).equals("去付款"));
        detail.findViewById(R.id.tv_activity_order_detail_buy_again).performClick();
        waitUntil(() -> text(popup(), R.id.tv_show_yue_num).equals("10.00 元"));
        clickPopup(R.id.tv_pay);
        PayActivity pay = next(detail, PayActivity.class);
        pay.findViewById(R.id.tv_pay_test).performClick();
        // The test button starts the UnionPay plugin for a result. Its result is handed back by
        // hand and reads as cancelled.
        Intent started = shadowOf(pay).getNextStartedActivityForResult().intent;
        UPPayActivity plugin = Robolectric.buildActivity(UPPayActivity.class, started).setup().get();
        shadowOf(pay).receiveResult(started, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
        assertEquals("您取消了订单支付！", ShadowToast.getTextOfLatestToast());
        JsonObject order = FarmServer.find("orders", "app_bh", 2);
        assertEquals("0", order.get("op_status").getAsString());
        // The order stays at status 0 but stores the tn that was sent to the plugin.
        assertEquals(started.getStringExtra("tn"), order.get("tn").getAsString());
    }

    @Test
    public void cartDeleteSelectServiceQuantityThenCheckOutAndPayEndsUnpaid() {
        saveUser(1, 1);
        ShoppongTrolleyActivity cart = Robolectric.setupActivity(ShoppongTrolleyActivity.class);
        ListView items = cart.findViewById(R.id.list_shoppong_trolley);
        waitUntil(() -> items.getAdapter() != null && items.getAdapter().getCount() == 2);
        // Deleting the second cart row leaves one row on screen and one on the server.
        row(items, 1).findViewById(R.id.shopping_tv_delete).performClick();
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && items.getAdapter() != null);
        assertEquals(1, items.getAdapter().getCount());
        assertEquals(1, FarmServer.table("cart").size());

        View row = row(items, 0);
        assertEquals("东河一号地", text(row, R.id.shopping_la_name));
        assertEquals("玉米拔节期配方", text(row, R.id.shopping_shifei_name));
        assertEquals("￥875.0", text(row, R.id.tv_shopping_trolley_product_money));
        row.findViewById(R.id.ck_shopping_trolley_product_pitch).performClick();
        // Selecting the row totals 875.0 and counts one item for checkout.
        assertEquals("合计:875.0元", text(cart, R.id.tv_shoppong_trolley_all));
        assertEquals("结算(1)", text(cart, R.id.tv_shoppong_trolley_account));
        row.findViewById(R.id.ck_shopping_trolley_product_service).performClick();
        // The service box adds 20: 875.0 + 20 = 895.0. The choice survives a row view rebuilt from
        // the adapter.
        assertEquals("合计:895.0元", text(cart, R.id.tv_shoppong_trolley_all));
        View rebuilt = items.getAdapter().getView(0, null, items);
        assertTrue(((CheckBox) rebuilt.findViewById(R.id.ck_shopping_trolley_product_service)).isChecked());
        Dialog shown = ShadowDialog.getLatestDialog();
        // Tapping the quantity field opens no new dialog.
        row.findViewById(R.id.ed_shopping_trolley).performClick();
        assertSame(shown, ShadowDialog.getLatestDialog());
        row.findViewById(R.id.iv_shopping_trolley_plus).performClick();
        // Plus raises the quantity to 20.5. The total becomes 896.88 for the product plus the 20
        // service, 916.88.
        waitUntil(() -> text(cart, R.id.tv_shoppong_trolley_all).equals("合计:916.88元"));
        assertEquals(20.5, FarmServer.find("cart", "shopping_bh", 1).get("number").getAsDouble(), 0);

        cart.findViewById(R.id.tv_shoppong_trolley_account).performClick();
        // Checkout asks for confirmation, then shows the total. The order stores 896.88 without
        // the service amount, and the cart is emptied.
        assertEquals("请确认您的支付信息，将会进入付款界面！", answerDialog(true));
        assertEquals("支付总金额 :   916.88元", text(popup(), R.id.tv_pay_show_money));
        JsonObject order = lastOrder();
        assertEquals(256.25, order.get("number").getAsDouble(), 0);
        assertEquals(896.88, order.get("amount_money").getAsDouble(), 0);
        assertEquals(0, FarmServer.table("cart").size());
        clickPopup(R.id.zhifubao);
        clickPopup(R.id.pay_sure);
        // With no payment app present the payment ends unpaid: status 5, and the balance is still
        // 500.
        waitUntil(() -> "本机未安装支付应用，支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5", order.get("op_status").getAsString());
        assertEquals(500.0, balance(), 0);
    }

    @Test
    public void theSecondCartScreenListsAndDeletesAsItsCodeDoes() {
        saveUser(1, 1);
        ShoppongTrolleyActivity2 cart = Robolectric.setupActivity(ShoppongTrolleyActivity2.class);
        ListView items = cart.findViewById(R.id.list_shoppong_trolley);
        waitUntil(() -> items.getAdapter() != null && items.getAdapter().getCount() == 2);
        assertEquals("购物车", text(cart.findViewById(R.id.layout_shopping_trolley_title), R.id.title_activity_text));
        // Deleting row 0 leaves shopping_bh 2 as the only cart entry on the server.
        row(items, 0).findViewById(R.id.shopping_tv_delete).performClick();
        waitUntil(() -> items.getAdapter() != null && items.getAdapter().getCount() == 1);
        assertEquals(2, FarmServer.table("cart").get(0).getAsJsonObject().get("shopping_bh").getAsInt());
    }

    /** The order form as the product page opens it for this quantity of product 1 (3.5 a kg). */
    private static ActivityWriteOrder writeOrder(double number) {
        saveUser(1, 1);
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "price_list_id", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityWriteOrder.class)
                .putExtra("number", number).putExtra("all_money", number * 3.5);
        ActivityWriteOrder write = Robolectric.buildActivity(ActivityWriteOrder.class, intent).setup().get();
        waitUntil(() -> text(write, R.id.tv_fei_name_activity_write_order).equals("玉米专用复合肥"));
        // The popup shown before committing is noted, so the wait can tell when a new one appears.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        write.findViewById(R.id.tv_commit_activity_write_order).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        popup();
        return write;
    }

    private static JsonObject lastOrder() {
        // The newest order is the last element of the orders table.
        return FarmServer.table("orders").get(FarmServer.table("orders").size() - 1).getAsJsonObject();
    }
}
