package com.veltelor.skaka.model;

/**
 * The fields are mutable and are written directly while touches are handled; a grabbed corner
 * takes its drawable and colour from the fly.
 */
public class CircularObject {
	public int id, alpha, drawable;
	public float x,y;
	public int colour;
	
	/**
	 * 
	 * @param id a unique arbitrary id for the object
	 * @param x x coordinate for the centre point of the object
	 * @param y y coordinate for the centre point of the object
	 * @param colour a colour to paint the object
	 * @param alpha an int between 0-255 which specifies the alpha
	 * @param drawable an arbitrary int used to tell the class which drawable file is associated with the object
	 */
	public CircularObject(int id, float x, float y, int colour, int alpha, int drawable) {
		this.id = id;
		this.x = x;
		this.y = y;
		this.colour = colour;
		this.alpha = alpha;
		this.drawable = drawable;
	}
}
