package activity.farmlandmanager.manong.farmlandmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import activity.farmlandmanager.manong.farmlandmanagement.utils.SharedPreferencesUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;
import java.util.function.BooleanSupplier;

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
}
