/*
 * Moves to the next boss, stopping at the last one, then refreshes the screen.
 */
package com.solnefen.qmdz.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class NextBossListener extends ClickListener {
	final BossScreen bossScreen;

	NextBossListener(BossScreen bossScreen) {
		this.bossScreen = bossScreen;
	}

	@Override
	public final void clicked(InputEvent inputEvent, float x, float y) {
		bossScreen.currentLevel += 1;
		// 13 matches the boss screen's levelCount, so the index stops at 12.
		bossScreen.currentLevel = bossScreen.currentLevel < 13 ? bossScreen.currentLevel : 12;
		bossScreen.refresh();
	}
}
