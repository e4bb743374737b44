/*
 * Builds the weapon upgrade page as a hidden one-column scrolling grid with one UpgradeWidget per
 * WeaponType, each given the shared HangarCallback. build opens the database around widget setup.
 * setShown(true) re-applies each widget's own weapon type to refresh what it shows. build must run
 * before attach and setShown.
 */
package com.solnefen.qmdz.ui.hangar;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.solnefen.qmdz.MainActivity;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.Atlas;
import com.solnefen.qmdz.db.GameDatabase;
import com.solnefen.qmdz.flyitem.UpgradeWidget;
import com.solnefen.qmdz.flyitem.WeaponType;
import com.solnefen.qmdz.widget.ScrollGridPane;

import java.util.ArrayList;

public final class PowerPanel extends PanelBase {
	private ScrollGridPane list;
	private Atlas assets;
	private HangarCallback callback;
	private Context context;

	public final void attach(Stage stage) {
		stage.addActor(this.list);
	}

	public final void build(HangarCallback listener, Context context) {
		this.callback = listener;
		this.context = context;
		this.assets = Assets.getShopScreenAtlas();
		this.list = new ScrollGridPane();
		this.list.setColumns(1);
		this.list.setPosition(34.0F, 144.0F);
		this.list.setWidth(407.0F);
		this.list.setHeight(492.0F);
		this.list.setPadding(20.0F, 0.0F);
		this.list.setFirstRowPadTop(8.0F);
		this.list.setVisible(false);
		// Kept open while every widget is created and assigned its weapon type, then closed after
		// the loop.
		GameDatabase.open((MainActivity) Gdx.app);
		WeaponType[] weaponTypes = WeaponType.values();
		int length = weaponTypes.length;

		for (int i = 0; i < length; ++i) {
			WeaponType weaponType = weaponTypes[i];
			UpgradeWidget widget = new UpgradeWidget(this.assets, context,
					listener);
			widget.setWeaponType(weaponType);
			this.list.addItem(widget);
		}

		GameDatabase.close();
	}

	public final void setShown(boolean shown) {
		this.list.setVisible(shown);
		// Refreshes the rows only when the page is being shown; hiding just changes visibility.
		if (shown) {
			ArrayList items = this.list.getItems();
			int length = items.size();

			for (int i = 0; i < length; ++i) {
				Object obj = items.get(i);
				if (obj instanceof UpgradeWidget) {
					UpgradeWidget widget = (UpgradeWidget) items.get(i);
					// Setting the current type again refreshes the row. Unlike
					// PlanePanel.setShown, this method opens no database.
					widget.setWeaponType(widget.getWeaponType());
				}
			}

		}
	}
}
