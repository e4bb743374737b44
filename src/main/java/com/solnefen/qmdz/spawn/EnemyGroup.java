/*
 * Pools enemy planes of one type and tracks the ones in play; initPool must run before obtain.
 * update walks the list backwards, so removeIndex never skips an entry, and frees each invisible
 * enemy. releaseAll frees all of them and queues nothing.
 */
package com.solnefen.qmdz.spawn;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.solnefen.qmdz.effects.ScatterPoint;
import com.solnefen.qmdz.enemy.EnemyPlane;
import com.solnefen.qmdz.f.enemy.EnemyType;

final class EnemyGroup {
	final EnemySpawner owner;
	private Pool pool;
	private Array enemies;
	EnemyType type;

	public EnemyGroup(EnemySpawner owner, EnemyType type) {
		this.owner = owner;
		this.type = type;
	}

	public final EnemyPlane obtain() {
		EnemyPlane enemy = (EnemyPlane) pool.obtain();
		enemies.add(enemy);
		return enemy;
	}

	public final void initPool(int count, int max) {
		pool = new EnemyPool(this, count, max);
		enemies = new Array();
	}

	public final void releaseAll() {
		for (int i = enemies.size - 1; i >= 0; i--) {
			EnemyPlane enemy = (EnemyPlane) enemies.get(i);
			enemy.remove();
			enemies.removeIndex(i);
			pool.free( enemy);
		}
	}

	public final void update() {
		for (int i = enemies.size - 1; i >= 0; i--) {
			EnemyPlane enemy = (EnemyPlane) enemies.get(i);
			if (!enemy.isVisible()) {
				// A dead enemy queues a ScatterPoint on the spawner: bounds at (100, 200) sized 40
				// by 80 give the point (120, 220), with its type from randomLevel and active set
				// for a boss.
				if(enemy.getHealth() <= 0){
					ScatterPoint point = new ScatterPoint();
					point.posX = enemy.getBounds().x + enemy.getBounds().width / 2;
					point.posY = enemy.getBounds().y + enemy.getBounds().height / 4;
					point.type = enemy.randomLevel();
					point.active = enemy.isBoss();
					owner.spawnQueue.add(point);
				}
				enemy.remove();
				enemies.removeIndex(i);
				pool.free(enemy);
			}
		}
	}
}
