/*
 * Unit-tests GameBoard without any activity. Flies are added at a point, aged with timerStep and
 * touched with boardTouched. Progress is worked out from the start, pause and resume times against
 * the stage length. board builds each player as Player(i, i), which the colours check reads back
 * as 0 and 1.
 */
package com.veltelor.skaka.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameBoardTest {

	private static GameBoard board(int players, long stageTime) {
		Vector<Player> all = new Vector<Player>();
		for (int i = 0; i < players; i++)
			all.add(new Player(i, i));
		return new GameBoard(all, stageTime);
	}

	@Test
	public void aFlyLosesAPointATickAndLeavesAtZero() {
		GameBoard board = board(1, 1000);
		board.addNewDisc(new Point(100, 100));
		Disc disc = board.points.get(0);
		// After MAX_POINT_VALUE - 1 steps the value is 1, so a fly starts at MAX_POINT_VALUE and
		// loses one a step; the next step removes it.
		for (int i = 1; i < GameBoard.MAX_POINT_VALUE; i++)
			board.timerStep();
		assertEquals(1, disc.getValue());
		assertEquals(1, board.points.size());
		board.timerStep();
		assertTrue(board.points.isEmpty());
	}

	@Test
	public void aTouchWithinTheFlyGivesItsOwnerThePointsLeft() {
		GameBoard board = board(2, 1000);
		board.addNewDisc(new Point(100, 100));
		Player owner = board.points.get(0).getOwner();
		board.timerStep();
		// These two steps take the fly down by two, so the 8 scored below means it started at 10.
		board.timerStep();
		// 45 px from the centre is the touching edge: a miss
		assertFalse(board.boardTouched(145, 100));
		// 144 px counts as inside. The hit removes the fly, so touching its old centre afterwards
		// misses.
		assertTrue(board.boardTouched(144, 100));
		assertTrue(board.points.isEmpty());
		assertFalse(board.boardTouched(100, 100));
		assertEquals(8, owner.getScore());
		assertEquals(8, board.getHighestScore());
		int[] scores = board.getPlayerScores();
		// Either player may own the fly, so the sum holds without knowing which one.
		assertEquals(8, scores[0] + scores[1]);
		assertArrayEquals(new int[] {0, 1}, board.getPlayerColours());
	}

	@Test
	public void progressLeavesOutThePausedTime() {
		GameBoard board = board(1, 10000);
		// Worked example: started 7 s ago and paused 5 s ago gives 2 s played of 10 s, so 0.2.
		board.setStartTime(System.currentTimeMillis() - 7000);
		board.setPauseTime(System.currentTimeMillis() - 5000);
		assertEquals(0.2f, board.getGameProgress(), 0.001f);
		// Resumed 2 s ago, so 2 s before the pause plus 2 s since gives 4 s of 10 s, which is 0.4.
		board.setResumeTime(System.currentTimeMillis() - 2000);
		assertEquals(0.4f, board.getGameProgress(), 0.01f);
		// a resume with no pause before it counts nothing
		board.setResumeTime(System.currentTimeMillis());
		assertEquals(0.4f, board.getGameProgress(), 0.01f);
	}
}
