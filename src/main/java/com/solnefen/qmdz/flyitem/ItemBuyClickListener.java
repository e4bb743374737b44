package com.solnefen.qmdz.flyitem;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.db.GameDatabase;

/**
 * Item buy button click listener
 */
final class ItemBuyClickListener extends ClickListener {
	final ItemBuyWidget owner;

	/**
	 * create item buy button click listener
	 * 
	 * @param owner
	 *            the widget,which owned this button
	 */
	ItemBuyClickListener(ItemBuyWidget owner) {
		this.owner = owner;
	}

	/**
	 * Charges the pack price and adds the pack amount to the stored count. The second stored
	 * field is kept as it was.
	 */
	@Override
	public void clicked(InputEvent event, float x, float y) {
		GameDatabase.open(owner.context);
		int gemNum = GameDatabase.getCoins();
		if (gemNum >= owner.price) {
			GameDatabase.setCoins(gemNum - owner.price);
			int temp[] = GameDatabase.getEquipCountAndLevel(owner.itemId);
			GameDatabase.setEquipCountAndLevel(owner.itemId, owner.amount + temp[0], temp[1]);
			owner.listener.onPanelOpen();
			owner.listener.onBuy();
		} else {
			owner.listener.showItemGemShortage();
		}
		// Always reached, since neither branch returns early.
		GameDatabase.close();
	}
}
