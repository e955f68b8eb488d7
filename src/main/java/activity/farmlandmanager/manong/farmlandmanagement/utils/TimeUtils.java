package activity.farmlandmanager.manong.farmlandmanagement.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day arithmetic on dates written yyyy-MM-dd.
 */
public class TimeUtils {

    private static final String PATTERN = "yyyy-MM-dd";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private static Date parse(String date) throws ParseException {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(date.trim());
    }

    /**
     * "2019-03-01", "365" gives "2020-02-29". An unreadable date comes back unchanged.
     */
    public static String getNextDay(String date, String days) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(parse(date));
            c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(days.trim()));
            return new SimpleDateFormat(PATTERN, Locale.CHINA).format(c.getTime());
        } catch (ParseException | NumberFormatException | NullPointerException e) {
            return date;
        }
    }

    /**
     * -1 if d1 is before d2, 1 if after, 0 if the same day or either is unreadable.
     */
    public static int compare_date(String d1, String d2) {
        try {
            return Integer.signum(parse(d1).compareTo(parse(d2)));
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * Days from date2 to date1: getDays("2019-05-10", "2019-05-07") is 3. Long.MAX_VALUE when a
     * date is unreadable.
     */
    public static long getDays(String date1, String date2) {
        try {
            long diff = parse(date1).getTime() - parse(date2).getTime();
            return Math.round((double) diff / DAY_MS);
        } catch (ParseException | NullPointerException e) {
            return Long.MAX_VALUE;
        }
    }
}
