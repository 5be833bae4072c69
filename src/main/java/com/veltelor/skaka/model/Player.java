/*
 * Describes one player as a colour code, a corner code, a name, a running score and a winner flag.
 * Colour and corner are int codes from 0 to 3 each, and toString spells them out by name for
 * logging.
 */
package com.veltelor.skaka.model;

public class Player {
  
   /**
    * Colour codes; setColor accepts any int, and unknown codes print as null.
    */
   public static final int COLOR_ORANGE	= 0;
   public static final int COLOR_PINK	= 1;
   public static final int COLOR_BLUE	= 2;
   public static final int COLOR_GREEN	= 3;
   
   /**
    * Corner codes, the values TurdActivity.mapCornerLocation returns.
    */
   public static final int CORNER_TOP_LEFT	  = 0;
   public static final int CORNER_TOP_RIGHT	  = 1;
   public static final int CORNER_BOTTOM_LEFT = 2;
   public static final int CORNER_BOTTOM_RIGHT= 3;
   
   private String name;
   private int color;
   private int corner;
   private int score;
   private boolean winner;

   public boolean isWinner() {
	return winner;
   }

   public void setWinner(boolean winner) {
	this.winner = winner;
	}

public Player() {
	   super();
   }
   
   public Player(int color, int corner) {
	   super();
	   this.color = color;
	   this.corner = corner;
   }
   
   public Player(int color, int corner, int score) {
	   this(color, corner);
	   this.score = score;	   
   }

   public String getName() {
      return name;
   }

   public void setName(String name) {
      this.name = name;
   }

   public int getColor() {
      return color;
   }

   public void setColor(int color) {
      this.color = color;
   }

   public int getCorner() {
      return corner;
   }

   public void setCorner(int corner) {
      this.corner = corner;
   }
   
   public int getScore() {
		return score;
	}

   public void setScore(int score) {
		this.score = score;
	}

  /**
   * Accumulates rather than replaces, unlike setScore; GameBoard adds a hit disc's value here.
   */
  public void addScore(int score){
	  this.score += score;
  }
  
  @Override
  public String toString(){
	  // An unset name prints as null.
	  return "Player: name"+this.name+"color = "+this.getColorName(this.color)+
	  		" corner = " + getCornerName(this.corner);
  }
  
  private String getColorName(int color) {
	  // Leaves null for any code outside the four colour constants.
	  String s = null;
	  switch (color) {
		case COLOR_ORANGE: s = "COLOR_ORANGE"; break;
		case COLOR_PINK:   s = "COLOR_PINK"; break;
		case COLOR_BLUE:   s = "COLOR_BLUE"; break;
		case COLOR_GREEN:  s = "COLOR_GREEN"; break;
	  }
	return s;
  }
  
  private String getCornerName(int corner) {
	  // Leaves null for any code outside the four corner constants.
	  String s = null;
	  switch (corner) {
		case CORNER_TOP_LEFT:		s = "CORNER_TOP_LEFT"; break;
		case CORNER_TOP_RIGHT:		s = "CORNER_TOP_RIGHT"; break;
		case CORNER_BOTTOM_LEFT:	s = "CORNER_BOTTOM_LEFT"; break;
		case CORNER_BOTTOM_RIGHT:	s = "CORNER_BOTTOM_RIGHT"; break;
	  }
	  
	return s;
  }
  
}
