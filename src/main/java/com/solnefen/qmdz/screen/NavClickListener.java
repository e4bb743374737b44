/*
 * Click listener shared by HangarScreen's back, next and enter buttons; it dispatches on the
 * numeric name each button was given.
 */
package com.solnefen.qmdz.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.ScreenId;

final class NavClickListener extends ClickListener {
	final HangarScreen screen;

	NavClickListener(final HangarScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void clicked(final InputEvent ie, float x, float y) {
		// The actor name is parsed as an integer and unknown numbers do nothing; case 1 passes
		// null to showScreen, and MainActivity decides what that means.
		switch (Integer.valueOf(ie.getListenerActor().getName())) {
		case 1: {
			screen.activity.showScreen(null);
			break;
		}
		case 2: {
			screen.activity.showScreen(ScreenId.HETI);
			break;
		}
		case 3: {
			screen.activity.showScreen(ScreenId.RECHARGE);
			break;
		}
		default: {
			break;
		}
		}
	}
}
