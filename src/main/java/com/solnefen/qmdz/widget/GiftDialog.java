/*
 * Builds two full-screen gift popups, xinshou and tuhao, and shows one of them on the owning
 * screen's stage. Each popup has a stretched black background, a panel image, a title, content, a
 * close button and a buy button. show() acts only when the screen is a GameScreen or HangarScreen;
 * on a GameScreen it also switches the game into a LIBAO state before the popup is added. Closing
 * and buying are handled by the per-popup listeners, which read the popup and screen fields back
 * from this object. isShowing and hide act on both popups at once.
 */
package com.solnefen.qmdz.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.Atlas;
import com.solnefen.qmdz.asset.BackgroundGroup;
import com.solnefen.qmdz.asset.FlippedImage;
import com.solnefen.qmdz.asset.ScreenButton;
import com.solnefen.qmdz.asset.SpriteItem;
import com.solnefen.qmdz.f.enemy.GameState;
import com.solnefen.qmdz.screen.BaseScreen;
import com.solnefen.qmdz.screen.GameScreen;
import com.solnefen.qmdz.screen.HangarScreen;

public final class GiftDialog {
   BaseScreen screen;
   BackgroundGroup tuhaoPopup;
   BackgroundGroup xinshouPopup;

   public GiftDialog(BaseScreen screen) {
      this.screen = screen;
      // Popup children are positioned in the group's own coordinates, so popIn can move and scale
      // each whole popup as one unit.
      this.xinshouPopup = new BackgroundGroup();
      this.xinshouPopup.setBackground("black");
      this.xinshouPopup.stretchBackground();
      Atlas xinshouAtlas = Assets.getGameScreenAtlas();
      SpriteItem xinshouBg = new SpriteItem();
      xinshouBg.setRegion(xinshouAtlas.findRegion("game__libao_tuhao_bg"));
      xinshouBg.setPositionY(83.0F);
      this.xinshouPopup.addChild(xinshouBg);
      FlippedImage xinshouImage = new FlippedImage(xinshouAtlas.findRegion("game__libao_xinshou_title"));
      xinshouImage.setX(106.0F);
      xinshouImage.setY(104.0F);
      this.xinshouPopup.addActor(xinshouImage);
      xinshouImage = new FlippedImage(xinshouAtlas.findRegion("game__libao_xinshou_content"));
      xinshouImage.setX(67.0F);
      xinshouImage.setY(214.0F);
      this.xinshouPopup.addActor(xinshouImage);
      ScreenButton xinshouClose = new ScreenButton(Assets.getMainScreenAtlas().findRegion("close"));
      xinshouClose.setX(414.0F);
      xinshouClose.setY(78.0F);
      this.xinshouPopup.addActor(xinshouClose);
      xinshouClose.addListener(new XinshouGiftCloseListener(this));
      ScreenButton xinshouBuy = new ScreenButton(xinshouAtlas.findRegion("libao_sure_normal"), xinshouAtlas.findRegion("libao_sure_pressed"));
      xinshouBuy.setX(124.0F);
      xinshouBuy.setY(512.0F);
      this.xinshouPopup.addActor(xinshouBuy);
      xinshouBuy.addListener(new XinshouGiftBuyListener(this));
      this.tuhaoPopup = new BackgroundGroup();
      this.tuhaoPopup.setBackground("black");
      this.tuhaoPopup.stretchBackground();
      Atlas tuhaoAtlas = Assets.getGameScreenAtlas();
      SpriteItem tuhaoBg = new SpriteItem();
      tuhaoBg.setRegion(tuhaoAtlas.findRegion("game__libao_tuhao_bg"));
      tuhaoBg.setPositionY(83.0F);
      this.tuhaoPopup.addChild(tuhaoBg);
      FlippedImage tuhaoImage = new FlippedImage(tuhaoAtlas.findRegion("game__libao_tuhao_title"));
      tuhaoImage.setX(106.0F);
      tuhaoImage.setY(104.0F);
      this.tuhaoPopup.addActor(tuhaoImage);
      tuhaoImage = new FlippedImage(tuhaoAtlas.findRegion("game__libao_tuhao_content"));
      tuhaoImage.setX(67.0F);
      tuhaoImage.setY(214.0F);
      this.tuhaoPopup.addActor(tuhaoImage);
      ScreenButton tuhaoClose = new ScreenButton(Assets.getMainScreenAtlas().findRegion("close"));
      tuhaoClose.setX(414.0F);
      tuhaoClose.setY(78.0F);
      this.tuhaoPopup.addActor(tuhaoClose);
      tuhaoClose.addListener(new TuhaoGiftCloseListener(this));
      ScreenButton tuhaoBuy = new ScreenButton(tuhaoAtlas.findRegion("libao_sure_normal"), tuhaoAtlas.findRegion("libao_sure_pressed"));
      tuhaoBuy.setX(124.0F);
      tuhaoBuy.setY(512.0F);
      this.tuhaoPopup.addActor(tuhaoBuy);
      tuhaoBuy.addListener(new TuhaoGiftBuyListener(this));
   }

   /**
    * Resets the actor to scale 0 at (240, 337.5), then over 0.2 s scales it to full size while
    * moving it to the origin. Each show therefore replays the grow-in, even when a popup is
    * reused.
    */
   private static void popIn(Actor actor) {
      actor.setScale(0.0F, 0.0F);
      actor.setPosition(240.0F, 337.5F);
      actor.addAction(Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.2F), Actions.moveTo(0.0F, 0.0F, 0.2F)));
   }

   public final void show(GiftType tier) {
      // SHOUCHONG has no case here, so showing it does nothing.
      switch(tier) {
      case TUHAO:
         // On a GameScreen the state changes before the popup is added; the close listeners later
         // set PLAY or WAITING.
         if(this.screen instanceof GameScreen) {
            GameScreen gameScreen = (GameScreen)this.screen;
            gameScreen.setState(GameState.LIBAO_TUHAO);
            popIn(this.tuhaoPopup);
            gameScreen.stage.addActor(this.tuhaoPopup);
         } else if(this.screen instanceof HangarScreen) {
            HangarScreen hangarScreen = (HangarScreen)this.screen;
            popIn(this.tuhaoPopup);
            hangarScreen.stage.addActor(this.tuhaoPopup);
         }
         break;
      case XINSHOU:
         if(this.screen instanceof GameScreen) {
            GameScreen gameScreen = (GameScreen)this.screen;
            gameScreen.setState(GameState.LIBAO_XINSHOU);
            popIn(this.xinshouPopup);
            gameScreen.stage.addActor(this.xinshouPopup);
         } else if(this.screen instanceof HangarScreen) {
            HangarScreen hangarScreen = (HangarScreen)this.screen;
            popIn(this.xinshouPopup);
            hangarScreen.stage.addActor(this.xinshouPopup);
         }
      }

   }

   /**
    * A popup counts as showing while it is attached to any stage. remove(), called in hide or in a
    * close listener, detaches it.
    */
   public final boolean isShowing() {
      return this.tuhaoPopup.getStage() != null || this.xinshouPopup.getStage() != null;
   }

   public final void hide() {
      // remove() on a popup that has no parent just returns false, so hide can always clear both
      // popups.
      this.tuhaoPopup.remove();
      this.xinshouPopup.remove();
   }
}
