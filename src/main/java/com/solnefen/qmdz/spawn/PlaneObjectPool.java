/*
 * Creates wingmen of its owning PlanePool's type; at most 5 freed wingmen are kept for reuse.
 */
package com.solnefen.qmdz.spawn;

import com.badlogic.gdx.utils.Pool;
import com.solnefen.qmdz.enemy.Wingman;

final class PlaneObjectPool extends Pool {
	
	 final PlanePool manager;
	
	 PlaneObjectPool(PlanePool manager){ 
		super(5, 5);
		this.manager=manager;
	}
	 
	@Override
	protected final Object newObject() {
		Wingman obj = new Wingman(manager.manager.game);
		obj.setPlaneType(this.manager.type);
		return obj;
	}
}
