/*
 * Holds two display helpers. One converts dp to pixels using the system screen density, and the
 * other blends linearly between two ARGB colors given a fraction and two boxed values.
 */
package activity.farmlandmanager.manong.farmlandmanagement.utils;

import android.content.res.Resources;

public class Utils {
    /**
     * dip和px转换
     */
    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, so 10 dp at
        // density 2.75 gives 27.5 + 0.5, truncated to 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getColor(float fraction, Object startValue, Object endValue) {
        // Both values must be boxed Integers holding ARGB, or the cast throws. Each channel is
        // blended on its own, so red going from 0 to 255 at fraction 0.5 gives 127.
        int startA = ((int) startValue >> 24) & 0xff;
        int startR = ((int) startValue >> 16) & 0xff;
        int startG = ((int) startValue >> 8) & 0xff;
        int startB = (int) startValue & 0xff;

        int endA = ((int) endValue >> 24) & 0xff;
        int endR = ((int) endValue >> 16) & 0xff;
        int endG = ((int) endValue >> 8) & 0xff;
        int endB = (int) endValue & 0xff;

        return (int) ((startA + (int) (fraction * (endA - startA))) << 24) |
                (int) ((startR + (int) (fraction * (endR - startR))) << 16) |
                (int) ((startG + (int) (fraction * (endG - startG))) << 8) |
                (int) ((startB + (int) (fraction * (endB - startB))));
    }

}
