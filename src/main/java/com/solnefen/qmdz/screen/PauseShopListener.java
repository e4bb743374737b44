/*
 * Sets the PAUSE state before switching to the shop, so the game screen is left paused rather than
 * running.
 */
package com.solnefen.qmdz.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.ScreenId;
import com.solnefen.qmdz.f.enemy.GameState;

final class PauseShopListener extends ClickListener {
    final GameScreen gameScreen;

    PauseShopListener(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float x, float y) {
        gameScreen.setState(GameState.PAUSE);
    	gameScreen.activity.switchScreen(ScreenId.SHOP);
        super.clicked(inputEvent, x, y);
    }
}
