/*
 * Stage for the main screen with a fixed 480x800 viewport. Before each hit test, it syncs the
 * touchability of the main menu and menu panel with the promotion popup.
 */
package com.solnefen.qmdz.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;

final class MainStage
  extends Stage
{
  final MainScreen screen;
  
  MainStage(MainScreen screen)
  {
    super(480.0F, 800.0F, false);
    this.screen = screen;
  }
  
  public final Actor hit(float x, float y, boolean touchable)
  {
    // menus stay untouchable while the promotion popup is visible
    if ((this.screen.promoButton != null) && (this.screen.promoButton.isVisible()))
    {
      this.screen.mainMenu.setTouchable(Touchable.disabled);
      this.screen.menuPanel.setTouchable(Touchable.disabled);
    }
    else
    {
      this.screen.mainMenu.setTouchable(Touchable.enabled);
      this.screen.menuPanel.setTouchable(Touchable.enabled);
    }
    // The flags are set before the search, so this same hit test already skips the disabled menus.
    return super.hit(x, y, touchable);
  }
}
