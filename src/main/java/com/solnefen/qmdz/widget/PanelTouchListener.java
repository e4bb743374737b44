/*
 * Slides the task panel out when a touch on the close button is released.
 */
package com.solnefen.qmdz.widget;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class PanelTouchListener extends InputListener {
	final TaskPanelGroup owner;
	PanelTouchListener(TaskPanelGroup panel) {
		this.owner = panel;
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// Returning true makes the stage send the matching touchUp to this listener.
		return true;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		this.owner.slideOut();
	}
}
