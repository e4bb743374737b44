/*
 * Fills the inherited per-part stat arrays for one enemy from its type and numeric id. For each
 * boss type, a few fixed ids are mapped to difficulty levels, and every other id falls to that
 * boss's top level. The arrays are then sized to the boss's part count and filled with values
 * shared by all levels, and a level switch overwrites what differs. Some bosses, and all non-boss
 * types, hand the computed level to inherited initializers instead. Every path ends by adding a
 * random amount to width, so width must already be set when the switch ends.
 */
package com.solnefen.qmdz.enemy.config;

import com.badlogic.gdx.math.MathUtils;
import com.solnefen.qmdz.f.enemy.EnemyType;
import com.solnefen.qmdz.screen.GameScreen;

/**
 * Writes the inherited fields directly. Within one boss case every array gets the same length, so
 * index i refers to the same part in maxHp, damage, attackRange, timer and the rest.
 */
public class EnemyConfig extends EnemyStats {
	/**
	 * Resolved from the class literal at class load, so the string follows any rename or package
	 * move.
	 */
	public static final String className = EnemyConfig.class.getName();

	/**
	 * Stores the id as variant and derives level from it with per-type thresholds, e.g. BOSS1 with
	 * id 32 gives level 2, and BOSS1 with id 7 gives level 4. Being final, the mapping cannot be
	 * replaced by a subclass.
	 */
	@Override
	public final void configureType(int id, EnemyType type) {
		// The static flag is copied at configure time. Only the default branch reads it, and there
		// it forces level 5.
		specialLevel = GameScreen.isSpecialLevel;
		variant = id;
		switch (type) {
		// Only ids 1, 32 and 50 select levels 1 to 3. Any other id, including zero or negatives,
		// gives level 4, the only level here with a randomized reward and raised hp.
		case BOSS1:
			if (variant == 1) {
				level = 1;
			} else if (variant == 32) {
				level = 2;
			} else if (variant == 50) {
				level = 3;
			} else {
				level = 4;
			}			
			width = 4.0F;
			height = 3.0F;

			// Three slots per array, one per part. These arrays are allocated before the level
			// switch because the switch only fills them.
			dropChance = new float[3];
			damage = new int[3];
			attackRange = new float[3];

			// Every part starts at 100. Level 4 later overwrites all three with 150, so these
			// writes must stay before the switch.
			maxHp = new int[3];
			maxHp[0] = 100;
			maxHp[1] = 100;
			maxHp[2] = 100;

			switch (level) {
			// Default shares the case 1 body, so any level outside the listed cases gets the
			// level-1 values.
			default:
			case 1:
				reward = 16000.0f;
				// Drop chances

				dropChance[0] = 1.0f;
				dropChance[1] = 0.05f;
				dropChance[2] = 0.5f;

				// Damages
				damage[0] = 5;
				damage[1] = 150;
				damage[2] = 10;
				attackRange[0] = 3.0f;
				attackRange[1] = 3.0f;
				attackRange[2] = 4.0f;
				break;
			case 2:
				reward = 23000.0f;
				// Drop chances

				dropChance[0] = 0.7f;
				dropChance[1] = 0.04f;
				dropChance[2] = 0.1f;

				// Damages
				damage[0] = 10;
				damage[1] = 180;
				damage[2] = 30;
				attackRange[0] = 4.0f;
				attackRange[1] = 4.0f;
				attackRange[2] = 7.0f;
				break;
			case 3:
				reward = 30000.0f;
				dropChance[0] = 0.6f;
				dropChance[1] = 0.04f;
				dropChance[2] = 0.1f;

				// Damages
				damage[0] = 14;
				damage[1] = 200;
				damage[2] = 40;
				attackRange[0] = 4.0f;
				attackRange[1] = 4.0f;
				attackRange[2] = 7.0f;

				break;
			case 4:
				// MathUtils.random(int, int) includes both ends, so the reward is 26000 to 36000.
				// The int sum widens to float on assignment.
				reward = 26000 + MathUtils.random(0, 10000);
				maxHp[0] = 150;
				maxHp[1] = 150;
				maxHp[2] = 150;

				dropChance[0] = 0.6F;
				dropChance[1] = 0.035F;
				dropChance[2] = 0.1F;

				// Damages
				damage[0] = 20;
				damage[1] = 300;
				damage[2] = 60;
				attackRange[0] = 5.0f;
				attackRange[1] = 5.0f;
				attackRange[2] = 8.0f;
				break;
			}

			// The attack interval does not depend on level, so it is set after the switch for all
			// three parts.
			attackInterval = new float[3];
			attackInterval[0] = 0.5f;
			attackInterval[1] = 0.5f;
			attackInterval[2] = 0.5f;

			moveSpeedX = new float[3];
			// Part 0 gets -0.5 and the other parts -10000 at every level.
			moveSpeedX[0] = -.5f;
			moveSpeedX[1] = -10000f;
			moveSpeedX[2] = -10000f;

			// New arrays are allocated on each call rather than reused, so reconfiguring an
			// instance restarts every part's timer and state at zero. The explicit zero writes
			// repeat the Java default.
			timer = new float[3];
			timer[0] = 0;
			timer[1] = 0;
			timer[2] = 0;
			state = new int[3];
			state[0] = 0;
			state[1] = 0;
			state[2] = 0;

			// Only indices 1 and 2 are written, so part 0 keeps the default offset of 0.
			offsetY = new float[3];
			offsetY[1] = -1f;
			offsetY[2] = -0.5f;

			break;
		// Ids 5 and 28 select levels 1 and 2, and any other id gives level 3. This boss has four
		// parts.
		case BOSS2:
			if (variant == 5) {
				level = 1;
			} else if (variant == 28) {
				level = 2;
			} else {
				level = 3;
			}			
			width = 4.0F;
			height = 3.0F;
			attackInterval = new float[4];
			dropChance = new float[4];
			damage = new int[4];
			attackRange = new float[4];

			maxHp = new int[4];
			maxHp[0] = 100;
			maxHp[1] = 150;
			maxHp[2] = 100;
			maxHp[3] = 200;

			// The intervals differ by part, not by level, so they are fixed before the switch.
			attackInterval[0] = 0.6f;
			attackInterval[1] = 0.6f;
			attackInterval[2] = 0.8f;
			attackInterval[3] = 0.5f;

			switch (level) {
			default:
			case 1:
				reward = 20000.0f;

				// Drop chances
				dropChance[0] = 0.8f;
				dropChance[1] = 0.05f;
				dropChance[2] = 0.7f;
				dropChance[3] = 0.2f;

				// Damages
				damage[0] = 5;
				damage[1] = 80;
				damage[2] = 15;
				damage[3] = 7;
				attackRange[0] = 3.0f;
				attackRange[1] = 3.0f;
				attackRange[2] = 4.0f;
				attackRange[3] = 4.0f;
				break;
			case 2:
				reward = 30000.0f;
				dropChance[0] = 0.65f;
				dropChance[1] = 0.03f;
				dropChance[2] = 0.6f;
				dropChance[3] = 0.2f;

				// Damages
				damage[0] = 10;
				damage[1] = 200;
				damage[2] = 30;
				damage[3] = 12;
				attackRange[0] = 4.0f;
				attackRange[1] = 4.0f;
				attackRange[2] = 5.0f;
				attackRange[3] = 5.0f;
				break;
			case 3:
				// Level 3 allocates new dropChance and attackRange arrays before filling them. All
				// four slots are written, so the values match those of the other levels' layout.
				// It also raises maxHp for every part.
				reward = 26000 + MathUtils.random(0, 10000);
				dropChance = new float[4];
				dropChance[0] = 0.5f;
				dropChance[1] = 0.03f;
				dropChance[2] = 0.5f;
				dropChance[3] = 0.2f;

				// Damages
				damage[0] = 15;
				damage[1] = 240;
				damage[2] = 35;
				damage[3] = 16;
				attackRange = new float[4];
				attackRange[0] = 4.0f;
				attackRange[1] = 4.0f;
				attackRange[2] = 6.0f;
				attackRange[3] = 5.0f;
				maxHp[0] = 150;
				maxHp[1] = 200;
				maxHp[2] = 150;
				maxHp[3] = 250;

				break;
			}

			moveSpeedX = new float[4];
			moveSpeedX[0] = -.5f;
			moveSpeedX[1] = -10000f;
			moveSpeedX[2] = -10000f;
			moveSpeedX[3] = -10000f;

			timer = new float[4];
			timer[0] = 0;
			timer[1] = 0;
			timer[2] = 0;
			timer[3] = 0;
			state = new int[4];
			state[0] = 0;
			state[1] = 0;
			state[2] = 0;
			state[3] = 0;

			// Index 0 is left at its default of 0, and parts 1 to 3 sit lower.
			offsetY = new float[4];
			offsetY[1] = -0.5f;
			offsetY[2] = -0.5f;
			offsetY[3] = -0.8f;
			break;
		// Ids 17 and 40 select levels 1 and 2, and anything else gives level 3.
		case BOSS3:
			if (variant == 17) {
				level = 1;
			} else if (variant == 40) {
				level = 2;
			} else {
				level = 3;
			}			
			width = 4.0F;
			height = 3.0F;
			attackInterval = new float[4];
			attackInterval[0] = 0.5f;
			attackInterval[1] = 0.5f;
			attackInterval[2] = 0.5f;
			attackInterval[3] = 0.5f;
			moveSpeedX = new float[4];
			moveSpeedX[0] = -.5f;
			moveSpeedX[1] = -10000f;
			moveSpeedX[2] = -10000f;
			moveSpeedX[3] = -10000f;
			timer = new float[4];
			timer[0] = 0;
			timer[1] = 0;
			timer[2] = 0;
			timer[3] = 0;
			state = new int[4];
			state[0] = 0;
			state[1] = 0;
			state[2] = 0;
			state[3] = 0;
			maxHp = new int[4];
			maxHp[0] = 100;
			maxHp[1] = 150;
			maxHp[2] = 200;
			maxHp[3] = 200;

			// Allocated before the switch, which writes offsets for parts 1 to 3 only, so part 0
			// stays at 0.
			offsetY = new float[4];

			dropChance = new float[4];
			damage = new int[4];
			attackRange = new float[4];
			// Levels 2 and 3 use identical drop, damage, range and offset tables. Level 3 differs
			// only in its random 26000 to 36000 reward and higher maxHp.
			switch (level) {
			default:
			case 1:
				reward = 22000.0f;
				dropChance[0] = 0.3f;
				dropChance[1] = 0.2f;
				dropChance[2] = 0.4f;
				dropChance[3] = 0.1f;
				damage[0] = 30;
				damage[1] = 20;
				damage[2] = 30;
				damage[3] = 36;
				attackRange[0] = 3.0f;
				attackRange[1] = 4.0f;
				attackRange[2] = 4.0f;
				attackRange[3] = 5.0f;

				offsetY[1] = -1f;
				offsetY[2] = -0.5f;
				offsetY[3] = -1f;
				break;
			case 2:
				reward = 30000.0f;
				dropChance[0] = 0.25f;
				dropChance[1] = 0.2f;
				dropChance[2] = 0.3f;
				dropChance[3] = 0.1f;

				// Damages
				damage[0] = 75;
				damage[1] = 40;
				damage[2] = 60;
				damage[3] = 48;
				attackRange[0] = 4.0f;
				attackRange[1] = 5.0f;
				attackRange[2] = 5.0f;
				attackRange[3] = 6.0f;

				offsetY[1] = -0.8f;
				offsetY[2] = -0.5f;
				offsetY[3] = -0.8f;
				break;
			case 3:
				reward = 26000 + MathUtils.random(0, 10000);
				dropChance[0] = 0.25f;
				dropChance[1] = 0.2f;
				dropChance[2] = 0.3f;
				dropChance[3] = 0.1f;

				// Damages
				damage[0] = 75;
				damage[1] = 40;
				damage[2] = 60;
				damage[3] = 48;
				attackRange[0] = 4.0f;
				attackRange[1] = 5.0f;
				attackRange[2] = 5.0f;
				attackRange[3] = 6.0f;

				offsetY[1] = -0.8f;
				offsetY[2] = -0.5f;
				offsetY[3] = -0.8f;

				maxHp[0] = 150;
				maxHp[1] = 200;
				maxHp[2] = 250;
				maxHp[3] = 250;

				break;
			}

			break;
		// Ids 10, 35 and 49 select levels 1 to 3, and any other id gives level 4.
		case BOSS4:
			if (variant == 10) {
				level = 1;
			} else if (variant == 35) {
				level = 2;
			} else if (variant == 49) {
				level = 3;
			} else {
				level = 4;
			}
			width = 4.0F;
			height = 3.0F;

			attackInterval = new float[4];
			moveSpeedX = new float[4];
			dropChance = new float[4];
			damage = new int[4];
			attackRange = new float[4];

			timer = new float[4];
			timer[0] = 0;
			timer[1] = 0;
			timer[2] = 0;
			timer[3] = 0;
			state = new int[4];
			state[0] = 0;
			state[1] = 0;
			state[2] = 0;
			state[3] = 0;
			maxHp = new int[4];
			maxHp[0] = 100;
			maxHp[1] = 150;
			maxHp[2] = 200;
			maxHp[3] = 150;

			// The switch below fills these arrays. Index 2 of attackInterval is left for the level
			// cases, which set it to 10, 8 or 6, while the other parts share 0.5.
			attackInterval = new float[4];
			attackInterval[0] = 0.5f;
			attackInterval[1] = 0.5f;
			attackInterval[3] = 0.5f;
			moveSpeedX = new float[4];
			dropChance = new float[4];
			damage = new int[4];
			attackRange = new float[4];
			switch (level) {
			default:
			case 1:
				reward = 22000.0f;
				attackInterval[2] = 10.0f;
				// At every level, part 2 has speed 0 and part 3 has -10000. Part 1 changes from
				// -10000 at level 1 to -0.5 from level 2 up.
				moveSpeedX[0] = -.5f;
				moveSpeedX[1] = -10000f;
				moveSpeedX[2] = 0f;
				moveSpeedX[3] = -10000f;
				dropChance[0] = 0.3f;
				dropChance[1] = 0.3f;
				dropChance[2] = 0.4f;
				dropChance[3] = 0.5f;
				damage[0] = 30;
				damage[1] = 30;
				damage[2] = 8;
				damage[3] = 6;
				attackRange[0] = 2.0f;
				attackRange[1] = 2.0f;
				attackRange[2] = 5.0f;
				attackRange[3] = 5.0f;
				break;
			case 2:
				reward = 26000.0f;
				attackInterval[2] = 8.0f;
				moveSpeedX[0] = -.5f;
				moveSpeedX[1] = -.5f;
				moveSpeedX[2] = 0f;
				moveSpeedX[3] = -10000f;
				dropChance[0] = 0.25f;
				dropChance[1] = 0.25f;
				dropChance[2] = 0.4f;
				dropChance[3] = 0.4f;
				damage[0] = 30;
				damage[1] = 30;
				damage[2] = 10;
				damage[3] = 10;
				attackRange[0] = 3.0f;
				attackRange[1] = 3.0f;
				attackRange[2] = 5.0f;
				attackRange[3] = 5.0f;

				break;
			case 3:
				reward = 30000.0F;
				attackInterval[2] = 6.0f;
				moveSpeedX[0] = -.5f;
				moveSpeedX[1] = -.5f;
				moveSpeedX[2] = 0f;
				moveSpeedX[3] = -10000f;
				dropChance[0] = 0.2f;
				dropChance[1] = 0.2f;
				dropChance[2] = 0.4f;
				dropChance[3] = 0.4f;
				damage[0] = 45;
				damage[1] = 45;
				damage[2] = 12;
				damage[3] = 12;
				attackRange[0] = 3.0f;
				attackRange[1] = 3.0f;
				attackRange[2] = 6.0f;
				attackRange[3] = 6.0f;

				break;
			case 4:
				reward = 26000 + MathUtils.random(0, 10000);
				attackInterval[2] = 6.0f;
				moveSpeedX[0] = -.5f;
				moveSpeedX[1] = -.5f;
				moveSpeedX[2] = 0f;
				moveSpeedX[3] = -10000f;
				dropChance[0] = 0.2f;
				dropChance[1] = 0.2f;
				dropChance[2] = 0.35f;
				dropChance[3] = 0.35f;
				damage[0] = 60;
				damage[1] = 60;
				damage[2] = 15;
				damage[3] = 15;
				attackRange[0] = 3.0f;
				attackRange[1] = 3.0f;
				attackRange[2] = 6.0f;
				attackRange[3] = 6.0f;
				// Only level 4 raises hp, to 150/200/250/200 from the base 100/150/200/150.
				maxHp[0] = 150;
				maxHp[1] = 200;
				maxHp[2] = 250;
				maxHp[3] = 200;

				break;
			}

			break;
		// Ids 19 and 41 select levels 1 and 2, and any other id gives level 3.
		case BOSS5:
			if (variant == 19) {
				level = 1;
			} else if (variant == 41) {
				level = 2;
			} else {
				level = 3;
			}			
			width = 4.0F;
			height = 3.0F;

			timer = new float[4];
			timer[0] = 0;
			timer[1] = 0;
			timer[2] = 0;
			timer[3] = 0;
			state = new int[4];
			state[0] = 0;
			state[1] = 0;
			state[2] = 0;
			state[3] = 0;
			maxHp = new int[4];
			maxHp[0] = 100;
			maxHp[1] = 100;
			maxHp[2] = 150;
			maxHp[3] = 200;

			attackInterval = new float[4];
			attackInterval[0] = 0.5f;
			attackInterval[1] = 0.5f;
			attackInterval[2] = 0.5f;
			attackInterval[3] = 0.5f;
			moveSpeedX = new float[4];
			// Unlike the other bosses here, part 1 gets -0.5 and part 0 gets -10000.
			moveSpeedX[0] = -10000f;
			moveSpeedX[1] = -.5f;
			moveSpeedX[2] = -10000f;
			moveSpeedX[3] = -10000f;
			dropChance = new float[4];
			damage = new int[4];
			attackRange = new float[4];
			// Only part 3 receives a vertical offset, and it is the same at every level.
			offsetY = new float[4];
			offsetY[3] = -.5f;
			switch (level) {
			default:
			case 1:
				reward = 25000.0f;
				dropChance[0] = 0.8f;
				dropChance[1] = 0.8f;
				dropChance[2] = 1.0f;
				dropChance[3] = 0.4f;
				damage[0] = 8;
				damage[1] = 8;
				damage[2] = 8;
				damage[3] = 14;
				attackRange[0] = 3.0f;
				attackRange[1] = 3.0f;
				attackRange[2] = 5.0f;
				attackRange[3] = 4.0f;
				break;
			case 2:
				reward = 30000.0f;
				dropChance[0] = 0.5f;
				dropChance[1] = 0.5f;
				dropChance[2] = 0.8f;
				dropChance[3] = 0.3f;
				damage[0] = 12;
				damage[1] = 12;
				damage[2] = 15;
				damage[3] = 24;
				attackRange[0] = 4.0f;
				attackRange[1] = 4.0f;
				attackRange[2] = 6.0f;
				attackRange[3] = 5.0f;

				break;
			case 3:
				reward = 26000 + MathUtils.random(0, 10000);

				maxHp[0] = 150;
				maxHp[1] = 150;
				maxHp[2] = 200;
				maxHp[3] = 250;

				dropChance[0] = 0.4f;
				dropChance[1] = 0.4f;
				dropChance[2] = 0.7f;
				dropChance[3] = 0.3f;
				damage[0] = 16;
				damage[1] = 16;
				damage[2] = 21;
				damage[3] = 30;
				attackRange[0] = 5.0f;
				attackRange[1] = 5.0f;
				attackRange[2] = 6.0f;
				attackRange[3] = 5.0f;
				break;
			}

			break;
		// Ids 13 and 38 select levels 1 and 2, and any other id gives level 3. BOSS6_1, BOSS6_2
		// and BOSS6_3 use the same thresholds.
		case BOSS6:
			if (variant == 13) {
				level = 1;
			} else if (variant == 38) {
				level = 2;
			} else {
				level = 3;
			}			
			width = 4.0F;
			height = 3.0F;
			maxHp = new int[3];
			maxHp[0] = 100;
			maxHp[1] = 150;
			maxHp[2] = 200;

			// The flag is reset here so a reused instance does not start this boss in phase two.
			phaseTwoReached = false;
			attackInterval = new float[3];

			moveSpeedX = new float[3];
			// Part 0 gets a positive speed of 2, while parts 1 and 2 get 0. These values are
			// shared across levels.
			moveSpeedX[0] = 2f;
			moveSpeedX[1] = 0f;
			moveSpeedX[2] = 0f;

			dropChance = new float[3];
			// Part 0 has a drop chance of 0 at every level.
			dropChance[0] = 0.0f;
			dropChance[1] = 0.3f;
			dropChance[2] = 0.2f;

			timer = new float[3];
			timer[0] = 0.0f;
			timer[1] = 0.0f;
			timer[2] = 0.0f;

			// Damage for parts 0 and 1 is fixed here. Only part 2 varies by level: 6 at level 1
			// and 10 at levels 2 and 3.
			damage = new int[3];
			damage[0] = 1;
			damage[1] = 5;

			state = new int[3];
			state[0] = 0;
			state[1] = 0;
			state[2] = 0;

			attackRange = new float[3];

			switch (level) {
			default:
			case 1:
				reward = 12000.0f;

				damage[2] = 6;

				attackRange[0] = 3.0f;
				attackRange[1] = 4.0f;
				attackRange[2] = 4.0f;

				// Within a level all three parts share one interval, which falls from 3 to 2.5 to
				// 2 as the level rises.
				attackInterval[0] = 3.0f;
				attackInterval[1] = 3.0f;
				attackInterval[2] = 3.0f;

				break;
			case 2:
				reward = 15000.0f;

				damage[2] = 10;

				attackRange[0] = 4.0f;
				attackRange[1] = 5.0f;
				attackRange[2] = 5.0f;

				attackInterval[0] = 2.5f;
				attackInterval[1] = 2.5f;
				attackInterval[2] = 2.5f;
				break;
			case 3:
				// The random bonus is 0 to 5000 inclusive here, so the reward ranges from 16000 to
				// 21000.
				reward = 16000 + MathUtils.random(0, 5000);
				maxHp[0] = 150;
				maxHp[1] = 200;
				maxHp[2] = 250;

				damage[2] = 10;

				attackRange[0] = 5.0f;
				attackRange[1] = 6.0f;
				attackRange[2] = 6.0f;

				attackInterval[0] = 2.0f;
				attackInterval[1] = 2.0f;
				attackInterval[2] = 2.0f;
				break;
			}

			break;
		case BOSS6_1:
		// Both types share one body and the BOSS6 thresholds, so for a given id they resolve to
		// the same level as BOSS6. The second argument passed to initSimpleEnemy is 1 here and 5
		// for BOSS6_2.
		case BOSS6_3:
			if (variant == 13) {
				level = 1;
			} else if (variant == 38) {
				level = 2;
			} else {
				level = 3;
			}
			super.initSimpleEnemy(level, 1);
			break;
		case BOSS6_2:
			if (variant == 13) {
				level = 1;
			} else if (variant == 38) {
				level = 2;
			} else {
				level = 3;
			}
			// Same level mapping as BOSS6_1, but initSimpleEnemy receives 5 as its second argument
			// instead of 1.
			super.initSimpleEnemy(level, 5);
			break;
		// Ids 8, 25 and 43 select levels 1 to 3, and any other id gives level 4. This boss is set
		// taller than wide and has five parts.
		case BOSS9:
			if (variant == 8) {
				level = 1;
			} else if (variant == 25) {
				level = 2;
			} else if (variant == 43) {
				level = 3;
			} else {
				level = 4;
			}
			width = 3.0F;
			height = 5.0F;
			
			timer = new float[5];
			timer[0] = 0;
			timer[1] = 0;
			timer[2] = 0;
			timer[3] = 0;
			timer[4] = 0;
			
			state = new int[5];
			state[0] = 0;
			state[1] = 0;
			state[2] = 0;
			state[3] = 0;
			state[4] = 0;
			
			maxHp = new int[5];
			maxHp[0] = 100;
			maxHp[1] = 200;
			maxHp[2] = 100;
			maxHp[3] = 150;
			maxHp[4] = 150;
			
			attackInterval = new float[5];
			moveSpeedX = new float[5];
			dropChance = new float[5];
			damage = new int[5];
			attackRange = new float[5];
			
			moveSpeedX[0] = -0.5f;
			moveSpeedX[1] = -.5f;
			moveSpeedX[2] = -10000f;
			moveSpeedX[3] = -10000f;
			// Part 4 does not move and is the only part whose attackInterval is set inside the
			// switch: 4 at level 1 and 3 from level 2 up. Parts 0 to 3 share 0.5.
			moveSpeedX[4] = 0f;
			
			attackInterval[0] = 0.5f;
			attackInterval[1] = 0.5f;
			attackInterval[2] = 0.5f;
			attackInterval[3] = 0.5f;
			
			switch (level) {
			default:
			case 1:
				reward = 20000.0f;
				attackInterval[4] = 4f;
				
				dropChance[0] = 0.2f;
				dropChance[1] = 0.5f;
				dropChance[2] = 0.2f;
				dropChance[3] = 0.8f;
				dropChance[4] = 0.3f;
				
				damage[0] = 25;
				damage[1] = 10;
				damage[2] = 45;
				damage[3] = 4;
				damage[4] = 3;
				
				attackRange[0] = 3.0f;
				attackRange[1] = 3.0f;
				attackRange[2] = 3.0f;
				attackRange[3] = 4.0f;
				attackRange[4] = 4.0f;
				break;
			case 2:
				reward = 23000.0f;
				attackInterval[4] = 3f;
				
				dropChance[0] = 0.2f;
				dropChance[1] = 0.5f;
				dropChance[2] = 0.1f;
				dropChance[3] = 0.6f;
				dropChance[4] = 0.2f;
				
				damage[0] = 25;
				damage[1] = 10;
				damage[2] = 60;
				damage[3] = 8;
				damage[4] = 3;
				
				attackRange[0] = 4.0f;
				attackRange[1] = 4.0f;
				attackRange[2] = 4.0f;
				attackRange[3] = 5.0f;
				attackRange[4] = 4.0f;

				break;
			case 3:
				// Level 3 repeats the level-2 tables and differs only in reward (28000 against
				// 23000).
				reward = 28000.0f;
				attackInterval[4] = 3f;
				
				dropChance[0] = 0.2f;
				dropChance[1] = 0.5f;
				dropChance[2] = 0.1f;
				dropChance[3] = 0.6f;
				dropChance[4] = 0.2f;
				
				damage[0] = 25;
				damage[1] = 10;
				damage[2] = 60;
				damage[3] = 8;
				damage[4] = 3;
				
				attackRange[0] = 4.0f;
				attackRange[1] = 4.0f;
				attackRange[2] = 4.0f;
				attackRange[3] = 5.0f;
				attackRange[4] = 4.0f;
				break;
			case 4:
				reward = 26000 + MathUtils.random(0, 10000);
				maxHp[0] = 150;
				maxHp[1] = 250;
				maxHp[2] = 150;
				maxHp[3] = 200;
				maxHp[4] = 200;
				
				attackInterval[4] = 3f;
				
				dropChance[0] = 0.15f;
				dropChance[1] = 0.4f;
				dropChance[2] = 0.08f;
				dropChance[3] = 0.5f;
				dropChance[4] = 0.15f;
				
				damage[0] = 40;
				damage[1] = 20;
				damage[2] = 90;
				damage[3] = 15;
				damage[4] = 6;
				
				attackRange[0] = 5.0f;
				attackRange[1] = 5.0f;
				attackRange[2] = 5.0f;
				attackRange[3] = 6.0f;
				attackRange[4] = 5.0f;
				break;
			}

			break;
		case BOSS10:
			// Ids 4, 26 and 50 select levels 1 to 3, and any other id gives level 4. Thresholds
			// belong to each type, so id 50 means level 3 here and also for BOSS1.
			if (variant == 4) {
				level = 1;
			} else if (variant == 26) {
				level = 2;
			} else if (variant == 50) {
				level = 3;
			} else {
				level = 4;
			}
			width = 4.0F;
			height = 3.0F;
			
			attackInterval = new float[6];
			attackInterval[0] = 0.5f;
			attackInterval[1] = 0.5f;
			attackInterval[2] = 0.5f;
			attackInterval[3] = 0.5f;
			attackInterval[4] = 0.5f;
			attackInterval[5] = 0.5f;
			
			moveSpeedX = new float[6];
			moveSpeedX[0] = -0.5f;
			moveSpeedX[1] = -.5f;
			moveSpeedX[2] = -10000f;
			moveSpeedX[3] = -10000f;
			moveSpeedX[4] = -10000f;
			moveSpeedX[5] = -10000f;
			
			state = new int[6];
			// Writes zeros into a fresh array, which already holds zeros by default.
			for(int i = 0; i < 6; i++){
				state[i] = 0;
			}
			
			maxHp = new int[6];
			maxHp[0] = 100;
			maxHp[1] = 100;
			maxHp[2] = 200;
			maxHp[3] = 150;
			maxHp[4] = 100;
			maxHp[5] = 100;
			
			dropChance = new float[6];
			timer = new float[6];
			damage = new int[6];
			attackRange = new float[6];
			// Allocated before the switch. Each level writes offsets for parts 3 to 5 only, so
			// parts 0 to 2 stay at 0.
			offsetY = new float[6];
			for(int i = 0; i < 6; i++){
				timer[i] = 0;
			}

			switch (level) {
			default:
			case 1:
				reward = 18000.0f;

				dropChance[0] = 1.0f;
				dropChance[1] = 2.0f;
				dropChance[2] = 0.8f;
				dropChance[3] = 0.1f;
				dropChance[4] = 0.1f;
				dropChance[5] = 0.1f;
				
				damage[0] = 10;
				damage[1] = 5;
				damage[2] = 9;
				damage[3] = 30;
				damage[4] = 30;
				damage[5] = 50;
				
				attackRange[0] = 3.0f;
				attackRange[1] = 4.0f;
				attackRange[2] = 4.0f;
				attackRange[3] = 4.0f;
				attackRange[4] = 4.0f;
				attackRange[5] = 2.0f;
				
				offsetY[3] = -0.8f;
				offsetY[4] = -0.5f;
				offsetY[5] = -0.5f;
				
				break;
			case 2:
			// Levels 2 and 3 share one body, and only the reward differs: 23000 for level 2 and
			// 28000 for level 3.
			case 3:
				if(level == 2)
					reward = 23000.0f;
				else
					reward = 28000.0f;

				dropChance[0] = 0.8f;
				dropChance[1] = 1.2f;
				dropChance[2] = 0.6f;
				dropChance[3] = 0.1f;
				dropChance[4] = 0.1f;
				dropChance[5] = 0.1f;
				
				damage[0] = 15;
				damage[1] = 10;
				damage[2] = 15;
				damage[3] = 45;
				damage[4] = 51;
				damage[5] = 80;
				
				attackRange[0] = 3.0f;
				attackRange[1] = 4.0f;
				attackRange[2] = 5.0f;
				attackRange[3] = 4.0f;
				attackRange[4] = 4.0f;
				attackRange[5] = 4.0f;
				
				offsetY[3] = -0.5f;
				offsetY[4] = -0.35f;
				offsetY[5] = -0.35f;
				
				break;
				
			case 4:
				reward = 26000 + MathUtils.random(0, 10000);
				
				dropChance[0] = 0.7f;
				dropChance[1] = 1.0f;
				dropChance[2] = 0.6f;
				dropChance[3] = 0.09f;
				dropChance[4] = 0.09f;
				dropChance[5] = 0.09f;
				
				damage[0] = 20;
				damage[1] = 15;
				damage[2] = 20;
				damage[3] = 72;
				damage[4] = 90;
				damage[5] = 110;
				
				attackRange[0] = 4.0f;
				attackRange[1] = 5.0f;
				attackRange[2] = 6.0f;
				attackRange[3] = 5.0f;
				attackRange[4] = 5.0f;
				attackRange[5] = 5.0f;
				
				// Level 4 is the only level that raises hp, changing every part's base value by 50
				// (for example, part 2 goes from 200 to 250).
				maxHp[0] = 150;
				maxHp[1] = 150;
				maxHp[2] = 250;
				maxHp[3] = 200;
				maxHp[4] = 150;
				maxHp[5] = 150;
				
				offsetY[3] = -0.4f;
				offsetY[4] = -0.3f;
				offsetY[5] = -0.3f;
				
				break;
			}

			break;
		case BOSS11:			
			// Ids 11, 25 and 46 select levels 1 to 3, and any other id gives level 4. The part
			// arrays come from initThreePartBoss, and width still receives the random addition at
			// the end of the method.
			if (variant == 11) {
				level = 1;
			} else if (variant == 25) {
				level = 2;
			} else if (variant == 46) {
				level = 3;
			} else {
				level = 4;
			}			
			super.initThreePartBoss(level);
			break;
		case BOSS12:
			// Ids 20 and 48 select levels 1 and 2, and any other id gives level 3. Everything
			// except level is left to initNineSegmentBoss.
			if (variant == 20) {
				level = 1;
			} else if (variant == 48) {
				level = 2;
			} else {
				level = 3;
			}			
			super.initNineSegmentBoss(level);
			break;
		case BOSS7:
			// Ids 16 and 34 select levels 1 and 2, and any other id gives level 3, which is then
			// passed to initBossGroup.
			if (variant == 16) {
				level = 1;
			} else if (variant == 34) {
				level = 2;
			} else {
				level = 3;
			}		
			super.initBossGroup(level);			
			break;
		case BOSS8:
			// Ids 2 and 31 select levels 1 and 2, and any other id gives level 3.
			if (variant == 2) {
				level = 1;
			} else if (variant == 31) {
				level = 2;
			} else {
				level = 3;
			}
			super.initFourPartBoss(level);			
			break;
		case BOSS13:
			// Ids 23, 47 and 49 select levels 1 to 3, and any other id gives level 4.
			if (variant == 23) {
				level = 1;
			} else if (variant == 47) {
				level = 2;
			} else if (variant == 49) {
				level = 3;
			} else {
				level = 4;
			}			
			super.initFivePartBoss(level);			
			break;		
		default:
			// Non-boss types use a special-level flag that forces level 5. Otherwise ids are
			// grouped in tens: ids 1 to 10 give level 1 and ids 11 to 20 give level 2. Integer
			// division rounds toward zero, so id 0 gives (0 - 1) / 10 + 1 = 1.
			if (specialLevel) {
				level = 5;
			} else {
				level = ((variant - 1) / 10) + 1;
			}
			// Ids divisible by 3 move up one level, capped at 5. For example, id 12 goes from 2 to
			// 3, id 45 stays at 5, and id 0 goes from 1 to 2. Ids above 50 that are not divisible
			// by 3 keep levels above 5, e.g. id 55 gives 6.
			if (variant % 3 == 0) {
				level = level + 1 > 5 ? 5 : level + 1;				
			}
			// The parent receives the computed level as its first argument, not the raw id, and
			// variant keeps the id.
			super.configureType(level, type);
			break;
		}

		// Runs after every branch, including the delegated ones. MathUtils.random(float, float)
		// returns a value from 0 up to but not including 2, so a boss set to width 4 ends up
		// between 4 and just under 6. Cases that set width just before this line do not accumulate
		// the addition across repeated calls.
		width += MathUtils.random(0.0F, 2.0F);
	}

}
