/*
 * A texture region plus the rectangle BackgroundGroup draws it in, as an offset and size.
 */
package com.solnefen.qmdz.asset;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

/**
 * Sprite列表项
 */
public final class SpriteItem {

	public void setPositionY(float y)
	{
		bounds.x = 8.5F;
		// Call setRegion first; y 100 with a 50-tall region gives 650.
		bounds.y = 800 - y - region.getRegionHeight();
	}

	  public void setRegion(TextureRegion textureregion)
	    {
	        region = textureregion;
	        bounds.width = region.getRegionWidth();
	        bounds.height = region.getRegionHeight();
	    }

	Rectangle bounds = new Rectangle();
    TextureRegion region;
    
}
