/*
 * Turns a click on an activation item's buy button into a purchase request for the item's current
 * itemId, then runs the default click handling.
 */
package com.solnefen.qmdz.flyitem;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.purchase.PurchaseManager;

final class ActivationClickListener extends ClickListener {
	final ActivationItem owner;
	
	ActivationClickListener(ActivationItem owner) {
		this.owner = owner;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		PurchaseManager.getInstance().purchase(owner.itemId);
		super.clicked(event, x, y);
	}
}
