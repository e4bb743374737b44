/*
 * An alpha action that hides its actor once the fade finishes, so the faded actor is no longer
 * drawn.
 */
package com.solnefen.qmdz.screen;

import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;

final class HideOnFadeAction extends AlphaAction {
    final GameScreen gameScreen;

    HideOnFadeAction(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
    }

    @Override
    protected final void end() {
        actor.setVisible(false);
    }
}
