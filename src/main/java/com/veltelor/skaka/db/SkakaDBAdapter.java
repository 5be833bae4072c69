/*
 * Declares an empty adapter class with only a no-argument constructor.
 */
package com.veltelor.skaka.db;

public class SkakaDBAdapter {
	
	public SkakaDBAdapter(){ }
}
