/*
 * Movement patterns an enemy plane can be given, one constant each.
 */
package com.solnefen.qmdz.f.enemy;

public enum EnemyMove {
    DOWN, LINEAR_LEFT, LINEAR_RIGHT, ASSAULT, RAY_LEFT, RAY_RIGHT, ROUND_LEFT, ROUND_RIGHT
}
