/*
 * Puts the game screen into the RECOMMEND state on click; what that state does is up to setState
 * on the screen.
 */
package com.solnefen.qmdz.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.f.enemy.GameState;

final class RecommendListener extends ClickListener {
    final GameScreen gameScreen;

    RecommendListener(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float x, float y) {
        gameScreen.setState(GameState.RECOMMEND);
        super.clicked(inputEvent, x, y);
    }
}
