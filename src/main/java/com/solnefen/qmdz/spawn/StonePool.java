/*
 * Tracks the live stones of one size, taken from a StoneObjectPool and returned once they stop
 * being alive. Call createPool before anything else, because pool and active start null.
 */
package com.solnefen.qmdz.spawn;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.solnefen.qmdz.effects.SettlementStone;
import com.solnefen.qmdz.f.enemy.SizeType;

final class StonePool {
	
	final StoneManager manager;
	
	SizeType type;
	
	private Pool pool;
	
	/**
	 * Package-visible so that StoneManager can log its size after each obtain.
	 */
	Array active;
	
	public StonePool(StoneManager manager,SizeType type) {
		this.manager = manager;
		this.type = type;
	}
	
	public final SettlementStone obtain() {
		SettlementStone obj = (SettlementStone) pool.obtain();
		active.add(obj);
		return obj;
	}
	
	public final void createPool(int initialCapacity, int max) {
		pool = new StoneObjectPool(this,initialCapacity,max);
		active = new Array();
	}
	
	public final void clear(){
		for (int i = active.size - 1; i >= 0; i--) {
			SettlementStone item = (SettlementStone) active.get(i);
			item.remove();
			active.removeIndex(i);
			pool.free(item);
		}
	}
	
	
	/**
	 * Iterates backwards so removals skip no entries. Liveness is judged by isAlive, not isActive
	 * as in the obstacle and plane pools.
	 */
	public final void update(){
		for (int i = active.size - 1; i >= 0; i--) {
			SettlementStone item = (SettlementStone) active.get(i);
			if (!item.isAlive()) {
				item.remove();
				active.removeIndex(i);
				pool.free(item);
			}
		}
	}
	
}
