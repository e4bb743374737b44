/*
 * Keeps per-lane spawn thresholds and timers for MissileSpawner's five lanes; randomizeThresholds
 * zeroes every timer and draws new thresholds.
 */
package com.solnefen.qmdz.aerolite;

import com.badlogic.gdx.math.MathUtils;

final class SpawnIntervals
{
    final MissileSpawner owner;
    float[] thresholds, elapsed;

    SpawnIntervals(MissileSpawner onwer)
    {
        this.owner=onwer;
        thresholds = new float[5];
        elapsed = new float[5];
    }

    /**
     * 创建随机时间
     */
    public final void randomizeThresholds()
    {
        for (int i = 0; i < thresholds.length; i++)
        {
            elapsed[i] = 0;
            // Ranges narrow at levels 14, 29 and 44; at other levels thresholds keep their earlier
            // values, which are zero on a new object.
            switch (owner.stage)
            {
                case 14:
                    thresholds[i] = MathUtils.random(0.5f, 2f);
                    break;
                case 29:
                    thresholds[i] = MathUtils.random(0.3f, 1.6f);
                    break;
                case 44:
                    thresholds[i] = MathUtils.random(0.2f, 1.4f);
                    break;
            }
        }
    }

}
