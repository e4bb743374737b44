/*
 * Bundles the card, star, shadow and frame textures that BossGroup passes to each LevelStarsActor.
 */
package com.solnefen.qmdz.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public final class LevelCardTextures {
	public TextureRegion cardBg;
	public TextureRegion cardFrame;
	public TextureRegion emptyStar;
	public TextureRegion fullStar;
	public TextureRegion shadow;
	public Array floorFrames;
	public Array digitFrames;
}
