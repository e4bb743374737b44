/*
 * Three size classes an enemy or effect can take.
 */
package com.solnefen.qmdz.f.enemy;

public enum SizeType {
    SMALL, MID, BIG
}
