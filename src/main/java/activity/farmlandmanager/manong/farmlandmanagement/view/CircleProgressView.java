/*
 * Draws a circular progress ring with the percentage and two hint lines in its centre. setProgress
 * clamps and stores the value and requests a redraw, and onDraw reads progress and both hints on
 * every frame. setProgressInTime and runProgressAnim feed setProgress from a ValueAnimator so that
 * the ring fills over time. Only one animation runs at a time, because each new one cancels the
 * previous one.
 */
package activity.farmlandmanager.manong.farmlandmanagement.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：环上画出百分比，中间是百分数和两行提示
 */
public class CircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float density = getResources().getDisplayMetrics().density;
    private int progress;
    private String mTxtHint1 = "";
    private String mTxtHint2 = "";
    /**
     * The running animation, kept so that the next animated call can cancel it; it is null until
     * the first such call.
     */
    private ValueAnimator animator;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        // Values outside 0..100 are pinned, so an animation from 0 to 120 stays at 100% for its
        // last part.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setProgressInTime(int startProgress, int endProgress, long durationMs) {
        // Without this, the older animator would keep calling setProgress and fight the new one.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(startProgress, endProgress);
        animator.setDuration(durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((int) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    public void runProgressAnim(int progress, long durationMs) {
        setProgressInTime(0, progress, durationMs);
    }

    public void setmTxtHint1(String text) {
        mTxtHint1 = text == null ? "" : text;
        invalidate();
    }

    public void setmTxtHint2(String text) {
        mTxtHint2 = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = 6 * density;
        // Half the shorter side, less one stroke width, keeps the whole stroke inside the view.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#dddddd"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#2E7D32"));
        // The sweep starts at -90 degrees (the top) and runs clockwise. Progress 25 gives 360 * 25
        // / 100 = 90 degrees, a quarter ring, and dividing by 100f keeps fractional degrees.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#333333"));
        paint.setTextSize(radius / 2.5f);
        canvas.drawText(progress + "%", cx, cy, paint);
        paint.setTextSize(radius / 5);
        paint.setColor(Color.GRAY);
        canvas.drawText(mTxtHint1, cx, cy + radius * 0.35f, paint);
        canvas.drawText(mTxtHint2, cx, cy + radius * 0.65f, paint);
    }
}
