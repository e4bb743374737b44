/*
 * On click, asks the activity to switch screen with a null ScreenId rather than a named screen;
 * what that leads to is left to switchScreen.
 */
package com.solnefen.qmdz.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.ScreenId;

final class BossBackListener extends ClickListener {
    final BossScreen bossScreen;

    BossBackListener(BossScreen bossScreen) {
        this.bossScreen = bossScreen;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float x, float y) {
    	bossScreen.activity.switchScreen((ScreenId) null);
    }
}
