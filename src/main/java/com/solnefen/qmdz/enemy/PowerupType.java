/*
 * Power-up kinds; PowerupManager.spawn maps each one to its own slot.
 */
package com.solnefen.qmdz.enemy;

public enum PowerupType {
	GREEN, BLUE, RED, BAOZOU, LIFE_SUPPLY, NUCLEAR, SHIELD
}
