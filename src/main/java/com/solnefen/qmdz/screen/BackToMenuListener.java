/*
 * Click listener on the recharge screen that reads the clicked actor's name as an integer. It
 * calls switchScreen with null only when that value is 1.
 */
package com.solnefen.qmdz.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class BackToMenuListener
	extends ClickListener
{
	final RechargeScreen screen;

	BackToMenuListener(RechargeScreen screen)
	{
		this.screen = screen;
	}

	public final void clicked(InputEvent event, float x,
			float y)
	{
		// The actor must carry a numeric name, or Integer.valueOf throws; RechargeScreen names its
		// back button "1".
		switch (Integer.valueOf(event.getListenerActor().getName()))
		{
		default:
			break;
		case 1:
			this.screen.activity.switchScreen(null);
			break;
		}
	}
}
