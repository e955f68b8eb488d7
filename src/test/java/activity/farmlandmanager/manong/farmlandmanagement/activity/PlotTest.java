/*
 * Exercises the plot list, adding and editing a plot from its corners, the planting plan and crop
 * choice, and the plot map page, through Robolectric activities backed by FarmServer tables. Tests
 * either open a screen directly or build it from the intent a click started. They wait for
 * asynchronous loads with waitUntil, then compare what the screens show with rows found in the
 * server's plots table. Location is faked by standAt, which reports a GPS fix and advances the
 * main looper so the screen's timed location loop runs. fromPage replays calls the map page makes
 * on a thread of its own, and several checks read a plot object fetched earlier and rely on the
 * server changing that same object.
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

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ycuwq.datepicker.date.DatePicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import farmserver.FarmServer;

public class PlotTest extends ServerTest {

    @Test
    public void myPlotsLoadMoreSetTheDefaultAndDeleteOne() {
        saveUser(1, 1);
        PlotListActivity list = Robolectric.setupActivity(PlotListActivity.class);
        ListView rows = list.findViewById(R.id.plot_listview);
        int plots = plotsOfUser1();
        // The expected row count is read from the server, so the test follows whatever plots user
        // 1 has rather than a fixed number.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == plots);
        assertEquals("农田名称：东河一号地", text(row(rows, 0), R.id.tv_crop_land_la_name));
        assertEquals("作物名称：玉米", text(row(rows, 0), R.id.tv_crop_land_seed_name));
        // Pulling with -400 asks for the next page. With every plot of user 1 already shown, the
        // screen only answers with the no-more toast.
        pull(list.findViewById(R.id.plot_list_pull_to_refresh), -400);
        waitUntil(() -> "没有更多农田信息".equals(ShadowToast.getTextOfLatestToast()));

        // Marking row 1 as default moves that plot to the top while the count stays the same. The
        // server flags plot 2 with is_default_land 1 and clears it on plot 1.
        row(rows, 1).findViewById(R.id.plant_tv_top).performClick();
        waitUntil(() -> rows.getAdapter().getCount() == plots && "农田名称：西坡二号地".equals(text(row(rows, 0), R.id.tv_crop_land_la_name)));
        assertEquals(1, FarmServer.find("plots", "la_bh", 2).get("is_default_land").getAsInt());
        assertEquals(0, FarmServer.find("plots", "la_bh", 1).get("is_default_land").getAsInt());

        // Row 1 now holds plot 1, so deleting it after confirming removes plot 1 from the server,
        // and the locally saved la_bh moves to plot 2.
        row(rows, 1).findViewById(R.id.plant_tv_delete).performClick();
        answerDialog(true);
        waitUntil(() -> rows.getAdapter().getCount() == plots - 1);
        assertNull(FarmServer.find("plots", "la_bh", 1));
        assertEquals(2, SharedPreferencesUtil.getData(app(), "la_bh", 0));
    }

    @Test
    public void aPlotChosenInTheListIsTheOneHomeShows() {
        saveUser(1, 1);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> "东河一号地".equals(text(home.get(), R.id.wordName)));
        home.get().findViewById(R.id.plat_list).performClick();
        // The list is built from the intent home started, so the list's result can later be handed
        // back to home against that same intent.
        Intent started = nextIntent(home.get());
        PlotListActivity list = Robolectric.buildActivity(PlotListActivity.class, started).setup().get();
        ListView rows = list.findViewById(R.id.plot_listview);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == plotsOfUser1());
        row(rows, 1).findViewById(R.id.rl_plant_listener).performClick();
        // Tapping a row finishes the list at once and stores the chosen plot number, 2, in shared
        // preferences.
        assertTrue(list.isFinishing());
        assertEquals(2, SharedPreferencesUtil.getData(app(), "la_bh", 0));
        // The list's result code and intent are delivered to home by hand. Pausing and resuming
        // home then makes it reload and show the chosen plot's name.
        shadowOf(home.get()).receiveResult(started, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        home.pause().resume();
        waitUntil(() -> "西坡二号地".equals(text(home.get(), R.id.wordName)));
    }

    @Test
    public void addAPlotFromItsCornersThenEditIt() {
        saveUser(1, 1);
        // The location permissions are granted so the corner buttons can read the simulated fixes.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        PlotListActivity list = Robolectric.setupActivity(PlotListActivity.class);
        waitUntil(() -> ((ListView) list.findViewById(R.id.plot_listview)).getAdapter() != null);
        list.findViewById(R.id.right).performClick();
        PlotInfoActivity add = next(list, PlotInfoActivity.class);
        // Saving with no name is refused first, with the empty-name toast.
        add.findViewById(R.id.plot_info_save_but).performClick();
        assertEquals("地块列表名称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.plot_name_et)).setText("南滩三号地");
        int[] corners = {R.id.ll_point1, R.id.ll_point2, R.id.ll_point3, R.id.ll_point4};
        double[][] places = {{111.700, 40.800}, {111.702, 40.800}, {111.702, 40.802}, {111.700, 40.802}};
        // Only three of the four corners are recorded here, so the next save is refused by the
        // four-to-eight-corner rule.
        for (int i = 0; i < 3; i++) {
            standAt(places[i][0], places[i][1]);
            add.findViewById(corners[i]).performClick();
        }
        add.findViewById(R.id.plot_info_save_but).performClick();
        assertEquals("角点坐标必须是4到8个点使定位更精准", ShadowToast.getTextOfLatestToast());
        standAt(places[3][0], places[3][1]);
        add.findViewById(corners[3]).performClick();
        // The displayed coordinate drops trailing zeros: 111.700 reads as 111.7.
        assertEquals("经度 111.7 纬度 40.802", text(add, R.id.tv_point_4));
        // The address text arrives asynchronously. The same text is later found in the saved plot
        // as la_memo, with region id 150102.
        waitUntil(() -> "内蒙古自治区呼和浩特市新城区成吉思汗大街东河村".equals(text(add, R.id.address)));
        add.findViewById(R.id.plot_info_save_but).performClick();
        waitUntil(add::isFinishing);
        JsonObject plot = FarmServer.find("plots", "la_name", "南滩三号地");
        assertEquals(1, plot.get("user_bh").getAsInt());
        assertEquals(56.2, plot.get("area").getAsDouble(), 0.001);
        assertEquals("内蒙古自治区呼和浩特市新城区成吉思汗大街东河村", plot.get("la_memo").getAsString());
        assertEquals(150102, plot.get("prov_city_id").getAsInt());
        // Corners are stored as longitude, latitude pairs in the order the corner buttons were
        // pressed.
        assertEquals("[[111.7,40.8],[111.702,40.8],[111.702,40.802],[111.7,40.802]]", plot.get("corners").toString());

        PlotListActivity again = Robolectric.setupActivity(PlotListActivity.class);
        ListView rows = again.findViewById(R.id.plot_listview);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == plotsOfUser1());
        // The new plot is the last row. Its change button asks for confirmation and then starts
        // the edit screen.
        row(rows, rows.getAdapter().getCount() - 1).findViewById(R.id.plant_tv_change).performClick();
        answerDialog(true);
        // The edit screen is built from the intent the list started, so it receives the plot to
        // load, and it is kept as a controller to pause, resume and destroy.
        ActivityController<PlotInfoActivity> editing = Robolectric.buildActivity(PlotInfoActivity.class, nextIntent(again)).setup();
        PlotInfoActivity edit = editing.get();
        waitUntil(() -> "南滩三号地".equals(text(edit, R.id.plot_name_et)));
        assertEquals("56.2 亩", text(edit, R.id.plot_info_change_area));
        assertEquals("经度 111.702 纬度 40.8", text(edit, R.id.tv_point_2));
        standAt(111.704, 40.800);
        // Re-recording a corner that already has a point raises a dialog, which must be confirmed
        // before the new fix replaces the old one.
        edit.findViewById(R.id.ll_point2).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pausing, resuming and settling let the screen's pending work run before the corner label
        // is read.
        editing.pause().resume();
        settle();
        assertEquals("经度 111.704 纬度 40.8", text(edit, R.id.tv_point_2));
        ((EditText) edit.findViewById(R.id.plot_name_et)).setText("南滩三号地（新）");
        edit.findViewById(R.id.plot_info_save_but).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("南滩三号地（新）", FarmServer.find("plots", "la_bh", plot.get("la_bh")).get("la_name").getAsString());
        // These two checks read the object fetched before the edit, so they pass only if the
        // server updated that same object: still 4 corners, with corner 2 moved to 111.704.
        assertEquals(4, plot.getAsJsonArray("corners").size());
        assertEquals("[111.704,40.8]", plot.getAsJsonArray("corners").get(1).toString());
        editing.destroy();
        // Destroying the edit screen also takes it off ActivityUtils' activity stack.
        assertFalse(ActivityUtils.mActivityStack.contains(edit));
    }

    @Test
    public void chooseCropSeedIrrigationAndDateThenTheSavedPlanReadsBack() {
        // The saved plan is later found on plot 2, matching the second argument here.
        saveUser(1, 2);
        // A plain intent carries no crops_bh, so the screen starts with no crop and refuses to
        // save until one is chosen.
        ActivityController<SeedActivity> seed = Robolectric.buildActivity(SeedActivity.class, new Intent(app(), SeedActivity.class)).setup();
        SeedActivity first = seed.get();
        first.findViewById(R.id.seed_save).performClick();
        assertEquals("请选择作物", ShadowToast.getTextOfLatestToast());
        first.findViewById(R.id.seed_type).performClick();
        GrowsChoiceActivity grows = next(first, GrowsChoiceActivity.class);
        ListView seeds = grows.findViewById(R.id.listview_seed_type);
        waitUntil(() -> seeds.getAdapter() != null && seeds.getAdapter().getCount() == 2);
        // Picking item 1 of the two crop types opens the seed choice for that crop.
        seeds.performItemClick(null, 1, 1);
        SeedChoiceActivity choice = next(grows, SeedChoiceActivity.class);
        waitUntil(() -> "先玉335".equals(text(choice, R.id.seed_name_activity_seed_choice)));
        choice.findViewById(R.id.tv_sure_activity_seed_choice).performClick();
        // Confirming a seed also finishes the crop type list, and the plan screen opens again with
        // the choice filled in.
        assertTrue(grows.isFinishing());

        SeedActivity plan = next(choice, SeedActivity.class);
        assertEquals("玉米  先玉335", text(plan, R.id.seed_type));
        // The start of the best planting window shown here is what is later stored as
        // sowing_start_time.
        assertEquals("玉米  最佳种植时间： 04月25日  至  05月10日", text(plan, R.id.remind_seed_time));
        plan.findViewById(R.id.seed_irrigate_type).performClick();
        // Drip irrigation shows its own flow and count fields. This plan is saved with item_bh 1
        // and dripper_counts 1800.
        clickPopup(R.id.diguan_tv);
        ((EditText) plan.findViewById(R.id.diguan_liuliang_et)).setText("2.5");
        ((EditText) plan.findViewById(R.id.diguan_shuliang_et)).setText("1800");
        pickDate(plan, 2026, 5, 2);
        assertEquals("2026-05-02", text(plan, R.id.seed_time));
        plan.findViewById(R.id.seed_save).performClick();
        waitUntil(plan::isFinishing);
        JsonObject plot = FarmServer.find("plots", "la_bh", 2);
        assertEquals("玉米", plot.get("crops_name").getAsString());
        assertEquals("2026-05-02", plot.get("planting_time").getAsString());
        assertEquals("2026-04-25", plot.get("sowing_start_time").getAsString());
        // A newly saved plan is stored as not yet confirmed as planted.
        assertEquals("0", plot.get("is_confirm_planting").getAsString());
        assertEquals(1, plot.get("item_bh").getAsInt());
        assertEquals(1800, plot.get("dripper_counts").getAsInt());

        // The first plan screen, still in the back stack, reloads the saved plan on resume,
        // including irrigation type and flow.
        seed.pause().resume();
        waitUntil(() -> "玉米".equals(text(first, R.id.seed_type)));
        assertEquals("滴灌", text(first, R.id.seed_irrigate_type));
        assertEquals("2.5", text(first, R.id.diguan_liuliang_et));
        assertEquals("2026-05-02", text(first, R.id.seed_time));

        // Home then shows the same crop and planting date for the current plot.
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        waitUntil(() -> "玉米".equals(text(home, R.id.cropsName)));
        assertEquals("2026-05-02", text(home, R.id.startTime));
    }

    @Test
    public void aLoadedPlanKeepsItsCropAndIrrigationWhenOnlyTheDateChanges() {
        saveUser(1, 1);
        // Passing crops_bh makes the screen load the existing plan of plot 1 instead of starting
        // blank.
        Intent fromHome = new Intent(app(), SeedActivity.class).putExtra("crops_bh", "1");
        SeedActivity plan = Robolectric.buildActivity(SeedActivity.class, fromHome).setup().get();
        waitUntil(() -> "喷灌".equals(text(plan, R.id.seed_irrigate_type)));
        assertEquals("1.2", text(plan, R.id.pengguan_liuliang_et));
        assertEquals("2026-05-01", text(plan, R.id.seed_time));
        // A date years away is refused with a toast and the picker popup stays open, so the date
        // is set again on that same popup.
        pickDate(plan, 2030, 5, 1);
        assertEquals("您设置的时间跨度太大，请您重新选择！", ShadowToast.getTextOfLatestToast());
        ((DatePicker) popup().findViewById(R.id.activity_seed_time_datePicker)).setDate(2026, 5, 6);
        clickPopup(R.id.activity_seed_time_sure);
        plan.findViewById(R.id.seed_save).performClick();
        waitUntil(plan::isFinishing);
        JsonObject plot = FarmServer.find("plots", "la_bh", 1);
        assertEquals("2026-05-06", plot.get("planting_time").getAsString());
        assertEquals("1", plot.get("crops_bh").getAsString());
        // Only the date changed: the sprinkler irrigation, item_bh 2, and its 15.0 range stay as
        // loaded.
        assertEquals(2, plot.get("item_bh").getAsInt());
        assertEquals(15.0, plot.get("sprinkler_range").getAsDouble(), 0.001);
    }

    @Test
    public void browseCropsByCategoryAndPickOne() {
        saveUser(1, 1);
        ChoiceGrowPlantActivity crops = Robolectric.setupActivity(ChoiceGrowPlantActivity.class);
        GridView grid = crops.findViewById(R.id.photo_wall);
        // The first page shows 3 crops. Pulling for more only brings the no-more toast.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        pull(crops.findViewById(R.id.choice_plant_pull_to_refresh), -400);
        waitUntil(() -> "暂时没有更多作物可供选择...".equals(ShadowToast.getTextOfLatestToast()));
        // The bean category button filters the grid down to 1 crop.
        crops.findViewById(R.id.doulei).performClick();
        waitUntil(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        assertTrue(crops.isFinishing());
        // Picking finishes with result code 4, matching the crop code saved locally with its name,
        // growth phase and sowing window.
        assertEquals(4, shadowOf(crops).getResultCode());
        assertEquals("4", SharedPreferencesUtil.getData(app(), "code", ""));
        assertEquals("大豆", SharedPreferencesUtil.getData(app(), "name", ""));
        assertEquals("5", SharedPreferencesUtil.getData(app(), "growth_phase", ""));
        assertEquals("04月20日", SharedPreferencesUtil.getData(app(), "seed_start_time", ""));
        assertEquals("05月15日", SharedPreferencesUtil.getData(app(), "seed_end_time", ""));
    }

    @Test
    public void theMapPageComesFromThisMachineAndItsOutlineIsReturned() throws Exception {
        // One corner is passed in under xys as the outline the page starts from.
        String given = "[{\"point_no\":1,\"coor_x\":111.7,\"coor_y\":40.8}]";
        OptionPlotMap map = Robolectric.buildActivity(OptionPlotMap.class,
                new Intent(app(), OptionPlotMap.class).putExtra("xys", given)).setup().get();
        WebView web = map.findViewById(R.id.wv_option_plot_map);
        // The WebView loads the map page from a fixed remote address rather than from app assets.
        assertEquals("http://map.farmland.example:8088/field_steward_map/map.html", shadowOf(web).getLastLoadedUrl());

        // The page reaches the app through the bridge registered under the name "android".
        OptionPlotMap.JavaScriptinterface bridge = (OptionPlotMap.JavaScriptinterface) shadowOf(web).getJavascriptInterface("android");
        // An empty outline from the page is answered only with the data-error toast.
        fromPage(() -> bridge.enClosureInfo(""));
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
        String drawn = "[{\"point_no\":1,\"coor_x\":111.7,\"coor_y\":40.8},{\"point_no\":2,\"coor_x\":111.702,\"coor_y\":40.8},"
                + "{\"point_no\":3,\"coor_x\":111.702,\"coor_y\":40.802},{\"point_no\":4,\"coor_x\":111.7,\"coor_y\":40.802}]";
        fromPage(() -> bridge.enClosureInfo(drawn));
        // A four-point outline asks for confirmation. Accepting finishes the screen with RESULT_OK
        // and returns the drawn JSON unchanged under xys.
        answerDialog(true);
        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        assertEquals(drawn, shadowOf(map).getResultIntent().getStringExtra("xys"));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Counts user 1's plots straight from the server table, which is the count the list should end
     * up showing.
     */
    private static int plotsOfUser1() {
        return FarmServer.where("plots", "user_bh", 1).size();
    }

    /**
     * Opens the date popup, sets the picker and confirms. When a date is refused, the popup stays
     * for the caller to try again.
     */
    private static void pickDate(SeedActivity plan, int year, int month, int day) {
        plan.findViewById(R.id.seed_time).performClick();
        ((DatePicker) popup().findViewById(R.id.activity_seed_time_datePicker)).setDate(year, month, day);
        clickPopup(R.id.activity_seed_time_sure);
    }

    /** The phone reports this position; the screen's location listeners and its 2-second loop then run. */
    private static void standAt(double longitude, double latitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        location.setAccuracy(5);
        // Wall-clock time and elapsed-realtime are both set to now so the fix reads as current.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // Six seconds of main-looper time lets the two-second loop run three times after the fix
        // arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    /** Runs a call the page makes: WebView calls the bridge on a thread of its own. */
    private static void fromPage(Runnable call) throws InterruptedException {
        Thread bridge = new Thread(call);
        bridge.start();
        bridge.join();
        // The join waits for the call to end. Idling the main looper then runs whatever it posted
        // to the UI thread, such as toasts and dialogs.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
