package com.solnefen.qmdz.widget;

import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;

final class HideAfterFadeAction extends AlphaAction {
	HideAfterFadeAction(SettlementDialog stage) {
		this.stage = stage;
	}

	@Override
	protected final void end() {
		this.stage.successImage.setVisible(false);
	}

	final SettlementDialog stage;
}
