/*
 * Touch listener for the honor list screen. It claims any press on the screen's back button and,
 * on a release over that button, calls switchScreen with null.
 */
package com.solnefen.qmdz.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class StageExitListener
  extends ClickListener
{
  final HonorListScreen screen;
  
  StageExitListener(HonorListScreen screen)
  {
    this.screen = screen;
  }
  
  public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
  {
    // A hit on the back button returns true without calling super.touchDown, which makes sure
    // touchUp is delivered. Other presses follow ClickListener's own rule.
    return (this.screen.backButton.hit(x, y, true) != null) || (super.touchDown(event, x, y, pointer, button));
  }
  
  public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
  {
    if (this.screen.backButton.hit(x, y, true) != null) {
      this.screen.activity.switchScreen(null);
    }
    super.touchUp(event, x, y, pointer, button);
  }
}
