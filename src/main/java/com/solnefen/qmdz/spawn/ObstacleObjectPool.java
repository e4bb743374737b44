/*
 * Creates obstacles for one ObstaclePool and stamps each with that pool's type; at most 10 freed
 * obstacles are kept for reuse.
 */
package com.solnefen.qmdz.spawn;

import com.badlogic.gdx.utils.Pool;
import com.solnefen.qmdz.enemy.ObstacleEnemy;

final class ObstacleObjectPool extends Pool {
	
	 final ObstaclePool group;
	
	 ObstacleObjectPool(ObstaclePool group){ 
		super(10, 10);
		this.group=group;
	}
	 
	@Override
	protected final Object newObject() {
		ObstacleEnemy obj = new ObstacleEnemy(group.manager.game);
		obj.setObstacleType(this.group.type);
		return obj;
	}

}
