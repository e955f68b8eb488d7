package activity.farmlandmanager.manong.farmlandmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import activity.farmlandmanager.manong.farmlandmanagement.activity.MainActivity;
import activity.farmlandmanager.manong.farmlandmanagement.utils.SharedPreferencesUtil;
import activity.farmlandmanager.manong.farmlandmanagement.view.CustomDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import farmserver.FarmServer;

/**
 * Runs the app under Robolectric against the backend stand-in, which starts once and is reseeded
 * before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    private Set<Thread> before;

    @Before
    public void startServer() throws Exception {
        before = Thread.getAllStackTraces().keySet();
        SoLoader.setInTestMode();
        FarmServer.start();
        FarmServer.reset();
    }

    /**
     * Lets the screen's running calls and the threads it started end; after each test too, so none
     * posts into the next one.
     */
    @After
    public void settle() {
        // OkHttp names a thread after the call it runs; the screens' own threads keep Java's names.
        waitUntil(() -> shadowOf(Looper.getMainLooper()).isIdle() && Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().startsWith("OkHttp http")
                        || !before.contains(t) && t.getName().matches("Thread-\\d+")));
    }

    /** Saves the logged-in user and the current plot as the app does after log-in. */
    protected static void saveUser(int userBh, int laBh) {
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "user_bh", userBh);
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "la_bh", laBh);
    }

    /** Home as the app opens it after user 1 logged in, with the plot saved last. */
    protected static MainActivity home(int laBh) {
        saveUser(1, laBh);
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "user_name", "13800000001");
        return Robolectric.setupActivity(MainActivity.class);
    }

    /** Lets the main looper run until the condition holds: HTTP answers arrive on other threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for the activity to start another screen and gives its intent. */
    protected static Intent nextIntent(Activity from) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Waits for the screen that the activity starts, checks its class and opens it. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent started = nextIntent(from);
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    protected static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        return ((TextView) view).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static View row(AbsListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Waits for a popup window to show and gives its content. */
    protected static View popup() {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    protected static void clickPopup(int id) {
        popup().findViewById(id).performClick();
    }

    /** Waits for a dialog that the test looks for to show and gives the latest such: others may show meanwhile. */
    protected static Dialog dialog(Predicate<Dialog> wanted) {
        Dialog[] found = new Dialog[1];
        waitUntil(() -> {
            for (Dialog each : ShadowDialog.getShownDialogs()) {
                if (each.isShowing() && wanted.test(each)) {
                    found[0] = each;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits for a CustomDialog to show, confirms (or declines) it and gives its message. */
    protected static String answerDialog(boolean confirm) {
        Dialog dialog = dialog(each -> each instanceof CustomDialog);
        String message = ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString();
        dialog.findViewById(confirm ? R.id.dialog_normal_true : R.id.dialog_normal_cancel).performClick();
        return message;
    }

    /** Types the password on the pay password keypad of the latest dialog once it shows. */
    protected static void typePassword(String password) {
        ViewGroup keypad = dialog(each -> each.findViewById(R.id.sv_pay_keypad) != null).findViewById(R.id.sv_pay_keypad);
        for (char c : password.toCharArray()) {
            key(keypad, String.valueOf(c)).performClick();
        }
    }

    private static View key(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                View found = key((ViewGroup) child, label);
                if (found != null) {
                    return found;
                }
            } else if (child instanceof TextView && label.equals(((TextView) child).getText().toString())) {
                return child;
            }
        }
        return null;
    }

    /**
     * Scrolls the list in the pull-to-refresh layout to the end the drag starts from and drags by dy pixels:
     * down refreshes, up loads more.
     */
    protected static void pull(ViewGroup layout, float dy) {
        AbsListView list = (AbsListView) layout.getChildAt(0);
        list.setSelection(dy > 0 ? 0 : list.getCount() - 1);
        waitUntil(() -> !list.canScrollVertically(dy > 0 ? -1 : 1));
        float from = dy > 0 ? 100 : 600;
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(t, t, action, 10, action == MotionEvent.ACTION_DOWN ? from : from + dy, 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** A small PNG picture. */
    protected static byte[] png() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    /** Answers the picture picker or camera that the activity opened with small PNG files from its cache dir. */
    protected static ArrayList<String> givePictures(Activity activity, int count) throws IOException {
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = new File(activity.getCacheDir(), "picked-" + i + ".png");
            Files.write(file.toPath(), png());
            paths.add(file.getPath());
        }
        Intent result = picker.getBooleanExtra("camera", false) ? new Intent().putExtra("result", paths.get(0))
                : new Intent().putStringArrayListExtra("result", paths);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);
        return paths;
    }

    protected static double balance() {
        return FarmServer.find("wallets", "user_bh", 1).get("balance").getAsDouble();
    }
}
