/*
 * Main menu screen. create builds its widgets: a first-recharge promotion popup (only while the
 * "first_recharge" preference is true), a hidden particle spawner, a logo image with a
 * scale-and-slide intro, the background, and a menu panel and task panel linked to each other.
 * show places them on a fresh MainStage, routes input to it, and sets the menu panel's new-item
 * markers from the honor screen and the task panel. When the intro move ends, it starts the main
 * menu, whose enter callback shows the menu panel, and starts the particles. render reveals the
 * popup once the menu panel reports ready.
 */
package com.solnefen.qmdz.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.solnefen.qmdz.MainActivity;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.Atlas;
import com.solnefen.qmdz.asset.AtlasRegion;
import com.solnefen.qmdz.asset.FlippedImage;
import com.solnefen.qmdz.asset.Logger;
import com.solnefen.qmdz.asset.SoundManager;
import com.solnefen.qmdz.config.PrefsStore;
import com.solnefen.qmdz.scene.MainMenu;
import com.solnefen.qmdz.scene.ShootEffectSpawner;
import com.solnefen.qmdz.scene.TaskMenu;
import com.solnefen.qmdz.widget.PromotionActor;
import com.solnefen.qmdz.widget.GiftType;
import com.solnefen.qmdz.widget.SpriteActor;
import com.solnefen.qmdz.widget.TaskPanelGroup;

public final class MainScreen
  extends BaseScreen
{
  /**
   * Null when "first_recharge" was false at create time; each use here checks for null first.
   */
  PromotionActor promoButton;
  com.solnefen.qmdz.scene.MainMenu mainMenu;
  private Atlas atlas = null;
  private FlippedImage mainImage;
  private SpriteActor mainBackground;
  private Stage stage = null;
  com.solnefen.qmdz.scene.TaskMenu menuPanel;
  com.solnefen.qmdz.scene.ShootEffectSpawner particles;
  private TaskPanelGroup taskPanel;
  /**
   * show casts this to HonorListScreen, so it must be set to one before the screen is shown.
   */
  private Object sourceScreen;
  
  public MainScreen(MainActivity activity)
  {
    super(activity);
  }
  
  public final void setSourceScreen(Object screen)
  {
    this.sourceScreen = screen;
  }
  
  public final boolean isTaskPanelVisible()
  {
    return this.taskPanel.isVisible();
  }
  
  public final void hideTaskPanel()
  {
    this.taskPanel.slideOut();
  }
  
  public final boolean isPromoVisible()
  {
    return this.promoButton == null ? false : this.promoButton.isVisible();
  }
  
  public final void create()
  {
    SoundManager.playMusic("normal_bg");
    this.atlas = Assets.getMainScreenAtlas();
    AtlasRegion closeRegion = this.atlas.findRegion("close");
    if (PrefsStore.getInstance().getBoolean("first_recharge", true))
    {
      AtlasRegion rechargeBg = this.atlas.findRegion("shouchong_bg");
      TextureRegion[] rechargeRegions = { this.atlas.findRegion("recharge_normal"), this.atlas.findRegion("recharge_pressed") };
      this.promoButton = new PromotionActor(rechargeBg, closeRegion, rechargeRegions);
      this.promoButton.setPromotionType(GiftType.SHOUCHONG);
      // Starts hidden; render makes it visible once the menu panel is ready and the popup reports
      // isShown.
      this.promoButton.setVisible(false);
      this.promoButton.clearActions();
      this.promoButton.activate();
      this.promoButton.slideIn();
    }
    this.particles = new com.solnefen.qmdz.scene.ShootEffectSpawner(this.atlas.findRegion("bullet_mode"));
    this.particles.setVisible(false);
    this.mainImage = new FlippedImage(Assets.getMainScreenAtlas().findRegion("main_image2"));
    // The logo starts at x = 480, the right edge of the 480-wide stage, at triple scale, centred
    // vertically on y = 200.
    this.mainImage.setX(480.0F);
    this.mainImage.setRawY(200.0F - this.mainImage.getHeight() / 2.0F);
    this.mainImage.setScale(3.0F);
    ScaleToAction scaleAction = Actions.scaleTo(1.0F, 1.0F, 0.3F);
    MoveToAction moveAction = new MainMoveAction(this);
    moveAction.setX(0.0F);
    // Over 0.3 s, and in parallel, it shrinks to scale 1 and moves to the left edge with its top
    // at the stage top. A 200-high image, for example, ends at y = 600.
    moveAction.setY(800.0F - this.mainImage.getHeight());
    moveAction.setDuration(0.3F);
    ParallelAction introAction = new ParallelAction(scaleAction, moveAction);
    this.mainImage.addAction(introAction);
    AtlasRegion backgroundRegion = Assets.getJpgAtlas().findRegion("main_bg");
    this.mainBackground = new SpriteActor(backgroundRegion);
    this.menuPanel = new TaskMenu();
    this.menuPanel.setVisible(false);
    // Menu panel and task panel each hold a reference to the other; both start hidden.
    this.taskPanel = new TaskPanelGroup(this.menuPanel);
    this.taskPanel.setVisible(false);
    this.menuPanel.setTaskPanel(this.taskPanel);
    this.mainMenu = new MainScreenMenu(this, this.activity);
    super.create();
  }
  
  public final void dispose()
  {
    if (this.stage != null) {
      this.stage.dispose();
    }
  }
  
  public final void dismissPromo()
  {
    if (this.promoButton != null) {
      this.promoButton.slideOut();
    }
  }
  
  /**
   * Called from MainMoveAction.end once the logo intro finishes.
   */
  public final void playIntro()
  {
    this.mainMenu.start();
  }
  
  public final void hide()
  {
    Logger.log("TAG", "=====被调用");
  }
  
  public final void pause() {}
  
  public final void render(float delta)
  {
    Gdx.gl.glClear(16384);
    // Actions advance by the raw, unsmoothed frame time.
    this.stage.act(Gdx.graphics.getRawDeltaTime());
    this.stage.draw();
    // Checked every frame, so the popup appears on the first frame the menu panel is ready while
    // the popup still reports shown.
    if ((this.menuPanel.isReady()) && (this.promoButton != null) && (this.promoButton.isShown())) {
      this.promoButton.setVisible(true);
    }
  }
  
  public final void resize(int width, int height)
  {
    this.stage.setViewport(480.0F, 800.0F, false);
  }
  
  public final void resume() {}
  
  public final void show()
  {
    Logger.log("TAG", "=====show");
    // A new MainStage is built on every show. Actors are added bottom to top, so the background is
    // drawn first and the promotion popup last, over the rest.
    this.stage = new MainStage(this);
    this.stage.addActor(this.mainBackground);
    this.stage.addActor(this.mainImage);
    this.stage.addActor(this.mainMenu);
    this.stage.addActor(this.menuPanel);
    this.stage.addActor(this.particles);
    this.stage.addActor(this.taskPanel);
    if (this.promoButton != null) {
      this.stage.addActor(this.promoButton);
    }
    Gdx.input.setInputProcessor(this.stage);
    // These results drive the "new" markers on the menu panel's honor and task entries.
    boolean honorNew = ((HonorListScreen) this.sourceScreen).hasClaimable();
    boolean taskNew = this.taskPanel.hasAwards();
    this.menuPanel.setHonorNewVisible(honorNew);
    this.menuPanel.setTaskNewVisible(taskNew);
  }
}
