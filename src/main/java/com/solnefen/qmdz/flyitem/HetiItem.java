/*
 * Shows one upgrade row: a scaled plane icon, three numbers read from ScreenMetrics arrays at the
 * item's index, a gem icon, and a background that changes when the row is selected.
 * setSelectedIndex stores the selection and draw picks the background from it.
 */
package com.solnefen.qmdz.flyitem;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.solnefen.qmdz.asset.Atlas;
import com.solnefen.qmdz.config.ScreenMetrics;
import com.solnefen.qmdz.widget.WrappedLabelActor;

public final class HetiItem extends Group {
	private TextureRegion background, selectedBackground;
	private TextureRegion icon, gemIcon;
	int index;
	
	WrappedLabelActor topLabel, middleLabel, gemCountLabel;
	
	boolean selected = false;
	
	public HetiItem(Atlas atlas, int index){
		this.index = index;
		background = atlas.findRegion("heti_item_bg");
		selectedBackground = atlas.findRegion("heti_item_bg_selected");
		// Two consecutive indices share one plane, so index 5 gives 5 / 2 = 2 and the small bomb
		// icon; indices from 10 up match no case and leave icon unset.
		switch( index / 2 ){
		case 0: icon = atlas.findRegion("fly_normal"); break;
		case 1: icon = atlas.findRegion("fly_light_wave"); break;
		case 2: icon = atlas.findRegion("fly_small_bmob"); break;
		case 3: icon = atlas.findRegion("fly_bmob"); break;
		case 4: icon = atlas.findRegion("fly_z"); break;
		}
		gemIcon = atlas.findRegion("gem");
		
		topLabel = new WrappedLabelActor();
		topLabel.setColor(new Color(0f, 0.9019608f, 0.9647059f, 1f));
		// index must lie within each ScreenMetrics array or these lookups throw.
		topLabel.setText("" + ScreenMetrics.levelHpGains[index]);
		topLabel.setPosition(135, 69);
		topLabel.setScale(0.75f);
		
		middleLabel = new WrappedLabelActor();
		middleLabel.setColor(new Color(0.4117647f, 0.84705883f, 0.17254902f, 1f));
		middleLabel.setText("" + ScreenMetrics.levelCosts[index]);
		middleLabel.setPosition(210, 37);
		middleLabel.setScale(0.68f);
		
		gemCountLabel = new WrappedLabelActor();
		gemCountLabel.setColor(new Color(1, 1, 1, 1));
		gemCountLabel.setText("x " + ScreenMetrics.levelAttacks[index]);
		gemCountLabel.setPosition(306, 52);		
		gemCountLabel.setScale(0.68f);
		
		this.addActor(topLabel);
		this.addActor(middleLabel);
		this.addActor(gemCountLabel);
	}
	
	public final void setSelectedIndex(int index) {
		// Each item compares the value with its own index, so passing one value to every row
		// selects only the row with that index.
		selected = index == this.index;
	}
	
	@Override
	public final void draw(SpriteBatch batch, float delta) {		
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * delta);		
		if (selected) {
			batch.draw(selectedBackground, getX(), getY());
		} else {
			batch.draw(background, getX(), getY());
		}
		// Drawn at 0.4 scale, with the y offset centring the scaled height in 84 pixels plus 3: a
		// 100-pixel-tall region gives (84 - 40) / 2 + 3 = 25.
		batch.draw(
				icon, 
				getX() + 7, 
				getY() + (84 - icon.getRegionHeight() * 0.4f) / 2 + 3,
				getOriginX(), 
				getOriginY(),
				icon.getRegionWidth(), icon.getRegionHeight(), 
				0.4f, 0.4f,
				getRotation());
		batch.draw(gemIcon, getX() + 280, getY() + 30);
		
		super.draw(batch, delta);
	}

	@Override public final float getWidth() { return background.getRegionWidth(); }

	@Override public final float getHeight() { return background.getRegionHeight(); }
}
