/*
 * Steps back one boss, never below 0, then calls refresh so the icon, seal, label, buttons and
 * arrows match the new index.
 */
package com.solnefen.qmdz.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class PrevBossListener extends ClickListener {
    final BossScreen bossScreen;

    PrevBossListener(BossScreen bossScreen) {
        this.bossScreen = bossScreen;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float x, float y) {
        bossScreen.currentLevel -= 1;
        bossScreen.currentLevel = bossScreen.currentLevel < 0 ? 0 : bossScreen.currentLevel;
        bossScreen.refresh();
    }
}
