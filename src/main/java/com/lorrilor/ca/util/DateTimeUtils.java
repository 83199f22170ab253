/*
 * Static helpers that turn timestamp strings into short relative labels in Chinese and do a few
 * lenient conversions. Parsing goes through parseDate, which uses the per-thread dateTimeFormat
 * parser. Calendar-day comparisons format both instants with the per-thread yyyy-MM-dd dateFormat
 * and compare the strings. formatElapsedTime works on its own: it parses both the input and
 * currentDateTime() with a local yyyy-MM-dd HH:mm:ss format. Unparseable input gives null, false
 * or "Unknown" rather than throwing.
 */
package com.lorrilor.ca.util;

import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 日期时间工具类
 * 
 */
public class DateTimeUtils {
	private static final Pattern emailPattern = Pattern
			.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

	/**
	 * Each thread gets its own parser from a ThreadLocal because SimpleDateFormat keeps mutable
	 * state and cannot be shared between threads.
	 */
	private static final ThreadLocal dateTimeFormat = new DateTimeFormatThreadLocal();
	private static final ThreadLocal dateFormat = new DateFormatThreadLocal();

	/**
	 * A null value gives 0, and any text that does not parse as an int also gives 0, so "12" gives
	 * 12 while "1.5" gives 0.
	 */
	public static int toInt(Object value) {
		return value == null ? 0 : parseInt(value.toString(), 0);
	}

	public static int parseInt(String value, int defaultValue) {
		try {
			return Integer.parseInt(value);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * The time is always taken in the Hong Kong zone, whatever the device zone is, and is written
	 * as year-month-day hour:minute:second.
	 */
	public static String currentDateTime() {
		Time t = new Time("Asia/Hong_Kong");
		t.setToNow();
		return t.format("%Y-%m-%d %H:%M:%S");
	}

	/**
	 * Returns null when the text does not match the thread's date-time pattern, and callers treat
	 * null as "cannot tell".
	 */
	public static Date parseDate(String sdate) {
		Date date = null;
		try {
			date = ((SimpleDateFormat) dateTimeFormat.get()).parse(sdate);
		} catch (ParseException e) {
		}
		return date;
	}

	public static String currentDate() {
		Time t = new Time("Asia/Hong_Kong");
		t.setToNow();
		return t.format("%Y-%m-%d");
	}

	/**
	 * Labels a past timestamp as minutes or hours ago when it falls on today's calendar date,
	 * otherwise by the number of whole days, and "Unknown" when it does not parse.
	 */
	public static String formatRelativeTime(String sdate) {
		String r = null;
		Date past = parseDate(sdate);
		if (past == null) {
			return "Unknown";
		}
		Calendar now = Calendar.getInstance();
		if (((SimpleDateFormat) dateFormat.get()).format(now.getTime()).equals(
				((SimpleDateFormat) dateFormat.get()).format(past))) {
			// Integer division truncates, so a gap of 90 minutes gives hour 1 and the label
			// "1小时前".
			int hour = (int) ((now.getTimeInMillis() - past.getTime()) / (3600 * 1000));
			if (hour == 0) {
				// The floor of 1 means a gap of 20 seconds, which divides to 0, still shows
				// "1分钟前". A negative gap also shows 1.
				long min = Math.max(
						(now.getTimeInMillis() - past.getTime()) / 60000, 1);
				r = min + "分钟前";
			} else {
				r = hour + "小时前";
			}
		} else {
			// These are day counts since the epoch in UTC. Two instants can share a UTC day number
			// while their default-zone calendar dates differ, and that case reaches the d == 0
			// branch below.
			long pastDays = past.getTime() / 86400000;
			long nowDays = now.getTimeInMillis() / 86400000;
			int d = (int) (nowDays - pastDays);
			if (d == 0) {
				int hour = (int) ((now.getTimeInMillis() - past.getTime()) / (3600 * 1000));
				if (hour == 0) {
					long min = Math.max(
							(now.getTimeInMillis() - past.getTime()) / 60000, 1);
					r = min + "分钟前";
				} else {
					r = hour + "小时前";
				}
			} else if (d == 1) {
				r = "昨天";
			} else if (d == 2) {
				r = "前天";
			} else if (d > 2 && d <= 10) {
				r = d + "天前";
			} else if (d > 10) {
				r = ((SimpleDateFormat) dateFormat.get()).format(past);
			} else {
				r = "";
			}
		}

		return r;
	}

	/**
	 * True only when the parsed time and the current time format to the same yyyy-MM-dd string, so
	 * an unparseable value gives false.
	 */
	public static boolean isToday(String sdate) {
		boolean b = false;
		Date time = parseDate(sdate);
		Date today = new Date();
		if (time != null) {
			String nowDate = ((SimpleDateFormat) dateFormat.get())
					.format(today);
			String timeDate = ((SimpleDateFormat) dateFormat.get())
					.format(time);
			if (nowDate.equals(timeDate)) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * Returns null when sdate does not parse. Otherwise the label is picked from the largest
	 * matching unit, checked from years down to seconds.
	 */
	public static String formatElapsedTime(String sdate) {
		String r = null;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.getDefault());
		Date d1 = null;
		Date d2 = null;
		try {
			d2 = format.parse(sdate);
			d1 = format.parse(currentDateTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (d2 != null) {
			long elapsed = d1.getTime() - d2.getTime();
			// A year is counted as 372 days and a month as 31 days. For example, 40 days elapsed
			// is more than 2678400000 ms, so t = 1 and the label is "1个月前".
			if (elapsed > 32140800000L) {
				long t = elapsed / 32140800000L;
				r = t + "年前";
			} else if (elapsed > 2678400000L) {
				long t = elapsed / 2678400000L;
				r = t + "个月前";
			} else if (elapsed > 86400000L) {
				// 25 hours elapsed gives t = 1 and the label "昨天". Exactly 24 hours does not pass
				// the strict check, so it is counted as hours.
				long t = elapsed / 86400000L;
				if (t == 1)
					r = "昨天";
				else if (t == 2)
					r = "前天";
				else
					r = t + "天前";
			} else if (elapsed > 3600000L) {
				long t = elapsed / 3600000L;
				r = t + "个小时前";
			} else if (elapsed > 60000L) {
				long t = elapsed / 60000L;
				r = t + "分钟前";
			} else {
				r = "刚刚";
			}
		}
		return r;
	}

	public static boolean isBlank(String text) {
		// The literal text "null" counts as blank. Among whitespace, only space, tab, CR and LF
		// are skipped.
		if (text == null || "".equals(text) || "null".equals(text)) {
			return true;
		}
		int strLen = text.length();
		for (int i = 0; i < strLen; i++) {
			char ch = text.charAt(i);
			if (ch != ' ' && ch != '\t' && ch != '\r' && ch != '\n') {
				return false;
			}
		}
		return true;
	}

	/**
	 * Only "true", in any letter case, gives true. Null and every other value give false.
	 */
	public static boolean toBoolean(String value) {
		boolean result = false;
		try {
			result = Boolean.parseBoolean(value);
		} catch (Exception e) {
		}
		return result;
	}
}
