/*
 * A vertical NumberPicker that lists the show text of a list of Pickers. setData rebuilds the
 * labels and the range, setSelected moves to an index, and each user change reports the Pickers at
 * the new index.
 */
package activity.farmlandmanager.manong.farmlandmanagement.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * 竖直滚轮，显示一组 Pickers 的文字，停下时报出选中的一项
 */
public class PickerScrollView extends NumberPicker implements NumberPicker.OnValueChangeListener {
    private List<Pickers> data;
    private onSelectListener listener;

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(this);
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    public void setData(List<Pickers> list) {
        data = list;
        String[] labels = new String[list.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = list.get(i).getShowConetnt();
        }
        // The old labels are dropped before the range changes, so a shorter new list is never
        // checked against a longer old label array.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
        setWrapSelectorWheel(false);
    }

    /**
     * NumberPicker.setValue does not call the change listener, so a selection made in code reports
     * nothing.
     */
    public void setSelected(int index) {
        setValue(index);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (listener != null) {
            listener.onSelect(data.get(newVal));
        }
    }

    public interface onSelectListener {
        void onSelect(Pickers pickers);
    }
}
