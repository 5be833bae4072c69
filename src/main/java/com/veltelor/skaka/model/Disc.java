/*
 * Represents one scoring disc owned by a player, with a fixed rotation and a value that starts at
 * GameBoard.MAX_POINT_VALUE and is counted down by the board. hit tests a touch point against the
 * disc's circle and stores the result. Once that result is true the disc counts as hit for good.
 */
package com.veltelor.skaka.model;

import android.graphics.Point;

import com.veltelor.skaka.activity.GameActivity;
import com.veltelor.skaka.view.GameView;

public final class Disc {

	private Point center;
	private Player owner;
	private int	value;
	
	private int		rotationAngle;
	private boolean hit;

	public Disc(Point center, Player owner, int rotationAngle) {
		super();
		
		this.center = center;
		this.owner = owner;
		this.rotationAngle = rotationAngle;
		
		this.value = GameBoard.MAX_POINT_VALUE;
	}	
	
	public Point getCenter() {
		return center;
	}

	public Player getOwner() {
		return owner;
	}

	public int getValue() {
		return value;
	}

	public int getRotationAngle() {
		return rotationAngle;
	}
	
	public boolean isHit() {
		return hit;
	}

	public void decreaseValue(int amount) {
		this.value -= amount;
	}
	
	public boolean hit(float x, float y){
		if (this.hit) {
			// Calling hit again on a disc already hit throws rather than scoring twice.
			throw new IllegalArgumentException("disc already hit");
		}
		// The touch is passed as a circle of radius 0 after its coordinates are truncated to ints.
		this.hit = GameActivity
		.isCircleColiding(new Point((int)x, (int)y), 
				  0, this.center, GameView.DISC_RADIUS);
		return this.hit;
	}
	
}
