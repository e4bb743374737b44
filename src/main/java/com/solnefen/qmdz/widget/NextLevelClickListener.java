/*
 * Handles the settlement dialog's next-level button. After a win it calls showScreen with null if
 * the level is special or saved progress is 51 or more; otherwise it sets NEXT_LEVEL, starts a new
 * game and removes the dialog. After a loss it sets START, starts a new game and removes the
 * dialog.
 */
package com.solnefen.qmdz.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.MainActivity;
import com.solnefen.qmdz.f.enemy.GameState;
import com.solnefen.qmdz.screen.GameScreen;

final class NextLevelClickListener extends ClickListener {
	final SettlementDialog dialog;

	NextLevelClickListener(SettlementDialog container) {
		this.dialog = container;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		if (this.dialog.win) {
			if (GameScreen.isSpecialLevel) {
				((MainActivity)Gdx.app).showScreen(null);
			} else {
				if (this.dialog.screen.progress.getLevel() >= 51) {
					((MainActivity)Gdx.app).showScreen(null);
				} else {
					this.dialog.screen.state = GameState.NEXT_LEVEL;
					this.dialog.screen.newGame();
					this.dialog.remove();
				}
				
			}
		} else {
			this.dialog.screen.state = GameState.START;
			this.dialog.screen.newGame();
			this.dialog.remove();
		}
		
		super.clicked(event, x, y);
	}
}
