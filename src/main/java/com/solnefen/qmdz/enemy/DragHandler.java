/*
 * Lets the player drag their plane. A touch records the start point, and each drag then moves the
 * plane by how far the finger travelled, one axis at a time, keeping it inside fixed x and y
 * limits. The laser moves only by the amount that was accepted. Both handlers act only in the PLAY
 * state, and a drag also needs health above zero.
 */
package com.solnefen.qmdz.enemy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.f.enemy.GameState;

final class DragHandler extends ClickListener {
    final PlayerPlane owner;

    DragHandler(PlayerPlane plane) {
        owner = plane;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (owner.game.state == GameState.PLAY) {
            owner.startX = x;
            owner.startY = y;
        }
        // Returning true claims the touch, so scene2d keeps sending touchDragged events for this
        // pointer.
        return true;
    }

    @Override
    public final void touchDragged(InputEvent event, float x, float y, int pointer) {
        float dx = 0f;
        float dy = 0f;
        if (owner.getHealth() > 0f && owner.game.state == GameState.PLAY) {
            dx = x - owner.startX;
            dy = y - owner.startY;
            if (!owner.stopped) {
                owner.planeX += dx;
                owner.originalBounds.x = owner.planeX;
                // startX is updated only when the step is accepted, so a rejected step is measured
                // again from the old start next time. For example, x 10 and width 100 with dx 20
                // give a span of 30..130, which lies inside -35..515, so the step is kept.
                if (owner.originalBounds.x > -35.0f
                    && owner.originalBounds.x + owner.originalBounds.width < 515.0f) {
                    owner.startX = x;
                    owner.bounds.x = owner.bounds.x + dx;
                } else {
                    // 一边放弃移动，另一边依旧可以移动
                    owner.planeX -= dx;
                    owner.originalBounds.x = owner.planeX;
                    dx = 0.0f;
                }

                owner.planeY += dy;
                owner.originalBounds.y = owner.planeY;
                if (owner.originalBounds.y > -20.0f
                    && owner.originalBounds.y + owner.originalBounds.height < 820.0f) {
                    owner.startY = y;
                    owner.bounds.y += dy;
                } else {
                    owner.planeY -= dy;
                    owner.originalBounds.y = owner.planeY;
                    dy = 0.0f;
                }
            } else {
                dx = 0.0f;
                dy = 0.0f;
            }

            owner.laser.shift(dx, dy);
        }
    }
}
