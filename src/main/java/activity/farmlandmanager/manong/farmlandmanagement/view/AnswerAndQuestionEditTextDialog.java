/*
 * Dialog that asks for one line of text, with a title and confirm and cancel labels supplied by
 * the caller. The constructor only stores those strings. onCreate then calls init, which inflates
 * the layout, fills in the labels, attaches the same clickListener type to both buttons and sizes
 * the window. Taps are forwarded to the ClickListenerInterface given through setClickListener, and
 * confirm carries the EditText's current text.
 */
package activity.farmlandmanager.manong.farmlandmanagement.view;

import activity.farmlandmanager.manong.farmlandmanagement.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

public class AnswerAndQuestionEditTextDialog extends Dialog {
    private Context context;
    private String inputInfo;
    private String title;
    private String sureButtonString;
    private String cancelButtonString;
    private AnswerAndQuestionEditTextDialog.ClickListenerInterface clickListenerInterface;
    /**
     * Kept as a field so the click handler can read the typed text when confirm is pressed.
     */
    private EditText input;

    public interface ClickListenerInterface {
        void doConfirm(String inputText);//确定按钮
        void doCancel();//取消按钮
    }

    public AnswerAndQuestionEditTextDialog(Context context, String title, String sureButtonString, String cancelButtonString) {
        // Uses the AppCompat dialog theme whatever theme the caller's context has.
        super(context, R.style.Theme_AppCompat_Dialog);
        this.context = context;
        this.title = title;
        this.sureButtonString = sureButtonString;
        this.cancelButtonString = cancelButtonString;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.answer_and_question_edittext_dialog, null);
        setContentView(view);

        TextView tvTitle = (TextView) view.findViewById(R.id.answer_and_question_title);
        TextView tvConfirm = (TextView) view.findViewById(R.id.answer_and_question_sure_but);
        TextView tvCancel = (TextView) view.findViewById(R.id.answer_and_question_cancel_but);
        input = (EditText) view.findViewById(R.id.answer_and_question_et);

        //设置标题
        tvTitle.setText(title);
        tvConfirm.setText(sureButtonString);
        tvCancel.setText(cancelButtonString);

        //确定按钮点击监听
        tvConfirm.setOnClickListener(new clickListener());
        //取消按钮点击监听
        tvCancel.setOnClickListener(new clickListener());

        //获取窗口属性
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width becomes 80% of the screen width, truncated to int, so a 1080-pixel-wide
        // display gives 864 pixels; the height is left as the params already had it.
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        //设置宽度
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }

    public class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Both buttons share this handler, so the view id decides between cancel and confirm;
            // clicks from any other id fall through with no effect.
            switch (v.getId()) {
                case R.id.answer_and_question_cancel_but:
                    clickListenerInterface.doCancel();
                    break;
                case R.id.answer_and_question_sure_but:
                    input.getText().toString();
                    clickListenerInterface.doConfirm(input.getText().toString());
                    break;
            }
        }
    }

    /**
     * Set this before a button can be tapped, since onClick invokes the interface directly.
     */
    public void setClickListener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
