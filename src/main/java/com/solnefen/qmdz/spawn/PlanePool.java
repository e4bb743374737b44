package com.solnefen.qmdz.spawn;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.solnefen.qmdz.enemy.Wingman;
import com.solnefen.qmdz.f.enemy.PlaneType;

/**
 * Tracks the active wingmen of one plane type, taking them from a PlaneObjectPool and handing them
 * back when they stop being active. pool and active are null until createPool runs.
 */
final class PlanePool {

	PlaneType type;

	private Pool pool;

	final PlaneManager manager;

	private Array active;

	public PlanePool(PlaneManager manager, PlaneType type) {
		this.manager = manager;
		this.type = type;
	}

	public final void createPool() {
		pool = new PlaneObjectPool(this);
		active = new Array();
	}

	public final Wingman obtain() {
		Wingman obj = (Wingman) pool.obtain();
		active.add(obj);
		return obj;
	}

	public final void clear() {
		for (int i = active.size - 1; i >= 0; i--) {
			Wingman item = (Wingman) active.get(i);
			item.remove();
			active.removeIndex(i);
			pool.free(item);
		}
	}

	/**
	 * Iterates from the end so removeIndex skips nothing. Inactive wingmen are removed and freed
	 * with no scoring, unlike obstacles.
	 */
	public final void update() {
		for (int i = active.size - 1; i >= 0; i--) {
			Wingman item = (Wingman) active.get(i);

			if (!item.isActive()) {

				item.remove();
				active.removeIndex(i);
				pool.free(item);
			}

		}
	}

}
