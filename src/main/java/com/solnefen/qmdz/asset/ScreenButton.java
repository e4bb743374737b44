/*
 * A scene2d Button built from up and pressed images whose setY takes a distance from the top of an
 * 800-tall screen.
 */
package com.solnefen.qmdz.asset;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public final class ScreenButton extends Button{

	/**
	 * Only this constructor skips ButtonClickListener, so its buttons play no press sound.
	 */
	public ScreenButton(TextureRegion region){
		super(new TextureRegionDrawable(region));
	}
	public ScreenButton(TextureRegion region, TextureRegion pressed){
		this(new TextureRegionDrawable(region), new TextureRegionDrawable(pressed));
	}
	
	public ScreenButton(Drawable region, Drawable pressed){
		super(region, pressed);
		this.addListener(new ButtonClickListener(this));
	}
	
	public ScreenButton(TextureRegion[] regions){
		// regions[0] is the up image and regions[1] the pressed one; the array needs both.
		this(regions[0], regions[1]);
	}
	
	/**使用原始的Y值, 不做倒置*/
	public final void setRawY(float y){
		super.setY(y);
	}
	
	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
	
	@Override
	public final void setY(float y) {
		super.setY(800-y-getHeight());
	}
	
}
