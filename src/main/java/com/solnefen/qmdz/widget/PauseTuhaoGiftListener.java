package com.solnefen.qmdz.widget;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.purchase.PurchaseManager;

/**
 * Clicking starts purchase entry 6; apart from that entry number it behaves like
 * PauseXinshouGiftListener.
 */
final class PauseTuhaoGiftListener extends ClickListener {

	/**
	 * Kept for the owner dialog but never read by clicked.
	 */
	final PauseDialog owner;

	PauseTuhaoGiftListener(final PauseDialog owner) {
		this.owner = owner;
	}

	@Override
	public void clicked(final InputEvent event, final float x, final float y) {
		// Nothing is granted here; the click only requests entry 6, the same entry
		// TuhaoGiftBuyListener requests.
		PurchaseManager.getInstance().purchase(6);
		super.clicked(event, x, y);
	}

}
