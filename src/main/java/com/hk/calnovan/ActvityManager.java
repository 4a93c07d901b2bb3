/*
 * Keeps a process-wide list of activities registered through add and removed through remove, so
 * exit can finish all of them at once.
 */
package com.hk.calnovan;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的 Activity, exit 时全部关闭
 */
public class ActvityManager {
	private static final List<Activity> activities = new ArrayList<Activity>();

	public static void add(Activity activity) {
		activities.add(activity);
	}

	public static void remove(Activity activity) {
		activities.remove(activity);
	}

	public static void exit() {
		// Iterates over a copy, so a remove call made while an activity finishes cannot disturb
		// the loop.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
