/*
 * The three power-up kinds; ordinals run SHIELD 0, BOMB 1, BLOOD 2.
 */
package com.solnefen.qmdz.effects;

public enum PowerUpType {
	SHIELD,
	BOMB,
	BLOOD // 加血
}
