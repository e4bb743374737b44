/*
 * A click on an UpgradeWidget's button either buys the weapon or raises its level by one, while it
 * is below the top level 5. It opens GameDatabase, compares stored coins with the widget's price,
 * writes the new coin total and equipment state, then calls setWeaponType so the widget reloads
 * from the database while it is still open. The database is closed on both the purchase and the
 * shortage path.
 */
package com.solnefen.qmdz.flyitem;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.asset.Logger;
import com.solnefen.qmdz.db.GameDatabase;

/**
 * Upgrade buy button click listener
 */
final class UpgradeClickListener extends ClickListener {
	final UpgradeWidget owner;

	/**
	 * Create upgrade buy button click listener
	 * 
	 * @param owner
	 *            the widget,which owned this button
	 */
	UpgradeClickListener(UpgradeWidget owner) {
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// 当前等级没满才升级
		if (owner.level != 5) {
			GameDatabase.open(owner.context);
			int gemNum = GameDatabase.getCoins();
			// 数值正确
			if (gemNum >= owner.price) {
				if (owner.buyMode) {
					// 修改数值 修改界面
					GameDatabase.setCoins(gemNum - owner.price);
					// A purchase stores level 0 with the owned flag set; setWeaponType then reads
					// that state back and switches the card to upgrade mode.
					GameDatabase.setEquipLevel(owner.weaponType.getLabel(), 0, true);
					owner.listener.onPanelOpen();
					owner.buyMode = false;
					owner.setWeaponType(owner.weaponType);
					owner.listener.onBuy();
				} else {
					Logger.log("TAG", "=======更新武器");
					GameDatabase.setCoins(gemNum
							- owner.price);
					// Incremented before saving so the stored level is the new one; for example,
					// level 2 paid plane2UpgradeCosts[2] and is saved as 3.
					owner.level++;
					Logger.log("TAG", "=======level=" + owner.level);
					GameDatabase.setEquipLevel(owner.weaponType.getLabel(), owner.level,
							false);
					owner.listener.onPanelOpen();
					owner.buyMode = false;
					// Refreshes price and labels for the new level; at level 5 the price becomes 0
					// and the cost label is hidden.
					owner.setWeaponType(owner.weaponType);
					owner.listener.onUpgrade();
				}
			} else {
				owner.listener.showGemShortage();
			}
			GameDatabase.close();
		}
	}
}
