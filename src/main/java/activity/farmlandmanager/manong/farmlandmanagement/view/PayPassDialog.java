/*
 * A title-less, full-width dialog pinned to the bottom of the screen. It hosts a PayPassView and
 * shows itself as soon as it is constructed, and callers reach the view through getPayViewPass to
 * attach listeners.
 */
package activity.farmlandmanager.manong.farmlandmanagement.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 底部弹出的支付密码对话框，创建即显示
 */
public class PayPassDialog extends Dialog {
    private PayPassView payPassView;

    public PayPassDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        payPassView = new PayPassView(activity);
        setContentView(payPassView);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Clearing the decor padding lets the panel reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        show();
    }

    public PayPassView getPayViewPass() {
        return payPassView;
    }
}
