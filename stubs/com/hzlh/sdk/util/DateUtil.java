// Stand-in for the maker's SDK com.hzlh.sdk: written from the app's calls (the SDK itself was not available).
package com.hzlh.sdk.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Date helpers. */
public class DateUtil {

    private static final Pattern HOUR_MINUTE = Pattern.compile("(\\d{1,2}):(\\d{2})");

    /** "yyyy-MM-dd", e.g. 2017-05-01. */
    public static String getYMD(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /** Time of day "HH:mm:ss" (compared by the callers with times of the form 08:00:00). */
    public static String getTime(Date date) {
        return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(date);
    }

    /**
     * True when time a is later than or equal to time b, both read with format. False when either
     * is null or cannot be read.
     */
    public static boolean compareTime(String a, String b, String format) {
        if (a == null || b == null || format == null) {
            return false;
        }
        SimpleDateFormat f = new SimpleDateFormat(format, Locale.getDefault());
        try {
            Date da = f.parse(a.trim());
            Date db = f.parse(b.trim());
            return da.getTime() >= db.getTime();
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * "HH:mm" of a date-time text such as "2017-05-01 20:30:00" (gives "20:30"). Text without a
     * time comes back unchanged.
     */
    public static String getHourMinute(String time) {
        if (time == null) {
            return "";
        }
        Matcher m = HOUR_MINUTE.matcher(time);
        if (m.find()) {
            String h = m.group(1);
            return (h.length() == 1 ? "0" + h : h) + ":" + m.group(2);
        }
        return time;
    }
}
