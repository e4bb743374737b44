/*
 * Handles a tap on the blood button: with a positive blood count in the game progress it calls
 * useBlood on the screen, and otherwise it opens the blood supply panel.
 */
package com.solnefen.qmdz.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.effects.PowerUpType;

final class BloodClickListener extends ClickListener {
    final GameScreen gameScreen;

    BloodClickListener(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float x, float y) {
        super.clicked(inputEvent, x, y);
        int blood = gameScreen.progress.getBloodCount();
        if (blood > 0) {
            gameScreen.useBlood();
        } else {
            gameScreen.supplyPanels.showSupply(PowerUpType.BLOOD);
        }
    }
}
