/*
 * Runs libGDX's frame loop against one active screen that it tracks itself, with MainActivity
 * choosing screens through setScreen. create first checks whether a new calendar day has begun
 * since the stored last_time, resetting the daily kill count and daily tasks if so, then creates,
 * shows and sizes the initial screen. render clears the colour buffer and draws the active screen
 * only while ScreenMetrics.isGenuinePackage is set; pause, resume and resize forward to it.
 */
package com.solnefen.qmdz;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.Atlas;
import com.solnefen.qmdz.config.PrefsStore;
import com.solnefen.qmdz.config.ScreenMetrics;
import com.solnefen.qmdz.db.GameDatabase;
import com.solnefen.qmdz.screen.BaseScreen;

public class MainGame
  extends Game
{
  MainActivity activity;
  private final String TAG = MainGame.class.getName();
  private Screen currentScreen = null;

  public MainGame(MainActivity activity, Screen initialScreen) {
    this.activity = activity;
    this.currentScreen = initialScreen;
  }

  public void create()
  {
    Atlas.setContext(activity.getApplicationContext());
    Assets.lastTime = PrefsStore.getInstance().getLong("last_time");
    // Both times become year-month-day strings in the default time zone, so only the calendar day
    // counts: an hour's gap across midnight is still a new day.
    String lastDate = String.format("%tY-%<tm-%<td", new Object[] { Long.valueOf(Assets.lastTime) });

    long currentTime = System.currentTimeMillis();
    if (lastDate.equals(String.format("%tY-%<tm-%<td", new Object[] { Long.valueOf(currentTime) })))
      Assets.newDay = false;
    else {
      Assets.newDay = true;
      PrefsStore.getInstance().putInt("kill_enemy_day", 0);
      GameDatabase.open(activity);
      GameDatabase.resetDayTasks();
      GameDatabase.close();
    }
    Assets.killEnemyDayCount = PrefsStore.getInstance().getInt("kill_enemy_day", 0);

    // Stored after the check, so the next launch compares against this one.
    PrefsStore.getInstance().putLong("last_time", currentTime);
    ((BaseScreen)this.currentScreen).create();
    this.currentScreen.show();
    // Screens are sized to a fixed 480x800 here and in setScreen, while resize passes the real
    // surface size.
    this.currentScreen.resize(480, 800);
  }

  public void pause() {
    if (this.currentScreen != null)
      this.currentScreen.pause();
  }

  public void render()
  {
    Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
    if ((ScreenMetrics.isGenuinePackage) && (this.currentScreen != null))
      this.currentScreen.render(Gdx.graphics.getRawDeltaTime());
  }

  public void resize(int width, int height)
  {
    if (this.currentScreen != null)
      this.currentScreen.resize(width, height);
  }

  public void resume() {
    if (this.currentScreen != null)
      this.currentScreen.resume();
  }

  /**
   * Creates the new screen on first use, shows it and only then hides the old one; the final
   * resize dereferences the new screen, so it must not be null.
   */
  public void setScreen(Screen screen)
  {
    if (screen != null) {
      if ((screen instanceof BaseScreen)) {
        BaseScreen bs = (BaseScreen)screen;
        if (!bs.isCreated()) {
          bs.create();
        }
      }
      screen.show();
    }
    if (this.currentScreen != null) {
      this.currentScreen.hide();
    }
    this.currentScreen = screen;
    this.currentScreen.resize(480, 800);
  }
}
