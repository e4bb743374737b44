package com.solnefen.qmdz.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.f.enemy.GameState;

/**
 * Pause button toggles between PLAY and PAUSE.
 */
final class PauseToggleListener extends ClickListener {
	final GameScreen gameScreen;

	PauseToggleListener(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
	}

	public final boolean touchDown(InputEvent inputEvent, float x, float y,
			int argc, int h) {
		// Takes the touch while playing or paused, so the button toggles between the two.
		return gameScreen.state == GameState.PLAY || gameScreen.state == GameState.PAUSE;
	}

	public final void touchUp(InputEvent inputEvent, float x, float y, int ai,
			int index) {
		if (gameScreen.state == GameState.PLAY) {
			gameScreen.setState(GameState.PAUSE);
		} else if (gameScreen.state == GameState.PAUSE) {
			// As the pause dialog's continue button does, the dialog goes before play resumes.
			gameScreen.pauseDialog.remove();
			gameScreen.setState(GameState.PLAY);
		}
		super.touchUp(inputEvent, x, y, ai, index);
	}
}
