/*
 * Keeps one ObstaclePool per obstacle type in a map and forwards the per-frame update and clear to
 * every pool. The constructor leaves the map empty, so registerObstacles must run before obtain,
 * which otherwise fails for every type.
 */
package com.solnefen.qmdz.spawn;

import com.solnefen.qmdz.enemy.ObstacleEnemy;
import com.solnefen.qmdz.f.enemy.ObstacleType;
import com.solnefen.qmdz.screen.GameScreen;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class ObstacleManager {

	GameScreen game;
	private HashMap pools;

	private void register(ObstacleType type) {
		ObstaclePool newObj = new ObstaclePool(this, type);
		newObj.createPool();
		pools.put(type, newObj);
	}
	
	/**
	 * An unregistered type throws a RuntimeException naming the current level rather than
	 * returning null. The obstacle returned is also tracked as active by its pool.
	 */
	public final ObstacleEnemy obtain(ObstacleType types) {
		
		if (!pools.containsKey(types)) {
			throw new RuntimeException("level-" + this.game.progress.getLevel() + 
					":not exist type " + types + " in enemyMap");
		}
		
		ObstaclePool obstaclePool=(ObstaclePool)pools.get(types);
		
		return obstaclePool.obtain();
	}

	public final void registerObstacles() {
		register(ObstacleType.OBSTACLE16);
		register(ObstacleType.OBSTACLE17);
		register(ObstacleType.OBSTACLE18);
		register(ObstacleType.OBSTACLE21);
	}
	
	public ObstacleManager(GameScreen game) {
		
		this.game=game;
		pools=new HashMap();
		
	}

	
	/**
	 * Pools are visited in HashMap order, which is not fixed between types.
	 */
	public final void update(){
		
		Set keySet = pools.entrySet();
		Iterator iterator = keySet.iterator();
		
		while (iterator.hasNext()) {
			java.util.Map.Entry type=(java.util.Map.Entry) iterator.next();
			
			ObstaclePool enemyPool=(ObstaclePool)type.getValue();
			enemyPool.update();
		}
		
	}
	
	public final void clear(){
		Set keySet = pools.entrySet();
		Iterator iterator = keySet.iterator();

		while (iterator.hasNext()) {
			java.util.Map.Entry type = (java.util.Map.Entry) iterator.next();

			ObstaclePool enemyPool = (ObstaclePool) type.getValue();
			enemyPool.clear();
		}
	}
}
