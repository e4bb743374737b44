package com.solnefen.qmdz.screen;

import com.solnefen.qmdz.MainActivity;
import com.solnefen.qmdz.asset.Logger;
import com.solnefen.qmdz.scene.MainMenu;

/**
 * Main menu that shows the task menu when its enter animation completes.
 */
final class MainScreenMenu
  extends MainMenu
{
  final MainScreen screen;
  
  MainScreenMenu(MainScreen screen, MainActivity activity)
  {
    super(activity);
    this.screen = screen;
  }
  
  /**
   * screen.menuPanel must already be built when the enter animation ends, or this throws.
   */
  public final void onEnterComplete()
  {
    Logger.log("TAG", "MainScreen--pfMainBtAnimation");
    this.screen.menuPanel.show();
  }
}
