/*
 * Creates type-1 aerolite enemies for the spawner's pool, using the level read at creation; it
 * starts with room for 13 and keeps at most 20 freed.
 */
package com.solnefen.qmdz.aerolite;

import com.badlogic.gdx.utils.Pool;
import com.solnefen.qmdz.enemy.FlyingEnemy;

final class Type1Pool extends Pool {
	final AeroliteSpawner spawner;
	
	Type1Pool(final AeroliteSpawner spawner) {
		super(13, 20);
		this.spawner = spawner;
	}

	@Override
    protected final Object newObject() {
		int level = spawner.game.progress.getLevel(); // 当前关卡
        return new FlyingEnemy(spawner.game, 1, level);
    }
}
