/*
 * Forwards a release on the pause dialog's close control to the dialog's listener as onCancel,
 * when one is set, then lets ClickListener finish.
 */
package com.solnefen.qmdz.widget;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class MenuCloseListener extends ClickListener {
	final PauseDialog owner;

	MenuCloseListener(final PauseDialog owner) {
		this.owner = owner;
	}

	@Override
	public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer,
			final int button) {
		// Claims the touch so touchUp follows; ClickListener's own touchDown is not called, so
		// onCancel runs on every release.
		return true;
	}

	@Override
	public void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
		if (owner.listener != null) {
			owner.listener.onCancel();
		}
		super.touchUp(event, x, y, pointer, button);
	}
}
