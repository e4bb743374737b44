/*
 * Draws a continuous laser as a column of pooled LaserSegment pieces rising from the player's
 * plane. init must run first, because it creates the segment list and pool. Each updateAndDraw
 * call grows or scrolls the segments while the game is in PLAY and returns those whose bottom
 * reaches limitY to the pool. It spawns a new piece whenever the accumulated offset passes one
 * region height.
 */
package com.solnefen.qmdz.effects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.f.enemy.GameState;
import com.solnefen.qmdz.screen.GameScreen;

public class LaserEmitter {
	
	static final String LOG_TAG = LaserEmitter.class.getName();
	final float speed = 30f;
	float laserHeight, laserWidth;
	float spawnOffset;
	float limitY = 800f;

	
	Array lasers;
	GameScreen game;
	
	Pool pool;
	
	public LaserEmitter(GameScreen game) {
		this.game = game;
	}
	
	
	public void init() {
		TextureRegion r = new TextureRegion(Assets.getPlaneAtlas().findRegion("baozou_laser"));
		
		laserHeight = r.getRegionHeight();
		laserWidth = r.getRegionWidth();
		// Starting at height minus speed means the first PLAY frame adds speed, reaches
		// laserHeight and spawns a segment at once, with zero starting height.
		spawnOffset = laserHeight - speed;
		lasers = new Array();
		
		pool = new LaserPool(this, r);
	}
	
	
	/**
	 * Existing segments take the new limit too, so their drawing clips at the same line.
	 */
	public void setLimitY(float y) {
		limitY = y;
		
		for (int i=0; i<lasers.size; i++) {
			LaserSegment l = (LaserSegment)lasers.get(i);
			l.setGroundY(limitY);
		}
	}
	
	
	public void shift(float dx, float dy) { 
		for (int i=0; i<lasers.size; i++) {
			LaserSegment l = (LaserSegment)lasers.get(i);
			
			l.shift(dx, dy);
		}
	}
	
	
	public void updateAndDraw(SpriteBatch spriteBatch) {
		// Iterating backwards keeps removeIndex from shifting an unvisited segment into the
		// current slot.
		for (int i=lasers.size-1; i>=0; i--) {
			LaserSegment l = (LaserSegment)lasers.get(i);
			
			if (game.state == GameState.PLAY) {
				l.grow();
			}
			
			if (l.getBottom() >= limitY) {
				lasers.removeIndex(i);
				pool.free(l);
			}
			
			
			// Draw laser 
			l.draw(spriteBatch);
		}
		
		if (game.state == GameState.PLAY) {
			// Add new laser segment (recycle or new)
			
			spawnOffset += speed;
			
			// Example with a 100 px region: the offset climbs 30 per frame (30, 60, 90, 120). At
			// 120, 100 is subtracted, and the remaining 20 becomes the new segment's starting
			// height.
			if (spawnOffset >= laserHeight) {
				spawnOffset -= laserHeight;
				
				LaserSegment l = (LaserSegment)pool.obtain();
				// Spawns centred on the player's plane and 5 px below its centre.
				l.place(game.player.getCenterX() - laserWidth / 2, game.player.getCenterY() - 5, spawnOffset);
				lasers.add(l);
			}
		}
	}
}
