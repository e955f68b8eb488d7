// Stand-in for xprogressdialog (com.apkfuns.xprogressdialog): a progress dialog showing a spinner and its message.
package com.apkfuns.xprogressdialog;

import android.app.ProgressDialog;
import android.content.Context;

public class XProgressDialog extends ProgressDialog {

    public XProgressDialog(Context context, String message, int theme) {
        super(context);
        setMessage(message);
    }
}
