/*
 * Enum of three values: LEFT, RIGHT and NO.
 */
package com.solnefen.qmdz.enemy;

enum Direction {
	
	LEFT,
	RIGHT,
	NO;
}
