package com.solnefen.qmdz.aerolite;

/**
 * Holds its owner's delay before the next spawn attempt and the time waited since the last one.
 */
final class SpawnTimer {
	final LevelScript owner;
	
	/**
	 * Both fields start at zero when a timer is built, so a new timer has no delay pending.
	 */
	float delay;
	float waited;

	SpawnTimer(LevelScript owner) {
		this.owner = owner;
		
		delay = 0;
		waited = 0;
	}
}
