/*
 * Prints debug messages to logcat only when Config.SHOW_LOG is set, and appends timestamped lines
 * to log.txt in the application's files directory.
 */
package com.hk.calnovan;

import android.util.Log;

import com.hk.dravitro.App;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogUtil {
	public static final String LOG_FILE = "log.txt";

	public static void debug(String tag, String msg) {
		if (Config.SHOW_LOG) {
			Log.d(tag, msg);
		}
	}

	/**
	 * 在应用的 files 目录下的日志文件末尾追加一行
	 */
	public static void writeLogtoFile(String tag, String msg, String text) {
		App app = App.getInstance();
		// Before the application has been created there is no files directory to write to, so the
		// line is dropped.
		if (app == null) {
			return;
		}
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
		try {
			FileWriter writer = new FileWriter(new File(app.getFilesDir(), LOG_FILE), true);
			// Each line is the time, tag, msg and text separated by spaces; the true flag above
			// appends instead of overwriting.
			writer.write(time + " " + tag + " " + msg + " " + text + "\n");
			writer.close();
		} catch (Exception e) {
			// A failed write is only reported to logcat and never thrown to the caller.
			debug(tag, e.toString());
		}
	}
}
