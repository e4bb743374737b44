/*
 * Holds one libGDX ParticleEffectPool per particle effect used in play, each built from a .p file
 * under particle/ with images from Assets.particleAtlas. loadEffects must be called before any
 * obtain method, because every pool is null until then. Each obtain method takes a PooledEffect
 * from its pool, which makes a new copy of the loaded template when no freed effect is waiting.
 * Calling free() on that effect hands it back for reuse.
 */
package com.solnefen.qmdz.effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.solnefen.qmdz.asset.Assets;

public final class ParticlePools {
	
	ParticleEffectPool hitEnemyPool;
	ParticleEffectPool powerupGreenPool;
	ParticleEffectPool powerupBluePool;
	ParticleEffectPool powerupRedPool;
	ParticleEffectPool explosionPool;
	ParticleEffectPool userFirePool;
	ParticleEffectPool lifeSupplyPool;
	ParticleEffectPool nuclearPool;
	ParticleEffectPool shieldPool;
	ParticleEffectPool missionPool;
	ParticleEffectPool holaPool;
	
	public ParticlePools() {}
	
	public void loadEffects(){
		// Each template is local to this method, so callers only ever receive copies made by the
		// pools.
		ParticleEffect effect = new ParticleEffect();
		effect.load(Gdx.files.internal("particle/hit_enemy.p"), Assets.particleAtlas);
		// The two arguments are the initial capacity and the most freed effects the pool retains;
		// 20 and 50 are the largest of all pools here. Effects freed beyond the maximum are
		// discarded rather than kept.
		hitEnemyPool = new ParticleEffectPool(effect, 20, 50);
		
		ParticleEffect green = new ParticleEffect();
		green.load(Gdx.files.internal("particle/powerup_green.p"), Assets.particleAtlas);
		powerupGreenPool = new ParticleEffectPool(green, 2, 4);
		
		ParticleEffect blue = new ParticleEffect();
		blue.load(Gdx.files.internal("particle/powerup_blue.p"), Assets.particleAtlas);
		powerupBluePool = new ParticleEffectPool(blue, 2, 4);
		
		ParticleEffect red = new ParticleEffect();
		red.load(Gdx.files.internal("particle/powerup_red.p"), Assets.particleAtlas);
		powerupRedPool = new ParticleEffectPool(red, 2, 4);
		
		ParticleEffect explosion = new ParticleEffect();
		explosion.load(Gdx.files.internal("particle/baozou.p"), Assets.particleAtlas);
		// These effects keep at most two freed copies, so a third one freed at the same time is
		// dropped.
		explosionPool = new ParticleEffectPool(explosion, 1, 2);
		
		ParticleEffect fire = new ParticleEffect();
		fire.load(Gdx.files.internal("particle/user_fire.p"), Assets.particleAtlas);
		userFirePool = new ParticleEffectPool(fire, 3, 5);
		
		ParticleEffect lifeSup = new ParticleEffect();
		lifeSup.load(Gdx.files.internal("particle/life_supply.p"), Assets.particleAtlas);
		lifeSupplyPool = new ParticleEffectPool(lifeSup, 1, 2);
		
		ParticleEffect nuclear = new ParticleEffect();
		nuclear.load(Gdx.files.internal("particle/nuclear.p"), Assets.particleAtlas);
		nuclearPool = new ParticleEffectPool(nuclear, 1, 2);
		
		ParticleEffect shield = new ParticleEffect();
		shield.load(Gdx.files.internal("particle/shield.p"), Assets.particleAtlas);
		shieldPool = new ParticleEffectPool(shield, 1, 2);
		
		ParticleEffect mission = new ParticleEffect();
		mission.load(Gdx.files.internal("particle/mission.p"), Assets.particleAtlas);
		missionPool = new ParticleEffectPool(mission, 1, 2);
		
		ParticleEffect hola = new ParticleEffect();
		hola.load(Gdx.files.internal("particle/hola.p"), Assets.particleAtlas);
		// Unlike the other pools, this one has an initial capacity equal to its maximum.
		holaPool = new ParticleEffectPool(hola, 2, 2);
	}
	
	
	public PooledEffect obtainHitEnemy() {
		return hitEnemyPool.obtain();
	}
	
	
	public PooledEffect obtainPowerupGreen() {
		return powerupGreenPool.obtain();
	}
	
	
	public PooledEffect obtainPowerupBlue() {
		return powerupBluePool.obtain();
	}
	
	
	public PooledEffect obtainPowerupRed() {
		return powerupRedPool.obtain();
	}
	
	
	public PooledEffect obtainExplosion() {
		return explosionPool.obtain();
	}
	
	
	public PooledEffect obtainUserFire() {
		return userFirePool.obtain();
	}
	
	
	public PooledEffect obtainLifeSupply() {
		return lifeSupplyPool.obtain();
	}
	
	public PooledEffect obtainNuclear() {
		return nuclearPool.obtain();
	}
	
	public PooledEffect obtainShield() {
		return shieldPool.obtain();
	}
	
	public PooledEffect obtainMission() {
		return missionPool.obtain();
	}
	
	public PooledEffect obtainHola() {
		return holaPool.obtain();
	}
}
