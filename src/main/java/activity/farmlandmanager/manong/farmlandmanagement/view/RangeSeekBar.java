/*
 * A slider drawn on a canvas, with one thumb in single mode or two thumbs that bound a range. The
 * values live in left and right, within min..max. setValue calls and touch moves both pass through
 * update, which clamps and orders the values, stores them, redraws and notifies the listener only
 * when something changed. onDraw and onTouchEvent use the same mapping between values and x
 * positions along the line, so what is drawn and what is dragged agree.
 */
package activity.farmlandmanager.manong.farmlandmanagement.view;

import activity.farmlandmanager.manong.farmlandmanagement.mInterface.OnRangeChangedListener;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 拖动条：setValue(float) 用一个滑块，setValue(float, float) 用左右两个滑块选出一段范围。
 * 滑块上方显示提示文字；值有变化时通知监听者，拖动时 isFromUser 为 true。
 */
public class RangeSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private final float thumbRadius = 10 * density;
    private float min = 0;
    private float max = 100;
    private float left = 0;
    private float right = 100;
    /**
     * False for one thumb. It is set by whichever setValue overload was called last, and decides
     * whether right is drawn and kept ordered.
     */
    private boolean range;
    private String leftText = "";
    private String rightText = "";
    private int defaultColor = Color.parseColor("#dddddd");
    private int progressColor = Color.parseColor("#2E7D32");
    private int lineLeft;
    private int tickMarkMode;
    /**
     * The thumb the current drag moves; it is chosen on ACTION_DOWN and kept until the gesture
     * ends.
     */
    private boolean touchingLeft;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setRange(float min, float max) {
        this.min = min;
        // A max below min is raised to min. The stored values are then re-clamped to the new
        // bounds, and the listener is not told.
        this.max = Math.max(min, max);
        left = clamp(left);
        right = clamp(right);
        invalidate();
    }

    public void setValue(float value) {
        range = false;
        // In single mode the one value is stored in left, and right is set to max.
        update(value, max, false);
    }

    public void setValue(float left, float right) {
        range = true;
        update(left, right, false);
    }

    public void setIndicatorText(String text) {
        leftText = text;
        invalidate();
    }

    public void setIndicatorTextStringFormat(String leftText, String rightText) {
        this.leftText = leftText;
        this.rightText = rightText;
        invalidate();
    }

    public void setProgressDefaultColor(int color) {
        defaultColor = color;
        invalidate();
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    /**
     * 横线左端再向右缩进 value dp
     */
    public void setLineLeft(int value) {
        lineLeft = value;
        invalidate();
    }

    /**
     * 0：不显示刻度；其它：在横线两端下方显示最小值和最大值
     */
    public void setTickMarkMode(int mode) {
        tickMarkMode = mode;
        requestLayout();
        invalidate();
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    private void update(float newLeft, float newRight, boolean fromUser) {
        newLeft = clamp(newLeft);
        // In range mode right never ends up below left: setValue(70, 30) stores 70 and 70.
        newRight = range ? Math.max(newLeft, clamp(newRight)) : clamp(newRight);
        // An unchanged value returns before notifying, so repeated move events at the same spot
        // cause no extra callbacks.
        if (newLeft == left && newRight == right) {
            return;
        }
        left = newLeft;
        right = newRight;
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, left, right, fromUser);
        }
    }

    private float lineStart() {
        // lineLeft is in dp, so it is scaled by density here.
        return getPaddingLeft() + thumbRadius + lineLeft * density;
    }

    private float lineEnd() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float xOf(float value) {
        // Maps a value linearly onto the line. With min 0, max 100 and a line from 20 to 220 px,
        // the value 25 lands at 20 + 0.25 * 200 = 70. When min equals max, every value lands at
        // the line's start.
        return max == min ? lineStart() : lineStart() + (value - min) / (max - min) * (lineEnd() - lineStart());
    }

    private float lineY() {
        // The line sits below one line of indicator text, a 4 dp gap and one thumb radius, so the
        // text clears the thumb.
        return getPaddingTop() + -paint.ascent() + paint.descent() + 4 * density + thumbRadius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float text = -paint.ascent() + paint.descent();
        // One more line of text is added to the height only when tick labels are shown, which is
        // why setTickMarkMode requests a layout.
        int height = (int) (lineY() + thumbRadius + (tickMarkMode != 0 ? text : 0)) + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = lineY();
        // In single mode the filled part runs from the line's start to the single thumb.
        float from = range ? xOf(left) : lineStart();
        float to = range ? xOf(right) : xOf(left);
        paint.setStrokeWidth(4 * density);
        paint.setColor(defaultColor);
        canvas.drawLine(lineStart(), y, lineEnd(), y, paint);
        paint.setColor(progressColor);
        canvas.drawLine(from, y, to, y, paint);
        drawThumb(canvas, xOf(left), leftText);
        if (range) {
            drawThumb(canvas, xOf(right), rightText);
        }
        if (tickMarkMode != 0) {
            paint.setColor(Color.GRAY);
            float ty = y + thumbRadius - paint.ascent();
            canvas.drawText(String.valueOf((int) min), lineStart(), ty, paint);
            canvas.drawText(String.valueOf((int) max), lineEnd(), ty, paint);
        }
    }

    private void drawThumb(Canvas canvas, float x, String text) {
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, lineY(), thumbRadius, paint);
        paint.setColor(progressColor);
        canvas.drawCircle(x, lineY(), thumbRadius / 2, paint);
        float half = paint.measureText(text) / 2;
        // The label's centre is kept at least half the label's width from either edge, so the text
        // is not clipped.
        float tx = Math.max(half, Math.min(getWidth() - half, x));
        canvas.drawText(text, tx, getPaddingTop() - paint.ascent(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The inverse of xOf. A touch left of the line's start gives a value below min, which
        // update then clamps.
        float value = min + (event.getX() - lineStart()) / (lineEnd() - lineStart()) * (max - min);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The thumb nearer the finger is picked; on a tie the left one wins.
                touchingLeft = !range || Math.abs(event.getX() - xOf(left)) <= Math.abs(event.getX() - xOf(right));
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, touchingLeft);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchingLeft) {
                    // In range mode the left thumb stops at the right one; in single mode right is
                    // passed through unchanged.
                    update(range ? Math.min(value, right) : value, right, true);
                } else {
                    update(left, Math.max(value, left), true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this, touchingLeft);
                }
                break;
        }
        // Returning true for every event keeps the move and up events coming to this view.
        return true;
    }
}
