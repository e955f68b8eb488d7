package activity.farmlandmanager.manong.farmlandmanagement.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker dialog that writes the chosen day into a TextView as yyyy-MM-dd; with withTime it
 * then asks for the time and writes yyyy-MM-dd HH:mm.
 */
public class DateTimePickDialogUtil {

    private final Activity activity;
    private final String initDateTime;

    public DateTimePickDialogUtil(Activity activity, String initDateTime) {
        this.activity = activity;
        this.initDateTime = initDateTime;
    }

    /**
     * Starts from initDateTime, else from the date already in target, else from today. mode is
     * not used.
     */
    public void dateTimePicKDialog(final TextView target, int mode, final boolean withTime) {
        final Calendar c = Calendar.getInstance();
        String start = initDateTime != null ? initDateTime : target.getText().toString();
        try {
            c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(start));
        } catch (ParseException e) {
            // not a date: start from today
        }
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                final String date = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day);
                if (!withTime) {
                    target.setText(date);
                    return;
                }
                new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        target.setText(String.format(Locale.CHINA, "%s %02d:%02d", date, hour, minute));
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle("选择日期");
        dialog.show();
    }
}
