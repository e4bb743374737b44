/*
 * Click handler for the shield panel's confirm button. It calls PurchaseManager.purchase with code
 * 9 and does not itself close the panel or change the game state.
 */
package com.solnefen.qmdz.effects;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.purchase.PurchaseManager;

final class ShieldSureListener extends ClickListener {

	ShieldSureListener(SupplyPanels supplypanels) {
		panel = supplypanels;
	}

	@Override
	public final void clicked(InputEvent inputevent, float f, float f1) {
		PurchaseManager.getInstance().purchase(9);
		super.clicked(inputevent, f, f1);
	}

	final SupplyPanels panel;
}
