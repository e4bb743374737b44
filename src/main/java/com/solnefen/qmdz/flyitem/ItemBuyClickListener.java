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
	 * Charges nextValue, the pack price, and adds currentValue, the pack amount, to the stored
	 * count. The second stored field is kept as it was.
	 */
	@Override
	public void clicked(InputEvent event, float x, float y) {
		GameDatabase.open(owner.context);
		int gemNum = GameDatabase.getCoins();
		if (gemNum >= owner.nextValue) {
			GameDatabase.setCoins(gemNum - owner.nextValue);
			int temp[] = GameDatabase.getEquipCountAndLevel(owner.itemId);
			GameDatabase.setEquipCountAndLevel(owner.itemId, owner.currentValue + temp[0], temp[1]);
			owner.listener.onPanelOpen();
			owner.listener.onBuy();
		} else {
			owner.listener.onPanelClose();
		}
		// Always reached, since neither branch returns early.
		GameDatabase.close();
	}
}
