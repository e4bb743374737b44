package com.solnefen.qmdz.enemy;

/**
 * Draw and motion state for one PlaneEnemy: rotation origin, scale, angle and per-frame step.
 */
final class PlaneDetail {
    final PlaneEnemy owner;

    float originX;

    float originY;

    float scaleX;

    float scaleY;

    float angle;

    float offsetX;

    float offsetY;

    PlaneDetail(PlaneEnemy enemy) {
        owner = enemy;
    }
}
