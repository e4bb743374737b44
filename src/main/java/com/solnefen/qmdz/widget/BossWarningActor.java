/*
 * Shows the boss warning banner. The background is drawn every frame. While the game screen is in
 * PLAY state, a warning image blinks over it for 4 seconds, and then the actor removes itself. The
 * timers use the frame delta and advance only in PLAY, so the warning pauses outside it.
 */
package com.solnefen.qmdz.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.Atlas;
import com.solnefen.qmdz.f.enemy.GameState;
import com.solnefen.qmdz.screen.GameScreen;

/**
 * Boss来袭！
 */
public final class BossWarningActor extends Actor {
	final float totalTime;
	final float blinkDelay;
	GameScreen game;
    private Atlas assets;
    TextureRegion background;
	TextureRegion warningImage;
	float warningY;
	float elapsed;
	float blinkTimer;

	public BossWarningActor(GameScreen screen) {
		this.totalTime = 4f;
		this.blinkDelay = 0.4f;
		this.assets = null;
		this.warningY = 0.0F;
		this.elapsed = 0.0F;
		this.blinkTimer = 0.0F;
		this.game = screen;
		this.assets = Assets.getGameScreenAtlas();

		TextureRegion bgRegion = assets.findRegion("game_boss_warning_bg");

		TextureRegion warningRegion = assets.findRegion("game_boss_warning");
		this.background = bgRegion;
		this.warningImage = warningRegion;
		this.setSize(this.background.getRegionWidth(), this.background.getRegionHeight());
	}

	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		Color textColor = this.getColor();
		batch.setColor(textColor.r, textColor.g, textColor.b, textColor.a * parentAlpha);
		batch.draw(this.background, this.getX(), this.getY());
		if (this.game.state == GameState.PLAY) {
			this.elapsed += Gdx.graphics.getDeltaTime();
			if (this.elapsed < totalTime) {
				this.blinkTimer += Gdx.graphics.getDeltaTime();
				// blinkTimer runs from 0 to just past 0.8 s. The warning is hidden for the first
				// 0.4 s and shown after that, then the timer restarts.
				if (this.blinkTimer > blinkDelay) {
					batch.draw(this.warningImage, this.getX() + 185f, this.warningY);
				}

				if (this.blinkTimer > blinkDelay * 2f) {
					this.blinkTimer = 0.0F;
				}
			} else {
				this.elapsed = 0.0F;
				this.remove();
			}
		}
		super.draw(batch, parentAlpha);
	}

	@Override
	public final void setY(float y) {
		// y counts down from the top of the 800 pixel screen, and the warning sits 41 pixels
		// lower: y 100 puts its top edge at 659.
		super.setY(800f - y - this.getHeight());
		this.warningY = 800f - (41f + y) - warningImage.getRegionHeight();
	}

}
