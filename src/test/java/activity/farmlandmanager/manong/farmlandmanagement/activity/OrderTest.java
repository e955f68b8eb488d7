/*
 * Robolectric tests cover the order list, detail, payment, tracking and return screens against the
 * FarmServer fixture, checking both the texts shown and the status the server records. orders()
 * opens the list from the home screen. detail(appBh) stores an order number in shared preferences,
 * which the detail screen reads on start. count gives the list size, or zero before any adapter
 * exists, so waits can poll it safely.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import static org.junit.Assert.assertEquals;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.ServerTest;
import activity.farmlandmanager.manong.farmlandmanagement.utils.SharedPreferencesUtil;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import farmserver.FarmServer;

public class OrderTest extends ServerTest {

    @Test
    public void myOrdersByKindPagedRefreshedAndSearched() {
        // Eight copies of order 4 (numbers 5 to 12) make twelve orders: ten on the first page and
        // two more after a pull-up.
        for (int i = 5; i <= 12; i++) {
            JsonObject copy = FarmServer.find("orders", "app_bh", 4).deepCopy();
            copy.addProperty("app_bh", i);
            FarmServer.table("orders").add(copy);
        }
        OrderManagerActivity3 orders = orders();
        ListView list = orders.findViewById(R.id.order_maneger_listview);
        assertEquals(10, count(orders));
        assertEquals("已失效", text(row(list, 0), R.id.tv_order_maneger_statue));
        pull(orders.findViewById(R.id.pulltorefresh), -400);
        waitUntil(() -> count(orders) == 12);
        assertEquals("已付款", text(row(list, 11), R.id.tv_order_maneger_statue));
        // After order 12 is marked paid, a refresh must show 已付款 in row 0. This proves the refresh
        // asks the server again instead of reusing the loaded rows.
        FarmServer.find("orders", "app_bh", 12).addProperty("op_status", "1");
        pull(orders.findViewById(R.id.pulltorefresh), 400);
        waitUntil(() -> count(orders) == 10 && text(row(list, 0), R.id.tv_order_maneger_statue).equals("已付款"));

        // The second kind button narrows the list to two orders.
        orders.findViewById(R.id.fab2).performClick();
        waitUntil(() -> count(orders) == 2);
        assertEquals("共 100.0 kg", text(row(list, 1), R.id.tv_order_manager_number));

        // Searching with an empty field is refused with a toast. The search for 高氮 then returns
        // two orders, and a pull-up on the results adds none.
        orders.findViewById(R.id.iv_order_manage_search).performClick();
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) orders.findViewById(R.id.edit_order_manage)).setText("高氮");
        orders.findViewById(R.id.iv_order_manage_search).performClick();
        waitUntil(() -> count(orders) == 2 && text(row(list, 1), R.id.tv_order_manager_describe).equals("玉米高氮追肥"));
        assertEquals("已取消", text(row(list, 0), R.id.tv_order_maneger_statue));
        pull(orders.findViewById(R.id.pulltorefresh), -400);
        waitUntil(() -> "暂时没有数据更新".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, count(orders));
    }

    @Test
    public void deleteBuyAgainAndOpenFromMyOrders() {
        OrderManagerActivity3 orders = orders();
        ListView list = orders.findViewById(R.id.order_maneger_listview);
        assertEquals("已取消", text(row(list, 1), R.id.tv_order_maneger_statue));
        // Row 1 is the cancelled order 3. Confirming the dialog removes it from the list and sets
        // its server status to "3".
        row(list, 1).findViewById(R.id.tv_order_manager_delete).performClick();
        assertEquals("您确定要删除该订单", answerDialog(true));
        waitUntil(() -> count(orders) == 3);
        assertEquals("订单已删除", ShadowToast.getTextOfLatestToast());
        assertEquals("3", FarmServer.find("orders", "app_bh", 3).get("op_status").getAsString());

        assertEquals("再次购买", text(row(list, 2), R.id.tv_order_manager_buy_again));
        // For a finished order this button reads 再次购买 and opens the product's detail screen.
        row(list, 2).findViewById(R.id.tv_order_manager_buy_again).performClick();
        ShoppingDetailActivity product = next(orders, ShoppingDetailActivity.class);
        waitUntil(() -> text(product, R.id.shopping_detail_describe).equals("玉米专用复合肥"));

        // After the delete, row 1 holds order 2, whose detail shows it unpaid.
        row(list, 1).findViewById(R.id.ll_order_manager_to_detail).performClick();
        OrderManagerDetailActivity detail = next(orders, OrderManagerDetailActivity.class);
        waitUntil(() -> text(detail, R.id.tv_activity_order_detail_ordern_bh).equals("订单编号：2"));
        assertEquals("未付款", text(detail, R.id.tv_activity_order_manager_op_type));
    }

    @Test
    public void payAnUnpaidOrderAfterChoosingAKindPaysFromTheBalanceItShows() {
        OrderManagerActivity3 orders = orders();
        ListView list = orders.findViewById(R.id.order_maneger_listview);
        // The first kind button leaves four orders, and row 2 offers 去支付. The popup shows a
        // balance of 500.0 and a price of 56.00. After paying with the password the balance is 500
        // − 56 = 444 and the status is "1".
        orders.findViewById(R.id.fab1).performClick();
        waitUntil(() -> count(orders) == 4);
        assertEquals("去支付", text(row(list, 2), R.id.tv_order_manager_buy_again));
        row(list, 2).findViewById(R.id.tv_order_manager_buy_again).performClick();
        waitUntil(() -> text(popup(), R.id.tv_show_yue_num).equals("500.0 元"));
        assertEquals("余额支付 56.00 元", text(popup(), R.id.tv_pay));
        clickPopup(R.id.tv_pay);
        typePassword("123456");
        OrderManagerDetailActivity detail = next(orders, OrderManagerDetailActivity.class);
        waitUntil(() -> text(detail, R.id.tv_activity_order_manager_op_type).equals("已付款"));
        assertEquals(444.0, balance(), 0);
        assertEquals("1", FarmServer.find("orders", "app_bh", 2).get("op_status").getAsString());
    }

    @Test
    public void anOrderIsCancelledThenDeleted() {
        OrderManagerDetailActivity detail = detail(2);
        // 20 kg at 2.80 gives 56.00, the amount the payment test charges for this same order 2.
        assertEquals("共 20.0kg", text(detail, R.id.tv_activity_order_detail_num));
        assertEquals("单价：￥ 2.80", text(detail, R.id.tv_activity_order_detail_price));
        assertEquals("取消", text(detail, R.id.tv_activity_order_detail_delete));
        // The same button first cancels, setting status "2". It then offers deletion, which sets
        // status "3" and closes the screen.
        detail.findViewById(R.id.tv_activity_order_detail_delete).performClick();
        assertEquals("您确认要取消当前订单？", answerDialog(true));
        waitUntil(() -> text(detail, R.id.tv_activity_order_manager_op_type).equals("已取消"));
        assertEquals("2", FarmServer.find("orders", "app_bh", 2).get("op_status").getAsString());

        detail.findViewById(R.id.tv_activity_order_detail_delete).performClick();
        assertEquals("您确认要删除该订单？", answerDialog(true));
        waitUntil(detail::isFinishing);
        assertEquals("3", FarmServer.find("orders", "app_bh", 2).get("op_status").getAsString());
    }

    @Test
    public void trackAnOrderFromItsState() {
        // Order 3 is cancelled, so its tracking ends with a 订单已取消 step after one earlier step.
        OrderManagerDetailActivity detail = detail(3);
        detail.findViewById(R.id.ll_order_track).performClick();
        OrderTrackingActivity tracking = next(detail, OrderTrackingActivity.class);
        ListView steps = tracking.findViewById(R.id.message_listview);
        waitUntil(() -> steps.getAdapter().getCount() == 2);
        assertEquals("订单已取消", text(row(steps, 1), R.id.tv_order_tracking_item_orders_detail));
    }

    @Test
    public void askForAReturnOfNoMoreThanIsLeft() {
        // Order 1 bought 100 kg and already has a 10 kg return record, so at most 90 kg can still
        // be returned.
        OrderManagerDetailActivity detail = detail(1);
        assertEquals("申请退货", text(detail, R.id.tv_activity_order_detail_delete));
        detail.findViewById(R.id.tv_activity_order_detail_delete).performClick();
        ReturnCargoListActivity returns = next(detail, ReturnCargoListActivity.class);
        ListView records = returns.findViewById(R.id.activity_return_cargo_listview);
        waitUntil(() -> records.getAdapter() != null && returns.findViewById(R.id.right).getVisibility() == View.VISIBLE);
        assertEquals("10.0  kg", text(row(records, 0), R.id.activity_return_cargo_list_item_num));
        returns.findViewById(R.id.right).performClick();

        ReturnCargoActivity ask = next(returns, ReturnCargoActivity.class);
        EditText number = ask.findViewById(R.id.tv_activity_return_cargo_change_num);
        waitUntil(() -> number.getText().toString().equals("90"));
        assertEquals("购买数量：100.0kg", text(ask, R.id.tv_activity_return_cargo_buy_num));
        // Typing more than the 90 kg left is reset to 90 with a toast. The refund for 90 kg shows
        // as ￥ 315.0, which is 3.5 per kg; at that rate 30 kg gives the 105.0 stored below.
        number.setText("100");
        assertEquals("90", number.getText().toString());
        assertEquals("当前可退最大量为90", ShadowToast.getTextOfLatestToast());
        assertEquals("￥ 315.0", text(ask, R.id.tv_activity_return_cargo_margin_money));
        number.setText("30.5");
        // The plus button turns the typed 30.5 into 31.
        ask.findViewById(R.id.tv_activity_return_cargo_jia).performClick();
        assertEquals("31", number.getText().toString());
        number.setText("30");
        // Committing without a reason is refused with a toast. With a reason, the screen closes
        // and the server stores 30 kg and 105.0.
        ask.findViewById(R.id.tv_activity_return_cargo_commit).performClick();
        assertEquals("申请原因输入不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.tv_activity_return_cargo_reason)).setText("结块了");
        ask.findViewById(R.id.tv_activity_return_cargo_commit).performClick();
        waitUntil(ask::isFinishing);
        assertEquals("退货申请已提交", ShadowToast.getTextOfLatestToast());
        JsonObject asked = FarmServer.find("returns", "return_memo", "结块了");
        assertEquals(30.0, asked.get("return_number").getAsDouble(), 0);
        assertEquals(105.0, asked.get("return_money").getAsDouble(), 0);
    }

    /**
     * Waits until the list holds at least one order, so callers can read rows at once.
     */
    private OrderManagerActivity3 orders() {
        MainActivity home = home(1);
        home.findViewById(R.id.ll_order_manage).performClick();
        OrderManagerActivity3 orders = next(home, OrderManagerActivity3.class);
        waitUntil(() -> count(orders) > 0);
        return orders;
    }

    /**
     * Saves the user first, then the order number the detail screen loads, and waits until the
     * screen shows that number.
     */
    private OrderManagerDetailActivity detail(int appBh) {
        saveUser(1, 1);
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "app_bh", appBh);
        OrderManagerDetailActivity detail = Robolectric.setupActivity(OrderManagerDetailActivity.class);
        waitUntil(() -> text(detail, R.id.tv_activity_order_detail_ordern_bh).equals("订单编号：" + appBh));
        return detail;
    }

    private static int count(OrderManagerActivity3 orders) {
        ListView list = orders.findViewById(R.id.order_maneger_listview);
        // The adapter is set only after the first response arrives, so a missing adapter counts as
        // zero rows rather than throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }
}
