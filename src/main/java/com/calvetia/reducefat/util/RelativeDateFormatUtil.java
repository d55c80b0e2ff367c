/*
 * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into a relative Chinese label by comparing it with the
 * current clock. The labels are minutes ago, hours ago, yesterday, days ago, and a plain date once
 * three days have passed.
 */
package com.calvetia.reducefat.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RelativeDateFormatUtil {

	private static final long ONE_MINUTE = 60000L;
	private static final long ONE_HOUR = 3600000L;
	private static final long ONE_DAY = 86400000L;
	private static final long ONE_WEEK = 604800000L;

	private static final String ONE_SECOND_AGO = "秒前";
	private static final String ONE_MINUTE_AGO = "分钟前";
	private static final String ONE_HOUR_AGO = "小时前";
	private static final String ONE_DAY_AGO = "天前";
	private static final String ONE_MONTH_AGO = "月前";
	private static final String ONE_YEAR_AGO = "年前";

	/**
	 * * 格式化日期*
	 * 
	 * @param targetDate *
	 * @return String
	 */

	public static String format(String targetDate) {
		// Null, empty and the literal "NULL" all return an empty string.
		if (targetDate == null || targetDate.equals("") || targetDate.equals("NULL")) {// 传进来的时间为空直接返回
			return "";
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		try {
			// Text that fails to parse leaves date at the current time, so delta is about 0 and
			// the result is "1分钟前".
			date = sdf.parse(targetDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String strDate = "1分钟前";

		long nowTime = new Date().getTime();
		long delta = nowTime - date.getTime();
		// A future time gives a negative delta and also lands in this first-minute branch.
		if (delta < 1L * ONE_MINUTE) {// 1分钟内
			strDate = "1分钟前";
			return strDate;
		}
		// Between 1 and 45 minutes, whole minutes are shown: 150,000 ms gives 2分钟前. From 45
		// minutes the hour branch takes over, so 50 minutes computes 0 hours, which is clamped to
		// 1小时前.
		if (delta < 45L * ONE_MINUTE) {
			long minutes = toMinutes(delta);
			return (minutes <= 0 ? 1 : minutes) + ONE_MINUTE_AGO;
		}
		if (delta < 24L * ONE_HOUR) {// 24小时内
			long hours = toHours(delta);
			return (hours <= 0 ? 1 : hours) + ONE_HOUR_AGO;
		}
		if (delta < 48L * ONE_HOUR) {// 两天内
			return "昨天";
		}
		// Any delta from 48 up to 72 hours truncates to 2 days, so this branch prints 2天前.
		if (delta < 72L * ONE_HOUR) {// 三天内
			long days = toDays(delta);
			return (days <= 0 ? 1 : days) + ONE_DAY_AGO;
		}
		// Anything 72 hours or older is shown as its year-month-day date.
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
		strDate = sd.format(date);
		return strDate;
	}

	private static long toSeconds(long date) {
		return date / 1000L;
	}

	/**
	 * Each unit is derived from the one below by integer division, so every step truncates.
	 */
	private static long toMinutes(long date) {
		return toSeconds(date) / 60L;
	}

	private static long toHours(long date) {
		return toMinutes(date) / 60L;
	}

	private static long toDays(long date) {
		return toHours(date) / 24L;
	}

	private static long toMonths(long date) {
		return toDays(date) / 30L;
	}

	private static long toYears(long date) {
		return toMonths(date) / 365L;
	}

}
