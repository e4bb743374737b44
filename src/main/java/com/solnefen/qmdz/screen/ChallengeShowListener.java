/*
 * Adds the popup built in create to the boss screen's current stage, so show must already have
 * made that stage.
 */
package com.solnefen.qmdz.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ChallengeShowListener extends ClickListener {
	final BossScreen bossScreen;

	ChallengeShowListener(BossScreen bossScreen) {
		this.bossScreen = bossScreen;
	}

	@Override
	public final void clicked(InputEvent inputEvent, float x, float y) {
		bossScreen.stage.addActor(bossScreen.challengePopup);
		super.clicked(inputEvent, x, y);
	}
}
