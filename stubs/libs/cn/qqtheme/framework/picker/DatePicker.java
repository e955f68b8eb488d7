// Stand-in for AndroidPicker's cn.qqtheme.framework.picker.DatePicker: shows a DatePickerDialog within the year range.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker {

    private final Activity activity;
    private int startYear = 1970;
    private int endYear = 2100;
    private OnYearMonthDayPickListener listener;

    /**
     * The mode argument is ignored, so year, month and day are always picked, unlike
     * AndroidPicker, where mode chooses which of these columns show.
     */
    public DatePicker(Activity activity, int mode) {
        this.activity = activity;
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        Calendar today = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(activity, (view, year, month, day) -> {
            if (listener != null) {
                listener.onDatePicked(String.valueOf(year), String.format(Locale.ROOT, "%02d", month + 1),
                        String.format(Locale.ROOT, "%02d", day));
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        Calendar limit = Calendar.getInstance();
        limit.clear();
        limit.set(startYear, Calendar.JANUARY, 1);
        dialog.getDatePicker().setMinDate(limit.getTimeInMillis());
        limit.set(endYear, Calendar.DECEMBER, 31);
        dialog.getDatePicker().setMaxDate(limit.getTimeInMillis());
        dialog.show();
    }

    public interface OnYearMonthDayPickListener {

        void onDatePicked(String year, String month, String day);
    }
}
