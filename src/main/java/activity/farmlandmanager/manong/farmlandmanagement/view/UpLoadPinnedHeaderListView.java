/*
 * A ListView that serves as its own scroll listener and paints a section header over its top after
 * the rows are drawn. On each draw it unwraps a HeaderViewListAdapter and finds the section that
 * holds the first visible row. It then asks the sectioned adapter for that section's header view,
 * measures it and paints it at the top, pushed up when the next section's header row comes close.
 * When scrolling comes to rest with the last row visible, the load-more listener is called.
 */
package activity.farmlandmanager.manong.farmlandmanagement.view;

import activity.farmlandmanager.manong.farmlandmanagement.adapter.SectionedBaseAdapter;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组列表：当前分组的标题固定在顶部；滚到最后一行停下时请监听者加载更多
 */
public class UpLoadPinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {
    private OnLoadingMoreLinstener loadingMoreListener;
    /**
     * Kept between draws and passed back to the adapter as the view to reuse.
     */
    private View pinnedHeader;

    public UpLoadPinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A later setOnScrollListener call would replace this, and load-more would stop.
        setOnScrollListener(this);
    }

    public void setLoadingMoreListener(OnLoadingMoreLinstener listener) {
        loadingMoreListener = listener;
    }

    public void setPinHeaders(boolean pin) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && loadingMoreListener != null && getAdapter() != null
                && getLastVisiblePosition() == getCount() - 1) {
            loadingMoreListener.OnLoadingMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            // Adding list headers or footers wraps the adapter, so the sectioned adapter sits
            // inside the wrapper.
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // Subtracting the list headers gives an adapter position; it is negative while a list
        // header is at the top, and then no header is pinned.
        int position = getFirstVisiblePosition() - getHeaderViewsCount();
        if (!(adapter instanceof SectionedBaseAdapter) || position < 0 || position >= adapter.getCount()) {
            return;
        }
        SectionedBaseAdapter sectioned = (SectionedBaseAdapter) adapter;
        pinnedHeader = sectioned.getSectionHeaderView(sectioned.getSectionForPosition(position), pinnedHeader, this);
        // The header gets the exact content width and an unbounded height, so it takes its natural
        // height.
        pinnedHeader.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = pinnedHeader.getMeasuredHeight();
        pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), height);
        int offset = 0;
        View next = getChildAt(1);
        // Child 1 is the row under the first visible one. If it starts a new section and its top
        // is above the pinned header's bottom, the pinned header is pushed up; a header 40 px tall
        // with the next top at 25 gives offset -15.
        if (next != null && position + 1 < adapter.getCount() && sectioned.isSectionHeader(position + 1) && next.getTop() < height) {
            offset = next.getTop() - height;
        }
        canvas.save();
        // The header was laid out at 0,0, so the canvas is moved by the padding instead.
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        pinnedHeader.draw(canvas);
        canvas.restore();
    }

    public interface OnLoadingMoreLinstener {
        void OnLoadingMore();
    }
}
