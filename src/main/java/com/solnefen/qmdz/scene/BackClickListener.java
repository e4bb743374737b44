/*
 * Sends the app back when the settings panel's back button is released. touchDown claims the touch
 * so touchUp arrives, and touchUp calls showScreen with a null ScreenId.
 */
package com.solnefen.qmdz.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.ScreenId;

final class BackClickListener extends ClickListener {
   final SettingsPanel settings;

   BackClickListener(SettingsPanel settings) {
      this.settings = settings;
   }

   public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      return true;
   }

   public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      this.settings.app.showScreen((ScreenId)null);
   }
}
