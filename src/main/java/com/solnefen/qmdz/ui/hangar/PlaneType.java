/*
 * Lists the five selectable planes, each labelled with the matching GameData.planeTypeNames entry
 * in the same order. The label is what gets saved as the selected plane and compared when the
 * hangar reopens.
 */
package com.solnefen.qmdz.ui.hangar;

import com.solnefen.qmdz.config.GameData;

public enum PlaneType {
	FlyNormal(GameData.planeTypeNames[0]),
	FlyLight(GameData.planeTypeNames[1]),
	FlySmallBmob(GameData.planeTypeNames[2]),
	FLyBmob(GameData.planeTypeNames[3]),
	FlyZ(GameData.planeTypeNames[4]);

	private final String label;

	PlaneType(String label) {
		this.label = label;
	}

	public final String getLabel() {
		return this.label;
	}
}
