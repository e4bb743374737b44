/*
 * Equips the item's plane on click by setting its equipped flag and passing its type to the
 * plane-select listener.
 */
package com.solnefen.qmdz.flyitem;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class FlyItemUseListener extends ClickListener {	
	final FlyItem item;
	
	FlyItemUseListener(FlyItem item){
		this.item = item;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {		
		item.equipped = true;
		item.selectListener.onPlaneSelected(item.flyType);
	}
}
