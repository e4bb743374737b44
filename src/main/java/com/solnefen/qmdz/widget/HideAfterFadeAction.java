/*
 * When the alpha fade ends, this action hides the settlement dialog's success image.
 */
package com.solnefen.qmdz.widget;

import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;

final class HideAfterFadeAction extends AlphaAction {
	HideAfterFadeAction(SettlementDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	protected final void end() {
		this.dialog.successImage.setVisible(false);
	}

	final SettlementDialog dialog;
}
