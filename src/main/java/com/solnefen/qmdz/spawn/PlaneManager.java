/*
 * Keeps one PlanePool of wingmen per plane type and forwards the per-frame update and clear to
 * each pool. All five plane types are registered in the constructor, so obtain works at once,
 * unlike in the obstacle and stone managers.
 */
package com.solnefen.qmdz.spawn;

import com.solnefen.qmdz.enemy.Wingman;
import com.solnefen.qmdz.f.enemy.PlaneType;
import com.solnefen.qmdz.screen.GameScreen;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class PlaneManager {

	GameScreen game;
	private HashMap pools;
	
	private void register(PlaneType type) {
		PlanePool newObj = new PlanePool(this,type);
		newObj.createPool();
		pools.put(type, newObj);
	}
	
	/**
	 * A type with no pool throws a RuntimeException naming the current level. The returned wingman
	 * is tracked as active by its pool.
	 */
	public final Wingman obtain(PlaneType types) {
		
		if (!pools.containsKey(types)) {
			throw new RuntimeException("level-" + this.game.progress.getLevel() + 
					":not exist type " + types + " in enemyMap");
		}
		
		PlanePool enemyPool=(PlanePool)pools.get(types);
		
		return enemyPool.obtain();
	}

	public PlaneManager(GameScreen game) {
		
		this.game=game;
		pools=new HashMap();
		pools.clear();
		
		register(PlaneType.PLANE1);
		register(PlaneType.PLANE2);
		register(PlaneType.PLANE3);
		register(PlaneType.PLANE4);
		register(PlaneType.PLANE5);
		
	}

	
	/**
	 * Pools are visited in HashMap order, which is not fixed.
	 */
	public final void update(){
		
		Set keySet = pools.entrySet();
		Iterator iterator = keySet.iterator();
		
		while (iterator.hasNext()) {
			java.util.Map.Entry type=(java.util.Map.Entry) iterator.next();
			
			PlanePool enemyPool=(PlanePool)type.getValue();
			enemyPool.update();
		}
		
	}
	
	public final void clear(){
		Set keySet = pools.entrySet();
		Iterator iterator = keySet.iterator();

		while (iterator.hasNext()) {
			java.util.Map.Entry type = (java.util.Map.Entry) iterator.next();

			PlanePool enemyPool = (PlanePool) type.getValue();
			enemyPool.clear();
		}
	}
}
