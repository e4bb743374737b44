package com.solnefen.qmdz.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.ScreenId;

/**
 * One listener for the main menu buttons; it dispatches on the clicked button's numeric name.
 */
final class MainMenuClickListener extends ClickListener {
	final MainMenu menu;

	MainMenuClickListener(MainMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		// The listener actor is the button the listener is attached to. A null or non-numeric name
		// throws NumberFormatException.
		switch (Integer.valueOf(event.getListenerActor().getName())) {
		case 1:
			this.menu.activity.switchScreen(ScreenId.LEVEL);
			break;
		case 2:
			this.menu.activity.switchScreen(ScreenId.BOSS);
			break;
		case 3:
			this.menu.activity.switchScreen(ScreenId.SHOP);
			break;
		default:
			break;
		}
	}
}
