/*
 * On click removes the supply panels' life panel from its parent and puts the game screen back
 * into GameState.PLAY before ClickListener's own click handling.
 */
package com.solnefen.qmdz.effects;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.f.enemy.GameState;

final class LifeCloseListener extends ClickListener
{
    final SupplyPanels panel;

    LifeCloseListener(SupplyPanels supplypanels)
    {
        super();
        panel = supplypanels;
    }

    public final void clicked(InputEvent inputevent, float f, float f1)
    {
    	panel.lifePanel.remove();
		panel.screen.setState(GameState.PLAY);
        super.clicked(inputevent, f, f1);
    }
}
