/*
 * Fires a bomb on touch during play when no bomb flash is running. It spends one bomb, damages
 * every enemy plane, obstacle, aerolite and missile by the bomb power, and pauses the wave
 * controller and level script. With no bombs left it opens the bomb supply panel instead.
 */
package com.solnefen.qmdz.screen;

import java.util.Iterator;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.f.enemy.GameState;
import com.solnefen.qmdz.enemy.EnemyPlane;
import com.solnefen.qmdz.enemy.ObstacleEnemy;
import com.solnefen.qmdz.effects.PowerUpType;

final class BombTouchListener extends ClickListener {
	final GameScreen gameScreen;

	BombTouchListener(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
	}

	public final boolean touchDown(InputEvent inputEvent, float x, float y,
			int argc, int h) {
		// Becomes true whenever play is on and no flash runs, even when only the supply panel is
		// shown, so the touch is claimed in both cases.
		boolean flag = false;
		if (gameScreen.state == GameState.PLAY) {
			if (!gameScreen.bombFlash.isActive()) {
				int bomb = gameScreen.progress.getBombCount();
				flag = true;
				if (bomb > 0) {
					bomb--;
					gameScreen.player.fireNuclear();
					gameScreen.player.startShield(2);
					gameScreen.bombFlash.start(true);
					// The largest int z-index keeps the flash above every other actor on its
					// parent.
					gameScreen.bombFlash.setZIndex(2147483647);
					// The lowered count goes to the progress and to the button together, so both
					// show the same value.
					gameScreen.progress.setBombCount(bomb);
					gameScreen.bombButton.setCount(bomb);
					for (int i = 0; i < gameScreen.activeEnemyPlanes.size; i++) {
						EnemyPlane enemyPlane = gameScreen.activeEnemyPlanes.get(i);
						enemyPlane.takeDamage(gameScreen.progress.getBombPower());
					}
					GameScreen.convertEnemyBulletsToStones(gameScreen);
					for (int i = 0; i < gameScreen.activeObstacles.size; i++) {
						ObstacleEnemy obstacleEnemy = gameScreen.activeObstacles.get(i);
						obstacleEnemy.takeDamage(gameScreen.progress.getBombPower());
					}
					gameScreen.aeroliteSpawner.hitAll(gameScreen.progress.getBombPower());
					gameScreen.missileSpawner.triggerAll(gameScreen.progress.getBombPower());
					gameScreen.waveController.startPause();
					gameScreen.levelScript.startPause();
					// Hit flashes start only after all damage has been dealt.
					Iterator<EnemyPlane> enemyPlaneIterator = gameScreen.activeEnemyPlanes.iterator();
					while (enemyPlaneIterator.hasNext()) {
						enemyPlaneIterator.next().startHitFlash();
					}
				} else {
					gameScreen.supplyPanels.showSupply(PowerUpType.BOMB);
				}
			}
		}
		return flag;
	}
}
