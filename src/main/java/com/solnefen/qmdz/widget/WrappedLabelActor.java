/*
 * Draws a string with its own font, breaking it into lines by measured width when a wrap width is
 * set. setText passes the text through wrap, which also sets the width that getWidth reports. draw
 * sets the stored scale on the font for its own drawing, with Assets.restoreFontData called before
 * and after. setColor and setScale act on the font colour and the stored scale, not on the actor's
 * own fields.
 */
package com.solnefen.qmdz.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.Logger;

public final class WrappedLabelActor extends Actor {
	BitmapFont font;
	String text = "";
	int wrapWidth = -1;
	private float scaleX = 1f;
	private float scaleY = 1f;
	private float textWidth;

	public WrappedLabelActor() {
		this.font = Assets.createFont();
		Color textColor = new Color();
		textColor.set(0.95F, 0.94F, 0.9F, 1.0F);
		this.setColor(textColor);
		this.wrapWidth = -1;
	}

	// Breaks the text into lines no wider than wrapWidth, unless wrapWidth is -1
	private String wrap(String input) {
		Assets.restoreFontData();
		if (this.wrapWidth == -1) {
			BitmapFont.TextBounds bounds = this.font.getBounds(input);
			this.textWidth = bounds.width;
			return input;
		}
		this.textWidth = wrapWidth;

		String wrapped = "";
		BitmapFont.TextBounds bounds = new BitmapFont.TextBounds();
		int pos = 0;

		// Each line grows one character at a time. When it reaches wrapWidth, the end steps back
		// one so the overflowing character starts the next line: wrapWidth 100 with 30 pixel
		// characters turns abcdefg into abc and defg.
		for (int i = 1; i < input.length(); ++i) {
			bounds = this.font.getBounds(input, pos, i);
			if (bounds.width < this.wrapWidth) {
				continue;
			}

			--i;
			Logger.debug("substring", input.substring(pos, i));
			wrapped = new StringBuilder().append(wrapped).append(input.substring(pos, i)).append("\n").toString();
			pos = i;
		}

		wrapped = new StringBuilder().append(wrapped).append(input.substring(pos, input.length())).toString();
		return wrapped;
	}

	public final void setText(final int value) {
		this.text = this.wrap(String.valueOf(value));
	}

	public final void setText(String input) {
		this.text = this.wrap(input);
	}

	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		Color textColor = this.getColor();
		batch.setColor(textColor.r, textColor.g, textColor.b, textColor.a * parentAlpha);
		Assets.restoreFontData();
		this.font.setScale(this.scaleX, this.scaleY);
		this.font.drawMultiLine(batch, this.text, this.getX(), this.getY());
		Assets.restoreFontData();
		super.draw(batch, parentAlpha);
	}

	@Override
	public final float getHeight() {
		// The height is one line's cap height times scaleY, however many lines wrap produced.
		return this.font.getCapHeight() * this.scaleY;
	}

	@Override
	public final float getWidth() {
		return this.textWidth;
	}

	@Override
	public final void setColor(Color textColor) {
		// Only the font colour changes, so the constructor's colour goes to the font. The actor's
		// own colour, which draw uses for the batch, keeps its default.
		this.font.setColor(textColor);
	}

	@Override
	public final void setScale(float scale) {
		this.scaleX = scale;
		this.scaleY = scale;
	}

	@Override
	public final void setScale(float xScale, float yScale) {
		this.scaleX = xScale;
		this.scaleY = yScale;
	}
}
