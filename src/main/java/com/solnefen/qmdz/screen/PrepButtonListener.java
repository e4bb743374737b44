/*
 * Handles all three BattlePrepScreen buttons through one ClickListener that identifies the clicked
 * button by its actor name. Back switches to a null screen id, enter goes to the recharge screen,
 * and start goes to the game. When an item is selected, start first charges its cost from
 * ScreenMetrics.levelAttacks and records the choice on the activity; if coins are short, it starts
 * a purchase and clears the selection instead.
 */
package com.solnefen.qmdz.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.MainActivity;
import com.solnefen.qmdz.ScreenId;
import com.solnefen.qmdz.config.ScreenMetrics;
import com.solnefen.qmdz.db.GameDatabase;
import com.solnefen.qmdz.purchase.PurchaseManager;

final class PrepButtonListener extends ClickListener {
	final BattlePrepScreen screen;

	PrepButtonListener(BattlePrepScreen paramBattlePrepScreen) {
		screen = paramBattlePrepScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Each button name must parse as an integer, or Integer.valueOf throws
		// NumberFormatException.
		Integer id = Integer.valueOf(event.getListenerActor().getName());
		switch (id) {
		case 1:
			screen.activity.switchScreen((ScreenId) null);
			break;
		case 2:
			if (screen.selectedIndex != -1) {
				GameDatabase.open((MainActivity) Gdx.app);
				int money = GameDatabase.getCoins();
				// For example, with 500 coins and a cost of 300, 200 coins are stored, the item is
				// recorded and the game starts.
				if (money >= ScreenMetrics.levelAttacks[screen.selectedIndex]) {
					GameDatabase.setCoins(money
							- ScreenMetrics.levelAttacks[screen.selectedIndex]);

					screen.activity.setSelectedItem(screen.selectedIndex);
					screen.activity.switchScreen(ScreenId.GAME);
				} else {
					PurchaseManager.getInstance().purchase(0);
					screen.selectedIndex = -1;
				}
				// Closing after both branches keeps the database open through the coin write in
				// the affordable case.
				GameDatabase.close();
			} else {
				// With nothing selected the game starts with no charge and no item recorded.
				screen.activity.switchScreen(ScreenId.GAME);

			}

			break;
		case 3:
			// Case 3 falls through to default, which only breaks.
			screen.activity.switchScreen(ScreenId.RECHARGE);
		default:
			break;
		}
	}
}
