/*
 * A libGDX Pool that builds each new LaserSegment from the emitter and texture region it was
 * given, so all segments share one region.
 */
package com.solnefen.qmdz.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;

final class LaserPool extends Pool {
	final LaserEmitter emitter;
	
	private final TextureRegion region;
	
	LaserPool(LaserEmitter emitter, TextureRegion region) {
		this.emitter = emitter;
		this.region = region;
	}
	
	@Override
	protected Object newObject() {
		return new LaserSegment(emitter, region);
	}
}
