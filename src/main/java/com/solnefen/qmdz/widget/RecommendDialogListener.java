package com.solnefen.qmdz.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.MainActivity;
import com.solnefen.qmdz.ScreenId;
import com.solnefen.qmdz.db.GameDatabase;
import com.solnefen.qmdz.f.enemy.GameState;
import com.solnefen.qmdz.ui.hangar.PlaneType;

/**
 * Close (name "1") removes the dialog and resumes play. Buy (name "2") pays the price in coins,
 * marks the plane bought and equipped, and resumes play with it through addCoins; with too few
 * coins the recharge screen opens.
 */
final class RecommendDialogListener extends ClickListener {
	final GameRecommendDialog dialog;

	RecommendDialogListener(GameRecommendDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		if ("1".equals(event.getListenerActor().getName())) {
			this.dialog.remove();
			this.dialog.game.setState(GameState.PLAY);
			return;
		}
		int coins = this.dialog.game.progress.getCoinCount();
		// Equal coins are enough: 300 coins buy a 300 price and leave 0.
		if (coins >= this.dialog.price) {
			// The planes after FlyNormal follow the recommended index.
			PlaneType plane = PlaneType.values()[this.dialog.decorations.index + 1];
			// Coins, the plane level 0 and the selection are written within one open and close of
			// the database.
			GameDatabase.open((MainActivity) Gdx.app);
			GameDatabase.setCoins(coins - this.dialog.price);
			GameDatabase.setPlaneLevel(plane.getLabel(), 0);
			GameDatabase.selectPlane(plane.getLabel());
			GameDatabase.close();
			this.dialog.remove();
			// The stored coins are already lowered, so the negative price updates the running
			// game's count.
			this.dialog.game.addCoins(-this.dialog.price);
		} else {
			((MainActivity) Gdx.app).showScreen(ScreenId.RECHARGE);
		}
	}
}
