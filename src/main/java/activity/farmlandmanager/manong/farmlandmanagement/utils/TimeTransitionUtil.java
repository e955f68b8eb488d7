/*
 * Converts second counts to hour-minute text in two formats, "HH小时MM分钟" and "HH:MM", and back
 * again, and also parses and formats dates. The to-text methods drop leftover seconds and pad
 * hours and minutes to two digits. The parse methods add hours × 3600 and minutes × 60, so a round
 * trip loses any seconds below a full minute.
 */
package activity.farmlandmanager.manong.farmlandmanagement.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeTransitionUtil {

    /**
     * 秒数 --》00小时00分钟
     */
    public static String secondToString1(long time){
        // Zero or negative input keeps this default text, while positive input clears it and
        // rebuilds the string.
        StringBuilder sb = new StringBuilder("00小时00分钟");
        if(time>0){
            sb.delete(0, sb.length());
            int minute = (int) (time/60);
            // Hours are not capped at 24 and are padded only below 10, so 90000 s gives "25小时00分钟"
            // and 360000 s gives "100小时00分钟".
            int hour = minute / 60;
            if(hour < 10){
                sb.append("0");
            }
            sb.append(hour);
            sb.append("小时");
            minute = minute % 60;
            if(minute < 10){
                sb.append("0");
            }
            sb.append(minute);
            sb.append("分钟");
        }
        return sb.toString();
    }

    /**
     * 秒数 --》00:00
     */
    public static String secondToString2(long time) {
        StringBuilder sb = new StringBuilder("00:00");
        if(time>0){
            sb.delete(0, sb.length());
            int minute = (int) (time/60);
            int hour = minute / 60;
            if(hour < 10){
                sb.append("0");
            }
            sb.append(hour);
            sb.append(":");
            minute = minute % 60;
            if(minute < 10){
                sb.append("0");
            }
            sb.append(minute);
        }
        return sb.toString();
    }


    /**
     * 转换格式 0小时0分钟 --》秒数
     */
    public static int stringToSecond1(String time){
        int sec =0;
        if(time != null && !time.isEmpty()){
            int index = time.indexOf("小时");
            if(index > -1){
                // The text before 小时 must be digits only, or parseLong throws
                // NumberFormatException. For example, "02小时30分钟" gives 7200 + 1800 = 9000.
                sec += Long.parseLong(time.substring(0, index))*60*60;
            }
            int minuteIndex = time.indexOf("分钟");
            if(minuteIndex > -1){
                // Skips the two characters of 小时, if present, to reach the minute digits.
                index = index > -1 ? index + 2 : 0;
                sec += Long.parseLong(time.substring(index, minuteIndex))*60;
            }
        }
        return sec;
    }

    public static int stringToSecond2(String time){
        int sec =0;
        if(time != null && !time.trim().isEmpty()){
            // The input needs two colon-separated parts. "01:05" gives 3600 + 300 = 3900, while
            // text without a colon throws ArrayIndexOutOfBoundsException.
            String times[] = time.split(":");
            sec += Long.parseLong(times[0])*60*60;
            sec += Long.parseLong(times[1])*60;
        }
        return sec;
    }

    public static Date YYYY_MM_DD_HH_MI_SS_2_DATE(String strTime) throws ParseException{
        // The pattern stops at minutes, and parse(String) ignores any trailing text such as ":45".
        // Text that does not start with "yyyy-MM-dd HH:mm" throws ParseException.
        SimpleDateFormat  dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = dateFormat.parse(strTime);
        return date;
    }

    public static String DATE_2_MM_DD_HH_MI(Date date) {
        // The year and seconds are dropped, and the default time zone is used.
        SimpleDateFormat  dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        return dateFormat.format(date);
    }

}
