/*
 * Turns the installed app's versionName into a double. A missing package, or a name that is not a
 * plain number such as 1.2.3, gives 0.
 */
package activity.farmlandmanager.manong.farmlandmanagement.version;

import android.content.Context;

public class Tools {

    /**
     * 当前安装的版本号：versionName 按数字读取，例如 "1.0" 得 1.0；读不到时为 0。
     */
    public static double getVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return Double.parseDouble(name);
        } catch (Exception e) {
            return 0;
        }
    }
}
