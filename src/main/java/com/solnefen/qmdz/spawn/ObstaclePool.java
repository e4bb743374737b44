package com.solnefen.qmdz.spawn;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.effects.ScatterPoint;
import com.solnefen.qmdz.enemy.ObstacleEnemy;
import com.solnefen.qmdz.f.enemy.ObstacleType;

/**
 * Tracks the on-screen obstacles of one type, taking them from an ObstacleObjectPool and returning
 * them once they stop being active. pool and active stay null until createPool runs, so it must be
 * called before obtain, update or clear.
 */
final class ObstaclePool {

	ObstacleType type;

	private Pool pool;

	final ObstacleManager manager;

	private Array active;

	public ObstaclePool(ObstacleManager manager, ObstacleType type) {
		this.manager = manager;
		this.type = type;
	}

	public final void createPool() {
		pool = new ObstacleObjectPool(this);
		active = new Array();
	}

	public final ObstacleEnemy obtain() {
		ObstacleEnemy obj = (ObstacleEnemy) pool.obtain();
		active.add(obj);
		return obj;
	}

	public final void clear() {
		// Walks from the end so removeIndex does not shift items not yet visited. Unlike update,
		// it frees obstacles without touching the score, stones or combo.
		for (int i = active.size - 1; i >= 0; i--) {
			ObstacleEnemy item = (ObstacleEnemy) active.get(i);
			item.remove();
			active.removeIndex(i);
			pool.free(item);
		}
	}

	public final void update() {
		// Runs backwards so that removing an item leaves the indices still to be visited intact.
		for (int i = active.size - 1; i >= 0; i--) {
			ObstacleEnemy item = (ObstacleEnemy) active.get(i);

			if (!item.isActive()) {
				
				// A destroyed obstacle, with health at or below zero, raises the wave shot count, may
				// scatter stones and counts as a kill; an obstacle that left with health remaining
				// only resets the combo.
				if (item.getHealth() <= 0.0f) {

					manager.game.waveController.setShotCount(manager.game.waveController
							.getShotCount() + 1);
					
					// A result of 0 spawns no stones; any other value becomes the scatter type.
					int size=item.randomLevel();
					
					if (size!=0) {
						ScatterPoint scatterPoint=new ScatterPoint();
						// Stones spawn at the obstacle's centre; for example, x 100 and width 40
						// give posX 120.
						scatterPoint.posX=item.getX()+item.getWidth()/2;
						scatterPoint.posY=item.getY()+item.getHeight()/2;
						scatterPoint.type=size;
						manager.game.spawnStones(scatterPoint);										
					}
					
					
					Assets.killEnemyCount++;
					Assets.killEnemyDayCount++;
					manager.game.countComboHit();
				} else {
					
					manager.game.resetCombo();
					
				}
				item.remove();
				active.removeIndex(i);
				pool.free(item);
			}

		}
	}

}
