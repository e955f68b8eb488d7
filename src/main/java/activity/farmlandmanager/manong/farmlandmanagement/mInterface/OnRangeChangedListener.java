/*
 * Listener for a RangeSeekBar. onRangeChanged receives both thumb values and whether the user
 * caused the change, and the tracking calls say which thumb was touched.
 */
package activity.farmlandmanager.manong.farmlandmanagement.mInterface;

import activity.farmlandmanager.manong.farmlandmanagement.view.RangeSeekBar;

public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
