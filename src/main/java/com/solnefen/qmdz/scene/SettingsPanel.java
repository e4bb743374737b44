/*
 * Draws a settings panel with music and sound toggles and a back button, slides it down into
 * place, and routes touches to the right target. layout() must run before the first draw or hit
 * test, because it creates the bounds and check-mark positions and starts a 0.2 s MoveToAction
 * from y 890 to 342. The panel keeps its position in posX and posY through overridden setters and
 * getters, so the action animates those fields and draw places every part relative to posY.
 * Touches are converted to panel-local coordinates by the overridden parentToLocalCoordinates and
 * checked against musicBounds, soundBounds and backBounds.
 */
package com.solnefen.qmdz.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.solnefen.qmdz.MainActivity;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.Atlas;
import com.solnefen.qmdz.asset.ScreenButton;
import com.solnefen.qmdz.asset.SoundManager;

public final class SettingsPanel extends Actor {
   private Atlas buttonAtlas;
   private Atlas settingsAtlas;
   private TextureRegion bgRegion;
   private TextureRegion titleRegion;
   private TextureRegion musicIcon;
   private TextureRegion soundIcon;
   private TextureRegion checkedRegion;
   private TextureRegion[] buttonRegions;
   Rectangle musicBounds;
   Rectangle soundBounds;
   private Rectangle backBounds;
   private ScreenButton backButton;
   private Vector2 soundPos;
   private Vector2 musicPos;
   private float posX;
   private float posY;
   MainActivity app;
   Vector2 touchPoint;

   public SettingsPanel(MainActivity app) {
      this.buttonAtlas = Assets.getLevelScreenAtlas();
      this.settingsAtlas = Assets.getSettingScreenAtlas();
      this.bgRegion = Assets.getJpgAtlas().findRegion("setting_bg");
      this.titleRegion = this.settingsAtlas.findRegion("setting_title");
      this.musicIcon = this.settingsAtlas.findRegion("setting_image_music");
      this.soundIcon = this.settingsAtlas.findRegion("setting_image_sound");
      this.checkedRegion = this.settingsAtlas.findRegion("checked");
      this.buttonRegions = new TextureRegion[2];
      this.buttonRegions[0] = this.buttonAtlas.findRegion("level_btn_back_normal");
      this.buttonRegions[1] = this.buttonAtlas.findRegion("level_btn_back_pressed");
      this.backButton = new ScreenButton(this.buttonRegions[0], this.buttonRegions[1]);
      this.app = app;
      this.backButton.addListener(new BackClickListener(this));
      this.addListener(new SettingsToggleListener(this));
      // getWidth is overridden to report the background region's width, so the 443 stored here is
      // not what getWidth returns.
      this.setWidth(443.0F);
      this.setHeight(211.0F);
      this.touchPoint = new Vector2();
   }

   public final void layout() {
      // Bounds are in panel-local coordinates. Their y values stay 0 here and are set on every
      // frame in draw, so a touch before the first draw is tested against y 0.
      this.musicBounds = new Rectangle(142.0F, 0.0F, 44.0F, 43.0F);
      this.soundBounds = new Rectangle(344.0F, 0.0F, 44.0F, 43.0F);
      this.backBounds = new Rectangle(254.0F, 0.0F, 182.0F, 51.0F);
      this.musicPos = new Vector2(163.0F, 0.0F);
      this.soundPos = new Vector2(365.0F, 0.0F);
      // Starts the panel above the visible area. setPosition is overridden, so this sets posX and
      // posY, and the MoveToAction below tweens them to (13, 342) with a swingOut overshoot.
      this.setPosition(13.0F, 890.0F);
      this.backButton.setPosition(267.0F, 801.0F);
      MoveToAction action = new MoveToAction();
      action.setPosition(13.0F, 342.0F);
      action.setDuration(0.2F);
      action.setInterpolation(Interpolation.swingOut);
      this.addAction(action);
   }

   public final void draw(SpriteBatch batch, float parentAlpha) {
      Color color = this.getColor();
      batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
      // The toggle hit boxes sit 92 above the panel origin and the back box sits 89 below it,
      // matching where the icons and the back button are drawn relative to posY.
      this.musicBounds.y = 92.0F;
      this.soundBounds.y = 92.0F;
      this.backBounds.y = -89.0F;
      this.musicPos.y = this.posY + 92.0F;
      this.soundPos.y = this.posY + 92.0F;
      this.backButton.setRawY(this.posY - 89.0F);
      batch.draw(this.bgRegion, 14.0F, this.posY);
      batch.draw(this.titleRegion, 172.0F, this.posY + 248.0F);
      batch.draw(this.musicIcon, 72.0F, this.posY + 91.0F);
      batch.draw(this.soundIcon, 274.0F, this.posY + 91.0F);
      // A check mark is drawn over each toggle whose SoundManager flag is on, so the display
      // follows the flags without keeping any state of its own.
      if(SoundManager.musicEnabled) {
         batch.draw(this.checkedRegion, this.musicPos.x, this.musicPos.y);
      }

      if(SoundManager.soundEnabled) {
         batch.draw(this.checkedRegion, this.soundPos.x, this.soundPos.y);
      }

      this.backButton.draw(batch, parentAlpha);
   }

   // Position is kept in the panel's own fields rather than the actor's.
   public final void setPosition(float x, float y) {
      this.posX = x;
      this.posY = y;
   }

   public final void setX(float x) {
      this.posX = x;
   }

   public final void setY(float y) {
      this.posY = y;
   }

   public final float getX() {
      return this.posX;
   }

   public final float getY() {
      return this.posY;
   }

   public final float getWidth() {
      return (float)this.bgRegion.getRegionWidth();
   }

   public final Vector2 parentToLocalCoordinates(Vector2 vector) {
      float rotation = this.getRotation();
      float scaleX = this.getScaleX();
      float scaleY = this.getScaleY();
      float x = this.posX;
      float y = this.posY;
      // With no rotation and no scale this only subtracts the position: after the slide, a touch
      // at (300, 270) becomes (287, -72).
      if(rotation == 0.0F) {
         if(scaleX == 1.0F && scaleY == 1.0F) {
            vector.x -= x;
            vector.y -= y;
         } else {
            float originX = this.getOriginX();
            float originY = this.getOriginY();
            vector.x = originX + (vector.x - x - originX) / scaleX;
            vector.y = originY + (vector.y - y - originY) / scaleY;
         }
      } else {
         float cos = (float)Math.cos(rotation * 0.017453292F);
         float sin = (float)Math.sin(rotation * 0.017453292F);
         float originX = this.getOriginX();
         float originY = this.getOriginY();
         float dx = vector.x - x - originX;
         float dy = vector.y - y - originY;
         vector.x = (dx * cos + dy * sin) / scaleX + originX;
         vector.y = (-sin * dx + dy * cos) / scaleY + originY;
      }

      return vector;
   }

   /**
    * A point inside backBounds returns the back button, so the back button's listener handles the
    * touch. For example, local (287, -72) lies within x 254 to 436 and y -89 to -38. Any other
    * point falls back to the default Actor hit test.
    */
   public final Actor hit(float x, float y, boolean touchable) {
      this.touchPoint.x = x;
      this.touchPoint.y = y;
      return this.backBounds.contains(this.touchPoint)?this.backButton:super.hit(x, y, touchable);
   }
}
