/*
 * Actor that draws a backdrop region for one side with a plane sprite placed over it. The
 * right-hand plane is turned 180 degrees. The constructor chooses both regions and works out the
 * plane's offset and size once. Each draw then paints the backdrop first and the plane on top, at
 * the actor's position and scale.
 */
package com.solnefen.qmdz.effects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.Atlas;

public final class HetiPlaneActor extends Actor {
	float rotation;
	TextureRegion hetiRegion;
	TextureRegion planeRegion;

	float planeOffsetX;
	float planeOffsetY;
	float planeWidth;
	float planeHeight;

	Atlas hetiAtlas = null;
	Atlas planeAtlas = null;

	// side: 0 = left, otherwise right
	public HetiPlaneActor(int side, int planeType) {
		rotation = 0f;
		hetiAtlas = Assets.getGameScreenAtlas();
		planeAtlas = Assets.getPlaneAtlas();
		// Types 2 and 3 swap region names: type 2 draws "plane3" and type 3 draws "plane2". Any
		// other type uses "plane" plus its number, so 4 gives "plane4".
		switch (planeType) {
		default:
			planeRegion = planeAtlas.findRegion("plane".concat(String.valueOf(planeType)));
			break;
		case 2:
			planeRegion = planeAtlas.findRegion("plane3");
			break;
		case 3:
			planeRegion = planeAtlas.findRegion("plane2");
			break;
		}
		if (side == 0) {
			hetiRegion = hetiAtlas.findRegion("heti_left");
			// Centres the plane inside the backdrop and then shifts it 15 left. The division is on
			// ints, so widths 100 and 41 give 59 / 2 = 29, and 29 - 15 = 14.
			planeOffsetX = (hetiRegion.getRegionWidth() - planeRegion.getRegionWidth()) / 2 - 15;
			planeOffsetY = (hetiRegion.getRegionHeight() - planeRegion.getRegionHeight()) / 2;
			rotation = 0f;
		} else {
			hetiRegion = hetiAtlas.findRegion("heti_right");
			planeOffsetX = (hetiRegion.getRegionWidth() - planeRegion.getRegionWidth()) / 2 + 15;
			planeOffsetY = (hetiRegion.getRegionHeight() - planeRegion.getRegionHeight()) / 2;
			// The right-hand plane is drawn turned half a circle, and its offset moves 15 right
			// instead of left.
			rotation = 180f;
		}
		planeWidth = planeRegion.getRegionWidth();
		planeHeight = planeRegion.getRegionHeight();
	}

	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		batch.draw(hetiRegion, getX(), getY());
		// The rotation origin is the plane's own centre (origin plus half its size), so the turned
		// plane spins in place over its backdrop.
		batch.draw(planeRegion, getX() + planeOffsetX, getY() + planeOffsetY, getOriginX() + planeWidth / 2.0F,
				getOriginY() + planeHeight / 2.0F, planeWidth, planeHeight, getScaleX(), getScaleY(), rotation);
		super.draw(batch, parentAlpha);
	}

	@Override
	public final void setSize(float width, float height) {
		// Ignores the requested size and always takes the backdrop region's size, so callers may
		// pass any values.
		super.setSize(hetiRegion.getRegionWidth(), hetiRegion.getRegionHeight());
	}
}
