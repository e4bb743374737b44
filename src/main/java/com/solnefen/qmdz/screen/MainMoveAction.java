/*
 * Move action for the main screen's intro image. It plays the "ironhit" sound as the move begins
 * and, when the move ends, starts the main menu and the particle spawner.
 */
package com.solnefen.qmdz.screen;

import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.solnefen.qmdz.asset.SoundManager;

final class MainMoveAction
  extends MoveToAction
{
  final MainScreen screen;
  
  MainMoveAction(MainScreen screen)
  {
    this.screen = screen;
  }
  
  protected final void begin()
  {
    SoundManager.playSound("ironhit");
    super.begin();
  }
  
  protected final void end()
  {
    this.screen.playIntro();
    this.screen.particles.start();
  }
}
