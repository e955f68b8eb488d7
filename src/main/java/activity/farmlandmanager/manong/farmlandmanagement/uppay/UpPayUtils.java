/*
 * Starts the UnionPay payment control and, when startPay reports the plugin missing or outdated,
 * asks the user whether to install it. ConstantValues holds the mode that PayActivity passes and
 * the return codes compared below.
 */
package activity.farmlandmanager.manong.farmlandmanagement.uppay;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.unionpay.UPPayAssistEx;

public class UpPayUtils {

    private static final String TAG = "UpPayUtils";

    public class ConstantValues {
        public static final String MODE = "01";

        public static final int PLUGIN_VALID = 0;
        public static final int PLUGIN_NOT_INSTALLED = -1;
        public static final int PLUGIN_NEED_UPGRADE = 2;
    }

    /**
     * 开启银联支付控件的方法
     *
     * @param activity 项目中使用的Activity。
     * @param tn       交易流水号
     */
    public static void doStartUnionPayPlugin(final Activity activity, String tn, final String mode) {
        // The return code is checked at once; the payment result itself arrives later in the
        // calling activity's onActivityResult.
        int ret = UPPayAssistEx.startPay(activity, null, null, tn, mode);

        /*
         * 当结果为-1(ConstantValues.PLUGIN_NOT_INSTALLED)或者2(ConstantValues.PLUGIN_NEED_UPGRADE)是需要进行插件的重新安装； 下面对这两种
         * 情况进行了处理。
         */
        if (ret == ConstantValues.PLUGIN_NEED_UPGRADE
                || ret == ConstantValues.PLUGIN_NOT_INSTALLED) {
            // Only -1 and 2 reach this dialog; 0 or any other code goes straight to the final log.
            Log.e("UpPayUtils", " plugin not found or need upgrade!!!");
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("提示");
            builder.setMessage("完成购买需要安装银联支付控件，是否安装？");

            // The button labelled 确定 is set as the negative button and is the one that installs
            // the plugin; 取消 only closes the dialog.
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UPPayAssistEx.installUPPayPlugin(activity);
                    dialog.dismiss();
                }
            });

            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
        Log.e("UpPayUtils", ret + "");
    }
}
