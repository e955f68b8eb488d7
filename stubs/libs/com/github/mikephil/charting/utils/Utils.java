// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): helpers.
package com.github.mikephil.charting.utils;

import android.os.Build;

public class Utils {
    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
