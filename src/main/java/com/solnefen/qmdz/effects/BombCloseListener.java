/*
 * Click handler for the bomb supply panel's close button: it takes the bomb panel off the stage,
 * then puts the game screen back into the PLAY state before the default click handling runs.
 */
package com.solnefen.qmdz.effects;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.f.enemy.GameState;

final class BombCloseListener extends ClickListener {

	BombCloseListener(SupplyPanels supplypanels) {
		panel = supplypanels;
	}

	@Override
	public final void clicked(InputEvent inputevent, float f, float f1) {
		panel.bombPanel.remove();
		panel.screen.setState(GameState.PLAY);
		super.clicked(inputevent, f, f1);
	}

	final SupplyPanels panel;
}
