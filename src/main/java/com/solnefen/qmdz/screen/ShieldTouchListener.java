/*
 * During play, a touch uses one shield if no shield is active. It fires the shield, saves the
 * lowered count, starts the shield for the shield time and spawns wingmen. With no shields left it
 * opens the shield supply panel.
 */
package com.solnefen.qmdz.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.f.enemy.GameState;
import com.solnefen.qmdz.effects.PowerUpType;

final class ShieldTouchListener extends ClickListener {
	final GameScreen gameScreen;

	ShieldTouchListener(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
	}

	public final boolean touchDown(InputEvent inputEvent, float x, float y,
			int argc, int h) {
		// Outside play the touch is refused, so this listener gets no further events for it.
		if (gameScreen.state != GameState.PLAY) {
			return false;
		}
		int shield = gameScreen.progress.getShieldCount();
		// A shield already running claims the touch but spends nothing.
		if (gameScreen.activeShields.size != 0) {
			return true;
		}
		if (shield > 0) {
			gameScreen.player.fireShield();
			shield--;
			gameScreen.shieldButton.setCount(shield);
			gameScreen.progress.setShieldCount(shield);
			gameScreen.player.startShield(gameScreen.progress.getShieldTime());
			GameScreen.spawnWingmen(gameScreen);
		} else {
			gameScreen.supplyPanels.showSupply(PowerUpType.SHIELD);
		}
		return true;
	}
}
