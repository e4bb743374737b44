/*
 * Handles releases on the pause dialog's continue button: a release that lands on the button calls
 * onStop on the dialog's lifecycle callback, if one is set.
 */
package com.solnefen.qmdz.widget;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ContinueClickListener
        extends ClickListener
{
    final PauseDialog dialog;

    ContinueClickListener(PauseDialog pauseDialog)
    {
        super();
        this.dialog = pauseDialog;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
    {
        // Claiming every touch-down makes the stage send the matching touchUp to this listener.
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
    {
        // A finger released off the button cancels the tap.
        if (this.dialog.listener != null && isOver(event.getListenerActor(), x, y))
        {
            this.dialog.listener.onStop();
        }
        super.touchUp(event, x, y, pointer, button);
    }
}
