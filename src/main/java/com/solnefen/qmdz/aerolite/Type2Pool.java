/*
 * Creates type-2 aerolite enemies for the spawner's pool, using the level read at creation; it
 * starts with room for 13 and keeps at most 20 freed.
 */
package com.solnefen.qmdz.aerolite;

import com.badlogic.gdx.utils.Pool;
import com.solnefen.qmdz.enemy.FlyingEnemy;

final class Type2Pool extends Pool {
	final AeroliteSpawner spawner;
	
	Type2Pool(final AeroliteSpawner spawner) {
		super(13, 20);
		this.spawner = spawner;
	}

	@Override
    protected final Object newObject() {
		int level = spawner.game.progress.getLevel(); // 当前关卡
        return new FlyingEnemy(spawner.game, 2, level);
    }
}
