/*
 * Wraps a region in a Sprite sized to the region at (0, 0). draw uses the sprite's own bounds, not
 * the actor's position, and passes parentAlpha as the alpha.
 */
package com.solnefen.qmdz.widget;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class SpriteActor extends Actor {
   Sprite sprite;

   public SpriteActor(TextureRegion region) {
      this.sprite = new Sprite(region);
      this.sprite.setBounds(0.0F, 0.0F, region.getRegionWidth(), region.getRegionHeight());
   }

   public final void draw(SpriteBatch batch, float parentAlpha) {
      this.sprite.draw(batch, parentAlpha);
   }
}
