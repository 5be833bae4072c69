/*
 * Checks the end-of-stage summary that is built from colors and scores extras. Rows are listed
 * highest score first, and a big fly picture marks each player tied for the top score. The back
 * key is ignored, and the restart and main-menu buttons finish with result codes. When
 * GameActivity receives the restart result, it starts the same match again.
 */
package com.veltelor.skaka.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltelor.skaka.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StageSummeryActivityTest {

	/**
	 * The score extra is fixed at 0; the rows depend only on colors and scores.
	 */
	private static StageSummeryActivity summary(int[] colors, int[] scores) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StageSummeryActivity.class)
				.putExtra("colors", colors).putExtra("scores", scores).putExtra("score", 0);
		return Robolectric.buildActivity(StageSummeryActivity.class, intent).setup().get();
	}

	/** Checks each row's fly picture and score, top to bottom. */
	private static void assertRows(StageSummeryActivity summary, int[] flies, String... scores) {
		// Each row is a LinearLayout with the fly ImageView first and the score TextView second.
		LinearLayout rows = summary.findViewById(R.id.llPlayerScores);
		assertEquals(flies.length, rows.getChildCount());
		for (int i = 0; i < flies.length; i++) {
			LinearLayout row = (LinearLayout) rows.getChildAt(i);
			// Compares the resource the fly drawable was inflated from, not its pixels.
			assertEquals(flies[i], shadowOf(((ImageView) row.getChildAt(0)).getDrawable()).getCreatedFromResId());
			assertEquals(scores[i], ((TextView) row.getChildAt(1)).getText().toString());
		}
	}

	@Test
	public void rowsGoHighestFirstAndRestartPlaysTheSameMatchAgain() {
		// Worked example: scores 3, 7, 7, 0 for colours 0 to 3 sort to colour 1 (7), colour 2 (7),
		// colour 0 (3), colour 3 (0). The two 7s keep their input order and both get big flies,
		// because both equal the top score.
		StageSummeryActivity summary = summary(new int[] {0, 1, 2, 3}, new int[] {3, 7, 7, 0});
		assertRows(summary, new int[] {R.drawable.fly_pink_big, R.drawable.fly_blue_big,
				R.drawable.fly_oren, R.drawable.fly_green}, "7", "7", "3", "0");
		summary.onBackPressed();
		assertFalse(summary.isFinishing());
		// Restart finishes the summary, leaving its result code for the caller.
		summary.findViewById(R.id.restart).performClick();
		assertTrue(summary.isFinishing());

		GameActivityTest.knowSounds();
		// A fresh two-player match stands in as the summary's caller, so it can receive the
		// restart result.
		Intent match = new Intent(summary, GameActivity.class)
				.putExtra("colors", new int[] {0, 1}).putExtra("corners", new int[] {2, 1});
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, match).setup();
		// Feeds the summary's result code to the game, with request code 0.
		shadowOf(controller.get()).callOnActivityResult(0, shadowOf(summary).getResultCode(), null);
		Intent again = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), again.getComponent().getClassName());
		assertArrayEquals(new int[] {2, 1}, again.getIntArrayExtra("corners"));
		// On that result the game starts a new GameActivity with the same corners, 2 and 1, and
		// finishes itself.
		assertTrue(controller.get().isFinishing());
		controller.pause();
	}

	@Test
	public void noFlyIsLargeWhenTheTopScoreIsZeroAndMenuGoesHome() {
		// With every score 0, the top score is 0, so no row gets the big picture.
		StageSummeryActivity summary = summary(new int[] {1, 2}, new int[] {0, 0});
		assertRows(summary, new int[] {R.drawable.fly_pink, R.drawable.fly_blue}, "0", "0");
		summary.findViewById(R.id.main_menu).performClick();
		// Main menu finishes with RESULT_GO_HOME as its result code.
		assertEquals(StageSummeryActivity.RESULT_GO_HOME, shadowOf(summary).getResultCode());
	}
}
