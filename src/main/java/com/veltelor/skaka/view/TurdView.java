/*
 * Draws the player-selection screen from a TurdModel: four intro flies that move toward the
 * corners and fade, a start button that switches from disabled to enabled once the model has a
 * player, the model's flies, and each corner drawn over an empty corner image. A Timer started on
 * the first size change advances the intro every 100 ms on its own thread and requests a redraw
 * with postInvalidate, and onDraw then reads the positions it wrote. onSizeChanged also passes the
 * new size to the controller's resetPoints, and the timer is cancelled when the view leaves the
 * window.
 */
package com.veltelor.skaka.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.View;

import com.veltelor.skaka.R;
import com.veltelor.skaka.activity.TurdActivity;
import com.veltelor.skaka.model.CircularObject;
import com.veltelor.skaka.model.TurdModel;

import java.util.Timer;
import java.util.TimerTask;

public class TurdView extends View {
	/**
	 * Each array holds four bitmaps, indexed by a CircularObject's drawable field.
	 */
	Bitmap[] flyBitmaps;
	Bitmap[] cornerBitmaps;
	
	// this bitmaps are for the animation at the start of the activity
	Bitmap startCorner;
	Bitmap startFly;
	Bitmap startButtonDisabled;
	Bitmap startButton;
	
	// those are the current dimensions of the view
	int currentWidth;
	int currentHeight;
	
	TurdModel model;
	TurdActivity controller;
	
	/**
	 * Each intro fly belongs to one corner index from 0 to 3. Later only x and y change, plus
	 * mfly1's alpha.
	 */
	CircularObject mfly1 = new CircularObject(0, 0f, 0f, 0, 255, R.drawable.start_fly);
	CircularObject mfly2 = new CircularObject(1, 0f, 0f, 0, 255, R.drawable.start_fly);
	CircularObject mfly3 = new CircularObject(2, 0f, 0f, 0, 255, R.drawable.start_fly);
	CircularObject mfly4 = new CircularObject(3, 0f, 0f, 0, 255, R.drawable.start_fly);

	/**
	 * This is 200 dp in pixels for this display, and each intro fly starts this far from its
	 * corner on both axes.
	 */
	float dipValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
	
	int counter = 0;
	
	/**
	 * This is the interpolation weight: at 1.0 an intro fly sits on its corner. The timer sets it
	 * back to 0.5 once it passes 1.5, then adds 0.05 per tick.
	 */
	float factor = 0.5f;
	
	Timer timer;
	
	public TurdView(Context context, TurdActivity controller, TurdModel model) {
		super(context);
		this.controller = controller;
		this.model = model;
		this.setBackgroundResource(R.drawable.bg);
		initResources();
	}
	
	private void startTimer(){
		timer = new Timer("TimerThread " + TurdView.this);
		TimerTask myTimerTask = new TimerTask() {
			@Override
			public void run() {
				// After a reset, this tick ends at 0.55, so one loop takes about twenty ticks,
				// roughly two seconds.
				if (factor > 1.5f){
					factor = .5f;
				}
				factor += .05f;
				Point ul = model.getCornerLocation(0);
				// This moves linearly from (dipValue, dipValue) toward corner 0. With dipValue
				// 400, a corner at (0,0) and factor 0.5, the fly is at (200,200). A factor above 1
				// carries it past the corner.
				mfly1.x = dipValue + factor * (ul.x - dipValue);
				mfly1.y = dipValue + factor * (ul.y - dipValue);
				Point ur = model.getCornerLocation(1);
				// This simplifies to ur.x + dipValue·(1 − factor) and ur.y − dipValue·(1 −
				// factor), so this fly approaches from the right and above. The next two pairs
				// approach from the left and below, and from the left and above.
				mfly2.x = ur.x + dipValue + factor * (ur.x - (ur.x + dipValue));
				mfly2.y = ur.y - dipValue + factor * (ur.y - (ur.y - dipValue));
				Point ll = model.getCornerLocation(2);
				mfly3.x = ll.x - dipValue + factor * (ll.x - (ll.x - dipValue));
				mfly3.y = ll.y + dipValue + factor * (ll.y - (ll.y + dipValue));
				Point lr = model.getCornerLocation(3);
				mfly4.x = lr.x - dipValue + factor * (lr.x - (lr.x - dipValue));
				mfly4.y = lr.y - dipValue + factor * (lr.y - (lr.y - dipValue));
				counter += 1;
				// fade out the start flies as they approach the corners
				if (factor >= 0.8f){
					// Reaches 255 at factor 0.8 and 0 at factor 1.0, and stays 0 past the corners.
					// onDraw uses this alpha for all four intro flies.
					mfly1.alpha = (int) Math.max(0, (1.0 - factor) / 0.2 * 255.0);
				}else{
					mfly1.alpha = 255;
				}
				// postInvalidate is used because run executes on the Timer thread rather than the
				// UI thread.
				postInvalidate();
			}
		};
		// The first tick runs immediately, then one every 100 ms.
		timer.schedule(myTimerTask, 0, 100);
	}
	
	private void initResources(){
		// set the drawable arrays
		flyBitmaps = new Bitmap[4];
		cornerBitmaps = new Bitmap[4];
		// default bitmaps
		final Resources resources = getResources();
		flyBitmaps[0] =  BitmapFactory.decodeResource(resources, R.drawable.fly_oren);
		flyBitmaps[1] =  BitmapFactory.decodeResource(resources, R.drawable.fly_pink);
		flyBitmaps[2] =  BitmapFactory.decodeResource(resources, R.drawable.fly_blue);
		flyBitmaps[3] =  BitmapFactory.decodeResource(resources, R.drawable.fly_green);

		cornerBitmaps[0] = BitmapFactory.decodeResource(resources, R.drawable.oren_corner_s);
		cornerBitmaps[1] = BitmapFactory.decodeResource(resources, R.drawable.pink_corner_s);
		cornerBitmaps[2] = BitmapFactory.decodeResource(resources, R.drawable.blue_corner_s);
		cornerBitmaps[3] = BitmapFactory.decodeResource(resources, R.drawable.green_corner_s);
		
		startCorner = BitmapFactory.decodeResource(resources, R.drawable.start_corners);
		startFly = BitmapFactory.decodeResource(resources, R.drawable.start_fly);
		startButtonDisabled = BitmapFactory.decodeResource(resources, R.drawable.btn_start);
		startButton = BitmapFactory.decodeResource(resources, R.drawable.btn_start_s);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Every size change is passed to the controller. The timer starts only when none exists
		// yet, so later size changes never start a second one.
		controller.resetPoints(w, h);
		currentHeight = h;
		currentWidth = w;
		if (timer == null){
			startTimer();
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// the screen is gone, so the intro stops with it
		if (timer != null){
			timer.cancel();
		}
		super.onDetachedFromWindow();
	}
	
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		paint.setAlpha(mfly1.alpha);
		canvas.save();
		// Each intro fly is rotated about its own position and shifted back by half the bitmap, so
		// it is drawn centred there. The turns are −90, 180, 0 and 90 degrees.
		canvas.rotate(-90, mfly1.x, mfly1.y);
		canvas.translate(startFly.getWidth() * (-1) / 2, startFly.getHeight() * (-1) / 2);
		canvas.drawBitmap(startFly, mfly1.x, mfly1.y, paint);
		canvas.translate(startFly.getWidth() * (1) / 2, startFly.getHeight() * (1) / 2);
		canvas.rotate(90, mfly1.x, mfly1.y);

		canvas.rotate(180, mfly2.x, mfly2.y);
		canvas.translate(startFly.getWidth() * (-1) / 2, startFly.getHeight() * (-1) / 2);
		canvas.drawBitmap(startFly, mfly2.x, mfly2.y, paint);
		canvas.translate(startFly.getWidth() * (1) / 2, startFly.getHeight() * (1) / 2);
		canvas.rotate(-180, mfly2.x, mfly2.y);
		canvas.translate(startFly.getWidth() * (-1) / 2, startFly.getHeight() * (-1) / 2);
		canvas.drawBitmap(startFly, mfly3.x, mfly3.y, paint);
		canvas.translate(startFly.getWidth() * (1) / 2, startFly.getHeight() * (1) / 2);

		canvas.rotate(90, mfly4.x, mfly4.y);
		canvas.translate(startFly.getWidth() * (-1) / 2, startFly.getHeight() * (-1) / 2);
		canvas.drawBitmap(startFly, mfly4.x, mfly4.y, paint);
		canvas.rotate(-90, mfly4.x, mfly4.y);
		canvas.restore();
		// Reset to opaque so the start button is not drawn with the intro flies' fading alpha.
		paint.setAlpha(255);
		
		// draw the start/disabled button
		if(model.getAmountPlayers()> 0){
			canvas.drawBitmap(startButton, getWidth()/2 - startButton.getWidth()/2, getHeight()/2 - startButton.getHeight()/2, paint);
		}else{
			canvas.drawBitmap(startButtonDisabled, getWidth()/2 - startButtonDisabled.getWidth()/2, getHeight()/2 - startButtonDisabled.getHeight()/2, paint);
		}

		// draw flies
		for (CircularObject f : model.getFlies()) {
			// setColor also replaces the paint's alpha, so setAlpha has to come after it.
			paint.setColor(f.colour);
			paint.setAlpha(f.alpha);
			canvas.save();
			// Shifting by half the bitmap makes (f.x, f.y) the fly's centre. The coordinates are
			// truncated to int when drawn.
			canvas.translate(flyBitmaps[f.drawable].getWidth() * (-1) / 2, flyBitmaps[f.drawable].getHeight() * (-1) / 2);
			canvas.drawBitmap(flyBitmaps[f.drawable], (int) (f.x), (int) (f.y), paint);
			canvas.restore();
		}
		
		// draw corners
		for (CircularObject c : model.getCorners()) {
			canvas.save();
			canvas.translate(cornerBitmaps[c.drawable].getWidth() * (-1) / 2, cornerBitmaps[c.drawable].getHeight() * (-1) / 2);
			// Alpha is forced opaque so the empty corner always shows fully, whatever alpha the
			// previous corner left on the paint.
			paint.setAlpha(255);
			// empty corner underneath, then the player's corner with its alpha
			canvas.drawBitmap(startCorner, (int) (c.x), (int) (c.y), paint);
			paint.setAlpha(c.alpha);
			canvas.drawBitmap(cornerBitmaps[c.drawable], (int) (c.x), (int) (c.y), paint);
			canvas.restore();			
		}
		
		super.onDraw(canvas);
	}
}
