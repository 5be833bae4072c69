package com.veltelor.skaka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltelor.skaka.R;
import com.veltelor.skaka.model.Player;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
 * Shows the end-of-match results over a dimmed GameActivity. It rebuilds players from the parallel
 * colors and scores arrays in the intent and sorts them highest score first. It then marks the
 * winners and adds one row per player with a fly image and the score. Back is ignored. Restart and
 * Menu return RESULT_RESTART or RESULT_GO_HOME, which GameActivity uses to relaunch or finish.
 */
public class StageSummeryActivity extends SkakaActivity {
    /**
     * 101 and 102 differ from the platform's RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    public static final int RESULT_GO_HOME = 101;
    public static final int RESULT_RESTART = 102;
    private int winningPlayer;
    private int score;
    
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        Intent i = getIntent();
        
        Bundle bundle = i.getExtras();
				// scores is indexed by the length of colors, so it must have at least as many
				// entries as colors.
				Vector<Player> players = createPlayers(getIntent().getIntArrayExtra("colors"), getIntent().getIntArrayExtra("scores"));
        // The highest score, as sent by GameBoard.getHighestScore.
        score = bundle.getInt("score");
        
        setContentView(R.layout.stage_summery);
        setScores(players);
        
        String scoreLabel = getResources().getText(R.string.score) + " " + score;
        
		getWindow().getAttributes().dimAmount = 0.5f;
		getWindow().addFlags( WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
    
    private void setScores(Vector<Player> players) {
    	
    	System.out.println("£ before sort "+players);
    	// Sorts in descending order of score. Collections.sort is stable, so players with equal
    	// scores keep their order.
    	Collections.sort(players,new Comparator<Player>() {
    	    public int compare(Player p1, Player p2) {
    	    	return p1.getScore() < p2.getScore() ? 1 : (p1.getScore() > p2.getScore() ? -1 : 0);
    	    }
    	});
    	Player theWinner = null;
    	System.out.println("£ after sort "+players);
    	for(Player p : players){
    		// After the sort, the first player wins if their score is above 0, and each later
    		// player with the same score wins too. Scores 7, 7, 3 give two winners; scores 0, 0
    		// give none, because theWinner stays null and no score passes the check.
    		if(theWinner == null || p.getScore() == theWinner.getScore()){
    			if(p.getScore() > 0){ //if it's a tie in 0
    				p.setWinner(true);
    				theWinner = p;
    			}
    		}
			
			
    		
    	    // Builds one horizontal row per player and appends it to llPlayerScores in sorted
    	    // order.
    	    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    		params1.gravity = Gravity.CENTER;
    		LinearLayout ll= new LinearLayout(this);
    		ll.setOrientation(LinearLayout.HORIZONTAL);
    		ImageView iv = new ImageView(this);
    		
    		iv.setImageResource(mapColourToResID(p.getColor() ,p.isWinner()));
    		iv.setLayoutParams(params1);
    		TextView tv = new TextView(this);//TODO xml for layout

    		tv.setText(Integer.toString(p.getScore()));
    		tv.setLayoutParams(params1);
    		ll.addView(iv);
    		ll.addView(tv);
    		LinearLayout toAdd = (LinearLayout) findViewById(R.id.llPlayerScores);
    		toAdd.addView(ll);
    		
    	}
    	
    }
    
    /**
     * Any colour other than orange, blue or green, including pink, falls through to the pink
     * images.
     */
    private int mapColourToResID(int col , boolean winner) {
    	int toReturn;
    	 switch (col){
    	 	case Player.COLOR_ORANGE:
    	 		toReturn = winner ? R.drawable.fly_oren_big : R.drawable.fly_oren;
    	 		break;
    	 	case Player.COLOR_BLUE:
    	 		toReturn = winner ? R.drawable.fly_blue_big : R.drawable.fly_blue;
    	 		break;
    	 	case Player.COLOR_GREEN:
    	 		toReturn = winner ? R.drawable.fly_green_big : R.drawable.fly_green;
    	 		break;
			default:
				toReturn = winner ? R.drawable.fly_pink_big : R.drawable.fly_pink;
    	 }
    	 return toReturn;
	}

	private Vector<Player> createPlayers(int[] colors, int[] scores ){

		Vector<Player> players = new Vector<Player>(colors.length);
		for (int i=0; i < colors.length; i++) {
			// The corner is -1 because the summary does not use corners.
			players.add(new Player(colors[i], -1, scores[i])); //we don't need the corners
		}
		return players;
    }
	

	
	/**
	 * With Back ignored, the buttons are the only way out of this screen.
	 */
	@Override
	public void onBackPressed() {
		// disable back button

	}
	
	public void onActionRestart(View v){
		setResult(RESULT_RESTART);
		finish();
	}
	
	public void onActionMenu(View v){
		setResult(RESULT_GO_HOME); //TODO decide how to manage different return codes
		finish();
	}
}
