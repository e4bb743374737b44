/*
 * Buys an item pack from the settlement popup's shop row. The touched button's name picks a row of
 * GameData.itemPacks: if the stored coins cover that row's price, the coins drop by the price, the
 * item's stored count grows by the pack size with its level kept, the HUD refreshes and the
 * success image flashes. Otherwise the database is closed and the recharge screen opens. A name of
 * 4 instead either starts the next level or hands control back to MainActivity.
 */
package com.solnefen.qmdz.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.MainActivity;
import com.solnefen.qmdz.ScreenId;
import com.solnefen.qmdz.config.GameData;
import com.solnefen.qmdz.db.GameDatabase;
import com.solnefen.qmdz.f.enemy.GameState;
import com.solnefen.qmdz.screen.GameScreen;

/**
 * 结算界面购买道具按钮的点击事件:
 * <p>金币足够时增加对应道具的库存,否则切换到充值界面</p>
 *
 */
final class SettlementItemListener extends ClickListener {

	final SettlementDialog dialog;

	SettlementItemListener(SettlementDialog settlementGroup) {
		this.dialog = settlementGroup;
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y,
			int pointer, int button) {
		// Returning true claims the touch so that touchUp is delivered. touchUp then acts on the
		// release without checking whether x and y are still on the button.
		return true;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		// these names make the clicked item
		int name = Integer.valueOf(event.getListenerActor().getName());
		GameDatabase.open((MainActivity) Gdx.app);

		// The database stays open across this read and the writes below; each purchase branch
		// closes it on both of its paths.
		int coins = GameDatabase.getCoins();
		switch (name) {
		case 1:
			// For example, with 500 coins, a price of 300 and a pack of 2, the coins become 200
			// and the shield count rises by 2; with 299 coins the recharge screen opens instead.
			if (coins >= GameData.itemPacks[2][1]) {
				GameDatabase.setCoins(coins
						- GameData.itemPacks[2][1]);
				int[] split = GameDatabase
						.getEquipCountAndLevel(GameData.itemNames[2]);

				split[0] += GameData.itemPacks[2][0];
				GameDatabase.setEquipCountAndLevel(GameData.itemNames[2],
						split[0], split[1]);
				GameDatabase.close();
				dialog.screen.refreshHud();
				// effect
				dialog.successImage.setVisible(true);
				// Clearing first restarts the flash if an earlier one is still running. It fades
				// in over 0.5 s, then fades linearly to alpha 0 over 0.5 s, since a null
				// interpolation means linear.
				dialog.successImage.clearActions();
				AlphaAction fadeIn = Actions.fadeIn(.5f);
				AlphaAction fadeOut = new HideAfterFadeAction(dialog);
				fadeOut.setAlpha(0);
				fadeOut.setDuration(0.5f);
				fadeOut.setInterpolation(null);
				SequenceAction sequence = new SequenceAction(fadeIn, fadeOut);
				dialog.successImage.addAction(sequence);
			} else {
				GameDatabase.close();
				((MainActivity) Gdx.app).showScreen(ScreenId.RECHARGE);
			}
			break;
		case 2:
			// Button 2 buys from row 4, the bomb pack.
			if (coins >= GameData.itemPacks[4][1]) {
				GameDatabase.setCoins(coins
						- GameData.itemPacks[4][1]);
				int[] split = GameDatabase
						.getEquipCountAndLevel(GameData.itemNames[4]);

				split[0] += GameData.itemPacks[4][0];
				GameDatabase.setEquipCountAndLevel(GameData.itemNames[4], split[0],
						split[1]);
				GameDatabase.close();
				dialog.screen.refreshHud();
				// effect
				dialog.successImage.setVisible(true);
				dialog.successImage.clearActions();
				AlphaAction fadeIn = Actions.fadeIn(.5f);
				AlphaAction fadeOut = new HideAfterFadeAction(dialog);
				fadeOut.setAlpha(0);
				fadeOut.setDuration(0.5f);
				fadeOut.setInterpolation(null);
				SequenceAction sequence = new SequenceAction(fadeIn, fadeOut);
				dialog.successImage.addAction(sequence);
			} else {
				GameDatabase.close();
				((MainActivity) Gdx.app).showScreen(ScreenId.RECHARGE);
			}
			break;
		case 3:
			// Button 3 buys from row 0, the blood pack.
			if (coins >= GameData.itemPacks[0][1]) {
				GameDatabase.setCoins(coins
						- GameData.itemPacks[0][1]);
				int[] split = GameDatabase
						.getEquipCountAndLevel(GameData.itemNames[0]);

				split[0] += GameData.itemPacks[0][0];
				GameDatabase.setEquipCountAndLevel(GameData.itemNames[0],
						split[0], split[1]);
				GameDatabase.close();
				dialog.screen.refreshHud();
				// effect
				dialog.successImage.setVisible(true);
				dialog.successImage.clearActions();
				AlphaAction fadeIn = Actions.fadeIn(.5f);
				AlphaAction fadeOut = new HideAfterFadeAction(dialog);
				fadeOut.setAlpha(0);
				fadeOut.setDuration(0.5f);
				fadeOut.setInterpolation(null);
				SequenceAction sequence = new SequenceAction(fadeIn, fadeOut);
				dialog.successImage.addAction(sequence);
			} else {
				GameDatabase.close();
				((MainActivity) Gdx.app).showScreen(ScreenId.RECHARGE);
			}
			break;

		case 4:
			// 胜利时切换到下一关, 否则交给 MainActivity 切换界面
			if (dialog.win && !GameScreen.isSpecialLevel
					&& dialog.screen.progress.getLevel() < 51) {
				dialog.screen.state = GameState.NEXT_LEVEL;
				dialog.screen.newGame();
				dialog.remove();
				break;
			}
			((MainActivity) Gdx.app).showScreen(null);
			break;
		default:
			break;
		}
	}
}
