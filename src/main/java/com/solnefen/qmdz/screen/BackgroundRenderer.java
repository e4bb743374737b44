/*
 * Draws a vertically scrolling level background from three texture regions stacked bottom to top
 * in a list. setLevel must fill the list before render runs, since render reads indices 0 to 2.
 * During PLAY each frame moves the stack down. When the bottom region has scrolled out, the offset
 * is raised by that region's height and the list rotates, so the next region becomes the bottom
 * one.
 */
package com.solnefen.qmdz.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.f.enemy.GameState;

import java.util.ArrayList;

public final class BackgroundRenderer {
	GameScreen screen;
	private SpriteBatch batch;
	private final float spacing = 2.0F;
	private ArrayList<TextureRegion> textures;
	/**
	 * timer accumulates play time and is only compared against 0.4; offsetY is the y of the bottom
	 * region and stays zero or negative between wraps.
	 */
	private float timer, offsetY;
	private Color tint = new Color(1.0F, 1.0F, 1.0F, 1.0F);
	private final float scrollStep = 0.7F;

	public BackgroundRenderer(GameScreen screen, SpriteBatch batch) {
		super();
		this.screen = screen;
		this.batch = batch;
		this.textures = new ArrayList<TextureRegion>();
	}

	public final void render(float deltaTime) {
		if (this.screen.state == GameState.PLAY) {
			this.timer += deltaTime;
			// Once total play time passes 0.4 seconds, the stack drops 0.7 units on every PLAY
			// frame, whatever deltaTime is.
			if (this.timer > 0.4F) {
				this.offsetY -= 0.7F;
			}
		}
		this.batch.setColor(this.tint);
		this.batch.draw((TextureRegion) this.textures.get(0), 0.0F,this.offsetY);
		// Each region starts 2 units below the top of the one beneath it, so neighbours overlap by
		// 2 and no gap shows. With 800-high regions and offsetY -100 they are drawn at y -100, 698
		// and 1496.
		this.batch.draw((TextureRegion) this.textures.get(1), 0.0F,
				-2.0F + (this.offsetY + ((float) ((TextureRegion) this.textures.get(0)).getRegionHeight())));
		this.batch.draw((TextureRegion) this.textures.get(2), 0.0F,
				-2.0F + (((float) ((TextureRegion) this.textures.get(1)).getRegionHeight())
						+ (-2.0F + (this.offsetY + ((float) ((TextureRegion) this.textures.get(0)).getRegionHeight())))));
		// With an 800-high bottom region the wrap happens once offsetY reaches -798. Adding 798
		// brings it back to about 0, the spot the second region held, so the picture does not
		// jump.
		if (Math.abs(this.offsetY) >= ((float) ((TextureRegion) this.textures.get(0)).getRegionHeight()) - 2.0F) {
			this.offsetY += (float) ((TextureRegion) this.textures.get(0)).getRegionHeight() - 2.0F;
			// Saving index 1 before removing index 0 and then appending it turns [a, b, c] into
			// [b, c, b].
			TextureRegion r1 = (TextureRegion) this.textures.get(1);
			this.textures.remove(0);
			this.textures.add(r1);
		}
	}

	public final void setLevel(int level) {
		// Maps levels 1-10 to 0, 11-20 to 1, and so on up to 41-50 to 4; for any other result no
		// case matches and the list stays empty.
		int levelIndex = MathUtils.ceilPositive(((float) level) / 10.0F) - 1;
		if (GameScreen.isSpecialLevel) {
			// Special levels pick one of the five sets at random, 0 to 4 inclusive.
			levelIndex = MathUtils.random(4);
		}
		this.textures.clear();
		switch (levelIndex) {
		case 0: {
			this.textures.add(Assets.getJpgAtlas().findRegion("game_bg1"));
			this.textures.add(Assets.getJpgAtlas().findRegion("game_bg11"));
			// The third entry repeats the second, so after the first image the second one keeps
			// cycling.
			this.textures.add((TextureRegion) this.textures.get(1));
		}
			break;
		case 1: {
			this.textures.add(Assets.getJpgAtlas().findRegion("game_bg2"));
			this.textures.add(Assets.getJpgAtlas().findRegion("game_bg21"));
			this.textures.add((TextureRegion) this.textures.get(1));
		}
			break;
		case 2: {
			this.textures.add(Assets.getJpgAtlas().findRegion("game_bg3"));
			// This set has a single region, repeated to fill all three slots.
			this.textures.add((TextureRegion) this.textures.get(0));
			this.textures.add((TextureRegion) this.textures.get(1));
		}
			break;
		case 3: {
			this.textures.add(Assets.getJpgAtlas().findRegion("game_bg4"));
			this.textures.add((TextureRegion) this.textures.get(0));
			this.textures.add((TextureRegion) this.textures.get(1));
		}
			break;
		case 4: {
			this.textures.add(Assets.getJpgAtlas().findRegion("game_bg5"));
			this.textures.add(Assets.getJpgAtlas().findRegion("game_bg52"));
			this.textures.add((TextureRegion) this.textures.get(1));
		}
			break;
		}
	}
}
