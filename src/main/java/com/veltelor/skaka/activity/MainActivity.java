/*
 * Start screen. A spinner offers 2, 3 or 4 players, and startGame launches GameActivity with that
 * count plus fixed four-entry color and corner arrays, so the count never exceeds the arrays.
 */
package com.veltelor.skaka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.veltelor.skaka.R;
import com.veltelor.skaka.model.Player;

public class MainActivity extends SkakaActivity {

	Spinner spinner;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		setSpinner();
	}

	private void setSpinner() {
		spinner = (Spinner) findViewById(R.id.spinner);
		String[] players = { "2", "3", "4" };
		ArrayAdapter<String> playersAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, players);
		spinner.setAdapter(playersAdapter);

	}

	public void startGame(View view) {
		Intent intent = new Intent(this, GameActivity.class);
		
		// The spinner holds only the strings "2", "3" and "4", so parseInt always gets a number.
		intent.putExtra("playersCount", Integer.parseInt((String)spinner.getSelectedItem()));
		int[] colors = {Player.COLOR_ORANGE, Player.COLOR_PINK, Player.COLOR_BLUE, Player.COLOR_GREEN};
		// Paired by index with colors: orange at bottom-left, pink at top-right, blue at
		// bottom-right and green at top-left.
		int[] corners = {Player.CORNER_BOTTOM_LEFT, Player.CORNER_TOP_RIGHT, Player.CORNER_BOTTOM_RIGHT, Player.CORNER_TOP_LEFT};
		intent.putExtra("colors", colors);
		intent.putExtra("corners", corners);
		startActivity(intent);
	}
	
	/**
	 * Finishes the activity and then ends the whole process with System.exit.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		System.exit(0);
	}
	
	public void debudMethod(View v){
		startActivity(new Intent(this,TurdActivity.class));
	}

}
