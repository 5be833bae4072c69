/*
 * Runs the lobby screen where players pick corners. resetPoints places four coloured flies around
 * the centre. A finger that lands on a fly drags it, and a fly brought within 150 px of a screen
 * corner claims that corner in the model's grabber map. Touch events drive everything: down events
 * bind fingers to flies and may start the game, move events recompute claims and fades and then
 * move the flies, and up events release fingers. Touching the centre square once any corner is
 * claimed launches GameActivity with the claimed colours and corners.
 */
package com.veltelor.skaka.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import com.veltelor.skaka.model.CircularObject;
import com.veltelor.skaka.model.Player;
import com.veltelor.skaka.model.TurdModel;
import com.veltelor.skaka.view.TurdView;

import java.util.Enumeration;
import java.util.Iterator;

public class TurdActivity extends Activity {
	TurdView view;
	TurdModel model;
	
	// Called when the activity is first created.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		model = new TurdModel();//model to hold the game's current state.
		view = new TurdView(getApplicationContext(), this, this.model);//view, which is responsible for drawing the current state onto the screen.
		
		setContentView(this.view);//draw the view
	}
	

	/**
	 * Undoes one corner claim, but only when the map really pairs cornerID with flyID; the player
	 * count drops and the corner is hidden again.
	 */
	void removeFlyCornerPair(int cornerID, int flyID) {
		int flyindex = -1;
		int counter = 0;
		
		// Records the position of the last entry whose value is flyID; it stays -1 when the fly
		// holds no corner, so nothing is removed.
		Iterator<Integer> nci = this.model.getCornerGrabbers().values().iterator();
		while (nci.hasNext()) {
			if (nci.next() == flyID)
				flyindex = counter;
			counter++;
		}
		
		// Removes the entry at that same position only if its key is cornerID. This relies on
		// keySet and values walking the HashMap's entries in the same order, which holds while the
		// map is unchanged between the two passes.
		Iterator<Integer> keys = this.model.getCornerGrabbers().keySet().iterator();
		counter = 0;
		while (keys.hasNext()) {
			if (keys.next() == cornerID && counter == flyindex) {
				keys.remove();
				this.model.decreasePlayers();
				
				Log.d("SKAKA","fly " + flyID + " has lost corner " + cornerID);
				
				for (CircularObject c : this.model.getCorners()){
					if (c.id == cornerID)
						c.alpha = 0;
				}
			}
			counter++;
		}
	}

	/**
	 * Rebuilds both lists from scratch. Flies sit 120 px diagonally off the centre, so a width of
	 * 800 and a height of 600 put fly 1 at (520, 420). The four corners start with alpha 0. width
	 * and height must equal the view's size, since mapCornerLocation matches corners against
	 * getWidth and getHeight exactly.
	 */
	public void resetPoints(int width, int height) {
			
		this.model.resetCorners();
		this.model.resetFlies();
		
		this.model.addFly(new CircularObject(1,(float) (width/2.0)+120 ,(float) (height/2.0)+120, Color.BLUE,255,0));
		this.model.addFly(new CircularObject(2,(float) (width/2.0)+120 ,(float) (height/2.0)-120, Color.RED, 255,1));
		this.model.addFly(new CircularObject(3,(float) (width/2.0)-120 ,(float) (height/2.0)+120, Color.YELLOW, 255,2));
		this.model.addFly(new CircularObject(4,(float) (width/2.0)-120 ,(float) (height/2.0)-120, Color.GREEN, 255,3));

		this.model.addCorner(new CircularObject(1, 0, 0, Color.WHITE, 0,0));//top left
		this.model.addCorner(new CircularObject(2, 0, height, Color.WHITE, 0,1));//bottom left
		this.model.addCorner(new CircularObject(3, width, 0, Color.WHITE, 0,2));//top right
		this.model.addCorner(new CircularObject(4, width, height, Color.WHITE, 0,3));//bottom right
		
		this.view.invalidate();
	}

	/**
	 * Acts only on a touch inside the 100 by 100 px square around the view centre, edges included;
	 * for an 800 by 600 view that is x 350 to 450 and y 250 to 350.
	 */
	public void checkForStart(float x, float y) {
		int centreX = this.view.getWidth()/2;
		int centreY = this.view.getHeight()/2;
		
		if (x >= centreX - 50 && x <= centreX + 50 &&
				y >= centreY - 50 && y <= centreY + 50) {
			
			Intent intent = new Intent(this, GameActivity.class);
			int[] clrs = new int[this.model.getCornerGrabbers().size()];
			int[] crns = new int[this.model.getCornerGrabbers().size()];
			
			// Both arrays follow the corner list order and share one index per claimed corner, so
			// clrs[i] is the drawable of the fly holding the corner in crns[i]. Unclaimed corners
			// are skipped, so the claimed ones fill exactly the arrays' length.
			int i=0;
			for (CircularObject currentCorner: this.model.getCorners())
				if (this.model.getCornerGrabbers().containsKey(currentCorner.id)) {
					clrs[i] = mapColour(this.model.getCornerGrabbers().get(currentCorner.id));
					crns[i++] = mapCornerLocation(currentCorner);
				}
					
			intent.putExtra("colors", clrs);
			intent.putExtra("corners", crns);
			this.startActivity(intent);
		}
	}


	/**
	 * Compares every fly with every corner. A free corner within 150 px is claimed by that fly, a
	 * claimed corner in range gets its fade recomputed, and a fly beyond 150 px tries to drop the
	 * pair through removeFlyCornerPair.
	 */
	private void updateAlphas() {

    	for (CircularObject f : this.model.getFlies())
    		for (CircularObject c : this.model.getCorners()) {
    			double dist = dist(c,f);
    			if (dist <= 150 && !this.model.getCornerGrabbers().containsKey(c.id)) {
    				this.model.getCornerGrabbers().put(c.id, f.id);

    				
    				// Fade example: at 100 px the corner gets 255-170=85 and the fly 170, and at
    				// 150 px the corner gets 0 and the fly 255; closer than 70 px the corner is
    				// fully shown and the fly hidden.
    				if (dist <  70) {
    					c.alpha = 255;
    					f.alpha = 0;
    				}else {
    					if (dist > 180){
    						c.alpha = 0;
    						f.alpha = 255;
    					}else{
    						c.alpha =(int) (255-1.7*dist);
	    					f.alpha =(int) (1.7*dist);
    					}
    				}
    				
    				// The corner takes on the fly's drawable and colour, and the player count
    				// rises once per claim.
    				c.drawable = f.drawable;
    				c.colour = f.colour;
    				this.model.increasePlayers();
    				
    				Log.d("SKAKA","fly " + f.id + " has taken corner " + c.id);
    			}else if (dist <= 150 && this.model.getCornerGrabbers().containsKey(c.id)) {
    				// Checks whether this fly appears anywhere among the map's values; the alphas
    				// set inside are the same on every match.
    				Iterator<Integer> nci = this.model.getCornerGrabbers().values().iterator();
    				while (nci.hasNext()) 
    					if (nci.next() == f.id) {
	    					c.alpha =(int) (255-1.7*dist);
	    					f.alpha =(int) (1.7*dist);
    					}
    			}else if (dist > 150 && this.model.getCornerGrabbers().containsKey(c.id) && 
    					this.model.getCornerGrabbers().containsValue(f.id))     				
    				removeFlyCornerPair(c.id, f.id);
    		}
	}

	/**
	 * Returns true for every action, so the event counts as handled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
	    int action = event.getAction();
	    switch (action & MotionEvent.ACTION_MASK)
	    {
	    	case MotionEvent.ACTION_DOWN:
	    	case MotionEvent.ACTION_POINTER_DOWN:
	    	{
	    		// Reads which pointer caused the down or pointer-down action from the action bits;
	    		// for ACTION_DOWN it is 0.
	    		final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
	    		
	    		// The pointer index is what gets stored as the fly's finger.
	    		checkCollision(event.getX(pointerIndex), event.getY(pointerIndex), pointerIndex);
	    		
	    		// A start check runs only once at least one corner is claimed.
	    		if (this.model.getAmountPlayers() > 0)
	    			checkForStart(event.getX(pointerIndex), event.getY(pointerIndex));
	    		
	    		break;
	    	}
	        case MotionEvent.ACTION_MOVE:
	        {
	        	// Claims and fades use the fly positions from the previous move event, because the
	        	// flies are moved only afterwards.
	        	updateAlphas();
	        	
	        	Enumeration<Integer> toDo = this.model.getAccountables().keys();
	        	
	        	while (toDo.hasMoreElements()) {
	        		Integer i = toDo.nextElement();
	        		
		        	for (CircularObject f : this.model.getFlies())//scans every fly for every pointer id
		        		if (f.id == i) {
		        			// Finds the event index whose pointer id equals the stored value; when
		        			// none matches, the fly stays where it is.
		        			int index = -1, seekPointerID = this.model.getAccountables().get(i);
		        			for (int k=0; k<event.getPointerCount(); k++)
		        				if (seekPointerID == event.getPointerId(k))
		        					index = k;
		        			if (index != -1) {
		        				f.x = event.getX(index);
		        				f.y = event.getY(index);
		        			}
		        		}
	        	}
	        	
	            this.view.invalidate();
	            break;
	        }
	        case MotionEvent.ACTION_UP:
	    	case MotionEvent.ACTION_POINTER_UP:
	        {
	            final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
	            
	            // Drops every binding to the lifted pointer's id, so its fly can be picked up
	            // again.
	            this.model.removeEntry(event.getPointerId(pointerIndex));
	        	
	            break;
	            
	        }
	    }       
	    return true;
	}

	/**
	 * Euclidean distance between the two centres; (0,0) and (3,4) give 5.
	 */
	public static double dist(CircularObject f1, CircularObject f2) {
		return Math.sqrt((f1.x - f2.x)*(f1.x - f2.x) + (f1.y - f2.y)*(f1.y - f2.y));
	}
	
	/**
	 * Uses a square hit box of side 2*RADIUS, 120 px, around each fly rather than a circle. Flies
	 * already bound are skipped, and the break binds at most one fly per touch, the first in list
	 * order.
	 */
	public void checkCollision(float x, float y, int pointerID) {

		for (CircularObject f : this.model.getFlies())
			if (!this.model.getAccountables().containsKey(f.id) && x >= f.x - TurdModel.RADIUS && x <= f.x + TurdModel.RADIUS &&
					y >= f.y - TurdModel.RADIUS && y <= f.y + TurdModel.RADIUS)  {
				this.model.getAccountables().put(f.id, pointerID);
				break;
			}
	}

	/**
	 * Returns the drawable index of the fly with that id, or -1 when no fly has it.
	 */
	public int mapColour(int flyID) {
		for (CircularObject f: this.model.getFlies())
			if (f.id == flyID)
				return f.drawable;
		return -1;
	}

	/**
	 * Compares exact coordinates with the current view size. A corner placed with other dimensions
	 * therefore falls through to CORNER_BOTTOM_RIGHT, the result for anything unmatched.
	 */
	public int mapCornerLocation(CircularObject corner) {
		if ( corner.x == 0 &&  corner.y == 0)
			return Player.CORNER_TOP_LEFT;
		if ( corner.x == 0 &&  corner.y == view.getHeight())
			return Player.CORNER_BOTTOM_LEFT;
		if ( corner.x == view.getWidth() &&  corner.y ==  0)
			return Player.CORNER_TOP_RIGHT;
		return Player.CORNER_BOTTOM_RIGHT;
	}
}
