/*
 * Phases of HoverMotion: choose a target, travel to it, then wander.
 */
package com.solnefen.qmdz.aerolite;

enum MotionState {
	START,
	MOVE,
	ROAM
}
