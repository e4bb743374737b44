/*
 * Click listener on the level screen's challenge button. It switches the activity to the BOSS
 * screen, then runs ClickListener's default click handling.
 */
package com.solnefen.qmdz.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.ScreenId;

final class BossClickListener
  extends ClickListener
{
  final LevelScreen screen;
  
  BossClickListener(LevelScreen screen)
  {
    this.screen = screen;
  }
  
  public final void clicked(InputEvent event, float x, float y)
  {
    this.screen.activity.switchScreen(ScreenId.BOSS);
    super.clicked(event, x, y);
  }
}
