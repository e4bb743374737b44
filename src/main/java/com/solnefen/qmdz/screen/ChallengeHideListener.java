/*
 * Closes the challenge popup by removing it from its stage; the popup object remains and the open
 * button can add it again.
 */
package com.solnefen.qmdz.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ChallengeHideListener extends ClickListener {
	final BossScreen bossScreen;

	ChallengeHideListener(BossScreen bossScreen) {
		this.bossScreen = bossScreen;
	}

	@Override
	public final void clicked(InputEvent inputEvent, float x, float y) {
		bossScreen.challengePopup.remove();
		super.clicked(inputEvent, x, y);
	}
}
