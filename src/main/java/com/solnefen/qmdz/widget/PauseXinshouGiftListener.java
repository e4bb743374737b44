/*
 * On each click, starts purchase entry 5 through the shared PurchaseManager instance, then passes
 * the event on to ClickListener's own clicked handling.
 */
package com.solnefen.qmdz.widget;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.purchase.PurchaseManager;

final class PauseXinshouGiftListener extends ClickListener {

	final PauseDialog owner;

	PauseXinshouGiftListener(final PauseDialog owner) {
		this.owner = owner;
	}

	@Override
	public void clicked(final InputEvent event, final float x, final float y) {
		PurchaseManager.getInstance().purchase(5);
		super.clicked(event, x, y);
	}

}
