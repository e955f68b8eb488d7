package activity.farmlandmanager.manong.farmlandmanagement.version;

import android.graphics.Color;

/**
 * 颜色配置类
 */
public class ColorData {


    /**
     * 全局颜色
     */
    public static int RED_THEME = Color.parseColor("#eb2127");

}
