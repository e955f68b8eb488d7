package activity.farmlandmanager.manong.farmlandmanagement.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import activity.farmlandmanager.manong.farmlandmanagement.R;

/**
 * Title bar of the screens: back button on the left (finishes the screen), title in the middle,
 * the R.id.right view on the right, hidden until setRightIsGone or setRightTitle shows it.
 */
public class TitleActivity extends RelativeLayout {

    private ImageView back;
    private TextView title;
    private TextView right;

    public TitleActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.title_activity_bar, this, true);
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title_activity_text);
        right = (TextView) findViewById(R.id.right);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.title_activity_height));
        if (getBackground() == null) {
            setBackgroundResource(R.color.title_activity_bg);
        }
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context c = getContext();
                while (!(c instanceof Activity) && c instanceof ContextWrapper) {
                    c = ((ContextWrapper) c).getBaseContext();
                }
                if (c instanceof Activity) {
                    ((Activity) c).finish();
                }
            }
        });
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /**
     * Shows the right view with the given picture (e.g. a plus sign) instead of text.
     */
    public void setRightIsGone(int drawableResId) {
        right.setText("");
        right.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableResId, 0);
        right.setVisibility(VISIBLE);
    }

    public void setRightTitle(String text) {
        right.setText(text);
        right.setVisibility(VISIBLE);
    }

    public void setLeftIsGone() {
        back.setVisibility(GONE);
    }
}
