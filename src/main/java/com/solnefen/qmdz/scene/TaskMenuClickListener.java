package com.solnefen.qmdz.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.MainActivity;
import com.solnefen.qmdz.ScreenId;

/**
 * One listener for the task menu buttons; it dispatches on the clicked button's numeric name.
 */
final class TaskMenuClickListener extends ClickListener {
	final TaskMenu menu;

	TaskMenuClickListener(TaskMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		// The listener actor's name must parse as an integer: a null or non-numeric name throws,
		// and numbers other than 1 to 3 do nothing.
		switch (Integer.valueOf(event.getListenerActor().getName())) {
		case 1:
			// Showing the panel slides it in.
			this.menu.taskPanel.setVisible(true);
			break;
		case 2:
			((MainActivity) Gdx.app).switchScreen(ScreenId.HONOR);
			break;
		case 3:
			((MainActivity) Gdx.app).switchScreen(ScreenId.SETTING);
			break;
		default:
			break;
		}
	}
}
