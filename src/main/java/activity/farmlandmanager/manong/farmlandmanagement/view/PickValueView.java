/*
 * A single-column NumberPicker over an array of values. setValueData shows each value's
 * String.valueOf label and selects current. Each change reports the chosen value as leftValue,
 * with the other two arguments null.
 */
package activity.farmlandmanager.manong.farmlandmanagement.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.Arrays;

/**
 * 单列滚轮选择器：选中的值作为 leftValue 报给监听者
 */
public class PickValueView extends NumberPicker implements NumberPicker.OnValueChangeListener {
    private Object[] values;
    private onSelectedChangeListener listener;

    public PickValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(this);
    }

    public void setOnSelectedChangeListener(onSelectedChangeListener listener) {
        this.listener = listener;
    }

    public void setValueData(Object[] values, Object current) {
        this.values = values;
        String[] labels = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            labels[i] = String.valueOf(values[i]);
        }
        // Clearing the old labels first keeps the picker from indexing a stale label array of a
        // different length while the new range is set.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(labels);
        setWrapSelectorWheel(false);
        // If current is not in values, indexOf gives -1, so the first value is selected instead.
        setValue(Math.max(0, Arrays.asList(values).indexOf(current)));
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (listener != null) {
            listener.onSelected(this, values[newVal], null, null);
        }
    }

    public interface onSelectedChangeListener {
        void onSelected(PickValueView view, Object leftValue, Object middleValue, Object rightValue);
    }
}
