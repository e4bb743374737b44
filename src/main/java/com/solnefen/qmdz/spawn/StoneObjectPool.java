/*
 * Creates stones sized by the owning StonePool; the initial capacity and the number of freed
 * stones kept both come from StoneManager's registration.
 */
package com.solnefen.qmdz.spawn;

import com.badlogic.gdx.utils.Pool;
import com.solnefen.qmdz.effects.SettlementStone;

final class StoneObjectPool extends Pool {
	
	 final StonePool group;
	
	 StoneObjectPool(StonePool group, int initialCapacity, int max) { 
		super(initialCapacity, max);
		this.group=group;
	}
	 
	@Override
	protected final Object newObject() {
		SettlementStone obj = new SettlementStone(group.manager.game);
		obj.setStoneSize(this.group.type);
		return obj;
	}
	
}
