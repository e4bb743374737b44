/*
 * Lazily builds and caches the frame animations for hits, explosions, the laser and the
 * full-screen effects, one static field per effect. Each getter returns the cached Animation if it
 * exists and otherwise builds it once, mostly through createAnimation from the explode atlas.
 * getHeti builds its frames itself from the jpg atlas. disposeAll drops every cached reference, so
 * the next getter call rebuilds from whatever atlas Assets returns at that time. All callers share
 * one instance per effect.
 */
package com.solnefen.qmdz.spawn;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.Atlas;

public final class EffectAnimations {

	private static Animation enemyBruiseAnim;
	private static Animation reserveAnim;
	private static Animation explodeMidAnim;
	private static Animation missileExplodeAnim;
	private static Animation fullScreenExplodeAnim;
	private static Animation bossExplodeAnim;
	private static Animation laserAnim;
	private static Animation hetiAnim;
	private static Animation bossScreenAnim;
	private static Animation flyBruiseAnim;
	private static Animation explodeMidAltAnim;
	
	
	/**
	 * Looks up frames named regionName followed by 1 to frames, so a call with 5 and "explode_mid"
	 * reads explode_mid1 through explode_mid5. Total play time is frames times delaysTime, here 5
	 * × 0.14 = 0.7 s. playmode is one of Animation's play-mode constants, NORMAL or LOOP.
	 */
	private static Animation createAnimation(int frames,float delaysTime,String regionName,int playmode) {
		
		Atlas atlas=Assets.getExplodeAtlas();
		 
		TextureRegion[] regions = new TextureRegion[frames];
		
		// frame regions are numbered from 1
		for (int i = 0; i < regions.length; i++) {
			regions[i] = atlas.findRegion(regionName+(i + 1));
		}
		Animation frameAnim = new Animation(delaysTime, regions);
		frameAnim.setPlayMode(playmode);
		return frameAnim;
	}
	
	/**
	 * Clears references only and leaves the atlases alone; getters called afterwards rebuild
	 * lazily.
	 */
	public static void disposeAll(){
		 enemyBruiseAnim = null;
		 reserveAnim = null;
		 explodeMidAnim = null;
		 missileExplodeAnim = null;
		 fullScreenExplodeAnim = null;
		 bossExplodeAnim = null;
		 laserAnim = null;
		 hetiAnim = null;
		 bossScreenAnim = null;
		 flyBruiseAnim = null;
		 explodeMidAltAnim = null;
	}
	
	
	public static Animation getFlyBruise() {
		if (flyBruiseAnim != null) {
			return flyBruiseAnim;
		}else{
			flyBruiseAnim=createAnimation(10, 0.02f, "fly_bruise", Animation.NORMAL);
		}
		return flyBruiseAnim;
	}

	public static Animation getBossScreen() {
		if (bossScreenAnim != null) {
			return bossScreenAnim;
		}else{
			bossScreenAnim=createAnimation(7, 0.15f, "boss_screen_anim", Animation.LOOP);
		}
		return bossScreenAnim;
	}
	
	public static Animation getMissileExplode() {
		if (missileExplodeAnim != null) {
			return missileExplodeAnim;
		}else{
			missileExplodeAnim=createAnimation(5, 0.08f, "missile_explode", Animation.NORMAL);
		}
		return missileExplodeAnim;
	}
	
	public static Animation getEnemyBruise(){
		if (enemyBruiseAnim != null) {
			return enemyBruiseAnim;
		}else{
			// The prefix already ends in 0, so the frames are enemy_bruise01 to enemy_bruise05.
			enemyBruiseAnim=createAnimation(5, 0.1f, "enemy_bruise0", Animation.NORMAL);
		}
		return enemyBruiseAnim;
	}
	
	public static Animation getExplodeMid() {
		if (explodeMidAnim != null) {
			return explodeMidAnim;
		}else{
			explodeMidAnim=createAnimation(5, 0.14f, "explode_mid", Animation.NORMAL);
		}
		return explodeMidAnim;
	}
	
	/**
	 * Uses the same five explode_mid frames as getExplodeMid but at 0.1 s per frame, so it plays
	 * in 0.5 s instead of 0.7 s, and it is cached separately.
	 */
	public static Animation getExplodeMidAlt() {
		if (explodeMidAltAnim != null) {
			return explodeMidAltAnim;
		}else{
			explodeMidAltAnim=createAnimation(5, 0.1f, "explode_mid", Animation.NORMAL);
		}
		return explodeMidAltAnim;
	}
	
	public static Animation getFullScreenExplode() {
		if (fullScreenExplodeAnim != null) {
			return fullScreenExplodeAnim;
		}else{
			fullScreenExplodeAnim=createAnimation(7, 0.125f, "full_screen_expl", Animation.NORMAL);
		}
		return fullScreenExplodeAnim;
	}
	
	public static Animation getBossExplode() {
		if (bossExplodeAnim != null) {
			return bossExplodeAnim;
		}else{
			bossExplodeAnim=createAnimation(9,0.1f,"boss_explode", Animation.NORMAL);
		}
		return bossExplodeAnim;
	}
	
	public static Animation getLaser() {
		if (laserAnim != null) {
			return laserAnim;
		}else{
			laserAnim=createAnimation(5,0.1f,"laser", Animation.LOOP);
		}
		return laserAnim;
	}
	
	/**
	 * Builds its 19 frames inline from the jpg atlas rather than the explode atlas, at 0.15 s
	 * each, about 2.85 s in total.
	 */
	public static Animation getHeti() {
		if (hetiAnim != null) {
			return hetiAnim;
		}else{
			Atlas atlas=Assets.getJpgAtlas();
			TextureRegion[] frameRegions = new TextureRegion[19];
			for (int i = 0; i < frameRegions.length; i++) {
				frameRegions[i]=atlas.findRegion("anim_heti"+(i+1));
			}
	        hetiAnim = new Animation(0.15f, frameRegions);
	        hetiAnim.setPlayMode(Animation.NORMAL);
			return hetiAnim;
		}
	}
	
	
	
}
