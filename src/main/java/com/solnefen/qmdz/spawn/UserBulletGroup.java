/*
 * Same scheme as the enemy bullet group, for one player weapon slot: obtain records each bullet,
 * and update frees those reporting isFinished.
 */
package com.solnefen.qmdz.spawn;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.solnefen.qmdz.f.bullet.Bullet;
import com.solnefen.qmdz.f.enemy.WeaponSlot;

// 玩家方子弹池组
final class UserBulletGroup {
	final BulletPoolManager owner;
	Array bullets;
	private Pool pool;
	WeaponSlot type;

	public UserBulletGroup(BulletPoolManager owner, WeaponSlot type) {
		this.owner = owner;
		this.type = type;
	}

	public final Bullet obtain() {
		Bullet bullet = (Bullet) pool.obtain();
		bullets.add(bullet);
		return bullet;
	}

	public final void initPool(int count, int max) {
		pool = new UserBulletPool(this, count, max);
		bullets = new Array();
	}

	/**
	 * Unlike EnemyBulletGroup.releaseAll, each bullet here is removed and freed back to the pool,
	 * so later obtains can reuse it.
	 */
	public final void releaseAll() {
		for (int i = bullets.size - 1; i >= 0; i--) {
			Bullet bullet = (Bullet) bullets.get(i);
			bullet.remove();
			bullets.removeIndex(i);
			pool.free(bullet);
		}
	}

	public final void update() {
		for (int i = bullets.size - 1; i >= 0; i--) {
			Bullet bullet = (Bullet) bullets.get(i);
			if (bullet.isFinished()) {
				bullet.remove();
				bullets.removeIndex(i);
				pool.free( bullet);
			}
		}
	}
}
