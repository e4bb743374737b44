/*
 * Each constant's label comes from GameData names when the enum loads; setWeaponType uses it as
 * the key for GameDatabase state and for item-name checks.
 */
package com.solnefen.qmdz.flyitem;

import com.solnefen.qmdz.config.GameData;

public enum WeaponType {
	shield(GameData.itemNames[2]), atomic_bomb(GameData.itemNames[4]),
	FlyNormal(GameData.planeTypeNames[0]), FlyLightWave(
			GameData.planeTypeNames[1]), FlySmallBmob(
			GameData.planeTypeNames[2]), FlyBmob(GameData.planeTypeNames[3]), FlyZ(
			GameData.planeTypeNames[4]);

	private final String label;

	WeaponType(final String label) {
		this.label = label;
	}

	public String getLabel() {
		return this.label;
	}
}
