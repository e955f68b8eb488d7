/*
 * A test that opens a start screen, follows the screens it opens and prints the last one's view
 * tree. The screen comes from the "activity" system property or, when that is empty, from the
 * package's launch intent. Up to five times, it waits for the current screen to start another and
 * then opens that one in its place. Finally it runs pending main-thread work and prints the
 * content view depth first, one line per visible view.
 */
package activity.farmlandmanager.manong.farmlandmanagement;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the host's part. Launches the manifest's launcher (or -Dactivity=.activity.X) under the
 * app's Application against the backend stand-in, follows the screens it opens and prints the last.
 */
public class LaunchApp extends ServerTest {

    @Test
    public void launch() throws Exception {
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                    name.startsWith(".") ? RuntimeEnvironment.getApplication().getPackageName() + name : name);
        }
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Capped at five hops, so screens that keep starting others cannot loop forever.
        for (int i = 0; i < 5; i++) {
            Intent started;
            long end = System.currentTimeMillis() + 3000;
            // Polls for up to 3 s, running posted main-looper work every 20 ms, so delayed starts
            // such as a timed splash can fire.
            while ((started = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // No new screen in time, or an intent with no component, ends the chain at the current
            // screen.
            if (started == null || started.getComponent() == null) {
                break;
            }
            System.out.println("-> " + started.getComponent().getClassName());
            // The started intent is passed on, so the new screen sees its extras.
            activity = Robolectric.buildActivity(
                    Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        }
        // Posted updates still waiting on the main looper are run, so they appear in the dump.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("Screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        // Views that are not VISIBLE are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids are shown by resource entry name; an id with no resource makes the lookup
                // throw, and the raw number is printed instead.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                line.append(" \"").append(text).append('"');
            }
            if (view instanceof EditText && ((EditText) view).getHint() != null) {
                line.append(" hint \"").append(((EditText) view).getHint()).append('"');
            }
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level is indented two more spaces.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
