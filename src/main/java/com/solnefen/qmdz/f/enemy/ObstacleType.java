/*
 * The four obstacle kinds, each named by its number.
 */
package com.solnefen.qmdz.f.enemy;

public enum ObstacleType {
    OBSTACLE16, OBSTACLE17, OBSTACLE18, OBSTACLE21
}
