/*
 * libGDX Pool for one enemy bullet group; when no freed bullet is available it builds a
 * BulletActor for the game screen, set to the group's type.
 */
package com.solnefen.qmdz.spawn;

import com.badlogic.gdx.utils.Pool;
import com.solnefen.qmdz.f.bullet.BulletActor;

final class EnemyBulletPool extends Pool {
	final EnemyBulletGroup owner;

	EnemyBulletPool(EnemyBulletGroup owner, int initialCapacity, int max) {
		super(initialCapacity, max);
		this.owner = owner;
	}

	@Override
	protected final Object newObject() {
		BulletActor bullet = new BulletActor(this.owner.owner.game);
		bullet.setBulletType(this.owner.type);
		return bullet;
	}
}
