/*
 * Tracks hit combos within a level and turns the level's results into a star state saved to
 * GameDatabase. startLevel resets all counters and picks the combo time window. onHit and tick
 * keep a combo alive or drop it, reporting through the ProgressCallback, and onBloodEaten counts
 * pickups. updateState then derives the state from those counts and writes it. Every mutating
 * method other than startLevel, resetCombo and resetOnMiss returns early while
 * GameScreen.isSpecialLevel is set.
 */
package com.solnefen.qmdz.effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.solnefen.qmdz.MainActivity;
import com.solnefen.qmdz.asset.Logger;
import com.solnefen.qmdz.asset.SoundManager;
import com.solnefen.qmdz.callback.ProgressCallback;
import com.solnefen.qmdz.db.GameDatabase;
import com.solnefen.qmdz.screen.GameScreen;

import java.util.ArrayList;

public final class ComboTracker {

	/**
	 * These flags are static, so they are shared by all instances; startLevel sets both back to
	 * their defaults.
	 */
	public static boolean autoPlay = true;
	public static boolean timerPaused = false;

	private int level;
	/**
	 * Holds -1 from startLevel until updateState assigns a value from 0 to 3.
	 */
	private int state = -1;
	private float timeLimit = 0f;
	private float elapsed = 0f;
	private int comboCount = 0;
	private int maxCombo = 0;
	private int bloodCount = 0;
	private int rareCount = 0;
	private int goodCount = 0;
	private boolean active = false;
	/**
	 * Row index is ceil(level / 10) - 1: levels 1 to 10 use {1, 2}, 11 to 20 use {2, 3}, and so on
	 * up to 41 to 50.
	 */
	private final int[][] levelRanges = new int[][] { { 1, 2 }, { 2, 3 },
			{ 3, 4 }, { 4, 5 }, { 5, 6 } };
	private final int[] defaultRange = { 0, 1 };

	private ProgressCallback listener;
	/**
	 * contains(lvl) autoboxes the int, so it matches these Integer entries. Listed levels get a 2
	 * s combo window, the fixed {0, 1} range, and keep their combo on a miss.
	 */
	private ArrayList goodLevels;

	public ComboTracker(ProgressCallback cb) {
		listener = cb;
		goodLevels = new ArrayList();
		goodLevels.add(7);
		goodLevels.add(14);
		goodLevels.add(22);
		goodLevels.add(29);
		goodLevels.add(37);
		goodLevels.add(44);
	}

	/**
	 * State 3 needs blood at or below lower and at least one 20-combo; otherwise blood at or below
	 * upper with an 8-combo gives 2; anything else gives 1. Example with {2, 3}: blood 2 and
	 * rareCount 1 gives 3, blood 3 and goodCount 1 gives 2, and blood 4 gives 1.
	 */
	private void chooseState(int lower, int upper) {
		if (GameScreen.isSpecialLevel) {
			return;
		}
		Logger.debug("TAG", "====level=" + level);
		Logger.debug("TAG", "=====eatBloodNum=" + bloodCount);

		if (bloodCount <= upper) {
			if (bloodCount <= lower && rareCount > 0) {
				state = 3;
			} else if (goodCount > 0) {
				state = 2;
			} else {
				state = 1;
			}
		} else {
			state = 1;
		}
		Logger.debug("TAG", "====state=" + state);
	}

	public void resetCombo() {
		elapsed = 0;
		comboCount = 0;
		listener.onCancel();
	}

	/**
	 * Resets the combo once the time since the last hit exceeds timeLimit. While timerPaused is
	 * set, elapsed does not advance and onCancel fires on every tick.
	 */
	public void tick(float seconds) {

		if (GameScreen.isSpecialLevel) {
			return;
		}

		if (timerPaused) {
			listener.onCancel();
			return;
		}
		elapsed += seconds;
		if (elapsed > timeLimit) {
			Logger.debug("Time", "===time_interval" + timeLimit);
			resetCombo();
		}
	}

	public void startLevel(int lvl) {
		if (goodLevels.contains(lvl)) {
			timeLimit = 2f;
		} else {
			timeLimit = 3f;
		}
		elapsed = 0;
		level = lvl;
		comboCount = 0;
		bloodCount = 0;
		autoPlay = true;
		timerPaused = false;
		state = -1;
		rareCount = 0;
		goodCount = 0;
		active = false;
		maxCombo = 0;
	}

	public void setActive(boolean v) {
		if (GameScreen.isSpecialLevel) {
			return;
		}
		active = v;
	}

	public void resetOnMiss() {
		if (!goodLevels.contains(level)) {
			resetCombo();
		}
	}

	public void onHit() {
		if (GameScreen.isSpecialLevel) {
			return;
		}
		elapsed = 0f;

		comboCount++;
		maxCombo = (maxCombo < comboCount ? comboCount : maxCombo);
		// A single hit is not reported; the listener sees counts from 2 up.
		if (comboCount >= 2) {
			listener.onProgress(comboCount);
		}

		if (GameScreen.isSpecialLevel) {
			return;
		}

		// Milestones fire only on the exact count, so one combo run adds at most one to goodCount
		// and one to rareCount.
		if (comboCount == 8) {
			goodCount++;
			Logger.debug("TAG", "===goodNum===" + goodCount);
			listener.onStart();
		} else if (comboCount == 20) {
			rareCount++;
			Logger.debug("TAG", "===goodNum===" + rareCount);
			listener.onStop();
		} else if (comboCount == 25) {
			SoundManager.playSound("suprise");
		}
	}

	public void onBloodEaten() {
		if (GameScreen.isSpecialLevel) {
			return;
		}
		Logger.debug("TAG", "===updateBloodNum=");
		bloodCount++;
	}

	public void updateState() {
		if (GameScreen.isSpecialLevel) {
			return;
		}

		if (active) {
			if (autoPlay) {
				if (goodLevels.contains(level)) {
					chooseState(defaultRange[0], defaultRange[1]);
				} else {
					// Example: level 23 gives ceil(2.3) - 1 = 2, which selects the range {3, 4}.
					int lvlIndex = MathUtils.ceilPositive(level / 10f) - 1;
					chooseState(levelRanges[lvlIndex][0],
							levelRanges[lvlIndex][1]);
				}
			} else {
				state = 1;
			}
		} else {
			// A level where setActive(true) never ran scores 0.
			state = 0;
		}

		Logger.debug("TAG", "=====state=" + state);

		// The database is opened only for this single write and closed right after it.
		GameDatabase.open((MainActivity) Gdx.app);
		GameDatabase.saveLevelStars(level, state);
		GameDatabase.close();
	}

	public int[] getStats() {
		return new int[] { rareCount, goodCount, maxCombo };
	}

	public int getState() {
		return state;
	}
}
