/*
 * Scale animation for the pause dialog that plays the "ironhit" sound when it begins and calls the
 * dialog's afterScale once scaling finishes.
 */
package com.solnefen.qmdz.widget;

import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.solnefen.qmdz.asset.Logger;
import com.solnefen.qmdz.asset.SoundManager;

final class PausePopInAction extends ScaleToAction {
	final PauseDialog owner;

	PausePopInAction(final PauseDialog owner) {
		this.owner = owner;
	}

	// ================================================================================
	// core
	// ================================================================================

	@Override
	protected void begin() {
		// super.begin records the starting scale that the action interpolates from.
		super.begin();
		SoundManager.playSound("ironhit");
	}

	@Override
	protected void end() {
		Logger.log("TAG", "=====scaleToAction====执行完毕====");
		owner.afterScale();
	}

}
