package com.solnefen.qmdz.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.Atlas;

final class FlyDecorations {

	final GameRecommendDialog owner;

	// constants used for slots
	final int offset;

	// item images
	TextureRegion[] bodies;
	TextureRegion[] parts;

	// the position found for the bodies
	float[] bodyX;
	float[] bodyY;

	// the position found for the parts
	float[] partX;
	float[] partY;

	TextureRegion decorate, partsDecorate;

	int index;

	public FlyDecorations(GameRecommendDialog gameRecommendDialog) {
		owner = gameRecommendDialog;
		offset = -20;
		bodies = new TextureRegion[4];
		parts = new TextureRegion[4];
		bodyX = new float[4];
		bodyY = new float[4];
		partX = new float[4];
		partY = new float[4];

		Atlas atlas = Assets.getShopScreenAtlas();

		// fly plane decorations patten
		decorate = atlas.findRegion("fly_decorate");

		// parts plane decorations pattern
		partsDecorate = atlas.findRegion("parts_decorate");

		// make bodies
		bodies[0] = atlas.findRegion("fly_light_wave");
		bodies[1] = atlas.findRegion("fly_small_bmob");
		bodies[2] = atlas.findRegion("fly_bmob");
		bodies[3] = atlas.findRegion("fly_z");

		// make parts
		parts[0] = atlas.findRegion("fly_light_wave_part");
		parts[1] = atlas.findRegion("fly_small_bmob_parts");
		parts[2] = atlas.findRegion("fly_bmob_parts");
		parts[3] = atlas.findRegion("fly_z_parts");

		// center each image on its slot
		// remember we work with 4 slots
		for (int i = 0; i < 4; i++) {
			// The bodies are centered on x = 178 and the parts on x = 352, which gives two columns
			// that share one row of 4 slots.
			bodyX[i] = 178 - bodies[i].getRegionWidth() / 2.0f;
			// The slot center is measured from the top of an 800 px screen and then flipped. With
			// a 40 px body, 800 - ((386 + 20) - 20) = 414.
			bodyY[i] = 800.0f
					- ((386.0f + bodies[i].getRegionHeight() / 2.0f) + offset);
			// Bodies 0 and 2 are nudged 5 px up and down from the shared center line. The parts
			// get no such nudge.
			if (i == 0) {
				bodyY[0] = bodyY[0] + 5.0f;
			} else if (i == 2) {
				bodyY[2] = bodyY[2] - 5.0f;
			}

			partX[i] = 352 - parts[i].getRegionWidth() / 2.0f;
			// Same flip as the bodies, with the part row centered 3 px higher at 383.
			partY[i] = (800.0f - ((383.0f + parts[i]
					.getRegionHeight() / 2.0f) + offset));
		}

		// start from the first item
		index = 0;

	}
}
