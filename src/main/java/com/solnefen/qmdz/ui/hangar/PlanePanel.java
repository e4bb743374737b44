/*
 * Builds the plane hangar page as a one-column scrolling grid with one FlyItem per PlaneType, and
 * keeps the selected plane in step with GameDatabase. A pick arrives through onPlaneSelected, is
 * saved by label, and is pushed to every FlyItem while the grid is visible. setShown(true) reloads
 * the saved selection and re-applies each item's type so the rows redraw. Each database use is
 * bracketed by open and close.
 */
package com.solnefen.qmdz.ui.hangar;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.solnefen.qmdz.MainActivity;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.Atlas;
import com.solnefen.qmdz.db.GameDatabase;
import com.solnefen.qmdz.flyitem.FlyItem;
import com.solnefen.qmdz.widget.ScrollGridPane;

import java.util.ArrayList;

public final class PlanePanel extends PanelBase implements PlaneSelectListener {
	private Atlas assets;
	private PlaneType selected;
	private HangarCallback callback;
	private ScrollGridPane list;

	public PlanePanel() {
		super();
		assets = Assets.getShopScreenAtlas();
	}

	public final void attach(Stage stage) {
		stage.addActor(this.list);
	}

	public final void build(Stage stage, HangarCallback listener, Context context) {
		this.callback = listener;
		this.list = new ScrollGridPane();
		this.list.setPosition(34.0F, 144.0F);
		this.list.setWidth(407.0F);
		this.list.setHeight(495.0F);
		this.list.setPadding(20.0F, 0.0F);
		this.list.setColumns(1);
		// build adds the grid to the stage itself, whereas ItemPanel and PowerPanel leave that to
		// attach.
		stage.addActor(this.list);
		this.list.setVisible(false);
		// The database stays open while the FlyItems are created and given their types, and closes
		// after the loop.
		GameDatabase.open((MainActivity) Gdx.app);
		this.list.setFirstRowPadTop(13.0F);
		PlaneType[] planeTypes = PlaneType.values();
		int index = 0;
		int size = planeTypes.length;

		for (int i = 0; i < size; ++i) {
			PlaneType type = planeTypes[i];
			// index gives each FlyItem its position, 0 to 4, in enum order.
			FlyItem item = new FlyItem(this.assets, index++, context,
					this.callback, this);
			item.setType(type);
			this.list.addItem(item);
		}

		GameDatabase.close();
	}

	@Override
	public final void onPlaneSelected(PlaneType type) {
		this.selected = type;
		GameDatabase.open((MainActivity) Gdx.app);
		GameDatabase.selectPlane(type.getLabel());
		GameDatabase.close();
		// While the grid is hidden the items are not told of the change. setShown(true) later
		// restores the selection from the database instead.
		if (this.list.isVisible()) {
			ArrayList items = this.list.getItems();
			int size = items.size();

			for (int i = 0; i < size; ++i) {
				Object obj = items.get(i);
				if (obj instanceof FlyItem) {
					((FlyItem) items.get(i)).onSelect(type);
				}
			}
		}

	}

	public final void setShown(boolean shown) {
		this.list.setVisible(shown);
		if (shown) {
			GameDatabase.open((MainActivity) Gdx.app);
			String planeType = GameDatabase.getSelectedPlane().getName();
			GameDatabase.close();
			ArrayList items = this.list.getItems();
			GameDatabase.open((MainActivity) Gdx.app);
			int size = items.size();

			for (int i = 0; i < size; ++i) {
				Object obj = items.get(i);
				if (obj instanceof FlyItem) {
					FlyItem item = (FlyItem) items.get(i);
					// The stored name is compared with each label. If no item matches, selected
					// keeps its earlier value.
					if (item.getType().getLabel().equals(planeType)) {
						this.selected = item.getType();
					}

					// Setting the same type again refreshes the widget while the database is open.
					item.setType(item.getType());
				}
			}

			GameDatabase.close();
		}

	}
}
