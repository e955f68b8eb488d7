/*
 * A swipe-to-reveal row. The first child is pinned to the right edge beneath the second, and a
 * horizontal drag moves the second child's translationX between 0 and minus the first child's
 * width. onInterceptTouchEvent records the down point and claims the gesture once the movement is
 * mostly horizontal. onTouchEvent then follows the finger, and on release it settles to the nearer
 * end through setStatus. setStatus is the only place status changes, and it tells the listener
 * only on a real change.
 */
package activity.farmlandmanager.manong.farmlandmanagement.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 侧滑菜单行：第一个子 View 是藏在右边的菜单，第二个是盖在上面的内容；横向滑动打开或关上菜单
 */
public class SwipeListLayout extends FrameLayout {
    /**
     * Movement shorter than this many device-scaled pixels never counts as a drag.
     */
    private final int touchSlop;
    private View hiddenView;
    private View frontView;
    private Status status = Status.Close;
    private OnSwipeStatusListener listener;
    private float downX;
    private float downY;
    /**
     * The offset at the down event, so dragging an already open row continues from its open
     * position instead of jumping back to 0.
     */
    private float startTranslation;
    private boolean dragging;

    public SwipeListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Requires at least two children in this order; with only one, frontView is null and the
        // next line throws.
        hiddenView = getChildAt(0);
        frontView = getChildAt(1);
        // A clickable front consumes ACTION_DOWN, so the rest of the gesture still passes through
        // onInterceptTouchEvent, where a drag can take it over.
        frontView.setClickable(true);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // FrameLayout puts children at the left, so the menu is moved to the right edge at its own
        // height; for example, a 400 px row with a 120 px menu places it at 280..400.
        hiddenView.layout(getWidth() - hiddenView.getMeasuredWidth(), hiddenView.getTop(), getWidth(), hiddenView.getBottom());
        if (status == Status.Open) {
            // Re-applies the open offset, so an open row still shows its menu after being laid out
            // again.
            frontView.setTranslationX(-hiddenView.getWidth());
        }
    }

    public void setOnSwipeStatusListener(OnSwipeStatusListener listener) {
        this.listener = listener;
    }

    public void setStatus(Status status, boolean smooth) {
        float target = status == Status.Open ? -hiddenView.getWidth() : 0;
        // Stops any slide that is still running, so it cannot keep pulling toward an old target.
        frontView.animate().cancel();
        if (smooth) {
            frontView.animate().translationX(target).setDuration(200).start();
        } else {
            frontView.setTranslationX(target);
        }
        if (this.status != status) {
            this.status = status;
            if (listener != null) {
                listener.onStatusChanged(status);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            startTranslation = frontView.getTranslationX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float dx = Math.abs(ev.getX() - downX);
            // Claims the gesture only when the horizontal distance beats both the slop and the
            // vertical distance, so vertical scrolls stay with the parent.
            if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        // Returning true takes the gesture from the child: the child receives a cancel, and later
        // events go to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            if (!dragging) {
                // When no child took the down event, moves arrive here without going through
                // interception, so the same test is run here.
                onInterceptTouchEvent(ev);
            }
            if (dragging) {
                float x = startTranslation + ev.getX() - downX;
                // Clamped to [-menu width, 0]. Starting at -120 and dragging +50 gives -70;
                // starting at 0 and dragging -200 stops at -120.
                frontView.setTranslationX(Math.max(-hiddenView.getWidth(), Math.min(0, x)));
            }
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dragging) {
            dragging = false;
            // The row opens only past half the menu width: with a 120 px menu, -70 opens it and
            // -50 closes it.
            setStatus(frontView.getTranslationX() < -hiddenView.getWidth() / 2f ? Status.Open : Status.Close, true);
        }
        return true;
    }

    public enum Status {
        Open, Close
    }

    public interface OnSwipeStatusListener {
        void onStatusChanged(Status status);
    }
}
