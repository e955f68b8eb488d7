// Stand-in for w4lle NineGridlayout (com.w4lle.library): lays the adapter's views out in a grid (one item larger, else 3 columns).
package com.w4lle.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class NineGridlayout extends ViewGroup {
    private final int gap;
    private int cell, columns;
    private OnItemClickListerner onItemClickListerner;

    public interface OnItemClickListerner {
        void onItemClick(View view, int position);
    }

    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View child = adapter.getView(i, null);
            child.setOnClickListener(v -> {
                if (onItemClickListerner != null) {
                    onItemClickListerner.onItemClick(v, position);
                }
            });
            addView(child);
        }
    }

    public void setOnItemClickListerner(OnItemClickListerner onItemClickListerner) {
        this.onItemClickListerner = onItemClickListerner;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getResources().getDisplayMetrics().widthPixels : MeasureSpec.getSize(widthMeasureSpec);
        int inner = width - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        // Four items get three columns here, so they fill one row and a third of the next. The
        // library sets four pictures out in two rows of two.
        columns = count == 1 ? 1 : 3;
        cell = count == 1 ? inner * 2 / 3 : (inner - 2 * gap) / 3;
        int rows = (count + columns - 1) / columns;
        int spec = MeasureSpec.makeMeasureSpec(Math.max(cell, 0), MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * gap;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + i % columns * (cell + gap);
            int top = getPaddingTop() + i / columns * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
