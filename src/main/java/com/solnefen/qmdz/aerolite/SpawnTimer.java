package com.solnefen.qmdz.aerolite;

/**
 * Holds an x/y offset of 0,0 for its owner.
 */
final class SpawnTimer {
	final LevelScript owner;
	
	float offsetX;
	float offsetY;

	SpawnTimer(LevelScript owner) {
		this.owner = owner;
		
		offsetX = 0;
		offsetY = 0;
	}
}
