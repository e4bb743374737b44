/*
 * Plays "bt_pressed" each time a touch on a ScreenButton is released, inside the button or not;
 * touchDown returns true so that touchUp is delivered.
 */
package com.solnefen.qmdz.asset;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ButtonClickListener extends ClickListener
{
    final ScreenButton button;

    ButtonClickListener(ScreenButton screenbutton)
    {
        super();
        button = screenbutton;
    }

    public final boolean touchDown(InputEvent inputevent, float f, float f1, int i, int j)
    {
        return true;
    }

    public final void touchUp(InputEvent inputevent, float f, float f1, int i, int j)
    {
        SoundManager.playSound("bt_pressed");
    }
}
