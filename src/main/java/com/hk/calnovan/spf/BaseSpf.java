/*
 * Wraps one SharedPreferences file, named by the subclass, with typed get and set helpers for
 * strings, longs, booleans, floats and ints. Every call looks the file up again by fileName in
 * private mode. Every write commits synchronously before returning, so a value is on disk once its
 * setter returns. The type of the default argument picks which getData overload runs.
 */
package com.hk.calnovan.spf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.hk.dravitro.App;

public class BaseSpf {
	/**
	 * Private, so subclasses must use the protected constructor and name their file.
	 */
	private BaseSpf() {
	}

	public Application app;
	public String fileName = "baseSpf";
	
	protected BaseSpf(String fileName) {
		// app comes from App.getInstance() and must be non-null before any get or set is called.
		if (app == null) {
			app = App.getInstance();
		}
		this.fileName = fileName;
	}

	/**
	 * commit() blocks the calling thread until the write has finished.
	 */
	protected void setData(String key, String value) {
		SharedPreferences mySharedPreferences = app.getSharedPreferences(
				fileName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	protected void setData(String key, long value) {
		SharedPreferences mySharedPreferences = app.getSharedPreferences(
				fileName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	protected void setData(String key, boolean value) {
		SharedPreferences mySharedPreferences = app.getSharedPreferences(
				fileName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * Returns defValue when the key is missing. A key written with another type makes
	 * SharedPreferences throw ClassCastException.
	 */
	protected String getData(String key, String defValue) {
		SharedPreferences mySharedPreferences = app.getSharedPreferences(
				fileName, Activity.MODE_PRIVATE);
		String value = mySharedPreferences.getString(key, defValue);
		return value;
	}

	protected void setData(String key, float value) {
		SharedPreferences mySharedPreferences = app.getSharedPreferences(
				fileName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putFloat(key, value);
		editor.commit();
	}

	/**
	 * Same effect as setIntData.
	 */
	protected void setData(String key, int value) {
		SharedPreferences mySharedPreferences = app.getSharedPreferences(
				fileName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	protected float getData(String key, float defValue) {
		SharedPreferences mySharedPreferences = app.getSharedPreferences(
				fileName, Activity.MODE_PRIVATE);
		float value = mySharedPreferences.getFloat(key, defValue);
		return value;
	}

	/**
	 * Returns a boxed Boolean, which unboxes at callers that declare boolean.
	 */
	protected Boolean getData(String key, boolean defValue) {
		SharedPreferences mySharedPreferences = app.getSharedPreferences(
				fileName, Activity.MODE_PRIVATE);
		Boolean value = mySharedPreferences.getBoolean(key, defValue);
		return value;
	}

	protected long getData(String key, long defValue) {
		SharedPreferences mySharedPreferences = app.getSharedPreferences(
				fileName, Activity.MODE_PRIVATE);
		long value = mySharedPreferences.getLong(key, defValue);
		return value;
	}

	/**
	 * Has its own name because no getData overload takes an int default.
	 */
	protected int getIntData(String key, int defValue) {
		SharedPreferences mySharedPreferences = app.getSharedPreferences(
				fileName, Activity.MODE_PRIVATE);
		int value = mySharedPreferences.getInt(key, defValue);
		return value;
	}

	protected void setIntData(String key, int value) {
		SharedPreferences mySharedPreferences = app.getSharedPreferences(
				fileName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}
}
