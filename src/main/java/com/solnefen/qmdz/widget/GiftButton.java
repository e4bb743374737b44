/*
 * Draws a gift banner with one of three tier icons below it, and starts that tier's purchase when
 * clicked through GiftButtonListener. The type field selects both the icon drawn here and the
 * purchase code used by the listener. setType must be called to place the icon, since iconX and
 * iconY stay 0 until then.
 */
package com.solnefen.qmdz.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.Atlas;

public final class GiftButton extends Actor {
   TextureRegion libaoRegion;
   TextureRegion[] iconRegions;
   GiftType type;
   float iconX;
   float iconY;

   public GiftButton() {
      Atlas atlas = Assets.getLevelScreenAtlas();
      this.libaoRegion = atlas.findRegion("level_image_libao");
      this.iconRegions = new TextureRegion[3];
      this.iconRegions[0] = atlas.findRegion("level_image_shouchong");
      this.iconRegions[1] = atlas.findRegion("level_image_xinshou");
      this.iconRegions[2] = atlas.findRegion("level_image_tuhao");
      this.type = GiftType.SHOUCHONG;
      this.setX(20.0F);
      this.setY(629.0F);
      this.setWidth(this.libaoRegion.getRegionWidth());
      // Height adds the first icon's height plus 10 to cover the icon drawn below the banner.
      this.setHeight(this.libaoRegion.getRegionHeight() + this.iconRegions[0].getRegionHeight() + 10);
      this.addListener(new GiftButtonListener(this));
   }

   public final void setType(GiftType type) {
      this.type = type;
      switch(this.type) {
      case SHOUCHONG:
         // Centres the icon on x 79 using integer halving: a 61-pixel-wide icon gives 79 - 30 =
         // 49.
         this.iconX = 79 - this.iconRegions[0].getRegionWidth() / 2;
         break;
      case XINSHOU:
         this.iconX = 79 - this.iconRegions[1].getRegionWidth() / 2;
         break;
      case TUHAO:
         this.iconX = 79 - this.iconRegions[2].getRegionWidth() / 2;
      }

      this.iconY = 635.0F;
   }

   public final void draw(SpriteBatch batch, float parentAlpha) {
      super.draw(batch, parentAlpha);
      // Drawing uses fixed coordinates rather than getX and getY, so moving the actor moves only
      // its touch area.
      batch.draw(this.libaoRegion, 20.0F, 652.0F);
      switch(this.type) {
      case SHOUCHONG:
         batch.draw(this.iconRegions[0], this.iconX, this.iconY);
         break;
      case XINSHOU:
         batch.draw(this.iconRegions[1], this.iconX, this.iconY);
         break;
      case TUHAO:
         batch.draw(this.iconRegions[2], this.iconX, this.iconY);
      }

   }
}
