package com.solnefen.qmdz.widget;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.purchase.PurchaseManager;

/**
 * Buy button for the tuhao gift, which always uses purchase id 6.
 */
final class TuhaoGiftBuyListener extends ClickListener {
   final GiftDialog popup;

   TuhaoGiftBuyListener(GiftDialog popup) {
      this.popup = popup;
   }

   /**
    * This overrides ClickListener.clicked even without the annotation, because the signature
    * matches.
    */
   public final void clicked(InputEvent event, float x, float y) {
      PurchaseManager.getInstance().purchase(6);
      super.clicked(event, x, y);
   }
}
