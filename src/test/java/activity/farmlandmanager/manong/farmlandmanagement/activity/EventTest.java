/*
 * Drives the event screens of the app against the FarmServer tables, which each test seeds or
 * changes directly and then reads back to check what the screens sent. myEvents reaches
 * ActionActivity the way a user does: it clicks the messages entry on user 1's home screen and
 * builds the activity from the intent that click fired. The first test covers paging, loading more
 * with a pull, a filter button, opening one event and deleting it. The second approves an
 * application, and the third checks only the titles of two message screens.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.ServerTest;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import farmserver.FarmServer;

public class EventTest extends ServerTest {

    /**
     * The launched class is asserted before the activity is built, so a miswired home entry fails
     * here rather than at a later lookup; setup() takes the activity through to the resumed state.
     */
    private static ActivityController<ActionActivity> myEvents() {
        MainActivity home = home(1);
        home.findViewById(R.id.ll_messages_manage).performClick();
        Intent opened = nextIntent(home);
        assertEquals(ActionActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(ActionActivity.class, opened).setup();
    }

    @Test
    public void myEventsPageFilterReadAndDelete() {
        // Eight copies of event 4, numbered 5 to 12, are added; since the list later holds 12
        // rows, four events were already there for this user.
        for (int i = 5; i <= 12; i++) {
            // deepCopy keeps each added row separate from seeded event 4, so renumbering push_bh
            // leaves the original untouched.
            JsonObject event = FarmServer.find("events", "push_bh", 4).deepCopy();
            event.addProperty("push_bh", i);
            event.addProperty("op_name", "订单消息" + i);
            FarmServer.table("events").add(event);
        }
        ActivityController<ActionActivity> controller = myEvents();
        ActionActivity events = controller.get();
        ListView list = events.findViewById(R.id.event_listview);
        waitUntil(() -> list.getAdapter() != null);
        // The first page holds 10 rows with event 12 at the top, so rows are ordered by push_bh
        // from highest down.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("订单消息12", text(row(list, 0), R.id.event_content));
        // A pull of -400 on the refresh view loads the next page: 10 + 2 = 12 rows, and the last
        // one is a seeded event.
        pull(events.findViewById(R.id.action_pull_to_refresh), -400);
        waitUntil(() -> list.getAdapter().getCount() == 12);
        assertEquals("土壤湿度过低", text(row(list, 11), R.id.event_content));

        // The ac_fab2 filter leaves a single row, event 3, which is then opened.
        events.findViewById(R.id.ac_fab2).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(row(list, 0), 0, 0);
        ActionItemInfoActivity item = next(events, ActionItemInfoActivity.class);
        assertEquals("追肥提醒", text(item, R.id.action_item_tv));
        assertEquals("玉米进入拔节期，建议三日内追肥。", text(item, R.id.action_item_about));
        // This event has no pass button, unlike the application approved in approveAnApplication.
        assertEquals(View.GONE, item.findViewById(R.id.ll_pass_button).getVisibility());
        // Opening the detail marks event 3 as read on the server; the check sits in waitUntil
        // because the update is not complete when the screen opens.
        waitUntil(() -> "1".equals(FarmServer.find("events", "push_bh", 3).get("is_read").getAsString()));

        item.findViewById(R.id.action_button_delete).performClick();
        waitUntil(item::isFinishing);
        assertNull(FarmServer.find("events", "push_bh", 3));
        // Pausing and resuming makes the list reload: 11 events remain and the first page shows 10
        // of them, with seeded events in rows 8 and 9.
        controller.pause().resume();
        waitUntil(() -> list.getAdapter().getCount() == 10);
        assertEquals("肥料订单已发货", text(row(list, 8), R.id.event_content));
        assertEquals("申请灌溉东河一号地", text(row(list, 9), R.id.event_content));
    }

    @Test
    public void approveAnApplication() {
        ActionActivity events = myEvents().get();
        ListView list = events.findViewById(R.id.event_listview);
        waitUntil(() -> list.getAdapter() != null);
        // Row 2 of the first page is the unapproved irrigation application, event 2.
        View application = row(list, 2);
        assertEquals("未审批", text(application, R.id.event_isreader));
        list.performItemClick(application, 2, 2);
        ActionItemInfoActivity item = next(events, ActionItemInfoActivity.class);
        assertEquals("申请灌溉东河一号地", text(item, R.id.action_item_tv));
        item.findViewById(R.id.action_pass_button).performClick();
        waitUntil(item::isFinishing);
        // Approving closes the detail, shows a toast and sets is_read to 1 on event 2.
        assertEquals("审批成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", FarmServer.find("events", "push_bh", 2).get("is_read").getAsString());
    }

    @Test
    public void messageScreensShowOnlyTheirTitles() {
        // The message list screen gets no adapter here, so only its title and the empty list are
        // checked.
        MessageManageActivity messages = Robolectric.setupActivity(MessageManageActivity.class);
        assertEquals("消息", text(messages, R.id.title_activity_text));
        assertNull(((ListView) messages.findViewById(R.id.message_listview)).getAdapter());
        assertEquals("消息详情", text(Robolectric.setupActivity(MessageDetailInfoActivity.class), R.id.title_activity_text));
    }
}
