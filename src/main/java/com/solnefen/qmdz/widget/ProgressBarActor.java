package com.solnefen.qmdz.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Task progress bar: the fill, centred in the frame, is cut to percent of its width. percent runs
 * from 0 to 100; values above 100 draw a full bar.
 */
public final class ProgressBarActor extends Actor {
	private TextureRegion fill;
	private TextureRegion frame;
	private TextureRegion shownFill;
	private float percent;

	public ProgressBarActor(TextureRegion fill, TextureRegion frame) {
		this.fill = fill;
		this.frame = frame;
		// A copy is cut, so the shared atlas region keeps its full width.
		this.shownFill = new TextureRegion(fill);
		setWidth(frame.getRegionWidth());
		setHeight(frame.getRegionHeight());
		setPercent(0.0F);
	}

	public final void setPercent(float percent) {
		this.percent = percent;
		// Only the drawn width is clamped; percent keeps the raw value, so 150 draws full and -10
		// draws empty.
		float shown = Math.max(0.0F, Math.min(percent, 100.0F));
		// For a 200px fill, 37.5 gives 75px; the cast truncates, so 37.4 gives 74px, not 75.
		this.shownFill.setRegionWidth((int) (this.fill.getRegionWidth() * shown / 100.0F));
	}

	public final float getPercent() {
		return this.percent;
	}

	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(this.frame, getX(), getY());
		// Centring uses the full fill width, so a cut fill starts at the left edge of where the
		// full fill would sit.
		batch.draw(this.shownFill, getX() + (this.frame.getRegionWidth() - this.fill.getRegionWidth()) / 2.0F,
				getY() + (this.frame.getRegionHeight() - this.fill.getRegionHeight()) / 2.0F);
	}
}
