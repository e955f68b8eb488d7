/*
 * A ProgressDialog subclass that adds nothing beyond the platform dialog.
 */
package activity.farmlandmanager.manong.farmlandmanagement.version;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 下载新版本时显示进度的对话框
 */
public class CommonProgressDialog extends ProgressDialog {

    public CommonProgressDialog(Context context) {
        super(context);
    }
}
