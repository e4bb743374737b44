/*
 * Level-selection screen. create builds a single-column scrolling list of twelve constellation
 * groups from the position and level tables, plus a title, a back button and a challenge button.
 * show wraps those widgets in a fresh Stage each time the screen appears. On show, the saved level
 * and the per-level star records from the database are fed through the groups in level order, with
 * a running counter threaded from one group's setupLevel to the next, and the list scrolls to the
 * first complete group met. A gift banner is shown for the first of three preference flags still
 * set. create must run before show, and show before render.
 */
package com.solnefen.qmdz.screen;

import android.os.Bundle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.solnefen.qmdz.MainActivity;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.Atlas;
import com.solnefen.qmdz.asset.AtlasRegion;
import com.solnefen.qmdz.asset.Logger;
import com.solnefen.qmdz.asset.ScreenButton;
import com.solnefen.qmdz.config.PrefsStore;
import com.solnefen.qmdz.db.GameDatabase;
import com.solnefen.qmdz.widget.BossGroup;
import com.solnefen.qmdz.widget.LevelCardTextures;
import com.solnefen.qmdz.widget.GiftButton;
import com.solnefen.qmdz.widget.GiftType;
import com.solnefen.qmdz.widget.ScrollGridPane;

import java.util.ArrayList;

public class LevelScreen
  extends BaseScreen
{
  public static final String LOG_TAG = LevelScreen.class.getName();
  // x/y pairs of the level nodes in each constellation group
  public final float[][] groupPositions = { { 321.0F, 173.0F, 180.0F, 233.0F, 136.0F, 410.0F, 282.5F, 500.0F, 331.5F, 660.0F }, { 359.0F, 90.0F, 405.5F, 255.0F, 157.0F, 339.0F, 251.0F, 405.0F, 369.0F, 534.0F }, { 367.0F, 268.0F, 316.0F, 340.0F, 330.0F, 428.0F, 225.0F, 570.0F }, { 222.0F, 264.0F, 137.0F, 422.0F, 284.0F, 520.0F }, { 285.0F, 258.90002F, 218.0F, 327.8F, 131.3F, 332.5F, 213.1F, 441.7F, 372.0F, 539.5F }, { 349.0F, 265.7F, 243.5F, 413.0F, 213.5F, 584.5F, 162.0F, 655.0F }, { 162.0F, 177.0F, 359.3F, 362.0F, 392.8F, 535.0F, 159.4F, 491.5F }, { 163.5F, 176.59998F, 296.0F, 292.7F, 301.0F, 467.8F, 407.0F, 599.8F }, { 406.0F, 173.0F, 285.3F, 306.0F, 232.5F, 454.7F, 340.0F, 577.0F }, { 324.3F, 264.7F, 212.2F, 405.7F, 326.0F, 542.7F, 340.2F, 630.8F }, { 338.0F, 181.0F, 109.5F, 308.0F, 125.5F, 394.0F, 385.0F, 642.9F }, { 383.3F, 178.0F, 71.1F, 410.0F, 107.6F, 488.0F, 258.2F, 584.7F } };
  // level numbers of the nodes in each group
  public final int[][] groupIndices = { { 1, 2, 3, 4, 5 }, { 6, 7, 8, 9, 10 }, { 11, 12, 13, 14 }, { 15, 16, 17 }, { 18, 19, 20, 21, 22 }, { 23, 24, 25, 26 }, { 27, 28, 29, 30 }, { 31, 32, 33, 34 }, { 35, 36, 37, 38 }, { 39, 40, 41, 42 }, { 43, 44, 45, 46 }, { 47, 48, 49, 50 } };
  /**
   * Null until create runs, and showPromoBanner does nothing while it is null.
   */
  com.solnefen.qmdz.widget.GiftButton promoBanner;
  
  public LevelScreen(MainActivity activity)
  {
    super(activity);
  }
  
  private Atlas challengeAtlas = null;
  private Stage stage = null;
  private ScreenButton backButton;
  private ScreenButton bossButton;
  private Image background;
  private TextureRegion backgroundRegion;
  private Image title;
  private ScrollGridPane groupList;
  /**
   * Read from the "level" preference on every show (default 1) and passed to each group's
   * setupLevel.
   */
  private int level = 1;
  private Atlas levelAtlas = null;
  /**
   * Index in groupList of the group the list was scrolled to; -1 means none yet. restoreState or
   * the first show that finds a complete group sets it, and nothing in this class resets it, so
   * the automatic scroll happens at most once.
   */
  int curGroupIndex = -1;
  /**
   * Star records from GameDatabase.getLevelStars; may be null, which show treats as zero records.
   */
  private ArrayList groups;
  private Atlas flyAtlas = null;
  
  /**
   * Must run after show has created the stage. All three flags default to true when unset, and the
   * first true one in the order first_recharge, libao_xinshou, libaotuhao picks the banner type.
   * For example, first_recharge false and libao_xinshou true gives XINSHOU.
   */
  public final void showPromoBanner()
  {
    if (this.promoBanner != null)
    {
      boolean firstRecharge = PrefsStore.getInstance().getBoolean("first_recharge", true);
      boolean newbieGift = PrefsStore.getInstance().getBoolean("libao_xinshou", true);
      boolean tuhaoGift = PrefsStore.getInstance().getBoolean("libaotuhao", true);
      if (firstRecharge)
      {
        // On a later show this moves the banner onto the new stage, since addActor detaches an
        // actor from its old parent first.
        this.stage.addActor(this.promoBanner);
        this.promoBanner.setType(GiftType.SHOUCHONG);
      }
      else if (newbieGift)
      {
        this.stage.addActor(this.promoBanner);
        this.promoBanner.setType(GiftType.XINSHOU);
      }
      else if (tuhaoGift)
      {
        this.stage.addActor(this.promoBanner);
        this.promoBanner.setType(GiftType.TUHAO);
      }
      else
      {
        // With every flag false, the banner is taken off whatever stage holds it.
        this.promoBanner.remove();
      }
    }
  }
  
  /**
   * Only an existing "group_index" key overrides curGroupIndex, and any value other than -1 then
   * suppresses the automatic scroll in show.
   */
  public final void restoreState(Bundle bundle)
  {
    if ((bundle != null) && (bundle.containsKey("group_index"))) {
      this.curGroupIndex = bundle.getInt("group_index");
    }
  }
  
  public final void create()
  {
    this.challengeAtlas = Assets.getMainScreenAtlas();
    this.levelAtlas = Assets.getLevelScreenAtlas();
    // The shop atlas supplies only the card frame region used below.
    this.flyAtlas = Assets.getShopScreenAtlas();
    AtlasRegion titleRegion = this.levelAtlas.findRegion("level_mode_title");
    this.title = new Image(titleRegion);
    LevelCardTextures textures = new LevelCardTextures();
    textures.floorFrames = this.levelAtlas.findRegions("floor");
    textures.digitFrames = this.levelAtlas.findRegions("digital");
    textures.emptyStar = this.levelAtlas.findRegion("empty_star");
    textures.fullStar = this.levelAtlas.findRegion("full_star");
    textures.cardFrame = this.flyAtlas.findRegion("fly_normal");
    textures.cardBg = this.levelAtlas.findRegion("floor_normal");
    textures.shadow = this.levelAtlas.findRegion("photo_frame");
    // Must hold at least twelve regions, since the loop below reads indices 11 down to 0.
    Array constellations = this.levelAtlas.findRegions("constellation");
    this.groupList = new ScrollGridPane();
    this.groupList.setPosition(0.0F, 0.0F);
    this.groupList.setWidth(480.0F);
    this.groupList.setHeight(750.0F);
    this.groupList.setColumns(1);
    this.groupList.setPadding(0.0F, 0.0F);
    this.groupList.clearFirstRowPending();
    this.backgroundRegion = Assets.getJpgAtlas().findRegion("level_bg");
    this.background = new Image(this.backgroundRegion);
    TextureRegionDrawable backUp = new TextureRegionDrawable(this.levelAtlas.findRegion("level_btn_back_normal"));
    TextureRegionDrawable backDown = new TextureRegionDrawable(this.levelAtlas.findRegion("level_btn_back_pressed"));
    this.backButton = new ScreenButton(backUp, backDown);
    this.backButton.setPosition(24.0F, 40.0F);
    this.backButton.addListener(new BackClickListener(this));
    TextureRegionDrawable challengeUp = new TextureRegionDrawable(this.challengeAtlas.findRegion("challenge"));
    TextureRegionDrawable challengeDown = new TextureRegionDrawable(this.challengeAtlas.findRegion("challenge_pressed"));
    this.bossButton = new ScreenButton(challengeUp, challengeDown);
    this.bossButton.setPosition(271.0F, 40.0F);
    this.bossButton.addListener(new BossClickListener(this));
    // Groups are added from 11 down to 0, so list item k holds group 11 - k. Item 0 is the last
    // group (levels 47-50) and item 11 is the first (levels 1-5).
    for (int i = 11; i >= 0; i--)
    {
      BossGroup group = new BossGroup((TextureRegion) constellations.get(i), textures, this.groupPositions[i], this.groupIndices[i]);
      this.groupList.addItem(group);
    }
    this.promoBanner = new com.solnefen.qmdz.widget.GiftButton();
    // Called last, so the screen is marked created only after every widget exists.
    super.create();
  }
  
  /**
   * Only the stage is released; the widgets from create survive, and the next show puts them on a
   * new stage.
   */
  public void dispose()
  {
    if (this.stage != null)
    {
      this.stage.dispose();
      this.stage = null;
    }
  }
  
  public void hide() {}
  
  public void pause() {}
  
  public void render(float delta)
  {
    Gdx.gl.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);
    Gdx.gl.glClear(16384);
    // Needs the stage that show creates; render before show has no stage to act on.
    this.stage.act();
    this.stage.draw();
  }
  
  public void resize(int width, int height)
  {
    if (this.stage != null) {
      // Fixed 480x800 virtual size, stretched to the window because aspect ratio is not kept.
      this.stage.setViewport(480.0F, 800.0F, false);
    }
  }
  
  public void resume() {}
  
  /**
   * Builds a new Stage on every show, after disposing the last one, and adds the widgets that
   * create made.
   */
  public void show()
  {
    if (this.stage != null) {
      this.stage.dispose();
    }
    this.stage = new Stage();
    this.level = PrefsStore.getInstance().getInt("level", 1);
    // Actors draw in the order added: the background at the bottom, then the list, with the title
    // and buttons over it.
    this.stage.addActor(this.background);
    this.title.setPosition(21.0F, 750.0F);
    this.stage.addActor(this.groupList);
    this.stage.addActor(this.title);
    this.stage.addActor(this.backButton);
    this.stage.addActor(this.bossButton);
    showPromoBanner();
    // Layout runs before the scroll calls so the list's scroll bounds reflect its items.
    this.groupList.layout();
    this.groupList.setScrollX(0.0F);
    // The database is opened only for the star query and closed straight after; Gdx.app is cast to
    // MainActivity for it.
    GameDatabase.open((MainActivity) Gdx.app);
    this.groups = GameDatabase.getLevelStars();
    GameDatabase.close();
    // j is the number of star records, or 0 when the query returned null.
    int j = this.groups == null ? 0 : this.groups.size();
    ArrayList items = this.groupList.getItems();
    int i = 0;
    // Walking items from last to first undoes the reversed insertion in create, so groups are
    // visited in level order (1-5, 6-10, ...). i starts at 0 and carries each setupLevel result
    // into the next group's call.
    for (int k = items.size() - 1; k >= 0; k--)
    {
      Logger.log("TAG", "===levelScreen===" + k);
      BossGroup group = (BossGroup) items.get(k);
      i = group.setupLevel(this.level, this.groups, i, j);
      // Only the first complete group met, and only while curGroupIndex is still -1, sets the
      // index and scrolls.
      if ((group.isComplete()) && (this.curGroupIndex == -1))
      {
        this.curGroupIndex = k;
        this.groupList.setScrollY(this.groupList.getMaxY());
        this.groupList.updateVisualScroll();
        // Maps item index to a scroll fraction over 0..1: k = 11 gives 1.0, k = 8 gives about
        // 0.73, and k = 0 gives 0.0.
        this.groupList.setScrollPercentY(this.curGroupIndex / 11.0F);
        Logger.log(LOG_TAG, "curGroupIndex " + this.curGroupIndex + ";curGroupIndex / 5" + this.curGroupIndex / 5.0F);
      }
    }
    // Input goes to the stage built on this show, not to any earlier one.
    Gdx.input.setInputProcessor(this.stage);
  }
}
