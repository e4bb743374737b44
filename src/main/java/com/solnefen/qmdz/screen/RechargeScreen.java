/*
 * Recharge shop screen. create loads atlases and regions, builds a back button, a coin counter and
 * a scrolling list of four purchase items, and makes the stage. show attaches those actors and
 * loads the coin count from the database. render paints the background, banner and gem icon with
 * the stage's sprite batch, then lets the stage draw its actors over them. Of its HangarCallback
 * methods, only onPanelOpen does anything: it refreshes the coin counter.
 */
package com.solnefen.qmdz.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.solnefen.qmdz.MainActivity;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.Atlas;
import com.solnefen.qmdz.asset.ScreenButton;
import com.solnefen.qmdz.db.GameDatabase;
import com.solnefen.qmdz.purchase.Products;
import com.solnefen.qmdz.flyitem.ActivationItem;
import com.solnefen.qmdz.ui.hangar.HangarCallback;
import com.solnefen.qmdz.widget.DigitDisplay;
import com.solnefen.qmdz.widget.ScrollGridPane;

public final class RechargeScreen
  extends BaseScreen
  implements HangarCallback
{
  private Atlas rechargeAtlas;
  private Atlas uiAtlas;
  private Atlas levelAtlas;
  private TextureRegion backgroundRegion;
  private TextureRegion rechargeRegion;
  private TextureRegion shopBottomRegion;
  private TextureRegion gemRegion;
  private ScreenButton backButton;
  private DigitDisplay coinLabel;
  private ScrollGridPane itemList;
  private Stage stage;
  
  public RechargeScreen(MainActivity activity)
  {
    super(activity);
  }
  
  /**
   * Skips the refresh until create has built the counter; the database is opened only for the coin
   * read and closed straight after.
   */
  public final void onPanelOpen()
  {
    if (this.coinLabel != null)
    {
      GameDatabase.open(this.activity);
      int i = GameDatabase.getCoins();
      GameDatabase.close();
      this.coinLabel.setText(String.valueOf(i));
    }
  }
  
  public final void showItemGemShortage() {}
  
  public final void onBuy() {}
  
  public final void create()
  {
    // super.create runs first, so isCreated is already true while the rest is built.
    super.create();
    this.rechargeAtlas = Assets.getRechargeScreenAtlas();
    this.uiAtlas = Assets.getShopScreenAtlas();
    this.levelAtlas = Assets.getLevelScreenAtlas();
    this.backgroundRegion = Assets.getJpgAtlas().findRegion("background");
    this.rechargeRegion = this.rechargeAtlas.findRegion("recharge");
    this.shopBottomRegion = Assets.getJpgAtlas().findRegion("shop_bottom");
    this.gemRegion = this.uiAtlas.findRegion("gem");
    TextureRegion[] backRegions = { this.levelAtlas.findRegion("level_btn_back_normal"), this.levelAtlas.findRegion("level_btn_back_pressed") };
    this.backButton= new ScreenButton(backRegions[0], backRegions[1]);
    this.backButton.setPosition(24.0F, 40.0F);
    this.coinLabel = new DigitDisplay(1);
    this.coinLabel.setPosition(327.0F, 755.0F);
    this.itemList = new ScrollGridPane();
    this.itemList.setPosition(14.0F, 100.0F);
    this.itemList.setWidth(452.0F);
    this.itemList.setHeight(626.0F);
    this.itemList.setPadding(30.0F, 0.0F);
    // Item i takes entry i of Products.priceValues and Products.rewardCounts, so both arrays need
    // at least four entries.
    for (int i = 0; i < 4; i++)
    {
      ActivationItem item = new ActivationItem(this, this.rechargeAtlas);
      item.setItemState(i, Products.priceValues[i], Products.rewardCounts[i]);
      this.itemList.addItem(item);
    }
    // The stage lives from create until dispose. show and render both need it, so create must run
    // again after a dispose.
    this.stage = new Stage(480.0F, 800.0F);
    // BackToMenuListener parses this name and acts only on 1.
    this.backButton.setName("1");
    BackToMenuListener backListener = new BackToMenuListener(this);
    this.backButton.addListener(backListener);
  }
  
  public final void dispose()
  {
    if (this.stage != null)
    {
      this.stage.dispose();
      this.stage = null;
    }
  }
  
  public final void onUpgrade() {}
  
  public final void showGemShortage() {}
  
  public final void hide() {}
  
  public final void pause() {}
  
  public final void render(float delta)
  {
    Gdx.gl.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);
    Gdx.gl.glClear(16384);
    this.stage.act(delta);
    // The camera and projection are set by hand because these draws happen before stage.draw sets
    // up its own pass.
    this.stage.getCamera().update();
    this.stage.getSpriteBatch().setProjectionMatrix(this.stage.getCamera().combined);
    this.stage.getSpriteBatch().setColor(1.0F, 1.0F, 1.0F, 1.0F);
    this.stage.getSpriteBatch().begin();
    this.stage.getSpriteBatch().draw(this.backgroundRegion, 0.0F, 0.0F);
    // The shop bottom and the recharge banner both sit at y = 800 - banner height - 11, e.g. 689
    // for a 100-pixel banner. The banner is drawn second, so it lies on top.
    this.stage.getSpriteBatch().draw(this.shopBottomRegion, 20.0F, 800 - this.rechargeRegion.getRegionHeight() - 11);
    this.stage.getSpriteBatch().draw(this.rechargeRegion, 20.0F, 800 - this.rechargeRegion.getRegionHeight() - 11);
    this.stage.getSpriteBatch().draw(this.gemRegion, 302.0F, 752.0F);
    // The batch must be ended here because stage.draw begins the same batch itself.
    this.stage.getSpriteBatch().end();
    this.stage.draw();
  }
  
  /**
   * No viewport change is made: the stage keeps the 480x800 size given in create.
   */
  public final void resize(int width, int height) {}
  
  public final void resume() {}
  
  public final void show()
  {
    Gdx.input.setInputProcessor(this.stage);
    this.stage.addActor(this.backButton);
    this.stage.addActor(this.coinLabel);
    this.stage.addActor(this.itemList);
    GameDatabase.open(this.activity);
    int i = GameDatabase.getCoins();
    GameDatabase.close();
    // The counter holds the coin value read here and is refreshed again only by onPanelOpen.
    this.coinLabel.setText(String.valueOf(i));
    this.coinLabel.setScaleAndSpacing(1.0F, 15.0F);
  }
}
