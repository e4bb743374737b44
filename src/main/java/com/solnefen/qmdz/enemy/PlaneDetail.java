package com.solnefen.qmdz.enemy;

/**
 * Draw and motion state for one Wingman: rotation origin, scale, angle and per-frame step.
 */
final class PlaneDetail {
    final Wingman owner;

    float originX;

    float originY;

    float scaleX;

    float scaleY;

    float angle;

    float offsetX;

    float offsetY;

    PlaneDetail(Wingman enemy) {
        owner = enemy;
    }
}
