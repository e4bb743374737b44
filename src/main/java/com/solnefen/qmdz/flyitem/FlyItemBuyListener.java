/*
 * Buys the item's plane with stored coins. If the balance covers the price it deducts it, records
 * level 0 so the plane counts as owned, refreshes the item and notifies the hangar; otherwise it
 * reports a shortage.
 */
package com.solnefen.qmdz.flyitem;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.asset.Logger;
import com.solnefen.qmdz.db.GameDatabase;

final class FlyItemBuyListener extends ClickListener {	
	final FlyItem item;
	
	FlyItemBuyListener(FlyItem item){
		this.item = item;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		Logger.log("TAG", "flyItem =======点击事件执行完毕");
		GameDatabase.open(item.context);
		int coins = GameDatabase.getCoins();
		// An equal balance is enough: 50 coins buy a 50-coin plane, leaving 0.
		if (coins >= item.price ) {
			GameDatabase.setCoins(coins - item.price);
			GameDatabase.setPlaneLevel(
					item.flyType.getLabel(), 0);
			item.bought = true;
			item.updateVisibility();
			item.listener.onPanelOpen();
			item.listener.onBuy();
		} else {
			item.listener.showGemShortage();
		}
		GameDatabase.close();
	}
}
