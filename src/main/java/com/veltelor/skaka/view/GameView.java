/*
 * Draws a running game from a shared GameBoard: a faint bar whose width follows game progress, one
 * rotated fly bitmap per disc faded by its value, and a scored corner per player. onDraw reads
 * gameBoard.points while holding that list's lock, so code that changes the list elsewhere needs
 * the same lock. Bitmaps are decoded once at construction and indexed by player colour, so colours
 * must stay in 0–3 for flies, corners and glows. previousScore keeps the last score seen per
 * colour, so a corner glows only on a frame where its score has risen.
 */
package com.veltelor.skaka.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.TableLayout;

import com.veltelor.skaka.R;
import com.veltelor.skaka.model.Disc;
import com.veltelor.skaka.model.GameBoard;
import com.veltelor.skaka.model.Player;

public class GameView extends View {

    /**
     * Each fly bitmap's top-left is drawn this many pixels up and left of its disc centre, after
     * the canvas is moved to that centre and rotated.
     */
    public static final int DISC_RADIUS = 45;
    private final Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint timePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap[] flies = new Bitmap[4];
    private Bitmap[] corners = new Bitmap[4];
    private Bitmap[] cornersGlow = new Bitmap[4];

    private GameBoard gameBoard;
    /**
     * This is the measured width of "yY" at text size 25, measured once; drawScore uses it as the
     * text height when offsetting each score.
     */
    private float textHeight;
    /**
     * This holds the highest score already seen per colour index. It starts at 0, so the first
     * positive score for a colour glows.
     */
    private final int[] previousScore = new int[4];

    public GameView(Context context, GameBoard model){
        super(context);
        this.setLayoutParams(new TableLayout.LayoutParams(
                TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.FILL_PARENT));

        //set the main model
        this.gameBoard = model;

        paintText.setTextSize(25);
        // Light grey at alpha 50 keeps the progress bar faint behind the flies.
        timePaint.setColor(Color.LTGRAY);
        timePaint.setAlpha(50);
        this.textHeight = paintText.measureText("yY");
        this.setBackgroundResource(R.drawable.bg);

        loadRes();
    }

    /**
     * Init resources
     */
    private void loadRes(){
        flies[0] = BitmapFactory.decodeResource(getResources(), R.drawable.fly_oren);
        flies[1] = BitmapFactory.decodeResource(getResources(), R.drawable.fly_pink);
        flies[2] = BitmapFactory.decodeResource(getResources(), R.drawable.fly_blue);
        flies[3] = BitmapFactory.decodeResource(getResources(), R.drawable.fly_green);

        corners[0] = BitmapFactory.decodeResource(getResources(), R.drawable.oren_corner_s);
        corners[1] = BitmapFactory.decodeResource(getResources(), R.drawable.pink_corner_s);
        corners[2] = BitmapFactory.decodeResource(getResources(), R.drawable.blue_corner_s);
        corners[3] = BitmapFactory.decodeResource(getResources(), R.drawable.green_corner_s);

        cornersGlow[0] = BitmapFactory.decodeResource(getResources(), R.drawable.oren_glow_s);
        cornersGlow[1] = BitmapFactory.decodeResource(getResources(), R.drawable.pink_glow_s);
        cornersGlow[2] = BitmapFactory.decodeResource(getResources(), R.drawable.blue_glow_s);
        cornersGlow[3] = BitmapFactory.decodeResource(getResources(), R.drawable.green_glow_s);
    }
    
    /**
     * The colour is a direct array index, so any value outside 0–3 throws
     * ArrayIndexOutOfBoundsException.
     */
    public Bitmap getCorner(int color){
    	return corners[color];
    }

    public Bitmap getCornerGlow(int color){
        return cornersGlow[color];
    }

    /**
     * drawScore uses this half-width both to centre corner bitmaps on the view's corners and to
     * offset the score text.
     */
    public int getCornerRadius(){
        //all the same size
        return corners[0].getWidth() / 2;
    }

    @Override
    protected void onDraw (Canvas canvas) {

        // The time bar drawn next is clamped to the full width: progress 0.5 on an 800 px wide
        // view gives a 400 px bar, and progress 1.3 gives 800 px.
        super.onDraw(canvas);

        //draw time elapsed

        canvas.drawRect(
               0, 0, Math.min(1, gameBoard.getGameProgress())* getWidth(), getHeight(), timePaint);

        //draw flies
        synchronized (gameBoard.points){
            for (Disc disc : gameBoard.points){
                // Alpha scales linearly with the disc's value: MAX_POINT_VALUE gives 255 and half
                // of it gives about 127, because integer division truncates.
                paint.setAlpha(disc.getValue() * 255 / GameBoard.MAX_POINT_VALUE);
                Bitmap fly = flies[disc.getOwner().getColor()];
                // Save and restore keep this disc's translate and rotate from carrying over to the
                // next disc.
                canvas.save();
                canvas.translate(disc.getCenter().x, disc.getCenter().y);
                canvas.rotate(disc.getRotationAngle());
                canvas.drawBitmap(fly, -DISC_RADIUS, -DISC_RADIUS , paint);
                canvas.restore();
            }
        }

        // Scores are drawn last so the corners sit above the flies.
        drawScore(canvas);
    }

    private void drawScore(Canvas canvas) {
    	int r = getCornerRadius();
    	int glowR = cornersGlow[0].getWidth()/2;
    	// kept across players: an unknown corner reuses the previous angle
    	int degrees = 0;
        for(Player player : gameBoard.players){
        	int playerScore = player.getScore();
        	String score = String.valueOf(playerScore);
    		int color = player.getColor();
            // The glow shows only when the score has increased, and previousScore catches up at
            // once, so the next frame without a new point draws no glow. A score that drops never
            // glows and leaves previousScore at the old high.
            boolean isGlow = playerScore > previousScore[color];
            if(isGlow){
                previousScore[color] = playerScore;
            }


        	canvas.save();
            // The width is measured before any transform so the text can be centred on the rotated
            // origin below.
            float textWidth = paintText.measureText(score);
        	// Bitmaps are centred on the view's corner, so only a quarter of each shows.
        	switch(player.getCorner()){
        	case Player.CORNER_TOP_LEFT:
                degrees = 135;
                canvas.drawBitmap(getCorner(color), -r, -r, null);
                if(isGlow)  canvas.drawBitmap(getCornerGlow(color), -glowR, -glowR, null);
                break;
        	case Player.CORNER_TOP_RIGHT:
                degrees = 225;
                canvas.drawBitmap(getCorner(color), getWidth()-r, -r, null);
                if(isGlow) canvas.drawBitmap(getCornerGlow(color), getWidth()-glowR, -glowR, null);
                // Moving the origin to this corner makes the rotation and text offset below act
                // around the view's corner.
                canvas.translate(getWidth(), 0);
                break;
        	case Player.CORNER_BOTTOM_LEFT:
                degrees = 45;
                canvas.drawBitmap(getCorner(color), -r, getHeight()-r, null);
                if(isGlow)canvas.drawBitmap(getCornerGlow(color), -glowR, getHeight()-glowR, null);
                canvas.translate(0, getHeight());
                break;
        	case Player.CORNER_BOTTOM_RIGHT:
                degrees = 315;
                canvas.drawBitmap(getCorner(color), getWidth()-r, getHeight()-r, null);
                if(isGlow)canvas.drawBitmap(getCornerGlow(color), getWidth()-glowR, getHeight()-glowR, null);
                canvas.translate(getWidth(), getHeight());
                break;
        	}
            // The rotation turns about whichever view corner the origin now sits on, and the four
            // angles are a quarter turn apart, one per corner.
            canvas.rotate(degrees);
            paintText.setColor(Color.BLACK);
            // The text shifts left by half its width to centre it, and by (r − textHeight)/2 along
            // the rotated y axis: r 60 and textHeight 30 give a 15 px shift.
            canvas.translate(-textWidth / 2, -(r - textHeight) / 2);
            canvas.drawText(score, 0, 0, paintText);
            // Restore undoes this player's translate and rotate, so the next player starts from
            // the view's own origin.
            canvas.restore();
        }
    }
}
