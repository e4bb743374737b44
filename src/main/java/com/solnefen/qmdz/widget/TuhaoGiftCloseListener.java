/*
 * Closes the tuhao popup of a GiftDialog. On a GameScreen it replaces the LIBAO_TUHAO state set by
 * show with WAITING if the player has exploded, and PLAY otherwise. On a HangarScreen it opens the
 * recharge screen instead.
 */
package com.solnefen.qmdz.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.MainActivity;
import com.solnefen.qmdz.ScreenId;
import com.solnefen.qmdz.f.enemy.GameState;
import com.solnefen.qmdz.screen.GameScreen;
import com.solnefen.qmdz.screen.HangarScreen;

final class TuhaoGiftCloseListener extends ClickListener {
   final GiftDialog popup;

   TuhaoGiftCloseListener(GiftDialog popup) {
      this.popup = popup;
   }

   public final void clicked(InputEvent event, float x, float y) {
      // The popup is removed first, so isShowing is already false when the screen changes.
      this.popup.tuhaoPopup.remove();
      if(this.popup.screen instanceof GameScreen) {
         GameScreen gameScreen = (GameScreen)this.popup.screen;
         if(gameScreen.player.isExploded()) {
            gameScreen.setState(GameState.WAITING);
         } else {
            gameScreen.setState(GameState.PLAY);
         }
      } else if(this.popup.screen instanceof HangarScreen) {
         ((MainActivity)Gdx.app).showScreen(ScreenId.RECHARGE);
      }

      super.clicked(event, x, y);
   }
}
