/*
 * Opens the shop from a level card when its level is unlocked, meaning not above the player's
 * current level, and passes the card's level in a Bundle under "level". It then reports an
 * analytics event.
 */
package com.solnefen.qmdz.widget;

import android.app.Activity;
import android.os.Bundle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.MainActivity;
import com.solnefen.qmdz.ScreenId;
import com.solnefen.qmdz.asset.DeviceId;
import com.solnefen.qmdz.config.PrefsStore;

final class LevelShopListener extends ClickListener {
   final LevelStarsActor levelStars;

   LevelShopListener(LevelStarsActor levelStars) {
      this.levelStars = levelStars;
   }

   public final void clicked(InputEvent event, float x, float y) {
      super.clicked(event, x, y);
      if(this.levelStars.level <= this.levelStars.currentLevel) {
         Bundle bundle = new Bundle();
         bundle.putInt("level", this.levelStars.level);
         MainActivity activity = (MainActivity)Gdx.app;
         activity.showScreen(ScreenId.SHOP, bundle);
         // The label uses the current level, not the clicked one: current level 3 with 120 saved
         // money gives "level_3;money_120;imei_" followed by the device id.
         String label = "level_" + this.levelStars.currentLevel + ";money_" + PrefsStore.getInstance().getInt("money", 0) + ";imei_" + DeviceId.getDeviceId((Activity)Gdx.app);
         com.umeng.a.a_2.a(activity.getApplicationContext(), "10000", label);
      }

   }
}
