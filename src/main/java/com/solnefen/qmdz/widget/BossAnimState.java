/*
 * Holds the boss sprite with its current alpha, scale, offset and the tweens that BossGroup
 * animates.
 */
package com.solnefen.qmdz.widget;

import com.solnefen.qmdz.asset.FlippedImage;

final class BossAnimState {
	final BossGroup group;
	FlippedImage sprite;
	float alpha, scale;
	float offsetX;
	float offsetY;
	Tween scaleTween;
	Tween alphaTween;

	public BossAnimState(BossGroup group) {
		this.group = group;
	}
}
