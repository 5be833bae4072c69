/*
 * Drives GameActivity through whole matches under Robolectric, in real time. startMatch builds the
 * activity from a colors and corners intent and keeps its controller. board reads the private
 * GameBoard by reflection. waitFor polls a condition while idling the main looper, and touch
 * dispatches synthetic touches. Every MediaPlayer created is recorded in sounds, so a test can
 * find the hit sound and check its state. The static helpers are reused by the other activity
 * tests, and stopTheTimer pauses the activity after each test.
 */
package com.veltelor.skaka.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.veltelor.skaka.R;
import com.veltelor.skaka.model.Disc;
import com.veltelor.skaka.model.GameBoard;
import com.veltelor.skaka.model.Player;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The match runs on its own timer, in real time.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/**
	 * Holds every MediaPlayer created during a test, in creation order, so one can be picked out
	 * by its source resource.
	 */
	private final List<MediaPlayer> sounds = new Vector<MediaPlayer>();
	/**
	 * Stays null until startMatch runs; stopTheTimer checks it so a test that fails earlier skips
	 * the pause.
	 */
	private ActivityController<GameActivity> controller;

	@Before
	public void setUp() {
		// Set before any activity is built, so players the activity creates while starting up
		// already find media info.
		knowSounds();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));
	}

	@After
	public void stopTheTimer() {
		if (controller != null)
			controller.pause();
	}

	/** The host's part: Robolectric's MediaPlayer plays any sound it is told of. */
	static void knowSounds() {
		// Answers every data source with a default MediaInfo, so the shadow player can prepare and
		// start any sound instead of failing on an unknown source.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	static GameBoard board(GameActivity game) throws Exception {
		// The field is private to GameActivity, so a rename there shows up here as
		// NoSuchFieldException.
		Field field = GameActivity.class.getDeclaredField("gameBoard");
		field.setAccessible(true);
		return (GameBoard) field.get(game);
	}

	/** Waits in real time, as the match's timer runs, and lets the main looper draw meanwhile. */
	static void waitFor(long millis, BooleanSupplier condition) throws InterruptedException {
		// Polls every 50 ms until the condition holds or millis run out; 2000 ms gives at most 40
		// rounds. Idling the main looper runs posted work, such as redraws, between sleeps.
		for (long waited = 0; waited < millis && !condition.getAsBoolean(); waited += 50) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		// Checked once more after the loop, so a timeout fails the test instead of returning
		// quietly.
		assertTrue(condition.getAsBoolean());
	}

	static void touch(Activity activity, int action, float x, float y) {
		// Down time and event time are both now, and the meta state is 0; going through
		// dispatchTouchEvent routes the event as a real touch would.
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private GameActivity startMatch() {
		// Four players with colours 0 to 3, taking corners 2, 1, 3 and 0 in that order.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
				.putExtra("colors", new int[] {0, 1, 2, 3})
				.putExtra("corners", new int[] {2, 1, 3, 0});
		controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
		return controller.get();
	}

	@Test
	public void aTouchedFlyScoresForItsOwnerAndTheMatchEndsInTheSummary() throws Exception {
		GameActivity game = startMatch();
		GameBoard board = board(game);
		waitFor(2000, () -> !board.points.isEmpty());

		Vector<Disc> points = board.points;
		Disc disc;
		int value;
		// Holding the Vector's lock keeps other Vector operations on points from running between
		// picking the newest fly, reading its value and touching its centre.
		synchronized (points) {
			disc = points.lastElement();
			value = disc.getValue();
			touch(game, MotionEvent.ACTION_DOWN, disc.getCenter().x, disc.getCenter().y);
		}
		Player owner = disc.getOwner();
		assertTrue(disc.isHit());
		// The owner started at zero, so its score equals the value the fly had when touched.
		assertEquals(value, owner.getScore());
		// Finds the player made for the smash sound; get() throws if no such player was created.
		MediaPlayer hit = sounds.stream()
				.filter(s -> shadowOf(s).getSourceResId() == R.raw.smash2s).findFirst().get();
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(hit).getState());

		// Waits the whole match length plus 5 s of slack for the summary to be started for a
		// result.
		waitFor(GameActivity.MATCH_TIME + 5000, () -> shadowOf(game).peekNextStartedActivityForResult() != null);
		Intent summary = shadowOf(game).getNextStartedActivityForResult().intent;
		assertEquals(StageSummeryActivity.class.getName(), summary.getComponent().getClassName());
		assertArrayEquals(new int[] {0, 1, 2, 3}, summary.getIntArrayExtra("colors"));
		int[] scores = summary.getIntArrayExtra("scores");
		// Scores are indexed like board.players, so the owner's slot holds the touched value; as
		// no other fly was scored, the single score extra equals it too.
		assertEquals(value, scores[board.players.indexOf(owner)]);
		assertEquals(value, summary.getIntExtra("score", -1));
	}

	@Test
	public void backPausesTheMatchUntilResumeAndMenuEndsIt() throws Exception {
		GameActivity game = startMatch();
		GameBoard board = board(game);
		// Back does not end the match but starts the pause screen for a result.
		game.onBackPressed();
		Intent pause = shadowOf(game).getNextStartedActivityForResult().intent;
		assertEquals(GamePausedActivity.class.getName(), pause.getComponent().getClassName());
		controller.pause();
		// Pausing the game started nothing further, so the pause screen is the only screen
		// started.
		assertNull(shadowOf(game).peekNextStartedActivityForResult());

		GamePausedActivity paused = Robolectric.buildActivity(GamePausedActivity.class, pause).setup().get();
		paused.onBackPressed();
		// Back on the pause screen is ignored; only its buttons leave it.
		assertFalse(paused.isFinishing());
		float progress = board.getGameProgress();
		Thread.sleep(1000);
		paused.findViewById(R.id.resume).performClick();
		assertTrue(paused.isFinishing());
		// Hands the pause screen's result code back to the game as the answer to the pause intent,
		// as the framework would on return.
		shadowOf(game).receiveResult(pause, shadowOf(paused).getResultCode(), null);
		controller.resume();
		assertFalse(game.isFinishing());
		// Progress before the one-second wait equals progress after resume within 0.01, so time
		// spent on the pause screen is not counted.
		assertEquals(progress, board.getGameProgress(), 0.01f);

		game.onBackPressed();
		pause = shadowOf(game).getNextStartedActivityForResult().intent;
		paused = Robolectric.buildActivity(GamePausedActivity.class, pause).setup().get();
		paused.findViewById(R.id.main_menu).performClick();
		shadowOf(game).receiveResult(pause, shadowOf(paused).getResultCode(), null);
		// The main-menu result makes the game finish instead of resuming.
		assertTrue(game.isFinishing());
	}

	/**
	 * A 200 by 200 dp screen on which no fly fits; the match must keep beating, and the SKAKA log
	 * tag is where its beats are counted.
	 */
	@Test
	@Config(qualifiers = "w200dp-h200dp")
	public void theMatchGoesOnWhenNoFlyFits() throws Exception {
		startMatch();
		// 10 beats are logged after about 1.3 s
		waitFor(3000, () -> ShadowLog.getLogsForTag("SKAKA").stream()
				.anyMatch(log -> log.msg.endsWith("Time beats:10")));
	}

	@Test
	@Config(qualifiers = "w300dp-h300dp")
	public void fliesMayComeAsNearTheRightAndBottomCornersAsTheOthers() throws Exception {
		// Only the middle of the screen keeps a fly clear of all four corners.
		GameBoard board = board(startMatch());
		// Fails if no fly appears within 3 s.
		waitFor(3000, () -> !board.points.isEmpty());
	}
}
