package com.solnefen.qmdz.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.Atlas;

/**
 * 血条 进度条
 */
public final class BloodBar extends Actor {

	private Atlas atlas = null;

	// base
	private TextureRegion background;
	private TextureRegion fill;

	public BloodBar(int bloodbarType) {
		atlas = Assets.getGameScreenAtlas();
		
		// 飞机血条
		if (bloodbarType == 0) {
			// background rectangle
			background = atlas.findRegion("game_plane_blood_bar_bg");
			fill = atlas.findRegion("game_plane_blood_bar");
		} 
		// boss血条
		else {
			// background rectangle
			background = atlas.findRegion("boss_blood_bar1");
			fill = atlas.findRegion("boss_blood_bar2");
		}
	}

	/**
	 * @param percent
	 *            % of hp, from 0 to 1;
	 */
	public final void setProgress(float percent) {
		// The fill width is a slice of the background width, so the fill never runs past the frame
		// for percent 0 to 1. With a 200 px background, 0.5 gives 100 px and 0 gives an empty
		// fill.
		fill.setRegionWidth((int) (background.getRegionWidth() * percent));
	}

	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// The background is drawn first so the fill shows over it at the same origin.
		batch.draw(background, getX(), getY());
		batch.draw(fill, getX(), getY());
	}

	/** y is measured from the top of the 800 px high screen to the top edge of the bar */ 
	@Override
	public final void setY(float y) {
		// Turns a top-down y into libgdx's bottom-up y. With y = 10 and a 20 px bar, the actor
		// sits at 770.
		super.setY(800.0f - y - fill.getRegionHeight());
	}
}
