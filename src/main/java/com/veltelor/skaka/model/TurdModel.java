/*
 * Holds the lobby's shared state for TurdActivity: the fly and corner lists, a table binding fly
 * ids to the finger following each, a map from claimed corner id to claiming fly id, and a claim
 * count. The lists are null until resetCorners and resetFlies run, so add and get calls must come
 * after them.
 */
package com.veltelor.skaka.model;

import android.graphics.Point;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class TurdModel {
	/**
	 * Half the side, in pixels, of a fly's square touch area.
	 */
	public static final int RADIUS = 60;
	private Vector<CircularObject> corners, flies;
	private final Hashtable<Integer,Integer> accountables = new Hashtable<Integer,Integer>();//maps between a fly's id and an associated pointerID of a moving finger
	private int players;
	/**
	 * The key is a corner id and the value a fly id; one fly may appear under several corners.
	 */
	private final HashMap<Integer, Integer> cornergrabbers = new HashMap<Integer, Integer>();
	

	public void resetCorners() {
		this.corners = new Vector<CircularObject>();
	}

	public void resetFlies() {
		this.flies = new Vector<CircularObject>();
	}

	public void addCorner(CircularObject c) {
		this.corners.add(c);
	}

	public void addFly(CircularObject f) {
		this.flies.add(f);
		
	}

	public Hashtable<Integer,Integer> getAccountables() {
		return accountables;
	}

	public HashMap<Integer,Integer> getCornerGrabbers() {
		return cornergrabbers;
	}

	public void increasePlayers() {
		this.players++;
	}

	public void decreasePlayers() {
		this.players--;
	}

	public Vector<CircularObject> getCorners() {
		return corners;
	}

	public Vector<CircularObject> getFlies() {
		return flies;
	}

	/**
	 * Removes every entry whose value equals pointerID, so a finger bound to several flies
	 * releases them all.
	 */
	public void removeEntry(int pointerID) {
		if (this.accountables.containsValue(pointerID)) {
			Iterator<Integer> nci = this.accountables.values().iterator();
			while (nci.hasNext()) {
				if (nci.next() == pointerID)
					nci.remove();
			}
		}
	}

	public int getAmountPlayers() {
		return players;
	}

	/**
	 * Truncates the float coordinates; i is a list position, not a corner id.
	 */
	public Point getCornerLocation(int i) {
		Point p = new Point();
		p.x = (int) corners.get(i).x;
		p.y = (int) corners.get(i).y;
		return p;
	}
}
