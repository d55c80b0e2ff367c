/*
 * Parses server and schedule time strings and turns them into display text, countdowns and
 * comparisons. Methods that take a time string, except ms2Time, go through parse. parse tries
 * strict date patterns first, then bare time patterns pinned to today, and returns null on failure
 * so each caller can pick its own fallback, such as the input unchanged or 0. Each call creates
 * its own SimpleDateFormat, so the methods share no mutable formatter.
 */
package com.calvetia.reducefat.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具。
 * 服务器的时间格式为 "yyyy-MM-dd HH:mm:ss"，节目单的日期和时间分开给出（"yyyy-MM-dd" 和 "HH:mm"）。
 * 只有时分（"HH:mm" / "HH:mm:ss"）的时间按今天计算。
 * 倒计时一类的方法以秒为单位（douToTime、getTimeLeft），formatToMillisecond、getTodayTimeLeft 返回毫秒。
 */
public class TimerUtils {

    private static final String FULL_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Dash and slash separators are both accepted, each with seconds, with minutes only, or as a
     * bare date, which parses to midnight.
     */
    private static final String[] DATE_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd"
    };

    private static final String[] TIME_PATTERNS = {"HH:mm:ss", "HH:mm"};

    /**
     * 解析时间字符串，解析不了返回 null
     */
    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        String s = time.trim();
        if (s.isEmpty()) {
            return null;
        }
        for (String pattern : DATE_PATTERNS) {
            // Date patterns are tried first; a string that matches none of them moves on to the
            // time-only patterns.
            Date date = parseExactly(s, pattern);
            if (date != null) {
                return date;
            }
        }
        for (String pattern : TIME_PATTERNS) {
            Date date = parseExactly(s, pattern);
            if (date != null) {
                // 只有时分秒：取今天的这个时刻
                Calendar timeCal = Calendar.getInstance();
                timeCal.setTime(date);
                Calendar today = Calendar.getInstance();
                today.set(Calendar.HOUR_OF_DAY, timeCal.get(Calendar.HOUR_OF_DAY));
                today.set(Calendar.MINUTE, timeCal.get(Calendar.MINUTE));
                today.set(Calendar.SECOND, timeCal.get(Calendar.SECOND));
                today.set(Calendar.MILLISECOND, 0);
                return today.getTime();
            }
        }
        return null;
    }

    private static Date parseExactly(String s, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        // Non-lenient parsing rejects out-of-range fields, such as month 13 or minute 75, instead
        // of rolling them over.
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(s, position);
        // Requiring the parse position to reach the end rejects trailing text. For example,
        // "10:00abc" matches no pattern and gives null.
        if (date == null || position.getIndex() != s.length()) {
            return null;
        }
        return date;
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 当前时间，如 "2017-05-10 08:30"
     */
    public static String getFormatTime() {
        return format(new Date(), "yyyy-MM-dd HH:mm");
    }

    /**
     * 发布时间的显示：几分钟前、几小时前、昨天……较早的显示日期（见 RelativeDateFormatUtil）。
     * 解析不了的时间原样返回。
     */
    public static String getFormatTime(String time) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        // Reformatting to the full pattern hands RelativeDateFormatUtil the same format whatever
        // the input style was.
        return RelativeDateFormatUtil.format(format(date, FULL_FORMAT));
    }

    /**
     * 毫秒时间戳（字符串）转为 "yyyy-MM-dd HH:mm"，不是数字时原样返回
     */
    public static String ms2Time(String ms) {
        try {
            // The try also covers a null or non-numeric argument. A null ms falls into the catch
            // and gives "".
            return format(new Date(Long.parseLong(ms.trim())), "yyyy-MM-dd HH:mm");
        } catch (Exception e) {
            return ms == null ? "" : ms;
        }
    }

    /**
     * 把日期时间（如节目日期 + " " + 开始时间 "2017-05-10 08:00"）整理成 "yyyy-MM-dd HH:mm:ss"，
     * 供 formatToMillisecond 计算倒计时。解析不了时原样返回。
     */
    public static String getHourMinitesByDate(String dateTime) {
        Date date = parse(dateTime);
        if (date == null) {
            return dateTime;
        }
        return format(date, FULL_FORMAT);
    }

    /**
     * 取时分，如 "2017-05-10 08:00:00" 得到 "08:00"。解析不了时原样返回。
     */
    public static String getHoursMinutes(String dateTime) {
        Date date = parse(dateTime);
        if (date == null) {
            return dateTime;
        }
        return format(date, "HH:mm");
    }

    /**
     * 节目日期的显示：今天、昨天、明天，其他日期为 "MM月dd日"。解析不了时原样返回。
     */
    public static String formatDay(String day) {
        Date date = parse(day);
        if (date == null) {
            return day;
        }
        // Both dates are cut to midnight before subtracting, and the difference is rounded, so a
        // 23- or 25-hour day around a daylight-saving change still counts as one day.
        long diff = Math.round((startOfDay(date) - startOfDay(new Date())) / 86400000d);
        if (diff == 0) {
            return "今天";
        } else if (diff == -1) {
            return "昨天";
        } else if (diff == 1) {
            return "明天";
        }
        return format(date, "MM月dd日");
    }

    private static long startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * 距离该时间还有多少毫秒；已过去或解析不了时为 0
     */
    public static long formatToMillisecond(String dateTime) {
        Date date = parse(dateTime);
        if (date == null) {
            return 0;
        }
        // The result is clamped at 0, so times already past never give a negative countdown.
        return Math.max(0, date.getTime() - System.currentTimeMillis());
    }

    /**
     * 距离今天的某个时刻（"HH:mm" 或 "HH:mm:ss"）还有多少毫秒；已过去时为 0
     */
    public static long getTodayTimeLeft(String time) {
        // A bare time resolves to today, so a time earlier than now gives 0, not a countdown to
        // tomorrow.
        return formatToMillisecond(time);
    }

    /**
     * 距离该时间还有多少秒；已过去或解析不了时为 0
     */
    public static double getTimeLeft(String dateTime) {
        // Dividing as a double keeps the milliseconds, so 1500 ms gives 1.5.
        return formatToMillisecond(dateTime) / 1000d;
    }

    /**
     * 该时间是否还没到
     */
    public static boolean isFuture(String dateTime) {
        Date date = parse(dateTime);
        return date != null && date.getTime() > System.currentTimeMillis();
    }

    /**
     * 现在是否在开始和结束时间之间
     */
    public static boolean isDuringTime(String startTime, String endTime) {
        Date start = parse(startTime);
        Date end = parse(endTime);
        if (start == null || end == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        // Both bounds are inclusive. Bare times both resolve to today, so a range such as "22:00"
        // to "02:00" has its end before its start and never matches.
        return now >= start.getTime() && now <= end.getTime();
    }

    /**
     * 秒数转为 "HH:mm:ss"，满一天时前面加 "n天"，如 90061 秒得到 "1天01:01:01"。负数按 0 算。
     */
    public static String douToTime(double seconds) {
        // Fractions are truncated, and negative or NaN input becomes 0.
        long total = seconds > 0 ? (long) seconds : 0;
        long days = total / 86400;
        long hours = (total % 86400) / 3600;
        // Minutes come from total % 3600, so days and hours are already removed. For 3599 seconds
        // this gives 59 minutes and 59 seconds, printed as "00:59:59".
        long minutes = (total % 3600) / 60;
        long secs = total % 60;
        String time = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, secs);
        return days > 0 ? days + "天" + time : time;
    }

    /**
     * 距离该时间（如失效时间 "2017-05-10 08:00:00"）的剩余时间，格式同 douToTime(double)；
     * 给的是秒数时按秒数格式化。
     */
    public static String douToTime(String dateTime) {
        if (dateTime != null) {
            try {
                // A numeric string is taken as seconds. Anything else, including null, is treated
                // as a date to count down to, and gives "00:00:00" when it cannot be parsed or is
                // already past.
                return douToTime(Double.parseDouble(dateTime.trim()));
            } catch (NumberFormatException e) {
                // 不是秒数，按时间计算
            }
        }
        return douToTime(getTimeLeft(dateTime));
    }

    /**
     * 播放进度的秒数转为 "mm:ss"，满一小时为 "HH:mm:ss"
     */
    public static String intToTime(int seconds) {
        // Negative values clamp to 0, and hours are not folded into days. For example, 3725 gives
        // "01:02:05" and 59 gives "00:59".
        int total = Math.max(0, seconds);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, secs);
    }
}
