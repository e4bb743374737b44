/*
 * Handles a click on one item in BattlePrepScreen's list by toggling the screen's selectedIndex.
 * When the click leaves an item chosen, it compares the stored coin count with that item's cost in
 * ScreenMetrics.levelAttacks; if the player cannot afford it, a purchase is started and the
 * selection is cleared. It then pushes the final selectedIndex to every item so all items show the
 * same state. Coins are only checked here; the charge happens when PrepButtonListener starts the
 * game.
 */
package com.solnefen.qmdz.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.MainActivity;
import com.solnefen.qmdz.config.ScreenMetrics;
import com.solnefen.qmdz.db.GameDatabase;
import com.solnefen.qmdz.flyitem.HetiItem;
import com.solnefen.qmdz.purchase.PurchaseManager;

import java.util.ArrayList;

final class ItemClickListener extends ClickListener {
		final BattlePrepScreen screen;
	    final int itemIndex;
	    
	    public ItemClickListener(final BattlePrepScreen paramBattlePrepPane, final int index) {
	       this.screen = paramBattlePrepPane;
	       this.itemIndex = index;
	    }

		@Override
		public void clicked(InputEvent event, float x, float y) {
			 // Clicking the already selected item deselects it; clicking any other item moves the
			 // selection to this one.
			 if (screen.selectedIndex == itemIndex) {
	                    screen.selectedIndex = -1;
	                } else {
	                    screen.selectedIndex = itemIndex;
	                }
	                if (screen.selectedIndex != -1) {
	                    // player has made a selection
	    	        	GameDatabase.open((MainActivity)Gdx.app);
	                    int money = GameDatabase.getCoins();
	        	        GameDatabase.close();
	                    // For example, with 200 coins and a cost of 300, purchase(0) is called and
	                    // the selection drops back to -1.
	                    if (money< ScreenMetrics.levelAttacks[screen.selectedIndex]) {
	                        // if not enough money, show prompt to purchase
	                    	PurchaseManager.getInstance().purchase(0);
	                        screen.selectedIndex = -1;
	                    }
	                }
	                // go through each item in the catalog and set their selected index
	                ArrayList<Actor> items = screen.itemList.getItems();
	                for (Actor item : items) {
	                	((HetiItem) item).setSelectedIndex(screen.selectedIndex);
	                }
		}
	}
