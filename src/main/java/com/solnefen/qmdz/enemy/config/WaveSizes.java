package com.solnefen.qmdz.enemy.config;

/**
 * Wave sizes per level, indexed by level - 1 (51 entries, since a win on level 50 moves the level
 * to 51). ordinaryCounts is the number of ordinary enemies spawned before the boss. totalCounts is
 * the total number of spawns that completes the level: the same as ordinaryCounts on levels
 * without a boss, one more on levels with one boss, the boss count alone on the boss-only levels
 * 20, 25, 48, 49 and 50, and 0 on the missile levels 14, 29 and 44, which spawn no planes.
 */
public class WaveSizes {
    /**
     * For example, level 1 (index 0) has 16 ordinary enemies and a total of 17 with its boss.
     * Level 3 has 17 and 17, so it has no boss.
     */
    public static int[] ordinaryCounts = {
            16, 17, 17, 18, 18, 19, 19, 20, 20, 21,
            21, 22, 22, 0, 23, 24, 24, 25, 25, 0,
            25, 27, 27, 28, 0, 29, 29, 30, 0, 31,
            31, 32, 32, 33, 33, 34, 34, 35, 35, 36,
            36, 37, 37, 0, 38, 39, 39, 0, 0, 0,
            0
    };

    /**
     * Level 25 (index 24) has 2, its two bosses. Level 20 (index 19) has 1.
     */
    public static int[] totalCounts = {
            17, 18, 17, 19, 19, 19, 19, 21, 20, 22,
            22, 22, 23, 0, 23, 25, 25, 25, 26, 1,
            25, 27, 28, 28, 2, 30, 29, 31, 0, 31,
            32, 33, 32, 34, 34, 34, 34, 36, 35, 37,
            37, 37, 38, 0, 38, 40, 40, 1, 2, 2,
            0
    };
}
