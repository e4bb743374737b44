/*
 * One piece of the laser column, kept as a rectangle that grows upward by the emitter's speed
 * until it reaches the region height and then scrolls up by the same speed. Where the rectangle
 * passes groundY, draw clips by building a sub-region, leaving the bounds untouched. reset is
 * empty, so each pooled reuse relies on place to set x, y, width and height.
 */
package com.solnefen.qmdz.effects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Pool;
import com.solnefen.qmdz.asset.Logger;

final class LaserSegment implements Pool.Poolable {
	final LaserEmitter emitter;
	
	TextureRegion region;
	Rectangle bounds;
	float groundY;
	float regionHeight;
	
	public LaserSegment(LaserEmitter emitter, TextureRegion region) {
		this.emitter = emitter;
		this.region = region;
		
		bounds = new Rectangle();
		regionHeight = this.region.getRegionHeight();
	}
	
	
	
	public void grow() {
		// The exact comparison holds because growth caps height at exactly regionHeight.
		if (bounds.height == regionHeight) {
			// We are at full size already.  Just scroll.
			bounds.y += emitter.speed;
		}
		else if (bounds.height < regionHeight){
			// We are growing.
			bounds.height += emitter.speed;
			
			if (bounds.height >= regionHeight) {
				// Overshoot is moved into y. Example with a region of 100, height 90 and speed 30:
				// height becomes 120, so y rises 20 and height is set to 100. The top edge still
				// moves exactly 30, like a full segment.
				bounds.y += (bounds.height - regionHeight);
				bounds.height = regionHeight;
			}
		}
	}
	
	
	public void setGroundY(float groundY) {
		this.groundY = groundY;
	}
	
	
	public void shift(float dx, float dy) {
		bounds.x += dx;
		bounds.y += dy;
	}
	
	
	public void place(float x, float y, float h) {
		bounds.x = x;
		bounds.y = y;
		bounds.width = region.getRegionWidth();
		bounds.height = h;
	}
	
	
	public void draw(SpriteBatch spriteBatch) {
		if (regionHeight != bounds.height) {
			// Laser segment is still growing.
			
			int w = MathUtils.ceil(bounds.width);
			int h = MathUtils.ceil(bounds.height);
			int cy = 0;
			
			// See if we have collided with the ground limit.
			float disH = bounds.y + bounds.height - groundY;
			Logger.debug(LaserEmitter.LOG_TAG, "disH1 "+disH);
			if (disH > 0) {
				// Reset draw begin location if we went into ground.
				// We are only "clipping" the drawing area.  Not the actual laser bounds.
				cy = MathUtils.floor(disH);
				h = MathUtils.ceil(groundY - bounds.y);
			}
			
			// A segment whose bottom is already past groundY gives a negative height, which the
			// clamp turns into 0.
			h = (int)MathUtils.clamp(h, 0, regionHeight);
			
			// A new TextureRegion is allocated for each clipped draw.
			TextureRegion reg = new TextureRegion(region, 0, cy, w, h);
			spriteBatch.draw(reg, bounds.x, bounds.y, bounds.width, h);
		}
		else {
			float disH = bounds.y + bounds.height - groundY;
			Logger.debug(LaserEmitter.LOG_TAG, "disH2 "+disH);
			if (disH > 0) {
				int clippingY = MathUtils.floor(disH);
				int clippingW = MathUtils.ceil(bounds.width);
				int clippingH = MathUtils.ceil(groundY - bounds.y);
				clippingH = (int)MathUtils.clamp(clippingH, 0, regionHeight);
				
				TextureRegion clipped = new TextureRegion(region, 0, clippingY, clippingW, clippingH);
				spriteBatch.draw(clipped, bounds.x, bounds.y, bounds.width, clippingH);
			}
			else {
				// Quick case for normal laser rendering.
				spriteBatch.draw(region, bounds.x, bounds.y, bounds.width, bounds.height);
			}
		}
	}
	
	
	/**
	 * This is the low edge of the rectangle; the emitter compares it with limitY to retire the
	 * segment.
	 */
	public float getBottom() {
		return bounds.y;
	}

	
	@Override
	public void reset() {
	}
}
