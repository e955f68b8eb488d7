// Stand-in for ycuwq datepicker's com.ycuwq.datepicker.date.DatePicker: year, month and day NumberPickers.
package com.ycuwq.datepicker.date;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker extends LinearLayout {

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private OnDateSelectedListener listener;

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearPicker = addPicker(1900, 2100);
        monthPicker = addPicker(1, 12);
        dayPicker = addPicker(1, 31);
        Calendar today = Calendar.getInstance();
        setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    private NumberPicker addPicker(int min, int max) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener((p, oldValue, newValue) -> {
            updateDays();
            if (listener != null) {
                listener.onDateSelected(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
            }
        });
        addView(picker, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public String getDate() {
        return String.format(Locale.ROOT, "%d年%02d月%02d日",
                yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
    }

    public void setDate(int year, int month, int day) {
        yearPicker.setValue(year);
        monthPicker.setValue(month);
        updateDays();
        dayPicker.setValue(Math.min(day, dayPicker.getMaxValue()));
    }

    /**
     * This does nothing here, and the pickers never enlarge the selected value, unlike the
     * library's wheels, which can zoom the selected item.
     */
    public void setZoomInSelectedItem(boolean zoomInSelectedItem) {
    }

    /**
     * This is also ignored, and each NumberPicker keeps its own default wrapping, whereas the
     * library's wheels loop only when this is set to true.
     */
    public void setCyclic(boolean cyclic) {
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnDateSelectedListener {

        void onDateSelected(int year, int month, int day);
    }
}
