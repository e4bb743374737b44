/*
 * Shows one plane in the hangar list with its artwork and one of three states: not bought, bought
 * or equipped. setType must run before the item is drawn, because it loads the body and parts
 * regions for the plane and reads ownership and the current selection from GameDatabase.
 * updateVisibility maps the two flags to buttons and badges. The buy and use listeners share the
 * package-private fields, change the flags and report to the hangar callbacks, and onSelect
 * updates the flags whenever a plane is chosen.
 */
package com.solnefen.qmdz.flyitem;

import android.content.Context;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.solnefen.qmdz.asset.Atlas;
import com.solnefen.qmdz.asset.AtlasRegion;
import com.solnefen.qmdz.config.GameData;
import com.solnefen.qmdz.db.GameDatabase;
import com.solnefen.qmdz.ui.hangar.HangarCallback;
import com.solnefen.qmdz.ui.hangar.PlaneSelectListener;
import com.solnefen.qmdz.ui.hangar.PlaneType;
import com.solnefen.qmdz.widget.WrappedLabelActor;

public final class FlyItem extends Group {
	private Atlas atlas;
	private TextureRegion background, partsDecorate, flyDecorate;
	private TextureRegion partsRegion, bodyRegion;
	private TextureRegion upgradeBuy, gem;
	private Image usedImage, buyImage, useImage, haveImage;
	private WrappedLabelActor priceLabel;
	/**
	 * Coin cost from the same GameData.coinPrices entry as the price label; the buy listener
	 * compares it with the stored coins.
	 */
	int price = 0;
	PlaneType flyType;
	Context context;
	/**
	 * These flags pick which controls show, but changes appear only after updateVisibility runs.
	 */
	boolean bought = false, equipped = false;
	HangarCallback listener;	
	PlaneSelectListener selectListener;

	public FlyItem(Atlas atlas, int i, Context context, HangarCallback listener,
			PlaneSelectListener selectListener) {
		this.context = context;
		this.listener = listener;
		this.selectListener = selectListener;
		this.atlas = atlas;
		background = atlas.findRegion("fly_bg");
		partsDecorate = atlas.findRegion("parts_decorate");
		flyDecorate = atlas.findRegion("fly_decorate");
		upgradeBuy = atlas.findRegion("upgrade_buy");
		gem = atlas.findRegion("gem");
		// 已使用
		AtlasRegion usedRegion = atlas.findRegion("used");
		usedImage = new Image(usedRegion);
		usedImage.setPosition(300, 113);
		usedImage.setVisible(false);
		addActor(usedImage);
		// Children are drawn without pushing the group's transform, so scale or rotation set on
		// this item does not reach them.
		this.setTransform(false);

		// 购买
		buyImage = new Image(upgradeBuy);
		buyImage.setPosition(282, 21);
		buyImage.setVisible(false);
		addActor(buyImage);
		// 使用
		AtlasRegion useRegion = atlas.findRegion("use");
		useImage = new Image(useRegion);
		useImage.setPosition(282, 21);
		useImage.setVisible(false);
		addActor(useImage);

		buyImage.addListener(new FlyItemBuyListener(this));
		useImage.addListener(new FlyItemUseListener(this));

		haveImage = new Image(atlas.findRegion("have"));
		haveImage.setPosition(300, 113);
		addActor(haveImage);
		haveImage.setVisible(false);

		priceLabel = new WrappedLabelActor();
		priceLabel.setColor(new Color(1f, 1f, 1f, 1f));
		priceLabel.setText("x" + GameData.coinPrices[i]);
		priceLabel.setPosition(324, 72);
		priceLabel.setVisible(false);
		priceLabel.setScale(28f / 48f);
		this.addActor(priceLabel);
		price = Integer.valueOf(GameData.coinPrices[i]);
		this.equipped = false;
	}

	/**
	 * 更新UI
	 */
	final void updateVisibility() {
		// All five controls are hidden first so only one state's set remains: equipped shows the
		// used badge, bought shows the use button and have badge, otherwise the buy button and
		// price.
		buyImage.setVisible(false);
		priceLabel.setVisible(false);
		useImage.setVisible(false);
		usedImage.setVisible(false);
		haveImage.setVisible(false);
		if (equipped) {
			usedImage.setVisible(true);
		} else {
			if (bought) {
				useImage.setVisible(true);
				haveImage.setVisible(true);
			} else {
				buyImage.setVisible(true);
				priceLabel.setVisible(true);
			}
		}
	}	

	public final PlaneType getType() {
		return flyType;
	}

	public final void setType(PlaneType flyType) {
		this.flyType = flyType;
		switch(flyType) {
		case FlyNormal:
			bodyRegion = atlas.findRegion("fly_normal");
			partsRegion = atlas.findRegion("fly_normal_parts");
			break;
		case FlyLight:
			bodyRegion = atlas.findRegion("fly_light_wave");
			partsRegion = atlas.findRegion("fly_light_wave_part");
			break;
		case FlySmallBmob:
			bodyRegion = atlas.findRegion("fly_small_bmob");
			partsRegion = atlas.findRegion("fly_small_bmob_parts");
			break;
		case FLyBmob:
			bodyRegion = atlas.findRegion("fly_bmob");
			partsRegion = atlas.findRegion("fly_bmob_parts");
			break;
		case FlyZ:
			bodyRegion = atlas.findRegion("fly_z");
			partsRegion = atlas.findRegion("fly_z_parts");
			break;
		}
		// Any stored level, including the 0 written by a purchase, counts as bought; null means
		// never bought.
		String level = GameDatabase.getPlaneLevel(flyType.getLabel());
		String cur = GameDatabase.getSelectedPlane().getName();
		if (level == null) {
			this.bought = false;
		} else {
			this.bought = true;
		}
		if (cur.equals(flyType.getLabel())) {
			this.equipped = true;
		} else {
			this.equipped = false;
		}
		updateVisibility();

	}

	public final void onSelect(PlaneType types) {
		// The chosen plane becomes bought and equipped, while every other item only loses equipped
		// and keeps its bought flag.
		if (types == this.flyType) {
			this.bought = true;
			this.equipped = true;
		} else {
			this.equipped = false;
		}
		updateVisibility();
	}

	@Override
	public final void draw(SpriteBatch batch, float delta) {
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * delta);
		batch.draw(background, getX(), getY());

		batch.draw(partsDecorate, getX() + 11, getY() + 225 - 181);
		batch.draw(partsRegion, getX() + 11, getY() + 225 - 181);
		// Subtracting the region height fixes the body's top edge whatever its size: 205 above the
		// item's y for most planes, 195 for the two bomb types, which also sit one pixel further
		// left.
		switch (flyType){
			case FlySmallBmob:
			case FLyBmob:
				batch.draw(bodyRegion, getX() + 99, getY() + 225 - 30 - bodyRegion.getRegionHeight());
				break;
			default:
				batch.draw(bodyRegion, getX() + 100, getY() + 225 - 20 - bodyRegion.getRegionHeight());
				break;
		}
		

		batch.draw(flyDecorate, getX() + 106, getY() + 225 - 172);
		
		// The gem marks the coin price, so like the price label it disappears once the plane is
		// bought.
		if (!bought) {
			batch.draw(gem, getX() + 306, getY() + 225 - 174);
		}
		
		super.draw(batch, delta);
	}

	@Override
	public final float getHeight() {
		return background.getRegionHeight();
	}

	@Override
	public final float getWidth() {
		return background.getRegionWidth();
	}
}
