/*
 * Animates one fraction from 0 to 1 over two seconds. The update callback stores the fraction and
 * invalidates the view, and onDraw grows a filled circle and fades in centered text from that same
 * value. Until startAnimation runs, the fraction is 0, so the circle has no radius and the text is
 * fully transparent. When the animation ends, the listener is told if one is set.
 */
package activity.farmlandmanager.manong.farmlandmanagement.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开场动画：绿色圆从中心铺满屏幕，“田管家”随之显出，结束后通知监听者
 */
public class TransitionView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Shared between the animator callback and onDraw; 0 draws nothing visible and 1 draws the
     * finished frame.
     */
    private float fraction;
    private OnAnimationEndListener listener;

    public TransitionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // Text size is 36 scaled by density; at density 2 it is 72 px.
        paint.setTextSize(36 * getResources().getDisplayMetrics().density);
    }

    public void startAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is read when the animation ends, so one set after startAnimation
                // still fires.
                if (listener != null) {
                    listener.onEnd();
                }
            }
        });
        animator.start();
    }

    public void setOnAnimationEndListener(OnAnimationEndListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setColor(Color.parseColor("#2E7D32"));
        // The radius is half the view's diagonal times the fraction, so at 1 the circle reaches
        // the corners; a 1080x1920 view gives hypot(540, 960), about 1101.
        canvas.drawCircle(cx, cy, (float) Math.hypot(cx, cy) * fraction, paint);
        // Alpha rises with the fraction; at 0.5 it is 127.
        paint.setColor(Color.argb((int) (255 * fraction), 255, 255, 255));
        // cy is the text's baseline, so the text sits just above the middle; CENTER alignment
        // centers it across.
        canvas.drawText("田管家", cx, cy, paint);
    }

    public interface OnAnimationEndListener {
        void onEnd();
    }
}
