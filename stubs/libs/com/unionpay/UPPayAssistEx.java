// Stand-in for the UnionPay plugin's com.unionpay.UPPayAssistEx: UPPayActivity answers in place of the payment app.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class UPPayAssistEx {

    /** The pay_result the stand-in payment app answers; only tests change it. */
    public static String nextResult = "cancel";

    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        Intent intent = new Intent(context, UPPayActivity.class).putExtra("tn", tn).putExtra("mode", mode);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 10);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return 0;
    }

    public static boolean installUPPayPlugin(Context context) {
        return true;
    }
}
