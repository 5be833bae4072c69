/*
 * Runs one timed match: it builds players from the launching intent's extras, creates the board
 * and its view, and starts the board clock. While the activity is resumed, a Timer ticks every 100
 * ms. Each tick adds a disc at a random free point until board progress reaches 1. After that,
 * each tick scales the sound volume by how many discs remain, and the match ends once none are
 * left. Pausing stops the timer, releases both media players and opens the pause screen. Game over
 * opens the summary screen, whose result code either finishes this activity or relaunches it with
 * the same intent.
 */
package com.veltelor.skaka.activity;

import android.content.Intent;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.veltelor.skaka.R;
import com.veltelor.skaka.model.Disc;
import com.veltelor.skaka.model.GameBoard;
import com.veltelor.skaka.model.Player;
import com.veltelor.skaka.view.GameView;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class GameActivity extends SkakaActivity {

	/**
	 * Match length in milliseconds handed to GameBoard: 20000 is 20 seconds.
	 */
	public static final long MATCH_TIME = 20000;
	/**
	 * The pause screen is started with request code 1, but onActivityResult switches only on the
	 * result code, so the request code is not checked.
	 */
	private static final int REQUEST_CODE_STAGE_SUMMERY = 0;
	private final Random rnd = new Random();
	private GameBoard gameBoard;
	private Timer timer;
	private GameView view;
	/**
	 * Makes pauseGame open the pause screen only once, until the next onResume clears the flag.
	 */
	private boolean paused;
	private MediaPlayer backgroundSoundPlayer;
	private MediaPlayer hitSoundPlayer;
	/**
	 * Set before gameOver calls onPause, so pauseGame opens no pause screen and a later onResume
	 * neither restarts the timer nor recreates the sound.
	 */
	private boolean gameOver;
	/**
	 * Counts ticks across every timer this activity starts; used only for logging every tenth
	 * tick.
	 */
	private int timerCount = 0;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Player i gets colors[i] and corners[i]. Both extras must be present, and colors must be
		// at least as long as corners. "playersCount", when given, keeps only the first that many.
		Vector<Player> players = createPlayers(getIntent().getIntArrayExtra("corners"), getIntent().getIntArrayExtra("colors"));
		gameBoard = new GameBoard(players, MATCH_TIME);
		view = new GameView(this, gameBoard);
		setContentView(view);
		gameBoard.setStartTime(System.currentTimeMillis());

	}

	/**
	 * With MainActivity's arrays and playersCount 2, the players are ORANGE at bottom-left and
	 * PINK at top-right.
	 */
	private Vector<Player> createPlayers(int[] corners, int[] colors ){

		Vector<Player> players = new Vector<Player>(colors.length);
		int playersCount = getIntent().getIntExtra("playersCount", corners.length);
		for (int i=0; i < playersCount; i++) {
			players.add(new Player(colors[i], corners[i]));
		}
		return players;
	}

	private void gameOver() {
		gameOver = true;
		// Called directly to stop the timer and release the media players.
		onPause();
		Intent i = new Intent(this, StageSummeryActivity.class);
		i.putExtra("colors", gameBoard.getPlayerColours());
		i.putExtra("scores", gameBoard.getPlayerScores());
		i.putExtra("score", gameBoard.getHighestScore());
		startActivityForResult(i, REQUEST_CODE_STAGE_SUMMERY);
		overridePendingTransition(R.anim.fade_in_animation,
				R.anim.hold_animation);
	}

	/**
	 * Both media players are created again on each resume because onPause releases them.
	 */
	public void onResume() {
		paused = false;
		super.onResume();
		if(!gameOver){
			startTimer();
			gameBoard.setResumeTime(System.currentTimeMillis());
			backgroundSoundPlayer = MediaPlayer.create(this, R.raw.flies);
			hitSoundPlayer = MediaPlayer.create(this, R.raw.smash2s);
			backgroundSoundPlayer.start();
			backgroundSoundPlayer.setLooping(true);
			
		}


	}

	/**
	 * Synchronized on the activity, like onTouchEvent and the timer's volume block, so a player is
	 * not released while another thread is using it.
	 */
	public synchronized void onPause() {
		super.onPause();
		stopTimer();
		gameBoard.setPauseTime(System.currentTimeMillis());
		if(backgroundSoundPlayer != null){
			backgroundSoundPlayer.release();
			backgroundSoundPlayer = null;
		}
		if(hitSoundPlayer != null){
			hitSoundPlayer.release();
			hitSoundPlayer = null;
		}
		// Runs last; it does nothing if the game is already paused or over.
		pauseGame();

	}
	

	/**
	 * Creates a new Timer on every call, because stopTimer cancels the old one and sets it to
	 * null.
	 */
	private void startTimer() {
		Log.d("SKAKA", "GameActivity - new timer thread from " + this);
		timer = new Timer("TimerThread " + this);
		final int timeout = 100;
		TimerTask task = new TimerTask() {
			public void run() {
				Point p;
				// Before the match time is up, each tick adds a disc; after it, the tick only
				// adjusts the sound until the board is empty.
				if (gameBoard.getGameProgress() < 1.00f) {
					p = getNextPoint();
					if (p != null)
						gameBoard.addNewDisc(p);
					else {
						Log.e("SKAKA", "Trying to add a null point");
					}

				} else {
					if (gameBoard.points.isEmpty()) {
						gameOver();
						// Stops this task from running again. The current tick still calls
						// timerStep and postInvalidate below.
						cancel();
					}else{
						// For example, 5 discs left gives 0.5 and 10 discs give 1.0.
						float volumePercentage = (float)gameBoard.points.size() / 10;
						System.out.println("£volumePercentage "+volumePercentage);
						// onPause holds the same lock while it releases the players
						synchronized (GameActivity.this) {
							if(backgroundSoundPlayer != null)
								backgroundSoundPlayer.setVolume(volumePercentage, volumePercentage);
							if(hitSoundPlayer != null)
								hitSoundPlayer.setVolume(volumePercentage, volumePercentage);
						}
					}
				}
				gameBoard.timerStep();
				// postInvalidate is used because this runs on the timer thread, not the UI thread.
				view.postInvalidate();
				timerCount++;
				if(timerCount % 10 == 0)
					Log.d("SKAKA", "GameActivity - Time beats:" + timerCount);
			}

		};
		// The first run comes after 400 ms, then one every 100 ms.
		timer.schedule(task, timeout * 4, timeout);

	}

	/**
	 * A second call finds timer null and does nothing.
	 */
	private void stopTimer() {
		if (timer != null) {
			Log.i("SKAKA", "GameActivity - killed timer thread from " + this);
			timer.cancel();
			timer = null;
		}

	}

	/**
	 * Picks a random disc centre at least one radius inside the left and top edges. The disc must
	 * not overlap any existing disc or corner circle. Returns null if the view is under one disc
	 * diameter, e.g. width 0 before layout gives w = -90, or if 100 tries find no free point.
	 */
	private Point getNextPoint() {
		int w, h;
		// disc radius in pixels
		int discRadius = GameView.DISC_RADIUS;
		// w and h are the bounds for nextInt. For example, a width of 480 with radius 45 gives w =
		// 390, so x falls between 45 and 434.
		w = view.getWidth() - 2 * discRadius;
		h = view.getHeight() - 2 * discRadius;

		if (w < 0 || h < 0)
			return null;

		// One Point object is reused for every try and returned as it is.
		Point nextPoint = new Point();
		// Holds the points vector's monitor from the first try until a point is returned or all
		// tries fail.
		synchronized (gameBoard.points) {
			// try to find next free point
			for (int tries = 0; tries < 100; tries++) {
				boolean collision = false;
				nextPoint.set(rnd.nextInt(w) + discRadius, rnd.nextInt(h)
						+ discRadius);
				for (Disc disc : gameBoard.points) {
					collision = isCircleColiding(nextPoint, discRadius,
							disc.getCenter(), discRadius);
					if (collision) {
						break;
					}
				}
				if (!collision) {
					int cornerRadius = view.getCornerRadius();
					// Also reject points whose disc overlaps any of the four corner circles of
					// radius getCornerRadius, centred on the view's corners.
					collision = isCircleColiding(nextPoint, discRadius,
							new Point(0, 0), cornerRadius)
							|| isCircleColiding(nextPoint, discRadius,
									new Point(view.getWidth(), 0), cornerRadius)
							|| isCircleColiding(nextPoint, discRadius,
									new Point(view.getWidth(), view.getHeight()), cornerRadius)
							|| isCircleColiding(nextPoint, discRadius,
									new Point(0, view.getHeight()), cornerRadius);
				}
				if (!collision) // if no collision - we're good
					return nextPoint;
			}
			// After 100 tries that all collide, the timer logs an error and adds no disc on this
			// tick.
			return null;
		}
	}

	/**
	 * Synchronized with onPause so hitSoundPlayer cannot be released between the null check and
	 * start. It always returns true, so every touch is consumed.
	 */
	public synchronized boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		boolean boardWasTouched = gameBoard.boardTouched(x,y);
		if(boardWasTouched && hitSoundPlayer != null)
			hitSoundPlayer.start();

		return true;
	}

	/**
	 * The pause screen's Resume returns RESULT_OK, which onActivityResult ignores, and onResume
	 * then restarts the game. Menu returns RESULT_GO_HOME, which finishes this activity.
	 */
	private void pauseGame() {
		if (!paused && !gameOver) {
			paused = true;
			Intent intent = new Intent(GameActivity.this,
					GamePausedActivity.class);
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.fade_in_animation,
					R.anim.hold_animation);
		}
	}
	
	/**
	 * Back pauses the game instead of leaving it.
	 */
	@Override
	public void onBackPressed() {
		pauseGame();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// RESULT_GO_HOME from either the pause screen or the summary screen finishes this
		// activity. RESULT_RESTART relaunches the same intent and then finishes this one.
		switch (resultCode) {
		case StageSummeryActivity.RESULT_GO_HOME:
			finish();
			break;
		case StageSummeryActivity.RESULT_RESTART:
			startActivity(getIntent());
			overridePendingTransition(R.anim.fade_in_animation,
					R.anim.hold_animation);
			finish();
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Compares the squared distance with the squared sum of the radii, so no square root is
	 * needed. Circles that only touch do not count: centres 90 apart with radii 45 give 8100 <
	 * 8100, which is false.
	 */
	public static boolean isCircleColiding(Point c1, int r1, Point c2, int r2) {

		float distx = c1.x - c2.x;
		float disty = c1.y - c2.y;
		float dist = distx * distx + disty * disty;
		return dist < (r1 + r2) * (r1 + r2);
	}
}
