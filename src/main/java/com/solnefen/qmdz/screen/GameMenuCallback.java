package com.solnefen.qmdz.screen;

import com.solnefen.qmdz.ScreenId;
import com.solnefen.qmdz.callback.LifecycleCallback;
import com.solnefen.qmdz.f.enemy.GameState;

/**
 * Callbacks for the pause dialog: start goes to the shop, stop resumes play, cancel leaves via a
 * null ScreenId.
 */
final class GameMenuCallback implements LifecycleCallback {
	final GameScreen gameScreen;

	GameMenuCallback(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
	}

	@Override
	public final void onStart() {
		gameScreen.activity.switchScreen(ScreenId.SHOP);
	}

	@Override
	public final void onStop() {
		// The dialog is removed before play resumes so it no longer covers the game.
		gameScreen.pauseDialog.remove();
		gameScreen.setState(GameState.PLAY);
	}

	@Override
	public final void onCancel() {
		gameScreen.activity.switchScreen((ScreenId) null);
	}
}
