/*
 * Simulates a JPush custom message built from the seeded event 2 and delivered as a broadcast,
 * then checks that the app shows a notification with that event's title and text. Tapping the
 * notification must start ActionActivity.
 */
package activity.farmlandmanager.manong.farmlandmanagement.jpush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import activity.farmlandmanager.manong.farmlandmanagement.ServerTest;
import activity.farmlandmanager.manong.farmlandmanagement.activity.ActionActivity;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import farmserver.FarmServer;

public class PushTest extends ServerTest {

    @Test
    public void pushedEventShowsANotificationThatOpensMyEvents() throws Exception {
        // Stores user 1 before the message arrives.
        saveUser(1, 1);
        JsonObject event = FarmServer.find("events", "push_bh", 2);
        JsonObject message = new JsonObject();
        message.addProperty("push_type", event.get("push_type").getAsInt());
        message.addProperty("user_bh", event.get("user_bh").getAsInt());
        message.addProperty("full_name", "王专家");
        message.addProperty("push_title", event.get("op_name").getAsString());
        message.addProperty("push_content", event.get("push_memo").getAsString());
        message.addProperty("push_primary_key", event.get("push_bh").getAsString());
        Application app = RuntimeEnvironment.getApplication();
        // The action and extra names are those the JPush SDK uses for custom messages; adding the
        // package name as a category lets the app's receiver match.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", message.toString())
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 2));
        // Runs the queued broadcast on the main looper so the receiver posts its notification.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by 2, the id passed in the broadcast.
        Notification shown = shadowOf(manager).getNotification(2);
        assertEquals("申请灌溉东河一号地", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("王专家申请明日8:00起灌溉东河一号地2小时。", shown.extras.getString(Notification.EXTRA_TEXT));

        // Sends the notification's PendingIntent and idles the looper so the started activity is
        // recorded.
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ActionActivity.class.getName(), opened.getComponent().getClassName());
    }
}
