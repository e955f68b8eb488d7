/*
 * Converts dp to pixels by passing the value to Utils.dp2px; the context argument is not used.
 */
package activity.farmlandmanager.manong.farmlandmanagement.view;

import activity.farmlandmanager.manong.farmlandmanagement.utils.Utils;

import android.content.Context;

public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return Utils.dp2px(dp);
    }
}
