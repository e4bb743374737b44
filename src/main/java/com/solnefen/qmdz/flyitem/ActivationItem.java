/*
 * Shows one purchasable row of a recharge list: a background, either a two-digit count with a gem
 * icon or an activation caption, a price and a buy button whose click starts a purchase. The
 * constructor builds and places the child actors. setItemState must then supply the id, count and
 * price, because the click listener reads itemId and the price position depends on the text.
 */
package com.solnefen.qmdz.flyitem;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.solnefen.qmdz.asset.Atlas;
import com.solnefen.qmdz.screen.RechargeScreen;
import com.solnefen.qmdz.widget.DigitDisplay;
import com.solnefen.qmdz.widget.WrappedLabelActor;

public class ActivationItem extends Group {
	public static final String CLASS_NAME = ActivationItem.class.getName();
	int itemId;
	private int price;
	
	private TextureRegion background;
	private TextureRegion buyRegion;
	private TextureRegion gemRegion;

	private Image buyImage;
	private DigitDisplay countDisplay;
	private WrappedLabelActor priceLabel;
	private WrappedLabelActor activateLabel;
	
	private RechargeScreen info;
	
	public ActivationItem(RechargeScreen info, Atlas atlas){
		this.info = info;
		background = atlas.findRegion("background");
		buyRegion = atlas.findRegion("buy");
		gemRegion = atlas.findRegion("gem");

		buyImage = new Image(buyRegion);
		countDisplay = new DigitDisplay(2);
		priceLabel = new WrappedLabelActor();
		priceLabel.setColor(new Color(1, 1, 1, 1f));
		priceLabel.setScale(23f / 36f);
		activateLabel = new WrappedLabelActor();
		activateLabel.setColor(new Color(1, 1, 1, 1f));
		activateLabel.setScale(1f);
		
		buyImage.addListener(new ActivationClickListener(this));
		
		addActor(buyImage);
		addActor(countDisplay);
		addActor(priceLabel);
		addActor(activateLabel);
		
		countDisplay.setPosition(80, 22);
		// The label has no text yet, so this position is provisional and setItemState recomputes
		// it.
		priceLabel.setPosition(250 - priceLabel.getWidth() * 23f/36f, 41);
		buyImage.setPosition(294, 21);
		
		activateLabel.setPosition(37, 55);
	}
	
	/**
	 * 设置当前布局内的状态
	 * @param itemId 商品id
	 * @param count 数量， 若为-1表示为正版激活
	 * @param price 商品的价格
	 */
	public final void setItemState(int itemId, int count, int price) {
		this.itemId = itemId;
		// A count of -1 switches to the activation caption and hides the digits, and with them the
		// gem drawn in draw.
		if (count == -1) {
			activateLabel.setVisible(true);
			countDisplay.setVisible(false);
			activateLabel.setText("正版激活");
		} else {
			activateLabel.setVisible(false);
			countDisplay.setVisible(true);
			countDisplay.setText(String.valueOf(count));
		}
		priceLabel.setText("￥" + String.valueOf(price));
		this.price = price;
		// Right-aligns the price at x 280 by subtracting the width scaled by 23/36, the factor set
		// in the constructor; a 36-pixel-wide text starts at 280 - 23 = 257.
		priceLabel.setPosition(280 - priceLabel.getWidth() * 23f/36f, 22 + priceLabel.getHeight() + 10);
	}
	
	@Override
	public void draw(SpriteBatch batch, float delta) {
		// The actor's colour, faded by the parent's alpha.
		Color c = getColor();		
		batch.setColor(c.r, c.g, c.b, c.a * delta);		
		batch.draw(background,  getX(), getY());
		// The gem belongs beside the count, so it is drawn only in count mode.
		if (!activateLabel.isVisible()) {
			batch.draw(gemRegion, getX() + 49 -12, getY() + 22);
		}
		super.draw(batch, delta);
	}

	@Override
	public float getWidth() {
		// Size comes from the background region, not from the children's bounds.
		return background.getRegionWidth();
	}

	@Override
	public float getHeight() {
		return background.getRegionHeight();
	}

}
