package com.solnefen.qmdz.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.solnefen.qmdz.f.enemy.GameState;
import com.solnefen.qmdz.screen.GameScreen;

/**
 * Praise image ("perfect", "good", ...) whose actions run only in PLAY, so it freezes while the
 * game is paused.
 */
public final class PlayStateImage extends Image {
	final GameScreen game;

	public PlayStateImage(TextureRegion region, GameScreen game) {
		super(region);
		this.game = game;
	}

	@Override
	public final void act(float delta) {
		// In any other state all actions, fades and moves alike, stop and then resume from where
		// they were when PLAY returns.
		if (this.game.state == GameState.PLAY) {
			super.act(delta);
		}
	}
}
