/*
 * Formats the current time, or the same time a given number of days earlier, in the pattern
 * yyyy-MM-dd HH:mm.
 */
package com.hk.calnovan;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间格式 yyyy-MM-dd HH:mm, 与 DateDialog 相同
 */
public class TimeUtil {
	public static final String FORMAT = "yyyy-MM-dd HH:mm";

	public static String getCurtentTime() {
		return getTimeBeforeDay(0);
	}

	public static String getTimeBeforeDay(int day) {
		Calendar c = Calendar.getInstance();
		// The day count is subtracted, so 0 gives now and -1 gives the same time tomorrow.
		c.add(Calendar.DATE, -day);
		return new SimpleDateFormat(FORMAT, Locale.CHINA).format(c.getTime());
	}
}
