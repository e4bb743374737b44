/*
 * When the fade finishes, the owner dialog's purchase-success image is hidden.
 */
package com.solnefen.qmdz.widget;

import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;

final class HideAction extends AlphaAction {
	final PauseDialog owner;

	HideAction(final PauseDialog owner) {
		this.owner = owner;
	}

	@Override
	protected void end() {
		owner.buySuccessImage.setVisible(false);
	}

}
