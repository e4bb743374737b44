/*
 * Holds the lower bound, upper bound and signed per-frame step of one boss animation value.
 */
package com.solnefen.qmdz.widget;

final class Tween {

	final BossAnimState state;
	float start;
	float end;
	float step;

	Tween(final BossAnimState state) {
		this.state = state;
	}

}
