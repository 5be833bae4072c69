/*
 * Base activity for the app's screens. Each lifecycle and state callback logs the activity and the
 * callback name under the SKAKA tag, then calls the superclass. Subclasses that override these
 * callbacks call super, which keeps the logging.
 */
package com.veltelor.skaka.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

public class SkakaActivity extends Activity {
    /**
     * GameActivity logs with the literal "SKAKA" rather than this constant.
     */
    public static final String TAG = "SKAKA";
    
	public void onCreate(Bundle savedInstanceState) {
    	Log.i(TAG, this + " - onCreate");
		super.onCreate(savedInstanceState);
	}
	
	public void onRestoreInstanceState(Bundle savedInstanceState) {
    	Log.i(TAG, this + " - onRestoreInstanceState");
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	public void onRestart() {
    	Log.i(TAG, this + " - onRestart");
		super.onRestart();
	}
	public void onStart() {
    	Log.i(TAG, this + " - onStart");
		super.onStart();
	}
	public void onResume() {
    	Log.i(TAG, this + " - onResume");
		super.onResume();
	}
	public void onSaveInstanceState(Bundle savedInstanceState) {
    	Log.i(TAG, this + " - onSaveInstanceState");
		super.onSaveInstanceState(savedInstanceState);
	}
	public void onPause() {
    	Log.i(TAG, this + " - onPause");
		super.onPause();
	}
	public void onStop() {
    	Log.i(TAG, this + " - onStop");
		super.onStop();
	}
	public void onDestroy() {
    	Log.i(TAG, this + " - onDestroy");
		super.onDestroy();
	}
	public void onConfigurationChanged(Configuration newConfig) {
    	Log.i(TAG, this + " - onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
	}

		
}
