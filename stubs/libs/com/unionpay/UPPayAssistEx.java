// Stand-in for the UnionPay plugin's com.unionpay.UPPayAssistEx: UPPayActivity answers in place of the payment app.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class UPPayAssistEx {

    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        Intent intent = new Intent(context, UPPayActivity.class).putExtra("tn", tn);
        ((Activity) context).startActivityForResult(intent, 10);
        return 0;
    }

    public static boolean installUPPayPlugin(Context context) {
        return true;
    }
}
