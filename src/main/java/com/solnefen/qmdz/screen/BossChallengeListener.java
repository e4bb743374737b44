/*
 * Opens the shop and passes the selected boss as a negative "level" value in a Bundle.
 */
package com.solnefen.qmdz.screen;

import android.os.Bundle;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.ScreenId;

final class BossChallengeListener extends ClickListener {
	final BossScreen bossScreen;

	BossChallengeListener(BossScreen bossScreen) {
		this.bossScreen = bossScreen;
	}

	@Override
	public final void clicked(InputEvent inputEvent, float x, float y) {
		// Maps boss index 0..12 to -1..-13; for example, boss 4 gives -5.
		int key = -bossScreen.currentLevel-1;
		Bundle bundle = new Bundle();
		bundle.putInt("level", key);
		bossScreen.activity.showScreen(ScreenId.SHOP,bundle);
	}
}
