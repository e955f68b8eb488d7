/*
 * Builds a 4-by-3 numeric keypad in code and passes each key press to an OnKeyListener. The
 * constructor walks KEYS, starts a new 52 dp row every three keys and gives every key an equal
 * share of the row width. onClick reads the tapped key's label and reports it as a digit or, for
 * the delete label, as a delete.
 */
package activity.farmlandmanager.manong.farmlandmanagement.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 输入支付密码用的数字键盘
 */
public class PasswordKeypad extends LinearLayout implements View.OnClickListener {
    private static final String DELETE = "删除";
    /**
     * Twelve labels in reading order; the empty one fills the bottom-left cell.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};
    private OnKeyListener listener;

    public PasswordKeypad(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#eeeeee"));
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // Indexes 0, 3, 6 and 9 start the rows, so row is never null when a key is added.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (52 * getResources().getDisplayMetrics().density)));
            }
            TextView key = new TextView(context);
            key.setText(KEYS[i]);
            key.setTextSize(20);
            key.setTextColor(Color.BLACK);
            key.setGravity(Gravity.CENTER);
            // The blank cell gets no white background and no listener, so it shows the grey keypad
            // colour and ignores taps. The 1 px margins let the same grey show between keys as
            // grid lines.
            if (!KEYS[i].isEmpty()) {
                key.setBackgroundColor(Color.WHITE);
                key.setOnClickListener(this);
            }
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            lp.setMargins(1, 1, 1, 1);
            row.addView(key, lp);
        }
    }

    public void setOnKeyListener(OnKeyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        String key = ((TextView) v).getText().toString();
        if (listener == null) {
            return;
        }
        if (DELETE.equals(key)) {
            listener.onDelete();
        } else {
            listener.onDigit(key);
        }
    }

    public interface OnKeyListener {
        void onDigit(String digit);

        void onDelete();
    }
}
