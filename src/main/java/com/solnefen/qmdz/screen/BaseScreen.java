/*
 * Base for the game's libGDX screens. It keeps the owning MainActivity for subclasses and a
 * created flag, which stays false until the first super.create() call and is never cleared here.
 */
package com.solnefen.qmdz.screen;

import com.badlogic.gdx.Screen;
import com.solnefen.qmdz.MainActivity;

public abstract class BaseScreen
  implements Screen
{
  public MainActivity activity;
  private boolean created = false;
  
  public BaseScreen(MainActivity activity)
  {
    this.activity = activity;
  }
  
  public final boolean isCreated()
  {
    return this.created;
  }
  
  public void create()
  {
    if (!this.created) {
      this.created = true;
    }
  }
}
