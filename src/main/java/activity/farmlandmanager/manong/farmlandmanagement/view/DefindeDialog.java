/*
 * A title-less dialog built from layout sv_dialog_defind, with two text buttons. Callers set each
 * button's label and click handler through the two setters. A click only calls the given handler;
 * nothing in this class dismisses the dialog.
 */
package activity.farmlandmanager.manong.farmlandmanagement.view;

import activity.farmlandmanager.manong.farmlandmanagement.R;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * 删除确认对话框，两个按钮的文字和动作由调用者给出
 */
public class DefindeDialog extends Dialog {
    private TextView yes;
    private TextView no;

    public DefindeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sv_dialog_defind);
        // A transparent window background lets the layout's own shape show in place of the default
        // dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        yes = (TextView) findViewById(R.id.sv_defind_yes);
        no = (TextView) findViewById(R.id.sv_defind_no);
    }

    /**
     * The listener is called without a null check, so callers must pass a non-null one.
     */
    public void setYesOnclickListener(String text, final onYesOnclickListener listener) {
        yes.setText(text);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onYesClick();
            }
        });
    }

    public void setNoOnclickListener(String text, final onNoOnclickListener listener) {
        no.setText(text);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNoClick();
            }
        });
    }

    /**
     * Callbacks for the two buttons; each setter takes its own.
     */
    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
