/*
 * Hosts the libGDX game inside an Android activity and routes between its screens. onCreate builds
 * every screen once, hands the splash screen to MainGame and seeds a back stack with SPLASH.
 * showScreen swaps MainGame's active screen, records currentScreen and pushes the target onto
 * screenStack, while switchScreen(null) pops the stack to go back. onBackPressed dismisses panels,
 * applies a double-press exit, delegates to the game screen or goes back through that stack. Case
 * numbers from getScreenOrdinals drive both switches, and onDestroy releases screens and shared
 * assets before ending the process.
 */
package com.solnefen.qmdz;

import android.os.Bundle;
import android.os.Process;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.Logger;
import com.solnefen.qmdz.asset.SoundManager;
import com.solnefen.qmdz.config.ScreenMetrics;
import com.solnefen.qmdz.config.PrefsStore;
import com.solnefen.qmdz.purchase.PurchaseManager;
import com.solnefen.qmdz.spawn.EffectAnimations;
import com.solnefen.qmdz.screen.BattlePrepScreen;
import com.solnefen.qmdz.screen.BossScreen;
import com.solnefen.qmdz.screen.GameScreen;
import com.solnefen.qmdz.screen.HonorListScreen;
import com.solnefen.qmdz.screen.LevelScreen;
import com.solnefen.qmdz.screen.SettingsScreen;
import com.solnefen.qmdz.screen.SplashScreen;
import com.solnefen.qmdz.screen.MainScreen;
import com.solnefen.qmdz.screen.HangarScreen;
import com.solnefen.qmdz.screen.RechargeScreen;

import java.util.Stack;

public class MainActivity extends AndroidApplication
{
  /**
   * Time in milliseconds of the last back press on the main screen; it starts at 0, so the first
   * press always falls outside the exit window.
   */
  long lastBackPressTime = 0;
  /**
   * Window in milliseconds within which a second back press on the main screen exits.
   */
  final int backPressInterval = 2000;
  public static final String TAG = MainActivity.class.getName();
  private SplashScreen splashScreen;
  private MainScreen mainScreen;
  private SettingsScreen settingScreen = null;
  private HonorListScreen honorScreen = null;
  LevelScreen levelScreen;
  public GameScreen gameScreen;
  HangarScreen shopScreen;
  BattlePrepScreen hetiScreen;
  BossScreen bossScreen;
  RechargeScreen rechargeScreen;
  private MainGame game;
  /**
   * Back presses inside the current window; 1 means the exit toast has already been shown.
   */
  private int backPressCount = 0;
  //当前游戏场景
  public ScreenId currentScreen = ScreenId.SPLASH;
  //上一次的游戏场景
  public ScreenId previousScreen = this.currentScreen;
  /**
   * ScreenId history used for going back; it is a raw Stack, so entries are cast on pop, and
   * showScreen pushes only when the top differs, so no screen appears twice in a row.
   */
  public Stack screenStack = new Stack();

  public void finishChallenge()
  {
    this.bossScreen.completeLevel();
  }

  public void setSelectedItem(int index) {
    this.gameScreen.setHetiIndex(index); }

  /**
   * A screen means go forward and null means go back. Going back pops the current entry, drops two
   * more if it was GAME, then pops the target and lets showScreen push it again. Example: [SPLASH,
   * MAIN, LEVEL, HETI, GAME] pops GAME, HETI, LEVEL and MAIN, shows MAIN and leaves [SPLASH,
   * MAIN]. The stack needs at least two entries, four with GAME on top, or pop throws
   * EmptyStackException.
   */
  public void switchScreen(ScreenId screen) { if (screen != null)
    {
      showScreen(screen, null);
      return;
    }
    if (this.screenStack.pop() == ScreenId.GAME) {
      this.screenStack.pop();
      this.screenStack.pop();
    }

    this.currentScreen = ((ScreenId)this.screenStack.pop());
    showScreen(this.currentScreen, null);
  }

  /**
   * Only forwards to switchScreen, so passing null here also goes back.
   */
  public void showScreen(ScreenId screen) {
    switchScreen(screen);
  }

  /**
   * The bundle is read only by the LEVEL and SHOP cases.
   */
  public void showScreen(ScreenId screen, Bundle bundle)
  {
    this.previousScreen = this.currentScreen;

    switch (getScreenOrdinals()[screen.ordinal()]) {
    // Before the main screen is shown, the honor list screen becomes its source and is created if
    // it has not been yet.
    case 2:
      this.mainScreen.setSourceScreen(this.honorScreen);
      if (!this.honorScreen.isCreated()) {
        this.honorScreen.create();
      }
      this.game.setScreen(this.mainScreen);
      this.currentScreen = ScreenId.MAIN;
      break;
    case 6:
      this.currentScreen = ScreenId.SETTING;
      this.game.setScreen(this.settingScreen);
      break;

    case 3:
      this.levelScreen.restoreState(bundle);
      this.game.setScreen(this.levelScreen);
      this.currentScreen = ScreenId.LEVEL;
      break;

    case 4:
      this.game.setScreen(this.gameScreen);
      this.currentScreen = ScreenId.GAME;
      break;

    // The bundle is restored into the game screen, not the hangar screen, before the hangar is
    // shown.
    case 5:
      this.gameScreen.restoreState(bundle);
      this.game.setScreen(this.shopScreen);
      this.currentScreen = ScreenId.SHOP;
      break;

    case 9:
      this.game.setScreen(this.hetiScreen);
      this.currentScreen = ScreenId.HETI;
      break;

    case 7:
      this.currentScreen = ScreenId.RECHARGE;
      this.game.setScreen(this.rechargeScreen);
      break;

    case 11:
      this.currentScreen = ScreenId.HONOR;
      this.game.setScreen(this.honorScreen);
      break;

    case 10:
      this.currentScreen = ScreenId.BOSS;
      this.game.setScreen(this.bossScreen);
      break;

    // SPLASH, EQUIP (case 8) and unmapped ids land here: the main screen is shown and MAIN is what
    // gets pushed, while currentScreen keeps its old value.
    default:
      screen = ScreenId.MAIN;
      this.game.setScreen(this.mainScreen);
    }

    // An empty stack gets nothing pushed, so once history is emptied it stays empty.
    if ((!this.screenStack.empty()) && (this.screenStack.peek() != screen)) {
      this.screenStack.push(screen);
    }
    for (int i = -1 + this.screenStack.size(); i >= 0; i--) {
      Logger.debug("screenStack:", "screenStack index:" + i + "," + this.screenStack.get(i));
    }
  }

  public boolean isInHistory(ScreenId which) {
    return this.screenStack.contains(which);
  }

  /**
   * SPLASH ignores the key, MAIN closes its task panel, then its promo, then applies the
   * double-press exit, and GAME hands the key to the game screen; any other screen goes back
   * through the history stack.
   */
  public void onBackPressed() {
    switch (getScreenOrdinals()[this.currentScreen.ordinal()]) {
    case 1:
      return;
    case 2:
      if (this.mainScreen.isTaskPanelVisible()) {
        this.mainScreen.hideTaskPanel();
        return;
      }if (this.mainScreen.isPromoVisible()) {
        this.mainScreen.dismissPromo();
        return;
      }long i = System.currentTimeMillis();
      if (i - this.lastBackPressTime > this.backPressInterval) {
        this.backPressCount = 0;
      }this.lastBackPressTime = i;
      if (this.backPressCount == 0) {
        Toast localToast2 = Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT);
        localToast2.show();
        this.backPressCount = (1 + this.backPressCount);
        return;
      }this.backPressCount = 0;
      finish();
      return;
    case 4:
      this.gameScreen.handleBackKey();
      return;
    }
    switchScreen(null);
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    Logger.info("{TAG", "====onCreate====");
    super.onCreate(savedInstanceState);
    // requestWindowFeature must come before the content view is set, which initialize does below.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    ScreenMetrics.init(this);
    PrefsStore.getInstance().setContext(this);
    this.backPressCount = 0;
    this.splashScreen = new SplashScreen(this);
    this.mainScreen = new MainScreen(this);
    this.levelScreen = new LevelScreen(this);
    this.gameScreen = new GameScreen(this);
    this.settingScreen = new SettingsScreen(this);
    this.shopScreen = new HangarScreen(this);
    this.hetiScreen = new BattlePrepScreen(this);
    this.bossScreen = new BossScreen(this);
    this.rechargeScreen = new RechargeScreen(this);
    this.honorScreen = new HonorListScreen(this);
    // MainGame starts on the splash screen; SPLASH is pushed to seed the history that going back
    // pops.
    this.game = new MainGame(this, this.splashScreen);
    this.screenStack.push(this.currentScreen);
    AndroidApplicationConfiguration localAndroidApplicationConfiguration = new AndroidApplicationConfiguration();
    // Keeps the screen awake, requests OpenGL ES 1.x instead of 2.0 and turns off the
    // accelerometer and compass.
    localAndroidApplicationConfiguration.useWakelock = true;
    localAndroidApplicationConfiguration.useGL20 = false;
    localAndroidApplicationConfiguration.useAccelerometer = false;
    localAndroidApplicationConfiguration.useCompass = false;
    initialize(this.game, localAndroidApplicationConfiguration);
    PurchaseManager.getInstance().init(this);
    // Purchase results go to PayListener, which updates this activity's screens.
    PurchaseManager.getInstance().setCallback(new PayListener(this));
    // Silences libGDX's own application logging.
    setLogLevel(LOG_NONE);
  }

  protected void onDestroy()
  {
    Logger.info("TAG", "====onDestroy被调用");
    // Six screens are disposed and nulled, which lets the null checks in PayListener and onPause
    // skip them; shared animations, assets and sounds are released after.
    if (this.mainScreen != null) {
      this.mainScreen.dispose();
      this.mainScreen = null;
    }
    if (this.settingScreen != null) {
      this.settingScreen.dispose();
      this.settingScreen = null;
    }
    if (this.levelScreen != null) {
      this.levelScreen.dispose();
      this.levelScreen = null;
    }
    if (this.shopScreen != null) {
      this.shopScreen.dispose();
      this.shopScreen = null;
    }
    if (this.rechargeScreen != null) {
      this.rechargeScreen.dispose();
      this.rechargeScreen = null;
    }
    if (this.gameScreen != null) {
      this.gameScreen.dispose();
      this.gameScreen = null;
    }
    EffectAnimations.disposeAll();
    Assets.dispose();
    SoundManager.dispose();
    super.onDestroy();
    // Ending the process means static state, such as the cached case table and asset fields,
    // starts fresh on the next launch.
    Process.killProcess(Process.myPid());
  }

  public void onPause()
  {
    Logger.info("TAG", "mainActivity====onPause");
    super.onPause();
    com.umeng.a.a_2.a(this);
    if (this.gameScreen != null)
      this.gameScreen.pauseIfPlaying();
  }

  public void onResume()
  {
    Logger.info("AndroidGraphics", "====onResume===");
    super.onResume();
    com.umeng.a.a_2.b(this);
  }

  /**
   * Lazily filled cache from ScreenId ordinal to the case numbers used by both switches.
   */
  private static int[] switchMap;

  /**
   * Built once: GAME (ordinal 3) gets 4, SPLASH (ordinal 0) gets 1, and so on. Each assignment
   * catches NoSuchFieldError, so a constant absent at run time leaves its slot 0, which both
   * switches treat as default. Lookup goes through ordinal(), so reordering ScreenId does not
   * change which case a screen reaches.
   */
  private static int[] getScreenOrdinals()
  {
    int[] arrayOfInt1 = switchMap;

    if (arrayOfInt1 == null) {
      arrayOfInt1 = new int[ScreenId.values().length];
      try {
        arrayOfInt1[ScreenId.BOSS.ordinal()] = 10;
      } catch (NoSuchFieldError localNoSuchFieldError1) {
      }
      try {
        arrayOfInt1[ScreenId.EQUIP.ordinal()] = 8;
      } catch (NoSuchFieldError localNoSuchFieldError2) {
      }
      try {
        arrayOfInt1[ScreenId.GAME.ordinal()] = 4;
      } catch (NoSuchFieldError localNoSuchFieldError3) {
      }
      try {
        arrayOfInt1[ScreenId.HETI.ordinal()] = 9;
      } catch (NoSuchFieldError localNoSuchFieldError4) {
      }
      try {
        arrayOfInt1[ScreenId.HONOR.ordinal()] = 11;
      } catch (NoSuchFieldError localNoSuchFieldError5) {
      }
      try {
        arrayOfInt1[ScreenId.LEVEL.ordinal()] = 3;
      } catch (NoSuchFieldError localNoSuchFieldError6) {
      }
      try {
        arrayOfInt1[ScreenId.MAIN.ordinal()] = 2;
      } catch (NoSuchFieldError localNoSuchFieldError7) {
      }
      try {
        arrayOfInt1[ScreenId.RECHARGE.ordinal()] = 7;
      } catch (NoSuchFieldError localNoSuchFieldError8) {
      }
      try {
        arrayOfInt1[ScreenId.SETTING.ordinal()] = 6;
      } catch (NoSuchFieldError localNoSuchFieldError9) {
      }
      try {
        arrayOfInt1[ScreenId.SHOP.ordinal()] = 5;
      } catch (NoSuchFieldError localNoSuchFieldError10) {
      }
      try {
        arrayOfInt1[ScreenId.SPLASH.ordinal()] = 1;
      } catch (NoSuchFieldError localNoSuchFieldError11) {
      }
      switchMap = arrayOfInt1;
    }

    return arrayOfInt1;
  }
}
