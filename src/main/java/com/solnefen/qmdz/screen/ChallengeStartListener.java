/*
 * The popup's start button asks PurchaseManager for purchase 11 on click and leaves the popup in
 * place.
 */
package com.solnefen.qmdz.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.purchase.PurchaseManager;

final class ChallengeStartListener extends ClickListener {
	final BossScreen bossScreen;

	ChallengeStartListener(BossScreen bossScreen) {
		this.bossScreen = bossScreen;
	}

	@Override
	public final void clicked(InputEvent inputEvent, float x, float y) {
    	PurchaseManager.getInstance().purchase(11);
		super.clicked(inputEvent, x, y);
	}
}
