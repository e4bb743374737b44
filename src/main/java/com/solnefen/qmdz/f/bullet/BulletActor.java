/*
 * Moves and draws one pooled bullet each frame. setBulletType picks the atlas region and sizes the
 * bounds, placeAt positions the bullet and resets its per-shot state, setMotion, setAngle and
 * setFlightSpeed configure it, and draw then both advances and renders it. For the ray and bounce
 * paths, draw works out a per-frame x/y step and a drawn rotation and caches them, so MotionMath
 * is called again only after placeAt or a bounce marks the cache stale. The step is applied once
 * per draw call and is not scaled by frame time, so speed is in pixels per frame.
 */
package com.solnefen.qmdz.f.bullet;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.solnefen.qmdz.asset.Logger;
import com.solnefen.qmdz.aerolite.MotionMath;
import com.solnefen.qmdz.f.enemy.BulletPath;
import com.solnefen.qmdz.f.enemy.BulletType;
import com.solnefen.qmdz.f.enemy.GameState;
import com.solnefen.qmdz.screen.GameScreen;

/**
 * 子弹
 * 
 */
public class BulletActor extends BaseActor {

    /**
     * Log tag for the recalculation messages in draw.
     */
    private static final String className = BulletActor.class.getName();

    /**
     * 线形 线形-y 光线 反射 镜面反射
     */
    private BulletPath motion;

    /**
     * 子弹类型
     */
    private BulletType bulletType;

    /**
     * 子弹飞行速度
     */
    private float flightSpeed;

    /**
     * 子弹飞行角度
     */
    private float angle;

    /**
     * 子弹宽度
     */
    private float regionWidth;

    /**
     * 子弹高度
     */
    private float regionHeight;

    /**
     * 是否需要重新计算位移
     */
    private boolean needsRecalc = true;

    /**
     * cachedX and cachedY hold the per-frame x and y steps last computed for the ray and bounce
     * paths.
     */
    private float cachedX;

    private float cachedY;

    /**
     * Rotation in degrees that is passed to batch.draw when the bullet is not spinning.
     */
    private float cachedRotation;

    /**
     * True while a MIRROR_REFLECTION bullet may still reflect: placeAt sets it and the first edge
     * hit clears it, so each shot reflects at most once.
     */
    private boolean bouncedX;

    /**
     * 反弹轨迹是否还可以反弹一次
     */
    private boolean bouncedY;

    /**
     * 子弹是否翻转
     */
    private boolean spinning;

    /**
     * 翻转角度
     */
    private float spinAngle;

    public BulletActor(GameScreen gameScreen) {
        super(gameScreen);
    }

    /**
     * Call this after setBulletType, whose region size is used to center the bullet, and before
     * setAngle, since this method overwrites angle. x is centered on newX either way. With isTop
     * the bullet hangs below newY, so height 30 at newY 500 gives y 470; otherwise it is centered
     * on newY, giving y 485.
     */
    public final void placeAt(float newX, float newY, boolean isTop) {
        float spawnX = isTop ? newX - regionWidth / 2 : newX - regionWidth / 2;
        float spawnY = isTop ? newY - regionHeight : newY - regionHeight / 2;
        spawnAt(spawnX, spawnY);
        spinning = false;
        spinAngle = 0;

        // Re-arms the single bounce of each path and forces draw to compute fresh steps, since a
        // pooled bullet still holds the last shot's values.
        bouncedY = true;
        cachedX = -1000;
        cachedY = -1000;
        needsRecalc = true;
        cachedRotation = -1000;
        angle = -1000;
        bouncedX = true;
    }

    public final void setMotion(BulletPath motion) {
        this.motion = motion;
    }

    public final void setBulletType(BulletType bulletType) {
        // The atlas lookup and resize run only when the type changes, so a reused bullet of the
        // same type keeps its region.
        if (this.bulletType != bulletType) {
            this.bulletType = bulletType;
            switch (this.bulletType) {
                case BULLET1:
                    region = assets.findRegion("bullet1");
                    break;
                case BULLET2:
                    region = assets.findRegion("bullet2");
                    break;
                case BULLET4:
                    region = assets.findRegion("bullet4");
                    break;
                case BULLET5:
                    region = assets.findRegion("bullet5");
                    break;
                case BULLET6:
                    region = assets.findRegion("bullet6");
                    break;
                case BULLET7:
                    region = assets.findRegion("bullet7");
                    break;
                case BULLET8:
                    region = assets.findRegion("bullet8");
                    break;
                case BULLET10:
                    region = assets.findRegion("bullet10");
                    break;
                case BULLET13:
                    region = assets.findRegion("bullet13");
                    break;
                case BULLET14:
                    region = assets.findRegion("bullet14");
                    break;
                case BULLET18:
                    region = assets.findRegion("bullet18");
                    break;
                case BULLET20:
                    region = assets.findRegion("bullet20");
                    break;
                case BULLET21:
                    region = assets.findRegion("bullet21");
                    break;
                case BULLET22:
                    region = assets.findRegion("bullet22");
                    break;
                case BULLET23:
                    region = assets.findRegion("bullet23");
                    break;
                // Any type without its own case falls back to the bullet1 region.
                default:
                    region = assets.findRegion("bullet1");
            }
            // The bounds take the region's pixel size, so collisions and drawing use the same
            // width and height as the image.
            regionWidth = region.getRegionWidth();
            regionHeight = region.getRegionHeight();

            bounds.width = region.getRegionWidth();
            bounds.height = region.getRegionHeight();
        }
    }

    public final void setSpinning(boolean spinning) {
        this.spinning = spinning;
    }

    public final void setFlightSpeed(float speed) {
        this.flightSpeed = speed;
    }

    public final void setAngle(float angle) {
        this.angle = angle;
    }

    /**
     * 子弹飞行逻辑
     */
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // Movement happens only for an active bullet in PLAY, but the drawing below runs in any
        // state, so a paused bullet stays on screen where it stopped.
        if (isActive() && game.state == GameState.PLAY) {
            float velocityX = 0, velocityY = 0;
            // offset holds the x step, the y step and the drawn rotation for this frame; each path
            // fills it, and translate applies the first two.
            float[] offset = { 0, 0, 0 };
            float bulletSpeed = this.flightSpeed;
            // A switch on a null motion throws, so setMotion must run before the first draw.
            switch (motion) {
                // LINEAR moves along one axis by the full speed each frame and is worked out again
                // every frame, so it uses no cache.
                case LINEAR:
                    // 如果角度不存在 0、90、180、270度
                    if (angle == 0) {
                        velocityX = bulletSpeed;
                    } else if (angle == 90) {
                        velocityY = bulletSpeed;
                    } else if (angle == 180) {
                        velocityX = -bulletSpeed;
                    } else if (angle == 270) {
                        velocityY = -bulletSpeed;
                    } else {
                        // Any other angle stops the game with this exception, including the value
                        // placeAt leaves when setAngle is not called afterwards.
                        throw new RuntimeException("线性曲线的角度只能是0、90、180、270");
                    }
                    offset[0] = velocityX;

                    offset[1] = velocityY;

                    // The sprite is turned 90 degrees past the heading: 0 draws at 90, 90 draws at
                    // 180, and 270 gives (360+270+90)%360 = 0. A negative angle such as -90 gives
                    // (360-90-90)%360 = 180.
                    if (angle >= 0) {
                        offset[2] = (360 + angle + 90) % 360;
                    } else {
                        offset[2] = (360 + angle - 90) % 360;
                    }
                    // The non-spinning draw uses cachedRotation.
                    cachedRotation = offset[2];

                    break;
                // RAY asks MotionMath.velocityAtAngle for the step once, then reuses cachedX and
                // cachedY until placeAt marks the cache stale, so the heading stays fixed for the
                // rest of the shot.
                case RAY:// 光线
                    if (!needsRecalc) {
                        offset[0] = cachedX;

                        offset[1] = cachedY;
                        offset[2] = cachedRotation;
                        break;
                    }

                    Logger.log(className, "recal:" + needsRecalc);
                    float[] cache = MotionMath.velocityAtAngle(getX(), getY(), bulletSpeed, angle);
                    velocityX = cache[0];
                    velocityY = cache[1]; // 横纵坐标位移

                    offset[0] = velocityX;

                    offset[1] = velocityY;
                    if (angle >= 0) {
                        offset[2] = (360 + angle + 90) % 360;
                    } else {
                        offset[2] = (360 + angle - 90) % 360;
                    }

                    cachedX = offset[0];

                    cachedY = offset[1];

                    cachedRotation = offset[2];
                    needsRecalc = false;

                    break;
                // RAY_Y caches the same way but takes its step from MotionMath.offsetAtSlope.
                case RAY_Y:// 光线-y
                    if (!needsRecalc) {
                        offset[0] = cachedX;

                        offset[1] = cachedY;
                        offset[2] = cachedRotation;
                        break;
                    }

                    Logger.log(className, "recal:" + needsRecalc);
                    cache = MotionMath.offsetAtSlope(getX(), getY(), bulletSpeed, angle);
                    velocityX = cache[0];
                    velocityY = cache[1]; // 横纵坐标位移

                    offset[0] = velocityX;

                    offset[1] = velocityY;
                    if (angle >= 0) {
                        offset[2] = (360 + angle + 90) % 360;
                    } else {
                        offset[2] = (360 + angle - 90) % 360;
                    }

                    cachedX = offset[0];

                    cachedY = offset[1];

                    cachedRotation = offset[2];
                    needsRecalc = false;

                    break;
                // MIRROR_REFLECTION flips the angle at the first edge it touches and then
                // recomputes the step. The side edges are checked first, so a corner hit is
                // handled as a side hit.
                case MIRROR_REFLECTION:// 镜面反射
                    if (bouncedX) {
                        if (getX() <= 0) {
                            // The side edges flip the horizontal component: 540 minus the angle,
                            // taken mod 360. For example, 30 becomes 510%360 = 150.
                            angle = 180 + (360 - angle);
                            angle = angle % 360;
                            bouncedX = false;
                            // Marking the cache stale is what makes the new angle take effect
                            // below; without it the old step would be reused.
                            needsRecalc = true;
                        } else if (getX() + getWidth() >= 480) {

                            angle = 180 + (360 - angle);
                            angle = angle % 360;
                            bouncedX = false;
                            needsRecalc = true;

                        } else if (getY() <= 0) {

                            // The top and bottom edges flip the vertical component: 225 becomes
                            // 135.
                            angle = 360 - angle;
                            angle = angle % 360;
                            bouncedX = false;
                            needsRecalc = true;

                        } else if (getY() + getHeight() >= 800) {

                            angle = 360 - angle;
                            angle = angle % 360;
                            bouncedX = false;
                            needsRecalc = true;

                        }
                    }
                    if (!needsRecalc) {
                        offset[0] = cachedX;

                        offset[1] = cachedY;
                        offset[2] = cachedRotation;
                        break;
                    }
                    cache = MotionMath.velocityAtAngle(getX(), getY(), bulletSpeed, angle);
                    velocityX = cache[0];
                    velocityY = cache[1]; // 横纵坐标位移

                    offset[0] = velocityX;

                    offset[1] = velocityY;
                    if (angle >= 0) {
                        offset[2] = (360 + angle + 90) % 360;
                    } else {
                        offset[2] = (360 + angle - 90) % 360;
                    }

                    cachedX = offset[0];

                    cachedY = offset[1];

                    cachedRotation = offset[2];
                    needsRecalc = false;

                    break;
                // RESERVE turns the bullet straight back along its path at the first edge it
                // touches by adding 180, so 30 becomes 210 and 300 becomes 480%360 = 120. After
                // that one reversal it flies on until it leaves the field.
                case RESERVE:// 反弹
                    if (bouncedY) {
                        if (getY() <= 0 || (getY() + getHeight()) >= 800 || getX() <= 0
                                || (getX() + getWidth()) >= 480) {
                            angle = 180 + angle;
                            angle = angle % 360;
                            bouncedY = false;
                            needsRecalc = true;

                        }
                    }
                    if (!needsRecalc) {
                        offset[0] = cachedX;
                        offset[1] = cachedY;
                        offset[2] = cachedRotation;

                        break;
                    }
                    Logger.log(className, "recal:" + needsRecalc);
                    cache = MotionMath.velocityAtAngle(getX(), getY(), bulletSpeed, angle);
                    // RECALC VELOCITIES AFTER A BOUNCE
                    velocityX = cache[0];
                    velocityY = cache[1];
                    offset[0] = velocityX;
                    offset[1] = velocityY;
                    if (angle >= 0) {
                        offset[2] = (360 + angle + 90) % 360;
                    } else {
                        offset[2] = (360 + angle - 90) % 360;
                    }

                    cachedX = offset[0];
                    cachedY = offset[1];
                    cachedRotation = offset[2];
                    needsRecalc = false;
            }
            translate(offset[0], offset[1]);
        }
        // A spinning bullet turns 7 degrees per draw while in PLAY and ignores the path rotation;
        // any other bullet is drawn at cachedRotation.
        if (spinning) {
            if (game.state == GameState.PLAY)
                spinAngle += 7;

            // The bullet rotates about the region's center, offset from the actor origin, and its
            // scale stays at 1.
            batch.draw(region, bounds.x, bounds.y, getOriginX() + regionWidth / 2, getOriginY() + regionHeight / 2,
                    bounds.width, bounds.height, 1, 1, spinAngle);

        } else {
            batch.draw(region, bounds.x, bounds.y, getOriginX() + regionWidth / 2, getOriginY() + regionHeight / 2,
                    bounds.width, bounds.height, 1, 1, cachedRotation);

        }
        // This is checked after the move and the draw, so the frame in which the bullet leaves the
        // field still draws it once before it is deactivated.
        isOutOfBounds();
        super.draw(batch, parentAlpha);
    }

}
