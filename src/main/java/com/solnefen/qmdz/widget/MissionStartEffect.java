package com.solnefen.qmdz.widget;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solnefen.qmdz.asset.SoundManager;
import com.solnefen.qmdz.f.enemy.GameState;
import com.solnefen.qmdz.screen.GameScreen;

/**
 * "Mission start" effect at the start of each level. When the effect has finished, or at the
 * latest after two seconds, it removes itself and the game goes to PLAY.
 */
public final class MissionStartEffect extends Actor {
	final GameScreen game;
	private PooledEffect effect;
	private float elapsed;

	public MissionStartEffect(GameScreen game) {
		this.game = game;
	}

	public final void start() {
		// A restart returns the running effect to its pool before a new one is taken.
		if (this.effect != null) {
			this.effect.free();
		}
		this.effect = this.game.particlePools.obtainMission();
		this.effect.setPosition(240.0F, 400.0F);
		this.elapsed = 0.0F;
		SoundManager.playSound("mission_start");
	}

	@Override
	public final void act(float delta) {
		super.act(delta);
		// Before start, or once finished, act only runs the base actions.
		if (this.effect == null) {
			return;
		}
		this.elapsed += delta;
		this.effect.update(delta);
		// The two-second cap means the game reaches PLAY even if the effect runs long.
		if (this.effect.isComplete() || this.elapsed >= 2.0F) {
			this.effect.free();
			this.effect = null;
			// The effect is cleared first, so later act calls return early until start runs again.
			remove();
			this.game.setState(GameState.PLAY);
		}
	}

	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		if (this.effect != null) {
			this.effect.draw(batch);
		}
	}
}
