/*
 * Pause screen that dims the window behind it by half. Back is ignored. Resume returns RESULT_OK,
 * and Menu returns StageSummeryActivity.RESULT_GO_HOME, which makes GameActivity finish.
 */
package com.veltelor.skaka.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.veltelor.skaka.R;

public class GamePausedActivity extends SkakaActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_paused);
		getWindow().getAttributes().dimAmount = 0.5f;
		getWindow().addFlags( WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}
	
	@Override
	public void onBackPressed() {
	}
	
	public void onActionResume(View v){
		setResult(Activity.RESULT_OK);
		finish();
	}
	
	public void onActionMenu(View v){
		setResult(StageSummeryActivity.RESULT_GO_HOME); //TODO decide how to manage different return codes
		finish();
	}

}
