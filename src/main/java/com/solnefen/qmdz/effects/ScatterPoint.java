/*
 * Mutable point with an active flag and a type. Each getter call returns the position shifted by a
 * new random whole number from -50 to 50.
 */
package com.solnefen.qmdz.effects;

import com.badlogic.gdx.math.MathUtils;

public final class ScatterPoint {
	public float posX;
	public float posY;
	public boolean active;
	public int type;

	public final float getJitteredX() {
		return posX + MathUtils.random(-50, 50);
	}

	public final float getJitteredY() {
		return posY + MathUtils.random(-50, 50);
	}
}
