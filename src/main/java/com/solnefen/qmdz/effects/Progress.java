/*
 * Holds counts of coins and items plus two values derived from item upgrade levels. Every load or
 * save opens the database, goes through static GameDatabase calls and closes it again, so no
 * connection is kept between calls.
 */
package com.solnefen.qmdz.effects;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.solnefen.qmdz.asset.Logger;
import com.solnefen.qmdz.config.GameData;
import com.solnefen.qmdz.db.GameDatabase;

import java.util.ArrayList;

/**
 * Player inventory backed by GameDatabase storage; the constructor loads, so GameDatabase must be usable
 * before construction.
 */
public class Progress {

	private static final String LOG_TAG = Progress.class.getName();

	private int coinCount;
	private int bloodCount;
	private int shieldCount;
	private int bombCount;
	private int level;
	private int lifeCount;
	private int shieldTime;
	private int bombPower;

	public Progress() {
		load();
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		Logger.debug(LOG_TAG, "setLevel:" + level);
		// Levels above 51 are ignored and the previous value is kept; there is no lower bound.
		if (level > 51) {
			return;
		}
		this.level = level;
	}

	public int getBombPower() {
		return bombPower;
	}

	public void setCoinCount(int cCount) {
		this.coinCount = cCount;
	}

	public int getShieldTime() {
		return shieldTime;
	}

	public void setShieldCount(int bCount) {
		this.shieldCount = bCount;
	}

	public int getCoinCount() {
		return coinCount;
	}

	public void setBombCount(int bombCount) {
		this.bombCount = bombCount;
	}

	public int getShieldCount() {
		return shieldCount;
	}

	public void setBloodCount(int eatCount) {
		this.bloodCount = eatCount;
	}

	public int getBombCount() {
		return bombCount;
	}

	public int getBloodCount() {
		return bloodCount;
	}

	public int getLifeCount() {
		return lifeCount;
	}

	/**
	 * Only coins and the four item counts are written; level, shieldTime and bombPower are never
	 * stored from here.
	 */
	public void save() {
		GameDatabase.open((Context) Gdx.app);
		GameDatabase.setCoins(coinCount);

		// Item slots map by index: 2 shields, 0 blood, 1 lives, 4 bombs; load() reads the same
		// indices.
		GameDatabase.setEquipCount(GameData.itemNames[2], shieldCount);
		GameDatabase.setEquipCount(GameData.itemNames[0], bloodCount);
		GameDatabase.setEquipCount(GameData.itemNames[1], lifeCount);
		GameDatabase.setEquipCount(GameData.itemNames[4], bombCount);
		GameDatabase.close();
	}

	public void load() {

		GameDatabase.open((Context) Gdx.app);
		coinCount = GameDatabase.getCoins();
		ArrayList<Integer> goods = GameDatabase.getAllEquipCounts();
		
		// The upgrade level of item 2 indexes shieldTimes, and the level of item 4 indexes
		// nukeDamages, so both tables must cover every level the database can return.
		int j = GameDatabase.getEquipLevel(GameData.itemNames[2]);
		shieldTime = GameData.shieldTimes[j];
		
		int k = GameDatabase.getEquipLevel(GameData.itemNames[4]);
		bombPower = GameData.nukeDamages[k];

		GameDatabase.close();

		// The list was fetched before close(), so these reads do not need an open database.
		shieldCount = goods.get(2);
		bombCount = goods.get(4);
		bloodCount = goods.get(0);
		Logger.debug("TAG", "======bloodCount="+bloodCount);
		lifeCount = goods.get(1);
	}
}
