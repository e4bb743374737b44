/*
 * A scene2d Image whose setY takes a distance from the top of an 800-tall screen; setRawY keeps
 * libGDX's bottom-up y.
 */
package com.solnefen.qmdz.asset;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * 图片纹理Actor, 默认Y值倒置
 */
public final class FlippedImage extends Image{

	  float cachedHeight;
	  float cachedWidth;
	    
	    public FlippedImage()
	    {
	    }

	    public FlippedImage(TextureRegion textureregion)
	    {
	        super(textureregion);
	        cachedHeight = getHeight();
	        cachedWidth = getWidth();
	    }

	    public FlippedImage(Drawable drawable)
	    {
	        super(drawable);
	        cachedHeight = getHeight();
	        cachedWidth = getWidth();
	    }

	    public final void centerOnScreen()
	    {
	        // An image 100 wide gets x = 240 - 50 = 190; y is centred on 482 the same way.
	        super.setX(240.0F - getWidth() / 2.0F);
	        super.setY(482.0F - getHeight() / 2.0F);
	    }

	    public final void setRawY(float y){
	    	super.setY(y);
	    }
	    
	    public final void setY(float y)
	    {
	        // Height is read here, so set the size first; y 100 on a 50-tall image stores 650.
	        super.setY(800 - y - getHeight());
	    }


}
