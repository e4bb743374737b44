/*
 * A skill button on the game screen that draws a background, a scaled overlay picture and a count.
 * When the count is zero or less, it also draws a particle effect and a small text icon. setCount
 * sets the out-of-stock state and places the effect. setFlipped mirrors the background and changes
 * where the effect and icon go.
 */
package com.solnefen.qmdz.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.screen.GameScreen;

public final class SkillButton extends Actor {
	GameScreen game;
	TextureRegion background;
	DigitDisplay countLabel;
	String countText = "";
	int count = 0;
	TextureRegion overlay;
	float overlayX;
	float overlayY;
	float overlayScale;
	boolean outOfStock = false;
	PooledEffect countEffect;
	TextureRegion countIcon;
	float elapsed = 0;
	boolean flipped = false;

	public SkillButton(GameScreen screen) {
		this.game = screen;
		TextureRegion skillBar = Assets.getGameScreenAtlas().findRegion("game_skill_bg");
		// The copy is what gets flipped, so the atlas region keeps its orientation.
		skillBar = new TextureRegion(skillBar);
		this.background = skillBar;
		this.countLabel = new DigitDisplay(1);
		this.countLabel.setText(this.countText);
		this.countLabel.setScaleAndSpacing(0.5F, 6);
		this.setWidth(this.background.getRegionWidth());
		this.setHeight(this.background.getRegionHeight());
		// The effect comes from the screen's particle pools and is drawn only while out of stock.
		this.countEffect = this.game.particlePools.obtainHola();
		this.countIcon = Assets.getGameScreenAtlas().findRegion("game_skill_text");
	}

	/**
	 * This reads the current position, so call it after the button is placed.
	 */
	public final void placeCountLabel(final float offset) {
		this.countLabel.setPosition(this.getX() + offset, this.getY() + 0f);
	}

	public final void setCount(final int value) {
		this.count = value;
		this.countText = new StringBuilder().append(value).toString();
		this.countLabel.setText(this.countText);
		this.countLabel.setScaleAndSpacing(0.5F, 6f);
		// The effect position is set only here, so moving or flipping the button later leaves it
		// where it was until setCount runs again. Unflipped with x 10 and width 80, the effect x
		// is 45.2.
		if (value <= 0) {
			this.outOfStock = true;
			this.elapsed = 0.0F;
			if (this.flipped) {
				this.countEffect.setPosition(this.getX() + this.getWidth() / 2f + 4.3F, this.getY() + this.getHeight() / 2f);
			} else {
				this.countEffect.setPosition(this.getX() + this.getWidth() / 2f - 4.8F, this.getY() + this.getHeight() / 2f);
			}
		} else {
			this.outOfStock = false;
		}
	}

	public final void setOverlay(final TextureRegion region, final float dx, final float dy) {
		this.overlay = region;
		this.overlayX = dx;
		this.overlayY = dy;
		this.overlayScale = 0.7f;
	}

	public final void setFlipped(final boolean state) {
		// flip toggles the region's current state, so it is called only when the state changes.
		this.background.flip(state != this.flipped, false);
		this.flipped = state;
	}

	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		batch.draw(this.background, this.getX(), this.getY());
		TextureRegion region = this.overlay;
		float x = this.getX();
		float dx = this.overlayX;
		float y = this.getY();
		float dy = this.overlayY;
		float originX = this.getOriginX();
		float originY = this.getOriginY();
		// overlay is used without a null check, so setOverlay must run before the first draw.
		float width = this.overlay.getRegionWidth();
		float height = this.overlay.getRegionHeight();
		// Drawn at 0.7 scale about the actor origin, offset by the setOverlay deltas.
		batch.draw(region, dx + x, dy + y, originX, originY, width, height, this.overlayScale, this.overlayScale, 0f);
		this.countLabel.drawDigits(batch, parentAlpha);
		if (this.outOfStock) {
			// Raw delta time moves the effect on by real elapsed time.
			this.countEffect.draw(batch, Gdx.graphics.getRawDeltaTime());
			if (this.flipped) {
				batch.draw(this.countIcon, this.getX() + 5f, this.getY() + this.getHeight() - 8f);
			} else {
				batch.draw(this.countIcon, this.getX() - 5f, this.getY() + this.getHeight() - 8f);
			}
		}
	}

	// The given y is measured from the top of the 800px high screen
	@Override
	public final void setY(float y) {
		// y 100 with height 60 gives stage y 640.
		super.setY(800f - y - this.getHeight());
	}
}
