package com.solnefen.qmdz.widget;

import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.solnefen.qmdz.asset.Logger;
import com.solnefen.qmdz.asset.SoundManager;

/**
 * Pop-in for the settlement dialog: the hit sound plays at the start and afterScale runs on
 * completion.
 */
final class SettlementPopInAction extends ScaleToAction {
	final SettlementDialog dialog;

	SettlementPopInAction(SettlementDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	protected final void begin() {
		// super.begin must run first so the scale starts from the actor's current scale before the
		// sound plays.
		super.begin();
		SoundManager.playSound("ironhit");
	}

	@Override
	protected final void end() {
		// Input is enabled only after the scale animation completes, so no tap lands
		// mid-animation.
		Logger.log("TAG", "=====scaleToAction====执行完毕====");
		this.dialog.afterScale();
	}
}
