package com.solnefen.qmdz.flyitem;

/**
 * Card kinds for ItemBuyWidget; each maps to a fixed row of GameData.itemTexts and itemPacks.
 */
public enum ItemKind {
	BLOOD, LIFE, SHIELD,ATOMICBOMB
}
