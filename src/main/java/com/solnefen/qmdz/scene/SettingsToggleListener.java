/*
 * Toggles the music or sound flag when a touch on the settings panel is released inside the
 * matching box. touchDown returns true so the release is delivered, and x and y arrive local to
 * the panel.
 */
package com.solnefen.qmdz.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.solnefen.qmdz.asset.SoundManager;

final class SettingsToggleListener extends InputListener {
   final SettingsPanel settings;

   SettingsToggleListener(SettingsPanel settings) {
      this.settings = settings;
   }

   public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      return true;
   }

   public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      this.settings.touchPoint.x = x;
      this.settings.touchPoint.y = y;
      if(this.settings.musicBounds.contains(this.settings.touchPoint)) {
         SoundManager.musicEnabled = !SoundManager.musicEnabled;
         // Only the music toggle calls playBackgroundMusic after flipping its flag.
         SoundManager.playBackgroundMusic();
      }

      if(this.settings.soundBounds.contains(this.settings.touchPoint)) {
         SoundManager.soundEnabled = !SoundManager.soundEnabled;
      }

   }
}
