/*
 * Ties one enemy bullet type to a pool and to the list of bullets currently handed out from it;
 * initPool must run before obtain, which adds each taken bullet to that list.
 */
package com.solnefen.qmdz.spawn;

import java.util.Iterator;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.solnefen.qmdz.f.bullet.BulletActor;
import com.solnefen.qmdz.f.enemy.BulletType;

// 敌方子弹池组
final class EnemyBulletGroup {
	final BulletPoolManager owner;
	Array bullets;

	private Pool pool;
	BulletType type;

	public EnemyBulletGroup(BulletPoolManager owner, BulletType type) {
		this.owner = owner;
		this.type = type;
	}

	public final BulletActor obtain() {
		BulletActor bullet = (BulletActor) pool.obtain();
		bullets.add(bullet);
		return bullet;
	}

	public final void initPool(int count, int max) {
		pool = new EnemyBulletPool(this, count, max);
		bullets = new Array();
	}

	/**
	 * Calls remove on every listed bullet, then empties the list and the pool's stored free
	 * bullets, so none of them is reused.
	 */
	public final void releaseAll() {

		//移除子弹列表中的子弹
		for (Iterator localIterator = bullets.iterator(); localIterator.hasNext();) {
		    BulletActor localBulletActor = (BulletActor)localIterator.next();
			localBulletActor.remove();
		}
		bullets.clear();
		pool.clear();
	}

	public final void update() {
		for (int i = bullets.size - 1; i >= 0; i--) {
			BulletActor bullet = (BulletActor) bullets.get(i);
			if (!bullet.isActive()) {
				bullet.remove();
				bullets.removeIndex(i);
				pool.free(bullet);
			}
		}
	}
}
