/*
 * Application subclass that stores itself in a static field when created, so other code reaches it
 * through getInstance, and holds screen width and height set by callers.
 */
package com.hk.dravitro;

import android.app.Application;

public class App extends Application {
	private static App instance;
	private int screenWith;
	private int screenHeight;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/**
	 * Null until onCreate has run, which LogUtil checks before writing.
	 */
	public static App getInstance() {
		return instance;
	}

	public int getScreenWith() {
		return screenWith;
	}

	public void setScreenWith(int screenWith) {
		this.screenWith = screenWith;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}
}
