/*
 * Starts a purchase when the gift button is clicked, passing PurchaseManager code 4, 5 or 6 for
 * the button's current type, then lets ClickListener finish its click handling.
 */
package com.solnefen.qmdz.widget;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.purchase.PurchaseManager;

final class GiftButtonListener extends ClickListener {
   final GiftButton button;

   GiftButtonListener(GiftButton button) {
      this.button = button;
   }

   public final void clicked(InputEvent event, float x, float y) {
      switch(this.button.type) {
      case SHOUCHONG:
         PurchaseManager.getInstance().purchase(4);
         break;
      case XINSHOU:
         PurchaseManager.getInstance().purchase(5);
         break;
      case TUHAO:
         PurchaseManager.getInstance().purchase(6);
      }

      super.clicked(event, x, y);
   }
}
