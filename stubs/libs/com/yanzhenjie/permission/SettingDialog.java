// Stand-in for AndPermission 1.x's com.yanzhenjie.permission.SettingDialog: its positive button opens the app's settings.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

public class SettingDialog {

    private final Activity activity;
    private final int requestCode;
    private final AlertDialog.Builder builder;

    /**
     * Unlike the library's default setting dialog, which comes with its own title, message and two
     * buttons, this builder starts empty, so anything not set through these setters does not
     * appear.
     */
    SettingDialog(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.builder = new AlertDialog.Builder(activity);
    }

    public SettingDialog setTitle(int title) {
        builder.setTitle(title);
        return this;
    }

    public SettingDialog setMessage(int message) {
        builder.setMessage(message);
        return this;
    }

    public SettingDialog setPositiveButton(int text) {
        builder.setPositiveButton(text, (dialog, which) -> activity.startActivityForResult(
                new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null)), requestCode));
        return this;
    }

    public SettingDialog setNegativeButton(int text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public void show() {
        builder.show();
    }
}
