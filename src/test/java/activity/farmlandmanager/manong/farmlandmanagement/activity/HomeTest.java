/*
 * Drives the home screen, MainActivity, for a chosen user and plot against FarmServer data,
 * covering the plot overview, irrigation and fertilizing status, the drawer header, sowing and
 * harvest confirmation, fertilizer routing, the chart screens and the help entry. Most tests
 * change a server row and then trigger a refresh to see the screen follow it. The helpers read
 * internal state by reflection: the hint fields of the progress views, the refresh layout's
 * listener, and fields of the activity itself. The home helper waits for the plot name so that
 * each test starts on a loaded screen.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.ServerTest;
import activity.farmlandmanager.manong.farmlandmanagement.base.ActivityUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.SharedPreferencesUtil;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;
import com.ycuwq.datepicker.date.DatePicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import farmserver.FarmServer;

public class HomeTest extends ServerTest {

    /**
     * Returns the server's own row, so addProperty on it changes what the next request receives.
     */
    private static JsonObject plot(int laBh) {
        return FarmServer.find("plots", "la_bh", laBh);
    }

    /** Home as the app opens it after the user logged in with the plot saved last. */
    private static MainActivity home(int userBh, int laBh) {
        saveUser(userBh, laBh);
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // The plot name is read from the server row, and the wait ends only when the header shows
        // it.
        String name = plot(laBh).get("la_name").getAsString();
        waitUntil(() -> name.equals(text(home, R.id.wordName)));
        return home;
    }

    /**
     * Reads the mTxtHint2 field of a progress view, which holds its status line.
     */
    private static String hint(Activity activity, int id) {
        return ReflectionHelpers.getField(activity.findViewById(id), "mTxtHint2");
    }

    /** Whether the view shows a picture loaded from the server rather than one of the app's own. */
    private static boolean showsPicture(Activity activity, int id) {
        Drawable shown = ((ImageView) activity.findViewById(id)).getDrawable();
        // The shadow records the resource id a drawable was created from; -1 means no resource was
        // used.
        return shown instanceof BitmapDrawable && shadowOf(shown).getCreatedFromResId() == -1;
    }

    /**
     * The sowing prompt is the support AlertDialog among the dialogs shown.
     */
    private static AlertDialog sowingDialog() {
        return (AlertDialog) dialog(shown -> shown instanceof AlertDialog);
    }

    /**
     * Calls the SwipeRefreshLayout listener directly, the callback a pull gesture would run.
     */
    private static void pullToRefresh(Activity activity) {
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh_main);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
    }

    @Test
    public void overviewShowsTheCurrentPlotAndPullToRefreshReloadsIt() {
        MainActivity home = home(1, 1);
        waitUntil(() -> showsPicture(home, R.id.imageViewZuoWu));
        waitUntil(() -> "拔节期".equals(text(home, R.id.progress_precent)));
        // The day count includes the sowing day, so a crop sown 10 days ago shows day 11.
        long day = ChronoUnit.DAYS.between(LocalDate.parse("2026-05-01"), LocalDate.now()) + 1;
        assertEquals("玉米", text(home, R.id.cropsName));
        assertEquals("(第 " + day + " 天)", text(home, R.id.cropsTime));
        assertEquals("2026-05-01", text(home, R.id.startTime));
        assertEquals("确认收获", text(home, R.id.endTime));
        assertEquals("12.5 亩", text(home, R.id.wordAreaNum));
        assertEquals("壤土", text(home, R.id.turanginfos));
        assertEquals("靠近水渠", text(home, R.id.wordInfo));
        assertEquals(View.GONE, home.findViewById(R.id.remind).getVisibility());

        // Changing the plot row and refreshing shows the new memo and maturity date, so the
        // refresh fetches the plot again.
        plot(1).addProperty("la_memo", "新修了水渠");
        plot(1).addProperty("expected_maturity_string", LocalDate.now().plusDays(60).toString());
        pullToRefresh(home);
        waitUntil(() -> "新修了水渠".equals(text(home, R.id.wordInfo)));
        assertEquals(LocalDate.now().plusDays(60).toString(), text(home, R.id.endTime));
    }

    @Test
    public void irrigationAndFertilizingStatusFollowTheServerOnRefresh() {
        MainActivity home = home(1, 1);
        waitUntil(() -> "无灌溉计划".equals(hint(home, R.id.irrigate_plant_progress)) && "等待施肥".equals(hint(home, R.id.shifei_plant_progress)));
        assertEquals("施肥总量 62.5(kg)", text(home, R.id.tv_shifei_all_light));
        assertEquals("已施肥量 37.5(kg)", text(home, R.id.tv_shifei_already_light));
        assertEquals("施肥压力 0.3 (MPa)", text(home, R.id.tv_shifei_press));

        // Plan 9 copies plan 4 onto plot 1 with a duration of 7200 s, which the screen shows as 2
        // hours.
        JsonObject plan = FarmServer.find("irri_plans", "plan_bh", 4).deepCopy();
        plan.addProperty("plan_bh", 9);
        plan.addProperty("la_bh", 1);
        plan.addProperty("start_time", "2026-12-20 06:00:00");
        plan.addProperty("duration", 7200);
        FarmServer.table("irri_plans").add(plan);
        home.findViewById(R.id.iv_irri_refresh).performClick();
        waitUntil(() -> "等待灌溉".equals(hint(home, R.id.irrigate_plant_progress)));
        assertEquals("下次 12月20日06时  开灌2小时", text(home, R.id.next_guangai_time));
        // Marking it running at 25% shows what is left: 75% of 120 minutes is 90, shown as 1小时30分.
        plan.addProperty("plan_status", "1");
        plan.addProperty("progress", "25%");
        home.findViewById(R.id.iv_irri_refresh).performClick();
        waitUntil(() -> "正在灌溉".equals(hint(home, R.id.irrigate_plant_progress)));
        assertEquals("1小时30分", ReflectionHelpers.getField(home.findViewById(R.id.irrigate_plant_progress), "mTxtHint1"));

        // The fertilizing status follows plan 2's status of 1 after its own refresh button is
        // clicked.
        FarmServer.find("fer_plans", "appl_bh", 2).addProperty("status", "1");
        home.findViewById(R.id.iv_shifei_refresh).performClick();
        waitUntil(() -> "正在施肥".equals(hint(home, R.id.shifei_plant_progress)));

        // Plot 2 has neither irrigation nor fertilizing plans.
        MainActivity bare = home(1, 2);
        waitUntil(() -> "无灌溉计划".equals(hint(bare, R.id.irrigate_plant_progress)) && "无施肥计划".equals(hint(bare, R.id.shifei_plant_progress)));
    }

    @Test
    public void drawerHeaderShowsMeAndTheAvatarOpensFullSize() {
        // The uploaded avatar comes back as photo_path, and tapping it opens the pager with that
        // path as its only picture.
        String path = FarmServer.storeUpload(png(), "zhang.png");
        FarmServer.find("users", "user_bh", 1).addProperty("photo_path", path);
        MainActivity home = home(1, 1);
        waitUntil(() -> "张农".equals(text(home, R.id.tvName)));
        assertEquals("13800000001", text(home, R.id.tvPhoneNum));
        waitUntil(() -> showsPicture(home, R.id.imageViewHead));

        home.findViewById(R.id.imageViewHead).performClick();
        Intent full = nextIntent(home);
        assertEquals(ViewPagerActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(path, full.getStringArrayListExtra("pic_list").get(0));
        ViewPagerActivity pager = Robolectric.buildActivity(ViewPagerActivity.class, full).setup().get();
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.image_zoom_viewpager)).getAdapter().getCount());

        // With the user row removed the header has no photo, so tapping it starts nothing;
        // destroying the activity removes it from ActivityUtils' stack.
        FarmServer.table("users").remove(FarmServer.find("users", "user_bh", 1));
        ActivityController<MainActivity> unknown = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        shadowOf(unknown.get()).clearNextStartedActivities();
        unknown.get().findViewById(R.id.imageViewHead).performClick();
        assertNull(shadowOf(unknown.get()).getNextStartedActivity());
        unknown.destroy();
        assertFalse(ActivityUtils.mActivityStack.contains(unknown.get()));
    }

    @Test
    public void confirmTheSowingDate() {
        // Plot 3's sowing is unconfirmed, so home shows the prompt; ShadowDialog.reset clears the
        // record so the final check sees only dialogs shown after confirming.
        home(1, 3);
        AlertDialog dialog = sowingDialog();
        ShadowDialog.reset();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "恭喜您，确认成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", plot(3).get("is_confirm_planting").getAsString());
        settle();
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(shown -> shown instanceof AlertDialog));
    }

    @Test
    public void changeTheSowingDateWithinTheSowingPeriod() {
        MainActivity home = home(1, 3);
        // Neutral opens the date change popup; a date outside the crop's sowing window is refused
        // and planting_time stays as seeded.
        sowingDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ((DatePicker) popup().findViewById(R.id.seed_change_datePicker)).setDate(2027, 3, 1);
        clickPopup(R.id.change_seed_sure);
        waitUntil(() -> "播种日期须在2026-11-25至2027-01-10之间".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2026-12-05", plot(3).get("planting_time").getAsString());

        ShadowDialog.reset();
        home.findViewById(R.id.rl_seed).performClick();
        sowingDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ((DatePicker) popup().findViewById(R.id.seed_change_datePicker)).setDate(2026, 12, 8);
        clickPopup(R.id.change_seed_sure);
        waitUntil(() -> "恭喜您，确认成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2026-12-08", plot(3).get("planting_time").getAsString());
        // The expected maturity moves with the new sowing date, and the plot becomes confirmed.
        assertEquals("2027-06-13", plot(3).get("expected_maturity_string").getAsString());
        assertEquals("1", plot(3).get("is_confirm_planting").getAsString());

        pullToRefresh(home);
        waitUntil(() -> "2026-12-08".equals(text(home, R.id.startTime)));
        assertEquals("2027-06-13", text(home, R.id.endTime));
    }

    @Test
    public void confirmTheHarvestWithItsYield() {
        MainActivity home = home(1, 1);
        // Confirming the harvest with nothing filled in is refused and the crop stays.
        home.findViewById(R.id.endTime).performClick();
        clickPopup(R.id.crop_sure);
        waitUntil(() -> "请填写正确的产量和收获日期".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("玉米", plot(1).get("crops_name").getAsString());

        home.findViewById(R.id.endTime).performClick();
        ((EditText) popup().findViewById(R.id.crop_number)).setText("8500");
        ((DatePicker) popup().findViewById(R.id.crop_datePicker)).setDate(2026, 9, 25);
        clickPopup(R.id.crop_sure);
        // With a yield and a date, a harvest row is saved, crops_bh is cleared and home switches
        // to the sowing prompt.
        waitUntil(() -> "播种".equals(text(home, R.id.cropsName)));
        JsonObject harvest = FarmServer.find("harvests", "la_bh", 1);
        assertEquals(8500, harvest.get("harvest_yield").getAsDouble(), 0);
        assertEquals("2026-09-25", harvest.get("harvest_time").getAsString());
        assertEquals("", plot(1).get("crops_bh").getAsString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_seed).getVisibility());
    }

    @Test
    public void fertilizeRoutesByThePlotAndItsFertilizer() {
        // For user 2 on plot 1 the reminder is shown and fertilizing is refused with a toast
        // asking to plant first.
        MainActivity trial = home(2, 1);
        assertEquals(View.VISIBLE, trial.findViewById(R.id.remind).getVisibility());
        trial.findViewById(R.id.shifei).performClick();
        assertEquals("当前尚未种植作物，请先去播种，才能进行施肥操作！", ShadowToast.getTextOfLatestToast());

        // Plot 3 routes by region: as seeded it goes to one product with price list 3, region
        // 150102 gives the product list, and region 650100 is refused.
        MainActivity home = home(1, 3);
        waitUntil(() -> "无施肥计划".equals(hint(home, R.id.shifei_plant_progress)));
        home.findViewById(R.id.shifei).performClick();
        assertEquals(ShoppingDetailActivity.class.getName(), nextIntent(home).getComponent().getClassName());
        assertEquals(3, SharedPreferencesUtil.getData(home, "price_list_id", 0));

        plot(3).addProperty("prov_city_id", 150102);
        home.findViewById(R.id.shifei).performClick();
        assertEquals(ShoppingTypeListActivity.class.getName(), nextIntent(home).getComponent().getClassName());
        plot(3).addProperty("prov_city_id", 650100);
        home.findViewById(R.id.shifei).performClick();
        waitUntil(() -> "对不起，您当前所处地区暂不支持购肥服务！".equals(ShadowToast.getTextOfLatestToast()));

        // Copying order 1 onto plot 3 raises user_fertilizer_amount to 100 after the refresh, and
        // fertilizing then opens the plan adding screen.
        JsonObject order = FarmServer.find("orders", "app_bh", 1).deepCopy();
        order.addProperty("app_bh", 9);
        order.addProperty("la_bh", 3);
        FarmServer.table("orders").add(order);
        home.findViewById(R.id.iv_shifei_refresh).performClick();
        waitUntil(() -> (double) ReflectionHelpers.getField(home, "user_fertilizer_amount") == 100);
        home.findViewById(R.id.shifei).performClick();
        assertEquals(ShiFeiAddPlantActivity.class.getName(), nextIntent(home).getComponent().getClassName());
    }

    @Test
    public void fieldFiguresOpenTheirCharts() {
        MainActivity home = home(1, 1);
        // Each row holds the view to tap, the screen it opens, its title and its chart id; every
        // chart needs at least one value in its first data set.
        Object[][] figures = {
                {R.id.tv_temperature, TemperatureActivity.class, "温度详情", R.id.chart},
                {R.id.tv_add_all_temperature, AllTemperatureActivity.class, "积温详情", R.id.all_temp_lineChart},
                {R.id.shangqing_progresss, ShangQingActivity.class, "土壤墒情", R.id.shangqing_lineChart},
                {R.id.etc_image, EtcActivity.class, "灌溉预报", R.id.etc_lineChart},
                {R.id.tv_rain, HumidityDetailsActivity.class, "湿度详情", R.id.all_temp_lineChart},
                {R.id.tv_wind, WindTestActivity.class, "风速详情", R.id.all_temp_lineChart},
                {R.id.tv_add_all_rain, AddAllRainActivity.class, "累计降雨详情", R.id.all_temp_lineChart},
                {R.id.tv_sun_light, SunLightActivity.class, "太阳总辐射详情", R.id.all_temp_lineChart}};
        for (Object[] figure : figures) {
            home.findViewById((int) figure[0]).performClick();
            Activity chart = next(home, (Class<? extends Activity>) figure[1]);
            assertEquals(figure[2], text(chart, R.id.title_activity_text));
            LineChart line = chart.findViewById((int) figure[3]);
            assertFalse(line.getData().getDataSetByIndex(0).getValues().isEmpty());
        }
    }

    @Test
    public void helpEntryOpensTheHelpPage() {
        MainActivity home = home(1, 1);
        home.findViewById(R.id.ll_learnning).performClick();
        Intent started = nextIntent(home);
        assertEquals(WebViewLoadingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("帮助文档", started.getStringExtra("titleName"));
        // Only the end of the url is checked, so the host part of the help address may vary.
        assertTrue(started.getStringExtra("url").endsWith("/growers/help/farm-manager/farm_manager.html"));
    }
}
