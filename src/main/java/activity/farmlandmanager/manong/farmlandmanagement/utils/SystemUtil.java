/*
 * Reads the installed app's versionCode from the package manager, and gives 0 if the app's own
 * package cannot be found.
 */
package activity.farmlandmanager.manong.farmlandmanagement.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class SystemUtil {

    public static int getAPPVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
