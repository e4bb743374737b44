/*
 * Draws a non-negative integer as a row of digit images, the regions named key followed by 0 to 9
 * in the digital atlas. Call setNumber and setAlignment, then layout, which fixes drawX and drawY;
 * draw reads only those, never the actor's own x and y.
 */
package com.solnefen.qmdz.asset;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class NumberDisplay extends Actor {
	
	TextureRegion[] digitRegions;
	TextureRegion[] currentDigits;
	float digitWidth;
	float digitHeight;
	float digitSpacing;
	Alignment alignment;
	public static final String CLASS_NAME = NumberDisplay.class.getName();
	float anchorX, anchorY, drawX, drawY;
	float scaleX, scaleY;
	
	public NumberDisplay(String key){
		Atlas atlas = Assets.getDigitalAtlas();
		digitRegions = new TextureRegion[10];
		for(int i = 0; i < 10; i++){
			digitRegions[i] = atlas.findRegion(key + i);
		}
		digitWidth = digitRegions[0].getRegionWidth();
		digitHeight = digitRegions[0].getRegionHeight();
		scaleX = 1;
		scaleY = 1;
	}
	
	public final void reset(){
		scaleX = 1;
		scaleY = 1;
		// digitSpacing stays 0 until reset sets it to -7.
		digitSpacing = -7.0F;
	}
	
	public final void setNumber(int number)
	{
		// 305 yields regions 3, 0, 5; a negative number's '-' makes Integer.parseInt throw
		// NumberFormatException.
		char characters[] = String.valueOf(number).toCharArray();
		currentDigits = new TextureRegion[characters.length];
		for(int i = 0; i < characters.length; i++)
		{
			TextureRegion[] regions = currentDigits;
			int digit = Integer.parseInt(String.valueOf(characters[i]));
			if(digit < 0 || digit > 9)
				throw new RuntimeException("can't find image for " + digit);
			regions[i] = digitRegions[digit];
		}
	}
	public final void setAlignment(Alignment alignment)
	{
		this.alignment = alignment;
		anchorX = 150.0F;
		anchorY = 431.0F;
	}
	
	/**
	 * Sets drawX and drawY, which draw uses. With three digits 20 wide, CENTER gives drawX = 150 -
	 * 30 = 120.
	 */
	public final void layout(){
		float width   = (float)((currentDigits.length * digitWidth ) + 0.0F);
		float height = (float)(digitHeight + 0.0F);
		// A null alignment throws here, so setAlignment must come first.
		switch(alignment)
		{
		default:
			break;
		case LEFT:
			drawX = anchorX;
			// anchorY counts down from the top: with digits 30 tall, drawY = 800 - 431 - 30 = 339.
			drawY = (800 - anchorY) - digitHeight;
			break;
		case RIGHT:
			drawX = anchorX - width;
			drawY = (800 - anchorY) - digitHeight;
			break;
		case CENTER:
			drawX = anchorX - width / 2.0F;
			// CENTER also centres vertically: 369 - 15 = 354 for 30-tall digits.
			drawY = (800 - anchorY) - 0.0F - height / 2.0F;
			Logger.log(CLASS_NAME, "digital height " + (height / 2.0F + ((800 - anchorY) - 0.0F)));
			break;
		}
	}
	
	 public void draw(SpriteBatch spritebatch, float f)
	    {
	        Color color = getColor();
	        spritebatch.setColor(color.r, color.g, color.b, color.a * f);
	        for(int i = 0; i < currentDigits.length; i++)
	        {
	            float f1 = 0.0F;
	            // Spacing is added once for every digit after the first, not per index: width 20,
	            // spacing -7 and drawX 120 put digits at 120, 133, 153; layout leaves spacing out
	            // of the row width.
	            if(i != 0)
	                f1 = digitSpacing;
	            spritebatch.draw(currentDigits[i], drawX + (float)i * digitWidth + f1, drawY, getOriginX(), getOriginY(), digitWidth, digitHeight, scaleX, scaleY, getRotation());
	        }

	    }
	 
	 @Override
	 public void setY(float y) {
		 // Flips like the sibling widgets, but draw positions from drawY, so this only changes the
		 // actor's stored y.
		 super.setY(800 - y - digitHeight);
	 }
	 
	 
}
