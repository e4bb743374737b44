/*
 * Holds one StonePool of settlement stones per size and forwards the per-frame update and clear to
 * each pool. The constructor leaves the map empty, so registerDefaults must run before obtain,
 * which throws for any size without a pool. Each obtain logs the pool's active count.
 */
package com.solnefen.qmdz.spawn;

import com.solnefen.qmdz.asset.Logger;
import com.solnefen.qmdz.effects.SettlementStone;
import com.solnefen.qmdz.f.enemy.SizeType;
import com.solnefen.qmdz.screen.GameScreen;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class StoneManager {
	private static final String LOG_TAG =StoneManager.class.getName();

	GameScreen game;
	private HashMap pools;

	private void registerPool(SizeType type, int newCount, int maxCount) {
		StonePool newObj = new StonePool(this, type);
		newObj.createPool(newCount, maxCount);
		pools.put(type, newObj);
	}
	
	public final SettlementStone obtain(SizeType types) {
		
		if (!pools.containsKey(types)) {
			throw new RuntimeException("StoneResLoader >>> level-" + this.game.progress.getLevel() + 
					":not exist type " + types + " in stoneMap");
		}
		
		StonePool stonePool=(StonePool)pools.get(types);
		
		SettlementStone obtain = stonePool.obtain();
		// The size logged already includes the stone just obtained, because StonePool.obtain adds
		// it to active first.
		Logger.log(LOG_TAG, "EnemyBullet>>>type:"+types+",size:"+stonePool.active.size);
		
		return obtain;
	}
	
	/**
	 * Smaller stones get larger pools: SMALL starts with 20 and keeps up to 50 freed, MID 10 and
	 * 20, BIG 5 and 10.
	 */
	public final void registerDefaults() {
		registerPool(SizeType.SMALL, 20,50);
		registerPool(SizeType.MID, 10,20);
		registerPool(SizeType.BIG, 5,10);
	}
	
	public StoneManager(GameScreen game) {
		
		this.game=game;
		pools=new HashMap();
		
	}

	
	/**
	 * Pools are visited in HashMap order, so there is no fixed order between sizes.
	 */
	public final void update(){
		
		Set keySet = pools.entrySet();
		Iterator iterator = keySet.iterator();
		
		while (iterator.hasNext()) {
			java.util.Map.Entry type=(java.util.Map.Entry) iterator.next();
			
			StonePool stonePool=(StonePool)type.getValue();
			stonePool.update();
		}
		
	}
	
	public final void clear(){
		Set keySet = pools.entrySet();
		Iterator iterator = keySet.iterator();

		while (iterator.hasNext()) {
			java.util.Map.Entry type = (java.util.Map.Entry) iterator.next();

			StonePool stonePool = (StonePool) type.getValue();
			stonePool.clear();
		}
	}
}
