/*
 * Events the hangar widgets report back: a panel opening, a purchase, an upgrade, and two
 * gem-shortage prompts.
 */
package com.solnefen.qmdz.ui.hangar;

public interface HangarCallback {
	public void onPanelOpen();

	public void showItemGemShortage();

	public void onBuy();

	public void onUpgrade();

	public void showGemShortage();
}
