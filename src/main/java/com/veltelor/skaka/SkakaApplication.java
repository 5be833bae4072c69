/*
 * Application subclass that stores itself in a static field on onCreate and returns it from
 * getInstance.
 */
package com.veltelor.skaka;

import android.app.Application;

public class SkakaApplication extends Application {

	private static SkakaApplication instance;

	public SkakaApplication() {
	}

	public void onCreate() {
		super.onCreate();
		instance = this;
	}
	public SkakaApplication getInstance(){
		return instance;
	}
	
	public static void saveHighScore() {
	}
	
}
