/*
 * Shows one hangar card for a WeaponType: its picture, name, level text, a progress bar and a
 * button that either buys or upgrades it. setWeaponType reads the stored state from GameDatabase,
 * decides buyMode and level, and picks the price from GameData, so a database must be open when it
 * runs; UpgradeClickListener calls it between open and close. context, weaponType, price, level,
 * buyMode and listener are package-private and shared with UpgradeClickListener, which reads price
 * and level and writes level and buyMode. draw derives visibility from buyMode and level on every
 * frame, before the child actors are drawn.
 */
package com.solnefen.qmdz.flyitem;

import android.content.Context;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.solnefen.qmdz.asset.Atlas;
import com.solnefen.qmdz.asset.Logger;
import com.solnefen.qmdz.config.GameData;
import com.solnefen.qmdz.db.GameDatabase;
import com.solnefen.qmdz.ui.hangar.HangarCallback;
import com.solnefen.qmdz.widget.WrappedLabelActor;

public final class UpgradeWidget extends Group {

	Context context;

	private WrappedLabelActor nameLabel;

	private WrappedLabelActor levelLabel;

	private TextureRegion backgroundRegion;

	private TextureRegion currentRegion;

	private TextureRegion gemRegion;

	private TextureRegion darkBackgroundRegion;

	private TextureRegion progressRegion;

	private TextureRegion darkProgressRegion;

	private TextureRegion buyButtonRegion;

	private TextureRegion upgradeRegion;

	private Image buyButton;

	private WrappedLabelActor costLabel;

	/**
	 * Null until setWeaponType runs; draw switches on it, so setWeaponType must be called before
	 * the first draw.
	 */
	WeaponType weaponType;

	/**
	 * Gems charged by the next click: the buy price in buy mode, otherwise the cost of the current
	 * level, and 0 at level 5.
	 */
	int price;

	/**
	 * Ranges from 0 to 5; 5 is the top level, at which no cost is indexed and the button is
	 * hidden.
	 */
	int level;

	/**
	 * True while the stored state says the weapon is not owned yet; UpgradeClickListener then
	 * charges the purchase price instead of an upgrade.
	 */
	boolean buyMode;

	/**
	 * Scale applied to currentRegion in draw; planes use a smaller factor than the shield and bomb
	 * pictures.
	 */
	private float scaleX = 1.0f, scaleY = 1.0f;

	private Atlas atlas;

	HangarCallback listener;

	public UpgradeWidget(Atlas atlas, Context context,
			HangarCallback listener) {

		this.context = context;
		this.listener = listener;
		this.atlas = atlas;
		backgroundRegion = this.atlas.findRegion("upgrade_background");
		gemRegion = this.atlas.findRegion("gem");
		darkBackgroundRegion = this.atlas.findRegion("dark_background");
		// A separate TextureRegion is made so that shrinking its width in setWeaponType does not
		// change the region held by the atlas.
		progressRegion = new TextureRegion(this.atlas.findRegion("colous_progress"));
		darkProgressRegion = this.atlas.findRegion("drak_progress");
		buyButtonRegion = this.atlas.findRegion("upgrade_buy");
		upgradeRegion = this.atlas.findRegion("upgrade");
		// With transform off, children are drawn by offsetting their positions, which is cheaper
		// than pushing a transform matrix.
		setTransform(false);

		buyButton = new Image(buyButtonRegion);
		buyButton.setPosition(284f, 12f);
		nameLabel = new WrappedLabelActor();
		nameLabel.setColor(new Color(Color.valueOf("31D2E6")));
		nameLabel.setScale(0.666666666667f);
		nameLabel.setPosition(79, 75);
		levelLabel = new WrappedLabelActor();
		levelLabel.setColor(new Color(Color.valueOf("D4921A")));
		levelLabel.setPosition(79, 53);
		levelLabel.setScale(0.555555555556f);
		costLabel = new WrappedLabelActor();
		costLabel.setColor(new Color(Color.valueOf("FFFFFF")));
		costLabel.setPosition(328f, 60);
		costLabel.setScale(0.555555555556f);
		buyButton.addListener(new UpgradeClickListener(this));
		addActor(buyButton);
		addActor(nameLabel);
		addActor(levelLabel);
		addActor(costLabel);
	}

	public WeaponType getWeaponType() {
		return weaponType;
	}

	public void setWeaponType(WeaponType weaponType) {
		this.weaponType = weaponType;
		String name = weaponType.getLabel();
		// temp[0] == 0 means not owned yet, and temp[1] is the stored level; both cases take the
		// level as stored.
		int temp[] = GameDatabase.getEquipState(name);
		Logger.log("TAG", "=====temp[0]="+temp[0]+"=====temp[1]="+temp[1]);
		if (temp[0] == 0) {
			buyMode = true;
			level=temp[1];
		} else {
			buyMode = false;
			level = temp[1];
		}
		// Shield and atomic_bomb carry item names 2 and 4 as labels, so they are never in buy mode
		// and always show the upgrade button.
		if(name.equals(GameData.itemNames[2])||
				name.equals(GameData.itemNames[3])||name.equals(GameData.itemNames[4])){
			buyMode=false;
		}
		if (buyMode) {
			buyButton.setDrawable(new TextureRegionDrawable(buyButtonRegion));
		} else {
			buyButton.setDrawable(new TextureRegionDrawable(upgradeRegion));
		}
		// Both drawables are given the upgrade image's size, so the button keeps the same bounds
		// and click area in either mode.
		buyButton.setWidth(upgradeRegion.getRegionWidth());
		buyButton.setHeight(upgradeRegion.getRegionHeight());
		
		switch (weaponType) {
		case FlyNormal:
			currentRegion = atlas.findRegion("fly_normal");
			nameLabel.setText(GameData.planeTypeNames[0]);
			scaleX = 0.316037735849f;
			scaleY = 0.402439024390f;
			// Cost tables are indexed by level only below 5; for FlyNormal the cost is always an
			// upgrade cost, whatever buyMode is.
			if (level != 5) {
				costLabel.setText("x" + GameData.plane1UpgradeCosts[level]);
				this.price = GameData.plane1UpgradeCosts[level];
			}
			// Multiplying before dividing keeps integer precision: a 200-pixel bar at level 2
			// gives 200 * 2 / 5 = 80 pixels.
			progressRegion.setRegionWidth(darkProgressRegion
					.getRegionWidth()
					* level / 5);
			// Text tables are indexed with level even at 5, so each needs entries 0 to 5.
			levelLabel.setText(GameData.plane1UpgradeTexts[level]);
			break;
		case FlyLightWave:
			currentRegion = atlas.findRegion("fly_light_wave");
			nameLabel.setText(GameData.planeTypeNames[1]);
			scaleX = 0.316037735849f;
			scaleY = 0.402439024390f;
			// coinPrices holds strings, so the purchase price is parsed with Integer.valueOf; a
			// non-numeric entry throws NumberFormatException.
			if (buyMode) {
				costLabel.setText("x" + GameData.coinPrices[1]);
				this.price = Integer.valueOf(GameData.coinPrices[1]);
			} else {
				if (level != 5) {
					costLabel.setText("x" + GameData.plane2UpgradeCosts[level]);
					this.price = GameData.plane2UpgradeCosts[level];
				}
			}
			progressRegion.setRegionWidth(darkProgressRegion
					.getRegionWidth()
					* level / 5);
			levelLabel.setText(GameData.plane2UpgradeTexts[level]);
			break;
		case FlySmallBmob:
			currentRegion = atlas.findRegion("fly_small_bmob");
			nameLabel.setText(GameData.planeTypeNames[2]);
			scaleX = 0.316037735849f;
			scaleY = 0.402439024390f;
			if (buyMode) {
				costLabel.setText("x" + GameData.coinPrices[2]);
				this.price = Integer.valueOf(GameData.coinPrices[2]);
			} else {
				if (level != 5) {
					costLabel.setText("x" + GameData.plane3UpgradeCosts[level]);
					this.price = GameData.plane3UpgradeCosts[level];
				}

			}
			progressRegion.setRegionWidth(darkProgressRegion
					.getRegionWidth()
					* level / 5);
			levelLabel.setText(GameData.plane3UpgradeTexts[level]);
			break;
		case FlyBmob:
			currentRegion = atlas.findRegion("fly_bmob");
			nameLabel.setText(GameData.planeTypeNames[3]);
			scaleX = 0.316037735849f;
			scaleY = 0.402439024390f;
			if (buyMode) {
				costLabel.setText("x" + GameData.coinPrices[3]);
				this.price = Integer.valueOf(GameData.coinPrices[3]);
			} else {
				if (level != 5) {
					costLabel.setText("x" + GameData.plane4UpgradeCosts[level]);
					this.price = GameData.plane4UpgradeCosts[level];
				}
			}
			progressRegion.setRegionWidth(darkProgressRegion
					.getRegionWidth()
					* level / 5);
			levelLabel.setText(GameData.plane4UpgradeTexts[level]);
			break;
		case FlyZ:
			currentRegion = atlas.findRegion("fly_z");
			nameLabel.setText(GameData.planeTypeNames[4]);
			scaleX = 0.316037735849f;
			scaleY = 0.402439024390f;
			if (buyMode) {
				costLabel.setText("x" + GameData.coinPrices[4]);
				this.price = Integer.valueOf(GameData.coinPrices[4]);
			} else {
				if (level != 5) {
					costLabel.setText("x" + GameData.plane5UpgradeCosts[level]);
					this.price = GameData.plane5UpgradeCosts[level];
				}
			}
			progressRegion.setRegionWidth(darkProgressRegion
					.getRegionWidth()
					* level / 5);
			levelLabel.setText(GameData.plane5UpgradeTexts[level]);
			break;
		case shield:
			currentRegion = atlas.findRegion("shield");
			nameLabel.setText(GameData.itemNames[2]);
			scaleX = 0.8f;
			scaleY = 0.8f;
			if (buyMode) {
				costLabel.setText("x" + GameData.itemPacks[2][1]);
				this.price = GameData.itemPacks[2][1];
			} else {
				if (level != 5) {
					costLabel.setText("x" + GameData.shieldUpgradeCosts[level]);
					this.price = GameData.shieldUpgradeCosts[level];
				}
			}
			progressRegion.setRegionWidth(darkProgressRegion
					.getRegionWidth()
					* level / 5);
			levelLabel.setText(GameData.shieldUpgradeTexts[level]);
			break;
		case atomic_bomb:
			currentRegion = atlas.findRegion("atomic_bomb");
			nameLabel.setText(GameData.itemNames[4]);
			scaleX = 0.8f;
			scaleY = 0.8f;
			if (buyMode) {
				costLabel.setText("x" + GameData.itemPacks[4][1]);
				this.price = GameData.itemPacks[4][1];
			} else {
				if (level != 5) {
					costLabel.setText("x" + GameData.nukeUpgradeCosts[level]);
					this.price = GameData.nukeUpgradeCosts[level];
				}
			}
			progressRegion.setRegionWidth(darkProgressRegion
					.getRegionWidth()
					* level / 5);
			levelLabel.setText(GameData.damageTexts[level]);
			break;
		default:
			break;
		}
		// Overrides any price set above, so a click at the top level could charge nothing;
		// UpgradeClickListener also ignores level 5.
		if (level == 5) {
			costLabel.setVisible(false);
			this.price = 0;
		}
	}

	@Override
	public void draw(final SpriteBatch batch, final float parentAlpha) {
		final Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(backgroundRegion, getX(), getY());
		// Shield and bomb pictures are drawn at (14, 16), planes at (9, 7), both relative to the
		// card.
		switch (weaponType) {
		case shield:
		case atomic_bomb:
			batch.draw(currentRegion, getX() + 49 - 35,
					getY() + 360 - 344, getOriginX(), getOriginY(),
					currentRegion.getRegionWidth(),
					currentRegion.getRegionHeight(), scaleX, scaleY,
					getRotation());
			break;
		default:
			batch.draw(currentRegion, getX() + 49 - 40, getY() + 360 - 353,
					getOriginX(), getOriginY(), currentRegion.getRegionWidth(),
					currentRegion.getRegionHeight(), scaleX, scaleY,
					getRotation());
			break;
		}
		// Buy mode darkens the whole card and hides the level text; otherwise the coloured bar is
		// drawn over the dark bar at (77, 22).
		if (buyMode) {
			batch.draw(darkBackgroundRegion, getX(), getY());
			// Visibility is set here, before super.draw, so the child labels drawn below follow
			// the current mode on the same frame.
			levelLabel.setVisible(false);
			if (level != 5) {
				batch.draw(gemRegion, getX() + 342 - 33, getY() + 360 - 322);
			}
		} else {
			batch.draw(darkProgressRegion, getX() + 110 - 33,
					getY() + 360 - 338);
			batch.draw(progressRegion, getX() + 110 - 33, getY() + 360 - 338);
			levelLabel.setVisible(true);
			if (level != 5) {
				batch.draw(gemRegion, getX() + 342 - 33, getY() + 360 - 322);
			}
		}
		// Hidden here as well as in setWeaponType, so the button disappears even if level reached
		// 5 without a refresh.
		if (level == 5) {
			buyButton.setVisible(false);
			costLabel.setVisible(false);
		}
		// Children are drawn last so the button and labels sit above the background, picture and
		// overlays.
		super.draw(batch, parentAlpha);
	}

	@Override
	public float getHeight() {
		// Size follows the background image rather than setSize.
		return backgroundRegion.getRegionHeight();
	}

	@Override
	public float getWidth() {
		return backgroundRegion.getRegionWidth();
	}
}
