/*
 * Soft keyboard helpers built on InputMethodManager. One checks whether the focused view is the
 * input target, and the other hides the keyboard for an EditText's window.
 */
package activity.farmlandmanager.manong.farmlandmanagement.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeybordS {

    public static boolean isSoftInputShow(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // No focused view or no input service counts as not shown; isActive tells only that the
        // view is the input method's target.
        return focus != null && imm != null && imm.isActive(focus);
    }

    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // A flags value of 0 hides the keyboard however it was opened.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
