/*
 * Draws a row of three stars for the settlement dialog: filled for the first starCount, empty for
 * the rest.
 */
package com.solnefen.qmdz.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solnefen.qmdz.asset.Assets;

final class StarRatingActor extends Actor {
	public StarRatingActor(SettlementDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// A starCount outside 1 to 3, including the default 0, draws no stars.
		if (this.starCount == 1) {
			batch.draw(this.filledStar, this.starX[0], this.starY[0]);
			batch.draw(this.emptyStar, this.starX[1], this.starY[1]);
			batch.draw(this.emptyStar, this.starX[2], this.starY[2]);
		} else if (this.starCount == 2) {
			batch.draw(this.filledStar, this.starX[0], this.starY[0]);
			batch.draw(this.filledStar, this.starX[1], this.starY[1]);
			batch.draw(this.emptyStar, this.starX[2], this.starY[2]);
		} else if (this.starCount == 3) {
			batch.draw(this.filledStar, this.starX[0], this.starY[0]);
			batch.draw(this.filledStar, this.starX[1], this.starY[1]);
			batch.draw(this.filledStar, this.starX[2], this.starY[2]);
		}
	}

	final float[] starSlotX = { 187f, 240f, 293f };
	final float[] starSlotY = { 641f, 641f, 641f };
	/**
	 * Field initialisers run before the constructor body, so both regions are looked up when the
	 * actor is created.
	 */
	TextureRegion filledStar = Assets.getGameScreenAtlas().findRegion("star1");
	TextureRegion emptyStar = Assets.getGameScreenAtlas().findRegion("star2");
	/**
	 * Draw positions come from these arrays, which start at zero until entries are assigned.
	 */
	float[] starX = new float[3];
	float[] starY = new float[3];
	int starCount;
	final SettlementDialog dialog;
}
