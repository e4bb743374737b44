/*
 * Builds one shop card offering a pack of a consumable item, and holds the pack data that
 * ItemBuyClickListener reads when the card's buy button is pressed. setItemKind fills the labels,
 * icon, item id, price and amount from the GameData row for the chosen ItemKind, then lays the
 * labels out. The click listener charges price, adds amount to the stored count for itemId, and
 * reports back through listener. draw paints the background and the centred icon before the child
 * actors, so setItemKind must be called before the card is first drawn.
 */
package com.solnefen.qmdz.flyitem;

import android.content.Context;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.solnefen.qmdz.asset.Atlas;
import com.solnefen.qmdz.config.GameData;
import com.solnefen.qmdz.ui.hangar.HangarCallback;
import com.solnefen.qmdz.widget.WrappedLabelActor;

public final class ItemBuyWidget extends Group {

	private Atlas atlas;

	private ItemKind itemKind;

	private TextureRegion backgroundRegion;

	private WrappedLabelActor nameLabel;

	private WrappedLabelActor valueLabel;

	private WrappedLabelActor nextLabel;

	private WrappedLabelActor costLabel;

	private TextureRegion icon;

	private TextureRegion buyButtonRegion;

	private Image buyButton;

	/**
	 * Package-private so ItemBuyClickListener can read context, itemId, price, amount and listener
	 * directly; the first four are set only in the constructor or setItemKind.
	 */
	Context context;
	String itemId;

	/**
	 * Gems charged per click, taken from itemPacks[row][index + 1].
	 */
	int price;

	/**
	 * Items added to the stored count per purchase, taken from itemPacks[row][index].
	 */
	int amount;

	HangarCallback listener;

	public ItemBuyWidget(final Atlas atlas, final HangarCallback listener,
			Context context) {
		this.listener = listener;
		this.context = context;
		this.atlas = atlas;
		// Card size comes from this region, because getWidth and getHeight are overridden to
		// return its dimensions.
		backgroundRegion = this.atlas.findRegion("weapon_background");
		buyButtonRegion = this.atlas.findRegion("buy_bt");
		buyButton = new Image(buyButtonRegion);
		addActor(buyButton);
		buyButton.addListener(new ItemBuyClickListener(this));

		nameLabel = new WrappedLabelActor();
		nameLabel.setColor(new Color(Color.valueOf("2AD3EC")));
		// This scale is 23/36, the same factor setItemKind uses when it centres nameLabel; the
		// other labels use 16/36.
		nameLabel.setScale(0.6388888889f);
		addActor(nameLabel);

		valueLabel = new WrappedLabelActor();
		valueLabel.setColor(new Color(Color.valueOf("1468F2")));
		valueLabel.setScale(0.4444444444f);
		addActor(valueLabel);

		nextLabel = new WrappedLabelActor();
		nextLabel.setColor(new Color(Color.valueOf("1468F2")));
		nextLabel.setScale(0.4444444444f);
		addActor(nextLabel);

		costLabel = new WrappedLabelActor();
		costLabel.setColor(new Color(Color.valueOf("000000")));
		costLabel.setScale(0.4444444444f);
		addActor(costLabel);
	}

	/**
	 * index selects the pack: itemPacks[row][index] is the amount given and [index + 1] is the
	 * price, so index + 1 must be inside the row. For example, with index 0 the card gives
	 * itemPacks[r][0] items for itemPacks[r][1] gems.
	 */
	public void setItemKind(ItemKind kind, int index) {
		// Rows 0, 1, 2 and 4 of the GameData tables are used here; itemTexts[row] holds name,
		// value text and next text in columns 0 to 2.
		this.itemKind = kind;
		switch (this.itemKind) {
		case BLOOD:
			icon = atlas.findRegion("blood");
			valueLabel.setText(GameData.itemTexts[0][1]);
			// BLOOD has no second description, so the label is cleared in case the widget showed
			// another kind before.
			nextLabel.setText("");
			nameLabel.setText(GameData.itemTexts[0][0] + "x" + GameData.itemPacks[0][index]);
			costLabel.setText("x" + GameData.itemPacks[0][index + 1]);
			itemId = GameData.itemNames[0];
			price = GameData.itemPacks[0][index + 1];
			amount = GameData.itemPacks[0][index];
			break;
		case LIFE:
			icon = atlas.findRegion("life");
			valueLabel.setText(GameData.itemTexts[1][1]);
			nextLabel.setText(GameData.itemTexts[1][2]);
			nameLabel.setText(GameData.itemTexts[1][0] + "x" + GameData.itemPacks[1][index]);
			costLabel.setText("x" + GameData.itemPacks[1][index + 1]);
			itemId = GameData.itemNames[1];
			price = GameData.itemPacks[1][index + 1];
			amount = GameData.itemPacks[1][index];
			break;
		case SHIELD:
			icon = atlas.findRegion("shield");
			valueLabel.setText(GameData.itemTexts[2][1]);
			nextLabel.setText(GameData.itemTexts[2][2]);
			nameLabel.setText(GameData.itemTexts[2][0] + "x" + GameData.itemPacks[2][index]);
			costLabel.setText("x" + GameData.itemPacks[2][index + 1]);
			itemId = GameData.itemNames[2];
			price = GameData.itemPacks[2][index + 1];
			amount = GameData.itemPacks[2][index];
			break;
		case ATOMICBOMB:
			icon = atlas.findRegion("atomic_bomb");
			valueLabel.setText(GameData.itemTexts[4][1]);
			nextLabel.setText(GameData.itemTexts[4][2]);
			nameLabel.setText(GameData.itemTexts[4][0] + "x" + GameData.itemPacks[4][index]);
			costLabel.setText("x" + GameData.itemPacks[4][index + 1]);
			itemId = GameData.itemNames[4];
			price = GameData.itemPacks[4][index + 1];
			amount = GameData.itemPacks[4][index];
			break;
		default:
			break;
		}
		// Positions are set after the texts so the centring below sees each label's new width.
		costLabel.setPosition(62f, 41f);
		buyButton.setPosition(6f, 22f);
		// Centres the scaled label: for a 200-wide background and a 72-wide label, 72 * 23 / 36 =
		// 46, so x = (200 - 46) / 2 = 77.
		nameLabel.setPosition(
				(getWidth() - nameLabel.getWidth() * 23f / 36f) / 2f, 115f);
		valueLabel.setPosition(
				(getWidth() - valueLabel.getWidth() * 16f / 36f) / 2f, 90f);
		nextLabel.setPosition(
				(getWidth() - nextLabel.getWidth() * 16f / 36f) / 2f, 70f);
	}

	@Override
	public void draw(final SpriteBatch batch, final float parentAlpha) {
		// The tint and parent alpha are pushed into the batch so the background and icon fade
		// together with the children.
		final Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(backgroundRegion, getX(), getY());
		// Centred with integer division on region widths, so an odd difference drops half a pixel;
		// icon is null until setItemKind runs.
		batch.draw(icon,
				getX() + (backgroundRegion.getRegionWidth() - icon.getRegionWidth()) / 2,
				getY() + 118);
		super.draw(batch, parentAlpha);
	}

	@Override
	public float getHeight() {
		// Size is fixed by the background image, not by setSize, so layout code that centres
		// labels always sees the image size.
		return backgroundRegion.getRegionHeight();
	}

	@Override
	public float getWidth() {
		return backgroundRegion.getRegionWidth();
	}
}
