/*
 * Gets the height by building each row through the adapter, measuring it and summing the results.
 * The cost grows with the row count, because every row view is created each call.
 */
package activity.farmlandmanager.manong.farmlandmanagement.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView inside a ScrollView or another list shows one row only; this sets its height to
 * all its rows and dividers. Call after setAdapter.
 */
public class ScrollviewWithListviewUtil {

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // Without an adapter, nothing is measured and the height stays as it was.
        if (adapter == null) {
            return;
        }
        // Before layout the width is 0, so rows are measured without a width limit. After layout,
        // rows wrap within the list's width, which changes the height of rows with wrapping text.
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as convertView asks the adapter for a fresh view for each row.
            View item = adapter.getView(i, null, listView);
            // Rows without layout params get match-parent width and wrap-content height.
            if (item.getLayoutParams() == null) {
                item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // An unspecified height spec lets each row report its full natural height.
            item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // A list that has no params yet gets new ones with match-parent width.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        // Example: three rows of 100 px, a divider of 2 and padding of 8 top and bottom give 300 +
        // 4 + 16 = 320.
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1)
                + listView.getPaddingTop() + listView.getPaddingBottom();
        // setLayoutParams requests a new layout, so the parent applies the new height.
        listView.setLayoutParams(params);
    }
}
