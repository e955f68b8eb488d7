/*
 * Shows short centered toasts through one shared static Toast, so a new message replaces the text
 * of the toast on screen instead of queuing another.
 */
package activity.farmlandmanager.manong.farmlandmanagement.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class MToastUtils {

    public static Toast mToast;

    public static void showToast(Context context, String msg) {
        if (mToast == null) {
            // The application context keeps the cached toast from holding on to the calling
            // activity.
            mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }
}
