package com.solnefen.qmdz.widget;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.purchase.PurchaseManager;

/**
 * Close (name "1") slides the promotion out; recharge (name "2") starts its purchase. Purchase ids
 * 4, 5 and 6 follow the GiftType order.
 */
final class PromotionClickListener extends ClickListener {
	final PromotionActor promotion;

	PromotionClickListener(PromotionActor promotion) {
		this.promotion = promotion;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		// Any name other than "1", including none, counts as recharge.
		if ("1".equals(event.getListenerActor().getName())) {
			this.promotion.slideOut();
		} else {
			// Ordinal 0 buys 4 and ordinal 2 buys 6; a new GiftType shifts the ids after it.
			PurchaseManager.getInstance().purchase(4 + this.promotion.type.ordinal());
		}
		super.clicked(event, x, y);
	}
}
