/*
 * Click listener for the level screen's back button. It calls the activity's switchScreen with
 * null, then lets ClickListener finish its own click handling.
 */
package com.solnefen.qmdz.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class BackClickListener
  extends ClickListener
{
  final LevelScreen screen;
  
  BackClickListener(LevelScreen screen)
  {
    this.screen = screen;
  }
  
  public final void clicked(InputEvent event, float x, float y)
  {
    this.screen.activity.switchScreen(null);
    super.clicked(event, x, y);
  }
}
