/*
 * Ways an enemy bullet can travel; BossCannon fires every shot as RAY.
 */
package com.solnefen.qmdz.f.enemy;

public enum BulletPath {
    LINEAR, RAY, RAY_Y, MIRROR_REFLECTION, RESERVE
}
