/*
 * Hangar tabs; HangarScreen's currentTab picks the visible panel.
 */
package com.solnefen.qmdz.screen;

public enum HangarTab {
	WEAPON,
	FLY,
	UPGRADE;
}
