/*
 * Holds one power-up slot: its pooled particle effect, an active flag, and elapsed as a fraction
 * of duration.
 */
package com.solnefen.qmdz.enemy;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;

final class PowerupSlot {
	final PowerupManager manager;
	ParticleEffectPool.PooledEffect effect;
	float duration;				// 持续时间
	float elapsed;
	boolean active;
	PowerupSlot(PowerupManager manager) {
		this.manager = manager;
		active = false;
		elapsed = 0.0f;
	}
}
