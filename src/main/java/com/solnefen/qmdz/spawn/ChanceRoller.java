package com.solnefen.qmdz.spawn;

import com.badlogic.gdx.math.MathUtils;

public final class ChanceRoller {
	public static final int[] chanceSteps = { 1, 5, 10 };

	// true when a random value in [0, 100] does not exceed maxChance
	public static boolean roll(int maxChance) {
		boolean result = false;

		int chance = MathUtils.random(0, 100);
		if (maxChance >= chance) {
			result = true;
		}
		return result;
	}
}
