/*
 * Holds a round's state: the players, the live discs and a pause-aware clock. Discs are added at
 * given points with a random owner and lose one point per timerStep. boardTouched gives a hit
 * disc's remaining value to its owner. setStartTime must run before getGameProgress, which reports
 * elapsed unpaused time as a fraction of stageTime.
 */
package com.veltelor.skaka.model;

import android.graphics.Point;
import android.util.Log;

import java.util.Random;
import java.util.Vector;

public class GameBoard {
	Random rnd = new Random();
	public final static int MAX_POINT_VALUE = 10;
	
	public Vector<Player> players;
	final int numPlayers;
	
	public Vector<Disc> points;
	
	private long startTime, pausedTime, TotalPausedTime;
	private long stageTime;
	
	public GameBoard(Vector<Player> players, long stageTime)
	{
		this.players = players;

		// The player list must be non-empty, because addNewDisc calls nextInt(numPlayers) and
		// nextInt(0) throws.
		numPlayers = players.size();
		Log.d("SKAKA", "£ " + players.toString());
		this.points = new Vector<Disc>();
		this.stageTime = stageTime;
	}

	public void addNewDisc(Point p) {
		// The rotation is drawn from 0 to 358 inclusive.
		Disc d = new Disc(p, players.elementAt(rnd.nextInt(numPlayers)), 
						  rnd.nextInt(359));
		points.add(d);
	}

	public void timerStep() {
		Vector<Disc> remainingPoints = new Vector<Disc>();

		// A disc at value 1 drops to 0 and is discarded, so a new disc is removed on the tenth
		// step.
		synchronized (points) {
			for (Disc p : points) {
				p.decreaseValue(1);
				if (p.getValue() > 0)
					remainingPoints.add(p);
			}
			points = remainingPoints;
		}
	}

	public boolean boardTouched(final float x, final float y) {	
		Vector<Disc> remainingPoints = new Vector<Disc>();
		boolean ret = false;
		
		synchronized (points) {
			for (Disc p : points) {
				if (p.isHit())
					continue;
			
				// Every disc under the touch scores and is dropped, not just the first; the method
				// returns true if any did.
				if (p.hit(x, y)) {
					p.getOwner().addScore(p.getValue());
					ret = true;
				}
				else {
					remainingPoints.add(p);
				}
			}
			points = remainingPoints;
		}
		
		return ret;
	}

	public void setStartTime(long time) {
		System.out.println("ime is setStartTime");
		
		this.startTime = time;
		this.TotalPausedTime = 0;
	}
	
	public void setPauseTime(long time) {
		this.pausedTime = time;
	}
	
	public void setResumeTime(long time) {
		// Adds only an outstanding pause: paused at 5000 and resumed at 8000 adds 3000 ms. Without
		// a prior pause this does nothing.
		if (this.pausedTime!=0) {
			this.TotalPausedTime += time - this.pausedTime;
			this.pausedTime = 0;
		}
	}

	public float getGameProgress() {
		long timeEllapsed = 0;
		// While paused, the clock stops at the pause moment. Example: start 0, 2000 ms paused, now
		// 12000 and stageTime 20000 give 10000/20000 = 0.5.
		if (pausedTime!=0)
			timeEllapsed = pausedTime - (startTime + TotalPausedTime);
		else
			timeEllapsed = System.currentTimeMillis() - (startTime + TotalPausedTime);
			
		return (float) timeEllapsed / stageTime;
	}
	
	/**
	 * returns the players highest score 
	 */
	public int getHighestScore() {
		// Starts at 0, so an empty player list or only negative scores report 0.
		int highScore = 0;
		
		for (Player player : players) {
			highScore = Math.max(highScore, player.getScore());
		}
		
		return highScore;
	}

	/**
	 * returns the score of each of the players
	 */
	public int[] getPlayerScores() {
		// Index i matches players.get(i), the same order getPlayerColours uses.
		int[] scores = new int[players.size()];
		
		for (int i = 0; i < scores.length; i++) {
			scores[i] = players.get(i).getScore();
		}
		
		return scores;
	}

	/**
	 * returns the colour of each of the players
	 */
	public int[] getPlayerColours() {
		int[] colours = new int[players.size()];
		
		for (int i = 0; i < colours.length; i++) {
			colours[i] = players.get(i).getColor();
		}
		
		return colours;
	}

}
