/*
 * On click, switches the activity to the LEVEL screen without passing any extra data.
 */
package com.solnefen.qmdz.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.ScreenId;

final class BossModeListener extends ClickListener {
	final BossScreen bossScreen;

	BossModeListener(BossScreen bossScreen) {
		this.bossScreen = bossScreen;
	}

	@Override
	public final void clicked(InputEvent inputEvent, float x, float y) {
		bossScreen.activity.switchScreen(ScreenId.LEVEL);
	}
}
