/*
 * Buys a pause-menu item. The tapped actor's name picks the item, and the stored coin balance is
 * passed to PauseDialog.buyItem while the database is open.
 */
package com.solnefen.qmdz.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.MainActivity;
import com.solnefen.qmdz.db.GameDatabase;

/**
 * 根据按钮名称选择支付条目
 */
final class PauseItemBuyListener extends ClickListener {
	final PauseDialog owner;

	PauseItemBuyListener(final PauseDialog owner) {
		this.owner = owner;
	}

	@Override
	public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer,
			final int button) {
		return true;
	}

	@Override
	public void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
		// The name must be a decimal number; a null or non-numeric name throws before the database
		// is opened. Names 1, 2 and 3 map to items 2, 4 and 0; any other number does nothing.
		final int name = Integer.valueOf(event.getListenerActor().getName());
		GameDatabase.open((MainActivity) Gdx.app);
		final int credit = GameDatabase.getCoins();
		switch (name) {
		case 1: {
			owner.buyItem(2, credit);
			break;
		}
		case 2: {
			owner.buyItem(4, credit);
			break;
		}
		case 3: {
			owner.buyItem(0, credit);
			break;
		}
		default:
			break;
		}
		GameDatabase.close();
	}
}
