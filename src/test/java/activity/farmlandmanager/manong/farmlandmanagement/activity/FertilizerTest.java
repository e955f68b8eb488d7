/*
 * Exercises the fertilizing plan, product, order and payment screens against FarmServer tables.
 * Each test sets the user and plot through saveUser or the SharedPreferences keys the screens
 * read. It then opens a screen directly or through the intent of a previous screen, acts on views,
 * popups and dialogs, and checks both the displayed text and the server rows afterwards. The
 * private helpers at the end open an order by its app_bh, select a PickValueView entry and run its
 * listener, and enter a date range in the fertilizing date popup.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.ServerTest;
import activity.farmlandmanager.manong.farmlandmanagement.utils.SharedPreferencesUtil;
import activity.farmlandmanager.manong.farmlandmanagement.view.PickValueView;
import activity.farmlandmanager.manong.farmlandmanagement.view.RangeSeekBar;
import activity.farmlandmanager.manong.farmlandmanagement.view.SwipeListLayout;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import farmserver.FarmServer;

public class FertilizerTest extends ServerTest {

    @Test
    public void addPlanForAPickedRoundWithTheRangeBars() {
        // User 1 on plot 1 has 37.5kg of fertilizer left and two plans listed.
        saveUser(1, 1);
        ShiFeiAddPlantActivity screen = Robolectric.setupActivity(ShiFeiAddPlantActivity.class);
        waitUntil(() -> "余量  37.5kg".equals(text(screen, R.id.tv_shifei_add_margin)));
        assertEquals(2, ((ListView) screen.findViewById(R.id.activity_shifei_add_plant_listview)).getAdapter().getCount());

        // The right title button opens the round picker, whose entry at index 1 is round 4.
        screen.findViewById(R.id.right).performClick();
        waitUntil(() -> popup().findViewById(R.id.shifei_pick_value) != null);
        PickValueView rounds = popup().findViewById(R.id.shifei_pick_value);
        assertEquals("第4轮", rounds.getDisplayedValues()[1]);
        pick(rounds, 1);
        clickPopup(R.id.pop_shifei_lunci_sure);
        // Confirming the round opens the plan editor for the 12.5 mu plot, with the amount preset
        // to the full 37.5kg left.
        waitUntil(() -> popup().findViewById(R.id.tv_area) != null && "农田面积 12.5 亩".equals(text(popup(), R.id.tv_area)));
        View editor = popup();
        assertEquals("第  4  轮", text(editor, R.id.shifeiadd_item_lunci));
        assertEquals("37.5", text(editor, R.id.et_input_amount_num));

        RangeSeekBar amount = editor.findViewById(R.id.seekbar1);
        // 2.5 kg per mu on 12.5 mu gives 2.5 × 12.5 = 31.25, which the editor shows as 31.2.
        amount.setValue(2.6f);
        amount.setValue(2.5f);
        assertEquals("31.2", text(editor, R.id.et_input_amount_num));
        ((RangeSeekBar) editor.findViewById(R.id.seekbar3)).setValue(12, 82);
        // The seekbar3 range of 12 to 82 splits the water as 12 before, 82 − 12 = 70 during and
        // 100 − 82 = 18 after, which the stored plan confirms below.
        assertEquals("肥前水14分钟", text(editor, R.id.shifei_feiqianshui));
        editor.findViewById(R.id.shifei_pop_sure).performClick();

        // The remaining amount falls by the saved plan: 37.5 − 31.2 = 6.3kg, and the list grows to
        // three plans.
        waitUntil(() -> "余量  6.3kg".equals(text(screen, R.id.tv_shifei_add_margin)));
        assertEquals("恭喜您，施肥计划添加成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ((ListView) screen.findViewById(R.id.activity_shifei_add_plant_listview)).getAdapter().getCount());
        // The new plan is stored under irr_fer_round 4, the round picked above, with the per-mu
        // figure from the first bar.
        JsonObject plan = FarmServer.find("fer_plans", "irr_fer_round", 4);
        assertEquals(31.2, plan.get("single_round_amount").getAsDouble(), 0);
        assertEquals(2.5, plan.get("actual_amount_mu").getAsDouble(), 0);
        assertEquals(12, plan.get("befer_fer_water").getAsInt());
        assertEquals(70, plan.get("fer_water").getAsInt());
        assertEquals(18, plan.get("after_fer_water").getAsInt());
    }

    @Test
    public void addingWhenEveryRoundHasAPlanShowsTheServersMessage() {
        // Plans for rounds 3 and 4 at 1.0kg each lower the remaining amount from 37.5 to 37.5 − 2
        // = 35.5kg, and the server then answers the add request with its message.
        for (int round = 3; round <= 4; round++) {
            JsonObject plan = FarmServer.find("fer_plans", "appl_bh", 2).deepCopy();
            plan.addProperty("appl_bh", round);
            plan.addProperty("irr_fer_round", round);
            plan.addProperty("single_round_amount", 1.0);
            FarmServer.table("fer_plans").add(plan);
        }
        saveUser(1, 1);
        ShiFeiAddPlantActivity screen = Robolectric.setupActivity(ShiFeiAddPlantActivity.class);
        waitUntil(() -> "余量  35.5kg".equals(text(screen, R.id.tv_shifei_add_margin)));
        screen.findViewById(R.id.right).performClick();
        // The message arrives as a toast, the screen stays open and no plan is added: the table
        // still holds 2 + 2 = 4 rows.
        waitUntil(() -> "每个轮次都已有施肥计划".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals(4, FarmServer.table("fer_plans").size());
    }

    @Test
    public void editPlanWarnsAboveTheSuggestionThenSavesTheTypedAmount() {
        saveUser(1, 1);
        ShiFeiAddPlantActivity screen = Robolectric.setupActivity(ShiFeiAddPlantActivity.class);
        waitUntil(() -> "余量  37.5kg".equals(text(screen, R.id.tv_shifei_add_margin)));
        ListView list = screen.findViewById(R.id.activity_shifei_add_plant_listview);
        // Row 1 is round 2 with 25.0kg planned and a waiting state; its change button opens the
        // editor preset with that amount.
        View row = row(list, 1);
        assertEquals("等待施肥", text(row, R.id.tv_shifei_state));
        row.findViewById(R.id.tv_shifei_change).performClick();

        View editor = popup();
        assertEquals("第  2  轮", text(editor, R.id.shifeiadd_item_lunci));
        EditText total = editor.findViewById(R.id.et_input_amount_num);
        assertEquals("25.0", total.getText().toString());
        // 70kg gives 70 / 12.5 = 5.6 kg per mu, over the suggested ceiling, so a warning shows as
        // soon as the text changes and saving asks first; answering no keeps the editor open.
        total.setText("70");
        assertEquals("当前亩用量已超过建议上限", text(editor, R.id.shifei_tv_show_info));
        editor.findViewById(R.id.shifei_pop_sure).performClick();
        assertEquals("您当前设置亩用量已超过建议上限，您确定要设置该施肥计划？", answerDialog(false));
        // 30kg saves without the prompt, storing 30 / 12.5 = 2.4 per mu; the remaining amount
        // becomes 37.5 + 25 − 30 = 32.5kg because the old 25kg is given back.
        total.setText("30");
        editor.findViewById(R.id.shifei_pop_sure).performClick();

        waitUntil(() -> "余量  32.5kg".equals(text(screen, R.id.tv_shifei_add_margin)));
        assertEquals("本次施肥量 30.0 kg", text(row(list, 1), R.id.tv_single_round_amount));
        JsonObject plan = FarmServer.find("fer_plans", "appl_bh", 2);
        assertEquals(30.0, plan.get("single_round_amount").getAsDouble(), 0);
        assertEquals(2.4, plan.get("actual_amount_mu").getAsDouble(), 0);
    }

    @Test
    public void deletePlanFromItsSwipeMenu() {
        saveUser(1, 1);
        ShiFeiAddPlantActivity screen = Robolectric.setupActivity(ShiFeiAddPlantActivity.class);
        waitUntil(() -> "余量  37.5kg".equals(text(screen, R.id.tv_shifei_add_margin)));
        ListView list = screen.findViewById(R.id.activity_shifei_add_plant_listview);
        View row = row(list, 1);
        ((SwipeListLayout) row.findViewById(R.id.shifei_swip)).setStatus(SwipeListLayout.Status.Open, false);
        // The swipe menu is opened without animation first; the delete click asks for
        // confirmation, and confirming returns plan 2's 25kg, giving 37.5 + 25 = 62.5kg.
        row.findViewById(R.id.tv_shifei_delete).performClick();
        assertEquals("您确定要删除该计划？", answerDialog(true));

        waitUntil(() -> "余量  62.5kg".equals(text(screen, R.id.tv_shifei_add_margin)));
        assertEquals("删除计划成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());
        assertNull(FarmServer.find("fer_plans", "appl_bh", 2));
    }

    @Test
    public void withNoFertilizerLeftAddingAsksToBuyAndBuyingOpensTheShop() {
        // Plot 2 has no fertilizer left, so adding is refused with a toast and no popup opens.
        saveUser(1, 2);
        ShiFeiAddPlantActivity screen = Robolectric.setupActivity(ShiFeiAddPlantActivity.class);
        waitUntil(() -> "余量  0.0kg".equals(text(screen, R.id.tv_shifei_add_margin)));
        screen.findViewById(R.id.right).performClick();
        assertEquals("肥料余量不足，请点击下方立即购买", ShadowToast.getTextOfLatestToast());

        // With goods row 2 present the buy button opens the product list; once it is removed it
        // opens the product detail directly and stores price_list_id 1 for that screen.
        screen.findViewById(R.id.tv_shifei_add_buy).performClick();
        assertEquals(ShoppingTypeListActivity.class.getName(), nextIntent(screen).getComponent().getClassName());
        FarmServer.table("goods").remove(FarmServer.find("goods", "price_list_id", 2));
        screen.findViewById(R.id.tv_shifei_add_buy).performClick();
        assertEquals(ShoppingDetailActivity.class.getName(), nextIntent(screen).getComponent().getClassName());
        assertEquals(1, SharedPreferencesUtil.getData(screen, "price_list_id", 0));
    }

    @Test
    public void scheduleListsThePlansAndLoadsMorePages() {
        // Twenty extra plans for rounds 5 to 24 bring the schedule to 22, loaded ten at a time:
        // 10, then 20 after one pull, then 22 after another.
        for (int round = 5; round < 25; round++) {
            JsonObject plan = FarmServer.find("fer_plans", "appl_bh", 2).deepCopy();
            plan.addProperty("appl_bh", round);
            plan.addProperty("irr_fer_round", round);
            FarmServer.table("fer_plans").add(plan);
        }
        MainActivity home = home(1);
        home.findViewById(R.id.shifei_plant_progress).performClick();
        ShiFeiPlantListActivity screen = next(home, ShiFeiPlantListActivity.class);
        ListView list = screen.findViewById(R.id.shifei_plant_listview);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(10, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("第 1 轮", text(first, R.id.tv_shifei_plant_group));
        assertEquals("2026-06-01 08:00  至 2026-06-01 10:00", text(first, R.id.tv_shifei_plant_time));
        assertEquals("施肥完成", text(first, R.id.tv_shifei_plant_state));
        // The amount shown for round 1 is the seeded plan's 37.5kg, and its state is finished.
        assertEquals("37.5kg", text(first, R.id.tv_shifei_plant_amount));

        pull(screen.findViewById(R.id.shifei_list_plant_pull_to_refresh_list), -400);
        waitUntil(() -> list.getAdapter().getCount() == 20);
        pull(screen.findViewById(R.id.shifei_list_plant_pull_to_refresh_list), -400);
        waitUntil(() -> list.getAdapter().getCount() == 22);
        // Row 21 shows the placeholder text in place of a time range.
        assertEquals("暂无灌溉计划", text(row(list, 21), R.id.tv_shifei_plant_time));
    }

    @Test
    public void pickADateRangeAndRefuseAnEndBeforeTheStart() {
        // An end date two days from today falls before a start five days from today, so confirming
        // is refused with a toast.
        ShiFeiActivity screen = Robolectric.setupActivity(ShiFeiActivity.class);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 5);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 2);
        pickDates(screen, start, end);
        assertEquals("时间日期设置错误", ShadowToast.getTextOfLatestToast());

        // Moving the end seven days later makes it day 9, after the start, so the label shows the
        // range and the popup closes.
        end.add(Calendar.DAY_OF_MONTH, 7);
        pickDates(screen, start, end);
        // day() writes month and day without leading zeros, so the label has to match that form
        // exactly.
        assertEquals(day(start) + " 至 " + day(end), text(screen, R.id.shifei_time_tv));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void operateScreenLoadsThePlans() {
        saveUser(1, 1);
        // Only the title and the closing of the latest dialog are checked once the screen has
        // loaded.
        ShiFeiPlantOperateActivity screen = Robolectric.setupActivity(ShiFeiPlantOperateActivity.class);
        assertEquals("施肥计划", text(screen, R.id.title_activity_text));
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void productOfTheCropShowsTheTappedOneAndGoesToTheCart() {
        saveUser(1, 1);
        // The crop number and region code are stored in SharedPreferences, where the product
        // screens read them; for crop 1 the grid lists two products.
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "crops_bh", "1");
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "prov_city_id", 150102);
        FertilizationSucceedListActivity orders = Robolectric.setupActivity(FertilizationSucceedListActivity.class);
        orders.findViewById(R.id.tv_shifei).performClick();
        FertilizationListActivity products = next(orders, FertilizationListActivity.class);
        RecyclerView grid = products.findViewById(R.id.fettilization_recycleview);
        waitUntil(() -> grid.getChildCount() == 2);
        assertEquals("玉米专用复合肥", text(grid.getChildAt(0), R.id.fertilization_money));
        // Tapping the first product opens its detail, which loads the name, a unit price of 3.5,
        // the blending station and round 1.
        grid.getChildAt(0).performClick();

        FertilizationParticularsActivity product = next(products, FertilizationParticularsActivity.class);
        waitUntil(() -> "玉米专用复合肥".equals(text(product, R.id.tv_soils_fer_pat_name)));
        assertEquals("单价：3.5 kg", text(product, R.id.tv_soils_fer_pat_price));
        assertEquals("赛罕区配肥站", text(product, R.id.tv_soil_fer_pat_fertilizer_field_address));
        assertEquals("第  1 轮", text(product, R.id.tv_soil_fer_pat_time));
        // Round 1 already has a cart item, so adding it is answered with a notice naming the plot
        // and round.
        product.findViewById(R.id.tv_soil_shopping_add).performClick();
        android.support.v7.app.AlertDialog added = (android.support.v7.app.AlertDialog) dialog(shown -> shown instanceof android.support.v7.app.AlertDialog);
        assertEquals("当前地块：东河一号地的第1轮次已经被添加\n", ((TextView) added.findViewById(android.R.id.message)).getText().toString());
        added.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(); // the screen reloads the product, which resets the round

        // Recipe index 1 is picked from the grid popup; this sets the recipe text and a suggested
        // amount of 15.0.
        product.findViewById(R.id.ll_peifang).performClick();
        ((GridView) popup().findViewById(R.id.gridview_shifei)).performItemClick(null, 1, 1);
        clickPopup(R.id.shifei_popwindow_sure);
        assertEquals("第2水   玉米大喇叭口期配方", text(product, R.id.detail_peifang));
        assertEquals("15.0", text(product, R.id.ed_soil_fet_par));
        EditText amount = product.findViewById(R.id.ed_soil_fet_par);
        // With the amount blank, the plus click does not fill it in, and adding is refused with a
        // prompt for a quantity.
        amount.setText("");
        product.findViewById(R.id.iv_soil_fet_par_plus).performClick();
        product.findViewById(R.id.tv_soil_shopping_add).performClick();
        assertEquals("请输入数量", ShadowToast.getTextOfLatestToast());
        // From 15.0, one plus click gives the 15.5 saved later, so each click adds 15.5 − 15.0 =
        // 0.5.
        amount.setText("15.0");
        product.findViewById(R.id.iv_soil_fet_par_plus).performClick();
        // Round index 1 is stored as fer_round 2; ticking the expert service adds a 20.0 fee and
        // sets is_service to 1.
        product.findViewById(R.id.layout_soil_fer_pat_time).performClick();
        pick(popup().findViewById(R.id.pickValue), 1);
        clickPopup(R.id.fertilization_popwindow_but);
        product.findViewById(R.id.ck_soil_fer_pat_service).performClick();
        assertEquals("专家配方费用:  20.0元", text(product, R.id.specialist_service_money));
        product.findViewById(R.id.tv_soil_shopping_add).performClick();

        // Adding succeeds, opens the cart and writes cart row 3 with every choice made above.
        assertEquals(ShoppongTrolleyActivity.class.getName(), nextIntent(product).getComponent().getClassName());
        assertEquals("加入购物车成功！", ShadowToast.getTextOfLatestToast());
        JsonObject item = FarmServer.find("cart", "shopping_bh", 3);
        assertEquals(2, item.get("fer_round").getAsInt());
        assertEquals(15.5, item.get("number").getAsDouble(), 0);
        assertEquals("2", item.get("wf_recipe_id").getAsString());
        assertEquals("1", item.get("is_service").getAsString());
    }

    @Test
    public void buyNowPlacesTheOrderAndLeavesItUnpaidWhenThePaymentAppIsMissing() {
        // Product price list 2 is bought directly: 250kg for 700.0, which is 700 / 250 = 2.8 per
        // unit.
        saveUser(1, 1);
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "price_list_id", 2);
        FertilizationParticularsActivity product = Robolectric.setupActivity(FertilizationParticularsActivity.class);
        waitUntil(() -> "玉米高氮追肥".equals(text(product, R.id.tv_soils_fer_pat_name)));
        product.findViewById(R.id.tv_soil_pay).performClick();
        answerDialog(true);
        assertEquals("支付金额： 700.0元", text(popup(), R.id.tv_pay_show_money));
        // The order is written before payment, so with no payment app it remains on the server as
        // order 5 with op_status 5.
        clickPopup(R.id.zhifubao);
        clickPopup(R.id.pay_sure);

        waitUntil(() -> "本机未安装支付应用，支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = FarmServer.find("orders", "app_bh", 5);
        assertEquals(250.0, order.get("number").getAsDouble(), 0);
        assertEquals(700.0, order.get("amount_money").getAsDouble(), 0);
        assertEquals(1, order.get("fer_round").getAsInt());
        assertEquals("5", order.get("op_status").getAsString());
    }

    @Test
    public void myOrdersArePagedAndOpenTheTappedOrder() {
        // Eight copies of order 1, numbered 5 to 12, join the four seeded orders for 12 in all,
        // paged as 10 and then 12.
        for (int i = 5; i <= 12; i++) {
            JsonObject order = FarmServer.find("orders", "app_bh", 1).deepCopy();
            order.addProperty("app_bh", i);
            FarmServer.table("orders").add(order);
        }
        saveUser(1, 1);
        FertilizationSucceedListActivity orders = Robolectric.setupActivity(FertilizationSucceedListActivity.class);
        ListView list = orders.findViewById(R.id.fertilization_succeed_listview);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(10, list.getAdapter().getCount());
        pull(orders.findViewById(R.id.fertilization_pull_to_refresh), -400);
        waitUntil(() -> list.getAdapter().getCount() == 12);
        // Row 10 is a seeded unpaid order of 56.0, and tapping it opens the order detail screen.
        View unpaid = row(list, 10);
        assertEquals("未付款", text(unpaid, R.id.tv_order_manage_state));
        assertEquals("订单金额：56.0元", text(unpaid, R.id.tv_order_manage_money));

        list.performItemClick(unpaid, 10, 10);
        OrderManageParticularsActivitys order = next(orders, OrderManageParticularsActivitys.class);
        assertEquals("订单详情", text(order, R.id.title_activity_text));
        // This order's detail shows round 0.
        waitUntil(() -> "施肥轮次：第0轮".equals(text(order, R.id.tv_order_particulars_demand)));
    }

    @Test
    public void changeTheRoundOfAnOrderThenPayIt() {
        // Picker index 2 is round 3; the label changes at once, and the confirm button saves it to
        // the server and shows btn_chose.
        OrderManageParticularsActivitys order = openOrder(2);
        order.findViewById(R.id.btn_order_changes).performClick();
        pick(popup().findViewById(R.id.pickValue), 2);
        clickPopup(R.id.fertilization_popwindow_but);
        assertEquals("施肥轮次：第 3 轮", text(order, R.id.tv_order_particulars_demand));
        order.findViewById(R.id.btn_order_trues).performClick();
        waitUntil(() -> "订单修改成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, FarmServer.find("orders", "app_bh", 2).get("fer_round").getAsInt());
        assertEquals(View.VISIBLE, order.findViewById(R.id.btn_chose).getVisibility());

        // Paying again goes through the same payment popup, and the missing payment app leaves
        // op_status at 5.
        order.findViewById(R.id.btn_order_agains).performClick();
        answerDialog(true);
        assertEquals("支付总金额 :   56.0元", text(popup(), R.id.tv_pay_show_money));
        clickPopup(R.id.zhifubao);
        clickPopup(R.id.pay_sure);
        waitUntil(() -> "本机未安装支付应用，支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5", FarmServer.find("orders", "app_bh", 2).get("op_status").getAsString());
    }

    @Test
    public void aCancelledOrderCannotBeChangedButIsDeleted() {
        // Order 3 is cancelled, so changing it is refused; delete asks to confirm and closes the
        // screen, while the server row stays with op_status 3.
        OrderManageParticularsActivitys order = openOrder(3);
        order.findViewById(R.id.btn_order_changes).performClick();
        assertEquals("当前订单已经处于取消状态，暂时不能进行修改该订单...", ShadowToast.getTextOfLatestToast());
        order.findViewById(R.id.btn_order_deletes).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您确定要删除该订单吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> order.isFinishing());
        assertEquals("订单删除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("3", FarmServer.find("orders", "app_bh", 3).get("op_status").getAsString());
    }

    @Test
    public void aPaidOrderIsCancelled() {
        // For order 1 the same button asks to cancel rather than delete, and confirming sets
        // op_status to 2.
        OrderManageParticularsActivitys order = openOrder(1);
        order.findViewById(R.id.btn_order_deletes).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您确定要取消该订单吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "订单取消成功！可选择删除订单！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", FarmServer.find("orders", "app_bh", 1).get("op_status").getAsString());
    }

    @Test
    public void soilTestOrderFromAnOrderAgainWithRepeatedApplicationAndADate() {
        saveUser(1, 1);
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "app_bh", 1);
        OrderManageParticularsActivity old = Robolectric.setupActivity(OrderManageParticularsActivity.class);
        assertEquals("订单详情", text(old, R.id.title_activity_text));
        // The reorder button is clicked only after the screen's responses field, read by
        // reflection, has been filled from the server.
        waitUntil(() -> ReflectionHelpers.getField(old, "responses") != null);
        old.findViewById(R.id.btn_order_again).performClick();

        FertilizationActivity fertilize = next(old, FertilizationActivity.class);
        // The reorder form lists three items priced at 875.0, and the radio for more raises the
        // total to 1881.25.
        waitUntil(() -> "875.0".equals(text(fertilize, R.id.tv_soil_fertilization_money)));
        assertEquals(3, ((ListView) fertilize.findViewById(R.id.list_soil_fertilization)).getAdapter().getCount());
        fertilize.findViewById(R.id.fertilization_radio_more).performClick();
        assertEquals("1881.25元", text(fertilize, R.id.tv_soil_fertilization_money));
        // A date three days ahead is set in the DatePickerDialog, and the main looper is idled so
        // the listener has run before the label is read.
        fertilize.findViewById(R.id.layout_soil_fertilization_time).performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected label uses the same yyyy-MM-dd pattern, so it matches both the screen and
        // the stored demand_time.
        String demand = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
        assertEquals(demand, text(fertilize, R.id.tv_soil_fertilization_time));
        fertilize.findViewById(R.id.btn_soil_fertilization).performClick();

        // The new order 5 keeps the chosen date, the raised amount, recipe 1 and op_status 0.
        waitUntil(() -> "请求成功！".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = FarmServer.find("orders", "app_bh", 5);
        assertEquals(demand, order.get("demand_time").getAsString());
        assertEquals(1881.25, order.get("amount_money").getAsDouble(), 0);
        assertEquals("1", order.get("wf_recipe_id").getAsString());
        assertEquals("0", order.get("op_status").getAsString());
    }

    /**
     * Logs in user 1 on plot 1, selects the order through the app_bh preference and returns once
     * the round label has been filled, so callers act on a loaded order.
     */
    private OrderManageParticularsActivitys openOrder(int appBh) {
        saveUser(1, 1);
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "app_bh", appBh);
        OrderManageParticularsActivitys order = Robolectric.setupActivity(OrderManageParticularsActivitys.class);
        waitUntil(() -> text(order, R.id.tv_order_particulars_demand).startsWith("施肥轮次："));
        return order;
    }

    /**
     * onValueChange is called after setValue so that the listener attached by the screen runs for
     * the chosen index, with 0 passed as the old value.
     */
    private static void pick(PickValueView picker, int index) {
        picker.setValue(index);
        picker.onValueChange(picker, 0, index);
    }

    /**
     * Opens the date popup, sets the start and end pickers and confirms; updateDate takes the
     * zero-based Calendar month unchanged.
     */
    private static void pickDates(Activity screen, Calendar start, Calendar end) {
        screen.findViewById(R.id.shifei_time_tv).performClick();
        ((DatePicker) popup().findViewById(R.id.shifei_datepicker)).updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        ((DatePicker) popup().findViewById(R.id.shifei_datepicker2)).updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        clickPopup(R.id.shifei_sure_datepick);
    }

    /**
     * Adds 1 because Calendar.MONTH is zero-based and pads nothing, so month index 5 prints as 6.
     */
    private static String day(Calendar c) {
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }
}
