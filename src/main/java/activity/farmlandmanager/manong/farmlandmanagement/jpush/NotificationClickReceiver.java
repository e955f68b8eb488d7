/*
 * Receives the tap broadcast from notifications that JPushReceiver posts below Android 8.0, and
 * opens the app. It carries no data of its own: the push type comes from JPushReceiver's static
 * field, which is filled when a custom message arrives in the same process.
 */
package activity.farmlandmanager.manong.farmlandmanagement.jpush;

import activity.farmlandmanager.manong.farmlandmanagement.activity.MainActivity;
import activity.farmlandmanager.manong.farmlandmanagement.utils.SystemUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NotificationClickReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// When SystemUtils.isRunningApp returns false, MainActivity starts with the push type as
		// flag; otherwise the package's launch intent is used without it.
		if (!SystemUtils.isRunningApp(context,"activity.farmlandmanager.manong.farmlandmanagement")) {
			Log.i("NotificationReceiver", "the app process is alive");
			Intent mIntent = new Intent(context, MainActivity.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Log.d("push_type","push_type="+JPushReceiver.push_type);
			// push_type is 0 if no custom message has been parsed since the process started.
			mIntent.putExtra("flag", JPushReceiver.push_type);
			context.startActivity(mIntent);
		} else {
			final Intent mainIntent = context.getPackageManager()
					.getLaunchIntentForPackage("activity.farmlandmanager.manong.farmlandmanagement");
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(mainIntent);
		}

	}
}
