/*
 * Formats, parses and compares yyyy-MM-dd dates. Every call builds its own SimpleDateFormat, so no
 * formatter state is shared between calls or threads.
 */
package com.android.passengertrainclient.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class TimeUtil {

	private static final String DATE_FORMAT = "yyyy-MM-dd";
	/**
	 * Starts at Sunday to line up with Calendar's DAY_OF_WEEK numbering.
	 */
	private static final String[] WEEKDAYS = { "星期日", "星期一", "星期二",
			"星期三", "星期四", "星期五", "星期六" };

	/**
	 * @return 今天，如 2024-03-05
	 */
	public static String getStringNowDate() {
		return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(new Date());
	}

	/**
	 * @return 今天，如 2024年03月05日
	 */
	public static String getCurrentDateWithChinese() {
		return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)
				.format(new Date());
	}

	/**
	 * @param dateStr yyyy-MM-dd
	 * @return 是否早于今天；无法解析时为false
	 */
	public static boolean isBeforeToday(String dateStr) {
		try {
			// Today is formatted and then parsed back, so both dates fall at midnight; a date
			// equal to today is therefore not before it.
			return parse(dateStr).before(parse(getStringNowDate()));
		} catch (ParseException e) {
			return false;
		}
	}

	/**
	 * @param dateStr yyyy-MM-dd
	 * @return 如 2024-03-05 星期二；无法解析时原样返回
	 */
	public static String getDateStrWithWeekday(String dateStr) {
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(parse(dateStr));
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives the
			// index; Tuesday is 3, which gives WEEKDAYS[2], 星期二.
			return dateStr + " "
					+ WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
		} catch (ParseException e) {
			return dateStr;
		}
	}

	private static Date parse(String dateStr) throws ParseException {
		return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).parse(dateStr);
	}
}
