/*
 * Lists every enemy plane and boss kind. Boss kinds are told apart only by the BOSS prefix of
 * their names. The random helpers pick among ordinary kinds or any given set.
 */
package com.solnefen.qmdz.f.enemy;

import com.badlogic.gdx.math.MathUtils;

public enum EnemyType {
    ENEMY2, ENEMY4, ENEMY5, ENEMY6, ENEMY7, ENEMY9, ENEMY11, ENEMY12, ENEMY14, ENEMY15, ENEMY17, ENEMY19,
    ENEMY23, ENEMY24, ENEMY32,
    BOSS1, BOSS2, BOSS3, BOSS4, BOSS5, BOSS6, BOSS6_1, BOSS6_2, BOSS6_3, BOSS7, BOSS8, BOSS9, BOSS10,
    BOSS11, BOSS12, BOSS13,
    NOTHING;

    // The ordinary planes that spawn.EnemySpawner keeps pools for on every level.
    private static final EnemyType[] ordinary = {ENEMY2, ENEMY4, ENEMY5, ENEMY6, ENEMY7, ENEMY9, ENEMY11,
            ENEMY12, ENEMY14, ENEMY15, ENEMY17, ENEMY19, ENEMY23, ENEMY24};

    /**
     * True for every BOSS constant, BOSS6_1 to BOSS6_3 included; false for the ENEMY kinds and
     * NOTHING.
     */
    public boolean isBoss() {
        return name().startsWith("BOSS");
    }

    public static EnemyType randomType() {
        return randomOf(ordinary);
    }

    /**
     * MathUtils.random(n) includes n, so length - 1 gives each element an equal chance.
     */
    public static EnemyType randomOf(EnemyType... types) {
        return types[MathUtils.random(types.length - 1)];
    }
}
