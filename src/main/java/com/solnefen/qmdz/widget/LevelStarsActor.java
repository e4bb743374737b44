/*
 * Draws one level card centred on (centerX, centerY), plus the level number and up to three stars.
 * The current level gets a looping animation, earlier levels get the card background, and later
 * levels get no background. setLevel and setCurrentLevel must both run before the first draw,
 * since they build the digit regions and choose the background. The actor's bounds are set to the
 * card's size around the same centre, so clicks reach LevelShopListener.
 */
package com.solnefen.qmdz.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solnefen.qmdz.asset.AtlasRegion;
import com.solnefen.qmdz.asset.Logger;

public final class LevelStarsActor extends Actor {
   private float centerY;
   private Animation animation;
   private float stateTime;
   private int stars;
   private TextureRegion[] digitRegions;
   int level;
   int currentLevel;
   private float centerX;
   private TextureRegion floorRegion;
   private boolean current;
   private float frameWidth;
   private float frameHeight;
   private float animFrameHeight;
   private float animWidth;
   private float starsWidth;
   private float digitsWidth;
   private LevelCardTextures data;
   private Vector2 starPos = new Vector2();

   public LevelStarsActor(LevelCardTextures data, float centerX, float centerY) {
      this.data = data;
      this.centerX = centerX;
      this.centerY = centerY;
      this.stateTime = 0.0F;
      // Each frame lasts 0.35 s, and play mode 2 loops the animation, timed by stateTime.
      this.animation = new Animation(0.35F, data.floorFrames);
      this.animation.setPlayMode(2);
      this.frameWidth = data.cardBg.getRegionWidth();
      this.frameHeight = data.cardBg.getRegionHeight();
      // The first frame's sizes are used to centre every animation frame.
      this.animFrameHeight = ((AtlasRegion)data.floorFrames.get(0)).getRegionHeight();
      this.animWidth = ((AtlasRegion)data.floorFrames.get(0)).getRotatedWidth();
      this.starsWidth = 3 * data.fullStar.getRegionWidth();
      this.addListener(new LevelShopListener(this));
      this.setWidth(this.frameWidth);
      this.setHeight(this.frameHeight);
      this.setPosition(this.centerX - this.frameWidth / 2.0F, this.centerY - this.frameHeight / 2.0F);
   }

   public final int getLevel() {
      return this.level;
   }

   public final void setStars(int stars) {
      this.stars = stars;
   }

   /**
    * Looks up one digit frame per decimal digit, so level 12 uses frames 1 and 2 and digitsWidth
    * is the sum of their widths. The level must be non-negative so that every character is a
    * digit.
    */
   public final void setLevel(int level) {
      this.level = level;
      this.digitsWidth = 0.0F;
      char[] digits = String.valueOf(level).toCharArray();
      this.digitRegions = new TextureRegion[digits.length];

      for(int index = 0; index < digits.length; ++index) {
         this.digitRegions[index] = (TextureRegion)this.data.digitFrames.get(Character.getNumericValue(digits[index]));
         this.digitsWidth += this.digitRegions[index].getRegionWidth();
      }

   }

   public final void setCurrentLevel(int currentLevel) {
      Logger.log("TAG", "======当前关卡" + currentLevel + "=====本类关卡==" + this.level);
      this.current = false;
      this.currentLevel = currentLevel;
      // Resetting stateTime makes the current card's animation restart from its first frame.
      this.stateTime = 0.0F;
      if(this.level > this.currentLevel) {
         this.floorRegion = null;
      } else if(this.level == this.currentLevel) {
         this.floorRegion = null;
         this.current = true;
      } else if(this.level < this.currentLevel) {
         this.floorRegion = this.data.cardBg;
      }

   }

   public final void draw(SpriteBatch batch, float parentAlpha) {
      this.stateTime += Gdx.graphics.getDeltaTime();
      Color color = this.getColor();
      batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
      if(this.current) {
         TextureRegion frame = this.animation.getKeyFrame(this.stateTime);
         batch.draw(frame, this.centerX - this.animWidth / 2.0F, this.centerY - this.animFrameHeight / 2.0F);
      } else if(this.floorRegion != null) {
         batch.draw(this.floorRegion, this.centerX - this.frameWidth / 2.0F, this.centerY - this.frameHeight / 2.0F);
      }

      int index;
      if(!this.current) {
         for(index = 0; index < this.digitRegions.length; ++index) {
            // Digits start half the summed width left of centre but advance a fixed 25 px each:
            // with digitsWidth 40 and centerX 100 they land at 80 and 105.
            batch.draw(this.digitRegions[index], this.centerX - this.digitsWidth / 2.0F + index * 25, this.centerY);
         }
      }

      // Stars appear only for reached levels with a nonzero count. A count of 2 draws full, full,
      // empty, and any count above 3 draws three full stars.
      if(this.level <= this.currentLevel && this.stars != 0) {
         // The star row starts half of three star widths left of centre, 31 px below centre, and
         // steps 21 px per star.
         this.starPos.set(this.centerX - this.starsWidth / 2.0F, this.centerY - 21.0F - 10.0F);

         for(index = 0; index < 3; ++index) {
            if(index <= this.stars - 1) {
               batch.draw(this.data.fullStar, this.starPos.x, this.starPos.y);
            } else {
               batch.draw(this.data.emptyStar, this.starPos.x, this.starPos.y);
            }

            this.starPos.x += 21.0F;
         }
      }

   }
}
