package com.solnefen.qmdz.flyitem;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.db.Analytics;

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
		Analytics.open(owner.context);
		int gemNum = Analytics.getCurrentLevel();
		if (gemNum >= owner.price) {
			Analytics.setCurrentLevel(gemNum - owner.price);
			int temp[] = Analytics.getEquipCountAndLevel(owner.itemId);
			Analytics.setEquipCountAndLevel(owner.itemId, owner.amount + temp[0], temp[1]);
			owner.listener.onPanelOpen();
			owner.listener.onBuy();
		} else {
			owner.listener.showItemGemShortage();
		}
		// Always reached, since neither branch returns early.
		Analytics.close();
	}
}
