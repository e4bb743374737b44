/*
 * An actor that hovers along a HoverMotion path, cycling through three bullet-level frames. When
 * its centre comes within 60 px of the player's centre, it calls fireWeapon with the current frame
 * index and removes itself. shouldSpawn decides whether it may appear, using a chance that each
 * launch lowers. reset puts the chance back to 0.35 and clears the hit count. Movement and timing
 * only advance while the game is in PLAY, but the frame is drawn on every call.
 */
package com.solnefen.qmdz.effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solnefen.qmdz.aerolite.HoverMotion;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.Atlas;
import com.solnefen.qmdz.asset.Logger;
import com.solnefen.qmdz.f.enemy.GameState;
import com.solnefen.qmdz.screen.GameScreen;

public final class RandomBullet extends Actor {

	private GameScreen game;
	/**
	 * Both durations are compared with sums of getDeltaTime, so they are in seconds: 40 s of
	 * hovering, then 7 s per frame.
	 */
	private final float fadeTime = 40f;
	private int frame;
	int hitCount = 0;
	private TextureRegion[] frames;
	private Rectangle bounds;
	private float time;
	private float frameDuration = 7f, frameTime;
	float spawnChance;
	
	Atlas atlas;
	HoverMotion trajectory;
	Vector2 target;
	Vector2 targetCenter;

	public RandomBullet(GameScreen game) {
		super();
		this.game = game;
		atlas = Assets.getGameScreenAtlas();
		
		frames = new TextureRegion[3];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = atlas.findRegion("game_bullet_level" + (i + 1));
		}

		bounds = new Rectangle();
		bounds.width = frames[0].getRegionWidth();
		bounds.height = frames[0].getRegionHeight();

		trajectory = new HoverMotion();
		
		target = new Vector2();
		targetCenter = new Vector2();
	}

	public void reset() {
		remove();
		spawnChance = 0.35f;
		hitCount = 0;
	}

	public void launch(float x, float y) {

		trajectory.reset(false);

		bounds.x = x;
		bounds.y = y;

		// The starting frame is random, and whichever frame is showing at contact is passed to
		// fireWeapon.
		frame = MathUtils.random(0, frames.length - 1);

		time = 0;
		frameTime = 0;

		// Example: from 0.35, launches with no hits give 0.33, 0.31 and 0.29. With a hit recorded,
		// each launch subtracts 0.08: 0.27, 0.19, and then the 0.15 floor.
		if (hitCount > 0)
			spawnChance -= 0.08f;
		else
			spawnChance -= 0.02f;

		if (spawnChance < 0.15f)
			spawnChance = 0.15f;
	}

	public boolean shouldSpawn() { 
		Logger.debug("randomBullet", "randomBullet "+spawnChance);
		// A null stage means the actor is not currently shown, so one already on screen is never
		// spawned again.
		if (getStage() == null && MathUtils.random() <= spawnChance) {
			int index = game.progress.getLevel();
			// These levels only let a bullet through with a lower chance.
			if (index == 7 || index == 14 || index ==22 ||
					index == 29 || index == 37 || index == 44) { 
			
				// These are the same six levels ComboTracker lists; here the overall chance
				// becomes spawnChance times 0.2, for example 0.35 becomes 0.07.
				if (MathUtils.random() < 0.2) {
					return true;
				
				} else {
					return false;
				}
			} else {
				return true;
			}
		} else
			return false;
	}

	public void addHit() {
		this.hitCount += 1;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) 
	{
		if (game.state == GameState.PLAY) {

			time += Gdx.graphics.getDeltaTime();

			// After fadeTime it only moves up-left, until it leaves the screen.
			if (time > fadeTime) {
				bounds.x += -5f;
				bounds.y += 5f;	

			} else {

				frameTime += Gdx.graphics.getDeltaTime();
				if (frameTime >= frameDuration) {
					// Wraps from the last frame, index 2, back to 0.
					frame = (frame + 1) % frames.length;
					frameTime = 0;
				}

				trajectory.updateState(bounds);

				bounds.x += trajectory.getVelocityX();
				bounds.y += trajectory.getVelocityY();
				
				game.player.getBounds().getCenter(target);
				bounds.getCenter(targetCenter);
				
				// Contact is judged by the distance between centres, not by rectangle overlap.
				if (targetCenter.dst(target) <= 60f) {
					game.player.fireWeapon(frame);
					remove();
				}
			}

			// Assumes a 480 by 800 area: the actor is removed once it is fully off the left or
			// bottom edge, or once its x or y passes 480 or 800.
			boolean kill = (bounds.x < -bounds.width || bounds.x > 480 
					|| bounds.y < -bounds.height || bounds.y > 800 ? true : false);
			if (kill) {
				remove();
			}
		}

		// Draw
		batch.draw(frames[frame], bounds.x, bounds.y);

		super.draw(batch, parentAlpha);
	}
}
