/*
 * On click calls purchase with 10 on the PurchaseManager singleton, then runs ClickListener's own
 * click handling.
 */
package com.solnefen.qmdz.effects;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.purchase.PurchaseManager;

final class BombSureListener extends ClickListener
{
    final SupplyPanels panel;

    BombSureListener(SupplyPanels supplypanels)
    {
        super();
        panel = supplypanels;
    }

    public final void clicked(InputEvent inputevent, float f, float f1)
    {
		PurchaseManager.getInstance().purchase(10);
        super.clicked(inputevent, f, f1);
    }
}
