/*
 * Keeps one pooled group of bullets per enemy bullet type and per player weapon slot, in two maps
 * keyed by those enums. initEnemyBullets and initUserBullets have to run before getEnemyBullet or
 * getUserBullet, which throw a RuntimeException for a type with no group. Each get takes a bullet
 * from that group's pool and adds it to the group's live list. updateAll, run each frame, hands
 * finished bullets back to their pools, and the two reset methods empty every group's live list.
 */
package com.solnefen.qmdz.spawn;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import com.solnefen.qmdz.asset.Logger;
import com.solnefen.qmdz.f.bullet.Bullet;
import com.solnefen.qmdz.f.bullet.BulletActor;
import com.solnefen.qmdz.f.enemy.BulletType;
import com.solnefen.qmdz.f.enemy.WeaponSlot;
import com.solnefen.qmdz.screen.GameScreen;

public class BulletPoolManager {
	public static final String TAG = BulletPoolManager.class.getName();

	/**
	 * Passed on to every new bullet the pools create, and read for the current level in the
	 * missing-type error.
	 */
	GameScreen game;
	//敌方子弹池组
	private HashMap enemyBulletGroups;
	//玩方子弹池组
	private HashMap userBulletGroups;

	public BulletPoolManager(GameScreen game) {
		super();
		this.game = game;
		enemyBulletGroups = new HashMap();
		userBulletGroups = new HashMap();
	}

	/**
	 * put replaces any group already stored for the type, so calling this twice drops track of the
	 * first group and its live bullets.
	 */
	private void initEnemyBullet(BulletType type, int count, int max) {
		EnemyBulletGroup group = new EnemyBulletGroup(this, type);
		group.initPool(count, max);
		enemyBulletGroups.put(type, group);
	}

	private void initUserBullet(WeaponSlot type, int count, int max) {
		// A repeated type keeps its first group; the call only logs.
		if (userBulletGroups.containsKey(type)) {
			Logger.log(TAG, "no need repeat init   type +" + type);
		} else {
			UserBulletGroup group = new UserBulletGroup(this, type);
			group.initPool(count, max);
			userBulletGroups.put(type, group);
		}
	}

	public final BulletActor getEnemyBullet(BulletType type) {
		if (!enemyBulletGroups.containsKey(type))
			throw new RuntimeException("BulletResLoader >>> level-"
					+ game.progress.getLevel() + ":not exist type " + type
					+ " in eBulletMap");
		EnemyBulletGroup group = (EnemyBulletGroup) enemyBulletGroups.get(type);
		BulletActor bullet = group.obtain();
		// The logged size counts the bullet just added, so it is the number of live bullets of
		// this type.
		Logger.log(TAG, "EnemyBullet>>>type:" + type + ",size:" + group.bullets.size);

		return bullet;
	}

	public final Bullet getUserBullet(WeaponSlot type) {
		if (!userBulletGroups.containsKey(type))
			throw new RuntimeException("BulletResLoader >>> level-"
					+ game.progress.getLevel() + ":not exist type " + type
					+ " in uBulletMap");
		UserBulletGroup group = (UserBulletGroup) userBulletGroups.get(type);
		Bullet bullet = group.obtain();
		Logger.log(TAG, "UserBullet>>>type:" + type + ",size:" + group.bullets.size);

		return bullet;
	}

	/**
	 * Each pair is (initial capacity, max) for a libGDX Pool. For BULLET4 the free list starts
	 * with room for 60 bullets and keeps at most 100 freed ones. Neither number limits how many
	 * bullets can be live, since obtain creates new bullets when the pool is empty.
	 */
	public final void initEnemyBullets() {
		initEnemyBullet(BulletType.BULLET4, 60, 100);
		initEnemyBullet(BulletType.BULLET18, 60, 100);
		initEnemyBullet(BulletType.BULLET2, 60, 100);
		initEnemyBullet(BulletType.BULLET5, 35, 50);
		initEnemyBullet(BulletType.BULLET6, 20, 30);
		initEnemyBullet(BulletType.BULLET7, 15, 30);
		initEnemyBullet(BulletType.BULLET8, 15, 30);
		initEnemyBullet(BulletType.BULLET14, 20, 40);
		initEnemyBullet(BulletType.BULLET1, 30, 40);
		initEnemyBullet(BulletType.BULLET21, 32, 40);
		initEnemyBullet(BulletType.BULLET23, 10, 20);
		initEnemyBullet(BulletType.BULLET20, 10, 20);
		initEnemyBullet(BulletType.BULLET22, 10, 20);
	}

	public final void initUserBullets() {
		initUserBullet(WeaponSlot.SIDE_BULLET3, 20, 40);
		initUserBullet(WeaponSlot.SIDE_BULLET31, 10, 20);
		initUserBullet(WeaponSlot.SIDE_BULLET33, 10, 20);
		initUserBullet(WeaponSlot.SIDE_BULLET32, 10, 20);
		initUserBullet(WeaponSlot.SIDE_BULLET34_LEFT, 5, 10);
		initUserBullet(WeaponSlot.SIDE_BULLET34_RIGHT, 5, 10);
		initUserBullet(WeaponSlot.MAIN_BULLET_BAOZOU9, 20, 30);
		initUserBullet(WeaponSlot.MAIN_BULLET9, 36, 50);
		initUserBullet(WeaponSlot.MAIN_BULLET17, 36, 50);
		initUserBullet(WeaponSlot.MAIN_BULLET_BAOZOU16, 36, 50);
		initUserBullet(WeaponSlot.MAIN_BULLET30, 8, 15);
		initUserBullet(WeaponSlot.MAIN_BULLET_BAOZOU35, 10, 15);
		initUserBullet(WeaponSlot.MAIN_BULLET_BAOZOU36, 15, 25);
		initUserBullet(WeaponSlot.MAIN_BULLET_MENGJI37, 15, 25);
	}

	public final void updateAll() {
		//回收各子弹池组中已失效的子弹
		for (Iterator localIterator = enemyBulletGroups.entrySet().iterator(); localIterator.hasNext();) {
		    Map.Entry localEntry = (Map.Entry)localIterator.next();
			((EnemyBulletGroup)localEntry.getValue()).update();
		}
		for (Iterator localIterator = userBulletGroups.entrySet().iterator(); localIterator.hasNext();) {
		    Map.Entry localEntry = (Map.Entry)localIterator.next();
			((UserBulletGroup)localEntry.getValue()).update();
		}
	}

	/**
	 * Groups stay in the map, so bullets can still be taken after a reset without another init.
	 */
	public final void resetEnemyBullets() {
		for (Iterator localIterator = enemyBulletGroups.entrySet().iterator(); localIterator.hasNext();) {
		    Map.Entry localEntry = (Map.Entry)localIterator.next();
			((EnemyBulletGroup)localEntry.getValue()).releaseAll();
		}
	}

	public final void resetUserBullets() {
		for (Iterator localIterator = userBulletGroups.entrySet().iterator(); localIterator.hasNext();) {
		    Map.Entry localEntry = (Map.Entry)localIterator.next();
			((UserBulletGroup)localEntry.getValue()).releaseAll();
		}
	}
}
