/*
 * Starts purchase code 5, the code GiftButtonListener uses for XINSHOU, from the xinshou popup's
 * buy button; the popup stays open.
 */
package com.solnefen.qmdz.widget;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.purchase.PurchaseManager;

final class XinshouGiftBuyListener extends ClickListener {
   final GiftDialog popup;

   XinshouGiftBuyListener(GiftDialog popup) {
      this.popup = popup;
   }

   public final void clicked(InputEvent event, float x, float y) {
      PurchaseManager.getInstance().purchase(5);
      super.clicked(event, x, y);
   }
}
