/*
 * A six-digit password panel. It inflates sv_pay_pass_view, adds six boxes to its box row and
 * listens to the keypad inside that layout. onDigit and onDelete keep password and the boxes in
 * step, with one dot per entered digit. When the sixth digit arrives, the whole string goes to
 * onPassFinish. The close and forget views only forward their clicks to the same listener.
 */
package activity.farmlandmanager.manong.farmlandmanagement.view;

import activity.farmlandmanager.manong.farmlandmanagement.R;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 支付密码面板：键盘输入六位数字后把密码交给监听者
 */
public class PayPassView extends LinearLayout implements PasswordKeypad.OnKeyListener {
    private static final int LENGTH = 6;
    private final StringBuilder password = new StringBuilder();
    private final TextView[] boxes = new TextView[LENGTH];
    private OnPayClickListener listener;

    public PayPassView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LayoutInflater.from(context).inflate(R.layout.sv_pay_pass_view, this);
        LinearLayout boxRow = (LinearLayout) findViewById(R.id.sv_pay_boxes);
        for (int i = 0; i < LENGTH; i++) {
            boxes[i] = new TextView(context);
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setTextColor(Color.BLACK);
            boxRow.addView(boxes[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        ((PasswordKeypad) findViewById(R.id.sv_pay_keypad)).setOnKeyListener(this);
        findViewById(R.id.sv_pay_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPayClose();
                }
            }
        });
        findViewById(R.id.sv_pay_forget).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPayForget();
                }
            }
        });
    }

    public void setPayClickListener(OnPayClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDigit(String digit) {
        // Once six digits are held, further presses are ignored, so onPassFinish fires only once
        // until onDelete shortens the entry.
        if (password.length() == LENGTH) {
            return;
        }
        password.append(digit);
        // The box for the digit just added; after the third digit this is index 2.
        boxes[password.length() - 1].setText("●");
        // The password is not cleared after it is reported, so the boxes keep showing six dots.
        if (password.length() == LENGTH && listener != null) {
            listener.onPassFinish(password.toString());
        }
    }

    @Override
    public void onDelete() {
        if (password.length() > 0) {
            password.deleteCharAt(password.length() - 1);
            // After the delete, length equals the index of the removed digit's box; going from 4
            // digits to 3 clears box 3.
            boxes[password.length()].setText("");
        }
    }

    public interface OnPayClickListener {
        void onPassFinish(String passContent);

        void onPayClose();

        void onPayForget();
    }
}
