/*
 * Shifts a view's content below the system status bar when that bar is translucent. The height
 * comes from the platform dimen resource status_bar_height, or is 0 when that resource is missing.
 */
package activity.farmlandmanager.manong.farmlandmanagement.utils;

import android.content.Context;
import android.view.View;

public class Utils2 {

    public static int calcStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Under a translucent status bar the view is padded down by the bar's height.
     */
    public static void fitsSystemWindows(boolean isTranslucentStatus, View view) {
        if (isTranslucentStatus && view != null) {
            // The top padding is replaced rather than added to, so a second call does not double
            // the offset.
            view.setPadding(view.getPaddingLeft(), calcStatusBarHeight(view.getContext()),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }
}
