/*
 * Robolectric tests drive the irrigation screens against the FarmServer fixture and check both
 * what each screen shows and the rows it writes to the server's tables. Each test opens a screen,
 * either from the home screen through fromHome or directly after saveUser. It then waits for the
 * asynchronous data to arrive before asserting. The private helpers at the bottom fill in the
 * shared time popup: book, pickTime and confirm for the booking screen, applyFor and submit for
 * the older application screen. Both paths set the number pickers through scroll so the screens'
 * listeners react as they would to a finger.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.ServerTest;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import farmserver.FarmServer;

public class IrrigationTest extends ServerTest {

    /**
     * Fixed once when the class loads, so the dates typed into the pickers and the dates expected
     * back from the screens and the server all come from the same day.
     */
    private static final LocalDate TOMORROW = LocalDate.now().plusDays(1);

    @Test
    public void systemShowsStateAndQueueAndLeadsToTheExplanation() {
        // Reached through the home screen's button, so the test also checks that this button
        // starts the irrigation detail screen.
        GuanGaiNewActivity detail = fromHome(R.id.guangai, GuanGaiNewActivity.class);
        // The screen fills in only after the server answers, so the system name is awaited before
        // any other field is read.
        waitUntil(() -> "东河灌区1号灌溉系统".equals(text(detail, R.id.guangai_sys_name)));
        assertEquals("运行", text(detail, R.id.guangai_item_name));
        assertEquals("3", text(detail, R.id.irrigate_plot));
        assertEquals("07-01 06:00", text(detail, R.id.irrigate_year_month));
        assertEquals("2小时", text(detail, R.id.irrigate_hour));
        assertEquals("45%", text(detail, R.id.guangailvnb));
        // A running pump draws its indicator in the primary colour and the rate indicator in blue;
        // the next test expects both gray when the system is stopped.
        assertEquals(detail.getColor(R.color.colorPrimary), shown(detail, R.id.shuibengdt));
        assertEquals(detail.getColor(R.color.blue), shown(detail, R.id.guangailv));
        ListView queue = detail.findViewById(R.id.guangai_manamger_name_listview);
        assertEquals(2, queue.getAdapter().getCount());
        View first = row(queue, 0);
        assertEquals(">>>", text(first, R.id.irriuser_bh));
        assertEquals("孙大伯", text(first, R.id.irriuser_xm));

        // The right-hand title button leads to a web screen that loads a bundled asset page rather
        // than a remote URL.
        detail.findViewById(R.id.right).performClick();
        GuanGaiNewWebActivity web = next(detail, GuanGaiNewWebActivity.class);
        assertEquals("file:///android_asset/index.html", shadowOf((WebView) web.findViewById(R.id.guangai_web)).getLastLoadedUrl());
    }

    @Test
    public void plotUnderUnifiedManagementCannotBook() {
        // With this saved user the west slope system loads instead, and booking must stop at a
        // toast without starting any screen.
        saveUser(1, 2);
        GuanGaiNewActivity detail = Robolectric.setupActivity(GuanGaiNewActivity.class);
        waitUntil(() -> "西坡灌区2号灌溉系统".equals(text(detail, R.id.guangai_sys_name)));
        assertEquals("停机", text(detail, R.id.guangai_item_name));
        assertEquals(detail.getColor(R.color.gray), shown(detail, R.id.shuibengdt));
        assertEquals(detail.getColor(R.color.gray), shown(detail, R.id.guangailv));
        detail.findViewById(R.id.irrigate_commit_tv).performClick();
        assertEquals("当前灌溉系统属于统一管理, 不可以预约计划", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void bookedPlanIsListedAndAClashingOneIsRefused() {
        saveUser(1, 1);
        GuanGaiNewActivity detail = Robolectric.setupActivity(GuanGaiNewActivity.class);
        waitUntil(() -> "东河灌区1号灌溉系统".equals(text(detail, R.id.guangai_sys_name)));
        detail.findViewById(R.id.irrigate_commit_tv).performClick();
        GuanGaiNewJHActivity booking = next(detail, GuanGaiNewJHActivity.class);
        ListView plans = booking.findViewById(R.id.guangai_jh_listview);
        // The plan list gets its footer once loading is done, so a footer count of one is the
        // signal to start booking.
        waitUntil(() -> plans.getFooterViewsCount() == 1);

        // Zero hours and zero minutes are refused with a toast and the popup stays open, so the
        // next line picks a duration again and confirms.
        book(booking, 8, 0, 0);
        assertEquals("请选择灌溉持续时间", ShadowToast.getTextOfLatestToast());
        // 2 hours 30 minutes is stored in seconds: 2×3600 + 30×60 = 9000, as asserted below for
        // the new plan 5.
        confirm(pickTime(8, 2, 30));
        waitUntil(() -> plans.getAdapter().getCount() == 2);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        View row = row(plans, 0);
        assertEquals("4", text(row, R.id.guangaijh_item_bh));
        assertEquals(TOMORROW.format(DateTimeFormatter.ofPattern("MM-dd")) + " 08:00", text(row, R.id.guangaijh_item_kssj));
        assertEquals("2小时30分钟", text(row, R.id.guangaijh_item_kssc));
        JsonObject plan = FarmServer.find("irri_plans", "plan_bh", 5);
        assertEquals(TOMORROW + " 08:00:00", plan.get("start_time").getAsString());
        assertEquals(9000, plan.get("duration").getAsInt());

        // 10:00 for one hour overlaps the 08:00 plan, which runs until 10:30, so the server
        // refuses it and the table stays at five plans.
        book(booking, 10, 1, 0);
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("该时间段与已预约的计划冲突"));
        assertEquals(5, FarmServer.table("irri_plans").size());
    }

    @Test
    public void olderScreenShowsManagersAndSendsTheApplication() {
        saveUser(1, 1);
        GuanGaiActivity apply = Robolectric.setupActivity(GuanGaiActivity.class);
        waitUntil(() -> "东河1号机井".equals(text(apply, R.id.guangai_item_name)));
        assertEquals("公用", text(apply, R.id.guangai_ispublic));
        assertEquals("1号阀门,2号阀门", text(apply, R.id.irrigate_plot));
        ListView managers = apply.findViewById(R.id.guangai_manamger_name_listview);
        assertEquals(2, managers.getAdapter().getCount());
        // Clicking the second manager starts a dial intent whose data is that manager's tel: URI.
        managers.performItemClick(row(managers, 1), 1, 1);
        assertEquals("tel:13800000012", shadowOf(apply).getNextStartedActivity().getDataString());

        apply.findViewById(R.id.irrigate_commit_tv).performClick();
        // Committing before a duration is chosen is refused with a toast and nothing is sent.
        assertEquals("当前灌溉计划尚未设置时长，请选择时长之后再进行提交灌溉申请...", ShadowToast.getTextOfLatestToast());
        JsonObject neighbour = FarmServer.find("irri_plans", "plan_bh", 4);
        // Moving plan 4 to 06:00 tomorrow makes it clash with a three-hour application for
        // tomorrow; that clash is why the dialog below lists 06:00 to 07:00.
        neighbour.addProperty("start_time", TOMORROW + " 06:00:00");
        applyFor(apply, TOMORROW, 3);
        AlertDialog clash = (AlertDialog) dialog(shown -> shown instanceof AlertDialog);
        assertTrue(((TextView) clash.findViewById(android.R.id.message)).getText().toString().contains(TOMORROW + " 06:00  <----->  " + TOMORROW + " 07:00"));
        // The positive button sends the application despite the clash; the screen then finishes
        // with a toast.
        clash.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(apply::isFinishing);
        assertEquals("申请成功，请等待管理员安排灌溉", ShadowToast.getTextOfLatestToast());
        JsonObject sent = FarmServer.find("irri_applies", "la_bh", 1);
        // The application stores only the date, a duration text such as "3小时0分钟", and status "0".
        assertEquals(TOMORROW.toString(), sent.get("datetime").getAsString());
        assertEquals("3小时0分钟", sent.get("duration").getAsString());
        assertEquals("0", sent.get("statue").getAsString());
    }

    @Test
    public void plansByRoundLoadMoreRounds() {
        // Adds ten copies of plan 1 with rounds 4 to 13 and plan numbers 14 to 23. With these, the
        // first page shows ten groups, one pull-up loads twelve, and a second pull-up finds
        // nothing more.
        for (int round = 4; round <= 13; round++) {
            JsonObject plan = FarmServer.find("irri_plans", "plan_bh", 1).deepCopy();
            plan.addProperty("plan_bh", round + 10);
            plan.addProperty("plan_round", round);
            FarmServer.table("irri_plans").add(plan);
        }
        IrrigatePlantListActivity rounds = fromHome(R.id.irrigate_plant_progress, IrrigatePlantListActivity.class);
        ExpandableListView list = rounds.findViewById(R.id.expand_list_list);
        waitUntil(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 10);
        assertEquals("第1组", text(rounds, R.id.dev_bh_list));
        assertEquals("东河1号机井", text(rounds, R.id.dev_name_list));
        // Builds the child view straight from the adapter, so group 1 (the second round) can be
        // checked without expanding it in the list.
        View plan = list.getExpandableListAdapter().getChildView(1, 0, false, null, list);
        assertEquals("第 2 轮", text(plan, R.id.irrigate_plant_zu_tv));
        assertEquals("1号阀门,2号阀门", text(plan, R.id.irrigate_plant_lunguan_num));
        assertEquals("06-15 08:00 至 06-15 11:00", text(plan, R.id.irrigate_plant_startTime_num));
        assertEquals("灌溉完成", text(plan, R.id.irrigate_plant_state));

        // A negative pull distance is a pull-up that loads the next page; OrderTest uses a
        // positive distance for a refresh.
        pull(rounds.findViewById(R.id.irrigate_plant_pull_to_refresh_list), -400);
        waitUntil(() -> list.getExpandableListAdapter().getGroupCount() == 12);
        pull(rounds.findViewById(R.id.irrigate_plant_pull_to_refresh_list), -400);
        waitUntil(() -> "暂时没有更多数据可供查询...".equals(ShadowToast.getTextOfLatestToast()));

        // The older plan screen reads the same rounds and also shows ten groups, labelled with the
        // device code instead of a group number.
        IrrigatePlantActivity older = Robolectric.setupActivity(IrrigatePlantActivity.class);
        ExpandableListView olderList = older.findViewById(R.id.expand_list);
        waitUntil(() -> olderList.getExpandableListAdapter() != null && olderList.getExpandableListAdapter().getGroupCount() == 10);
        assertEquals("JX-01", text(older, R.id.dev_bh));
    }

    @Test
    public void applicationsListWhatBookingAndOlderScreenAskedFor() {
        saveUser(1, 1);
        GuanGaiNewJHActivity booking = Robolectric.setupActivity(GuanGaiNewJHActivity.class);
        ListView plans = booking.findViewById(R.id.guangai_jh_listview);
        waitUntil(() -> plans.getFooterViewsCount() == 1);
        // Books 08:00 tomorrow for two hours, so history has a processed plan next to the
        // unprocessed application sent for the day after.
        book(booking, 8, 2, 0);
        waitUntil(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));

        GuanGaiActivity apply = Robolectric.setupActivity(GuanGaiActivity.class);
        waitUntil(() -> "东河1号机井".equals(text(apply, R.id.guangai_item_name)));
        applyFor(apply, TOMORROW.plusDays(1), 3);
        waitUntil(apply::isFinishing);

        IrrigateApplyHistoryActivity history = fromHome(R.id.ll_history_guangai, IrrigateApplyHistoryActivity.class);
        ListView rows = history.findViewById(R.id.irrigate_apply_history_listview);
        // Two rows are expected: the newer application first, then the booked plan, each with its
        // own time format and status text.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        View asked = row(rows, 0);
        assertEquals("东河一号地", text(asked, R.id.irrigate_apply_history_la_name));
        assertEquals("东河1号机井", text(asked, R.id.irrigate_apply_history_irrigate_name));
        assertEquals(TOMORROW.plusDays(1).toString(), text(asked, R.id.irrigate_apply_history_irrigate_time));
        assertEquals("未处理", text(asked, R.id.irrigate_apply_history_station));
        View booked = row(rows, 1);
        assertEquals(TOMORROW + " 08:00", text(booked, R.id.irrigate_apply_history_irrigate_time));
        assertEquals("2小时0分钟", text(booked, R.id.irrigate_apply_history_duration));
        assertEquals("已处理", text(booked, R.id.irrigate_apply_history_station));

        // A pull-up on history finds no further page and says so with a toast.
        pull(history.findViewById(R.id.irrigate_history_pull_to_refresh), -400);
        waitUntil(() -> "暂时没有数据可供查询...".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Uses the first home screen from home(1), clicks the given button and returns the started
     * screen, failing if it is of another class.
     */
    private static <T extends Activity> T fromHome(int viewId, Class<T> screen) {
        MainActivity home = home(1);
        home.findViewById(viewId).performClick();
        return next(home, screen);
    }

    /** Opens the booking popup and confirms tomorrow at the hour for the duration. */
    private static void book(GuanGaiNewJHActivity booking, int hour, int hours, int minutes) {
        booking.findViewById(R.id.btnAddMore).performClick();
        confirm(pickTime(hour, hours, minutes));
    }

    /**
     * DatePicker months count from zero while LocalDate months count from one, so July (7) is
     * passed as 6. Minutes of the start time are always set to zero. The popup is looked up anew
     * on every call, so a popup left open after a refused confirm is reused.
     */
    private static View pickTime(int hour, int hours, int minutes) {
        View popup = popup();
        ((DatePicker) popup.findViewById(R.id.irrigate_datapick)).updateDate(TOMORROW.getYear(), TOMORROW.getMonthValue() - 1, TOMORROW.getDayOfMonth());
        TimePicker time = popup.findViewById(R.id.irrigate_timepick);
        time.setHour(hour);
        time.setMinute(0);
        scroll(popup.findViewById(R.id.hour_np), hours);
        scroll(popup.findViewById(R.id.minute_np), minutes);
        return popup;
    }

    private static void confirm(View popup) {
        popup.findViewById(R.id.irrigate_sure_time).performClick();
    }

    /** Picks a day and a number of hours on the older screen and submits. */
    private static void applyFor(GuanGaiActivity apply, LocalDate day, int hours) {
        apply.findViewById(R.id.irrigate_time_ll).performClick();
        submit(apply, day, hours);
    }

    /** Picks the day and hours in the open time popup and submits. */
    private static void submit(GuanGaiActivity apply, LocalDate day, int hours) {
        View popup = popup();
        ((DatePicker) popup.findViewById(R.id.irrigate_datapick)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        scroll(popup.findViewById(R.id.hour_np), hours);
        confirm(popup);
        assertEquals(hours + "小时0分钟", text(apply, R.id.irrigate_hour));
        apply.findViewById(R.id.irrigate_commit_tv).performClick();
    }

    /** Turns a number picker as a finger would, which tells its listener. */
    private static void scroll(NumberPicker picker, int value) {
        // The public setValue does not tell the value-change listener. Reflection reaches
        // setValueInternal with the notify flag true, so the screen updates its duration text.
        ReflectionHelpers.callInstanceMethod(picker, "setValueInternal",
                ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
    }

    /** The colour of the state shape that the image view shows at its current level. */
    private static int shown(Activity screen, int id) {
        // getCurrent picks the drawable for the view's current level or state. It must be a
        // GradientDrawable, otherwise the cast throws, and the default colour of its colour list
        // is what is compared.
        return ((GradientDrawable) ((ImageView) screen.findViewById(id)).getDrawable().getCurrent()).getColor().getDefaultColor();
    }
}
