/*
 * Builds the item shop page as a hidden three-column scrolling grid holding three ItemBuyWidget
 * entries for each ItemKind, all sharing one HangarCallback. build must run before attach or
 * setShown, since both use the grid it creates.
 */
package com.solnefen.qmdz.ui.hangar;

import android.content.Context;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.Atlas;
import com.solnefen.qmdz.flyitem.ItemBuyWidget;
import com.solnefen.qmdz.flyitem.ItemKind;
import com.solnefen.qmdz.widget.ScrollGridPane;

public final class ItemPanel extends PanelBase {
   private Atlas assets;
   private ScrollGridPane list;
   private HangarCallback callback;

   public final void attach(Stage stage) {
      stage.addActor(this.list);
   }

   public final void build(HangarCallback listener, Context context) {
      this.callback = listener;
      this.assets = Assets.getShopScreenAtlas();
      this.list = new ScrollGridPane();
      // The grid starts hidden, so the page appears only after setShown(true).
      this.list.setVisible(false);
      this.list.setPosition(25.0F, 187.0F);
      this.list.setWidth(419.0F);
      this.list.setHeight(449.0F);
      this.list.setPadding(20.0F, 9.0F);
      this.list.setColumns(3);
      this.list.setFirstRowPadTop(9.0F);
      ItemKind[] itemKinds = ItemKind.values();
      int kindLength = itemKinds.length;

      for(int kindIndex = 0; kindIndex < kindLength; ++kindIndex) {
         ItemKind kind = itemKinds[kindIndex];

         // With three columns, each kind's three widgets fill one row. The widgets get offsets i *
         // 2, which gives 0, 2 and 4.
         for(int i = 0; i < 3; ++i) {
            ItemBuyWidget widget = new ItemBuyWidget(this.assets, this.callback, context);
            widget.setItemKind(kind, i * 2);
            this.list.addItem(widget);
         }
      }

   }

   public final void setShown(boolean shown) {
      this.list.setVisible(shown);
   }
}
