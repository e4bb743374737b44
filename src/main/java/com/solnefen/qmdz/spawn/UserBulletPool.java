/*
 * libGDX Pool for one player bullet group; when empty it builds a Bullet for the game screen, set
 * to the group's weapon slot.
 */
package com.solnefen.qmdz.spawn;

import com.badlogic.gdx.utils.Pool;
import com.solnefen.qmdz.f.bullet.Bullet;

final class UserBulletPool extends Pool {
	final UserBulletGroup owner;

	UserBulletPool(UserBulletGroup owner, int initialCapacity, int max) {
		super(initialCapacity, max);
		this.owner = owner;
	}

	@Override
	protected final Object newObject() {
		Bullet bullet = new Bullet(this.owner.owner.game);
		bullet.setBulletType(this.owner.type );
		return bullet;
	}
}
