// Stand-in for jwenfeng pulltorefresh (com.jwenfeng.library.pulltorefresh): wraps its child, pull down refreshes, pull up loads more.
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PullToRefreshLayout extends FrameLayout {
    private static final String[] STATES = {"", "加载中...", "暂无数据", "加载失败"};
    private final TextView stateView;
    private final TextView tipView;
    private final float trigger;
    private View content;
    private BaseRefreshListener listener;
    private float startY;
    private boolean refreshing, loading;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        trigger = 40 * context.getResources().getDisplayMetrics().density;
        stateView = new TextView(context);
        stateView.setGravity(Gravity.CENTER);
        stateView.setVisibility(GONE);
        tipView = new TextView(context);
        tipView.setGravity(Gravity.CENTER);
        tipView.setPadding(0, (int) (trigger / 4), 0, (int) (trigger / 4));
        tipView.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRefreshListener(BaseRefreshListener listener) {
        this.listener = listener;
    }

    public void finishRefresh() {
        refreshing = false;
        tipView.setVisibility(loading ? VISIBLE : GONE);
    }

    public void finishLoadMore() {
        loading = false;
        tipView.setVisibility(refreshing ? VISIBLE : GONE);
    }

    public void showView(int status) {
        if (content != null) {
            content.setVisibility(status == 0 ? VISIBLE : GONE);
        }
        stateView.setText(STATES[status]);
        stateView.setVisibility(status == 0 ? GONE : VISIBLE);
    }

    private int pull(float dy, float min) {
        boolean shown = content != null && content.getVisibility() == VISIBLE;
        if (dy > min && !(shown && content.canScrollVertically(-1))) return 1;
        if (dy < -min && !(shown && content.canScrollVertically(1))) return -1;
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = ev.getY();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull(ev.getY() - startY, trigger / 4) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - startY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (content != null && pull(dy, 0) != 0) {
                    content.setTranslationY(Math.max(-trigger * 2, Math.min(trigger * 2, dy / 2)));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (content != null) {
                    content.setTranslationY(0);
                }
                int direction = pull(dy, trigger);
                if (direction == 1 && !refreshing && listener != null) {
                    refreshing = true;
                    showTip("正在刷新...", Gravity.TOP);
                    listener.refresh();
                } else if (direction == -1 && !loading && listener != null) {
                    loading = true;
                    showTip("正在加载...", Gravity.BOTTOM);
                    listener.loadMore();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (content != null) {
                    content.setTranslationY(0);
                }
                break;
        }
        return true;
    }

    private void showTip(String text, int gravity) {
        tipView.setText(text);
        ((LayoutParams) tipView.getLayoutParams()).gravity = gravity;
        tipView.setVisibility(VISIBLE);
        tipView.requestLayout();
    }
}
