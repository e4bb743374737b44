/*
 * Handles the settlement dialog's second button. After a win it moves both the current and the
 * saved level back by one, then restarts the game and removes the dialog. After a loss it opens
 * the shop screen.
 */
package com.solnefen.qmdz.widget;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.ScreenId;
import com.solnefen.qmdz.f.enemy.GameState;

final class RetryClickListener extends ClickListener {
	final SettlementDialog dialog;

	RetryClickListener(SettlementDialog container) {
		this.dialog = container;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		if (this.dialog.win) {
			this.dialog.screen.state = GameState.START;
			// Progress level 6, for example, gives currentLevel 5.
			this.dialog.screen.currentLevel = this.dialog.screen.progress.getLevel() - 1;
			// The progress is rewritten too, so both fields agree before newGame runs.
			this.dialog.screen.progress.setLevel(this.dialog.screen.currentLevel);
			this.dialog.screen.newGame();
			this.dialog.remove();
		} else {
			this.dialog.screen.activity.showScreen(ScreenId.SHOP);
		}
		super.clicked(event, x, y);
	}
}
