/*
 * A NumberPicker subclass whose helper turns any given picker's selection divider white. It does
 * this by writing the platform's private mSelectionDivider field through reflection. If that field
 * is missing or cannot be written, the error is printed and the picker keeps its divider.
 */
package activity.farmlandmanager.manong.farmlandmanagement.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

/**
 * 时、分数字选择器，分隔线为白色
 */
public class MyNumberPickers extends NumberPicker {

    public MyNumberPickers(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumberPickerDividerColor(NumberPicker picker) {
        try {
            Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
            field.setAccessible(true);
            field.set(picker, new ColorDrawable(Color.WHITE));
            picker.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
