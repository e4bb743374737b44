package com.solnefen.qmdz.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * Shared texture set passed to each panel's star actors.
 */
public final class LevelCardTextures {
	public TextureRegion cardBg;
	public TextureRegion cardFrame;
	public TextureRegion cardIcon;
	public TextureRegion cardGlow;
	public TextureRegion shadow;
	public Array enemyFrames;
	public Array bossFrames;
}
