/*
 * Closes the other open swipe rows when one row opens. Each row has its own listener, and all of
 * them share one openSet. On Open, every other row in the set is closed with animation and
 * removed, and then this row is added; any other status removes this row from the set.
 */
package activity.farmlandmanager.manong.farmlandmanagement.view;

import java.util.ArrayList;
import java.util.Set;

/**
 * 一行的侧滑菜单打开时关上其它已打开的行；openSet 记着当前打开的行
 */
public class MyOnSlipStatusListener implements SwipeListLayout.OnSwipeStatusListener {
    private final SwipeListLayout layout;
    private final Set<SwipeListLayout> openSet;

    public MyOnSlipStatusListener(SwipeListLayout layout, Set<SwipeListLayout> openSet) {
        this.layout = layout;
        this.openSet = openSet;
    }

    @Override
    public void onStatusChanged(SwipeListLayout.Status status) {
        if (status == SwipeListLayout.Status.Open) {
            // Looping over a copy lets the body remove rows from openSet without a
            // ConcurrentModificationException.
            for (SwipeListLayout other : new ArrayList<>(openSet)) {
                if (other != layout) {
                    other.setStatus(SwipeListLayout.Status.Close, true);
                    openSet.remove(other);
                }
            }
            openSet.add(layout);
        } else {
            openSet.remove(layout);
        }
    }
}
