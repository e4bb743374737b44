/*
 * Runs a helper plane that fights for the player. placeAt launches it and reset hides it, and
 * setPlaneType must come first because placeAt centers using the sizes it sets. Each draw in PLAY
 * adds a player bullet every 0.1 s, climbs 250 units in 10-unit steps and, after 3 seconds, picks
 * one target and flies a fixed per-frame step toward it. collideWith trades damage with any enemy
 * it touches, and drawDead plays the explosion. The sprite is drawn from originalBounds with
 * rotation from homingDetail, while bounds is a 60x60 hit box kept centered inside it.
 */
package com.solnefen.qmdz.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solnefen.qmdz.aerolite.AngleUtil;
import com.solnefen.qmdz.aerolite.MotionMath;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.Atlas;
import com.solnefen.qmdz.asset.Logger;
import com.solnefen.qmdz.asset.SoundManager;
import com.solnefen.qmdz.f.enemy.GameState;
import com.solnefen.qmdz.f.enemy.PlaneType;
import com.solnefen.qmdz.f.enemy.WeaponSlot;
import com.solnefen.qmdz.screen.GameScreen;
import com.solnefen.qmdz.spawn.EffectAnimations;

public class Wingman extends BaseEnemy {
    final String tag = Wingman.class.getName();
    /**
     * firstDelay is the number of seconds of elapsedTime before homing starts.
     */
    final float firstDelay = 3f;
    /**
     * maxClimb is the total rise in world units before the climb stops; at 10 per frame that takes
     * 25 frames.
     */
    final float maxClimb = 250f;
    PlaneType planeType;
    float elapsedTime;
    boolean homing;
    private TextureRegion texture;
    PlaneDetail homingDetail;
    float bulletTimer;
    float climbed = 0f;
    boolean targeting = false;
    boolean firing = false;
    final float bulletInterval = 0.1f;
    Animation flyAnimation = EffectAnimations.getExplodeMid();
    float animTime;

    public Wingman(GameScreen screen) {
        super(screen);
        setMaxHealth(3000.0f);
        homingDetail = new PlaneDetail(this);
    }

    @Override
    public final int computeHealth() {
        return 300;
    }

    @Override
    public final void takeDamage(float damage) {
        if (getHealthRatio() != 0f) {
            super.takeDamage(damage);
            if (getHealthRatio() == 0f) {
                SoundManager.playSound("enemyfly_explode");
            }
        }
    }

    /**
     * Centers originalBounds horizontally on x with its bottom at y. For example, width 105 and x
     * 240 give originalBounds.x 187.5 and a 60-wide bounds.x of 187.5 + 52.5 - 30 = 210.
     */
    public final void placeAt(float x, float y) {
        super.revive();
        originalBounds.x = x - originalBounds.width / 2f;
        originalBounds.y = y;
        bounds.x = originalBounds.x + originalBounds.width / 2f - bounds.width / 2f;
        bounds.y = originalBounds.y + originalBounds.height / 2f - bounds.height / 2f;
        elapsedTime = 0f;
        bulletTimer = 0f;
        animTime = 0f;
        climbed = 0f;
        homing = false;
        targeting = false;
        homingDetail.originX = getOriginX() + originalBounds.width / 2f;
        homingDetail.originY = getOriginY() + originalBounds.height / 2f;
        homingDetail.scaleX = 1f;
        homingDetail.scaleY = 1f;
        homingDetail.angle = 0f;
        // The default step is straight up by 15 per frame. A plane that finds no target after the
        // delay keeps climbing with it until it leaves the top.
        homingDetail.offsetX = 0f;
        homingDetail.offsetY = 15f;
    }

    @Override
    public final void drawDead(SpriteBatch batch) {
        if (game.state == GameState.PLAY) {
            // The explosion clock advances only in PLAY, using raw delta time.
            animTime += Gdx.graphics.getRawDeltaTime();
        }

        TextureRegion frame = flyAnimation.getKeyFrame(animTime);
        // The plane body is hidden from the second key frame on, so only the blast shows.
        if (flyAnimation.getKeyFrameIndex(animTime) > 0) {
            setBodyHidden(true);
        }

        batch.draw(frame, originalBounds.x + (originalBounds.width - frame.getRegionWidth()) / 2.0f,
            originalBounds.y + (originalBounds.height - frame.getRegionHeight()) / 2.0f);
        if (flyAnimation.isAnimationFinished(animTime)) {
            setVisible(false);
        }
    }

    /**
     * Reloads only when the type changes. Each case crops its atlas region horizontally, PLANE1
     * for example from x 27 at width 105, and the crop sets the drawn size while the hit box is
     * fixed at 60x60.
     */
    public final void setPlaneType(PlaneType type) {
        if (planeType != type) {
            planeType = type;
            Atlas atlas = Assets.getPlaneAtlas();
            TextureRegion temp;
            switch (planeType) {
                case PLANE1:
                    temp = atlas.findRegion("plane1");
                    texture = new TextureRegion(temp, 27, 0, 105, temp.getRegionHeight());
                    break;
                case PLANE2:
                    temp = atlas.findRegion("plane3");
                    texture = new TextureRegion(temp, 30, 0, 100, temp.getRegionHeight());
                    break;
                case PLANE3:
                    temp = atlas.findRegion("plane2");
                    texture = new TextureRegion(temp, 30, 0, 100, temp.getRegionHeight());
                    break;
                case PLANE4:
                    temp = atlas.findRegion("plane4");
                    texture = new TextureRegion(temp, 30, 0, 100, temp.getRegionHeight());
                    break;
                case PLANE5:
                    temp = atlas.findRegion("plane5");
                    texture = new TextureRegion(temp, 27, 0, 107, temp.getRegionHeight());
                    break;
            }
            originalBounds.width = texture.getRegionWidth();
            originalBounds.height = texture.getRegionHeight();

            bounds.width = 60.0f;
            bounds.height = 60.0f;
        }
    }

    public final void setFiring(boolean bl) {
        firing = bl;
    }

    public final boolean collideWith(BaseEnemy enemy) {
        boolean collided = false;
        // Both sides must be alive and the other enemy collidable, so a dead or non-collidable
        // enemy never trades damage.
        if (enemy.isCollidable() && bounds.overlaps(enemy.getBounds()) && enemy.getHealth() > 0f && getHealth() > 0.0f) {
            // Once homing has begun, any hit costs the plane its full max health. Before that it
            // takes the enemy's computeHealth value, for example 150 from a section 1 obstacle.
            if (targeting) {
                takeDamage(getMaxHealth());
            } else {
                takeDamage(enemy.computeHealth());
            }
            enemy.takeDamage(300f);
            collided = true;
        }
        return collided;
    }

    @Override
    public final boolean isTargetable() {
        return false;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        boolean found;

        // Nothing moves or fires outside PLAY or after health reaches zero, but the body is still
        // drawn below.
        if (game.state == GameState.PLAY && getHealthRatio() != 0.0f) {
            elapsedTime += Gdx.graphics.getRawDeltaTime();
            bulletTimer += Gdx.graphics.getRawDeltaTime();

            if (bulletTimer >= bulletInterval) {
                // firing only controls the sound. A bullet is added every interval either way.
                if (firing) {
                    SoundManager.playSound("bullet1");
                }
                bulletTimer = 0f;
                game.addPlayerBullet(WeaponSlot.MAIN_BULLET_MENGJI37, getCenterX() - 10f, getCenterY(), 0, 25f);
            }

            // Both rectangles move together so the hit box stays centered on the sprite.
            if (climbed < maxClimb) {
                originalBounds.y += 10f;
                bounds.y += 10f;
                climbed += 10f;
            }

            if (elapsedTime >= firstDelay) {
                targeting = true;
                // homing is set before the search, so the search runs only once per launch even if
                // it finds nothing.
                if (!homing) {
                    homing = true;
                    BaseEnemy enemy = null;
                    found = false;
                    // on some levels the special enemy groups are searched first
                    switch (game.progress.getLevel()) {
                        case 7:
                        case 22:
                        case 37:
                            for (Object e : game.groundLayer.getChildren()) {
                                FlyingEnemy flyingEnemy = (FlyingEnemy) e;
                                if (flyingEnemy.getHealth() > 0.0f && flyingEnemy.getY() > bounds.y) {
                                    enemy = flyingEnemy;
                                    found = true;
                                    break;
                                }
                            }
                            break;
                        case 14:
                        case 29:
                        case 44:
                            for (Object e : game.explosionLayer.getChildren()) {
                                Missile missile = (Missile) e;
                                Logger.log(tag, "testmissile bl " + (missile.getHealth() > 0.0f) + ",dy " + (missile.getBounds().y > bounds.y));
                                if (missile.getHealth() > 0.0f && missile.getBounds().y > bounds.y) {
                                    enemy = missile;
                                    found = true;
                                    break;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    // The fallback takes the first child of enemyLayer that is targetable,
                    // collidable, alive and above the plane, in child order and not by distance.
                    if (!found) {
                        for (Object e : game.enemyLayer.getChildren()) {
                            BaseEnemy baseEnemy = (BaseEnemy) e;
                            if (baseEnemy.isTargetable() && baseEnemy.isCollidable() && baseEnemy.getHealth() > 0.0f) {
                                if (baseEnemy.getY() > bounds.y) {
                                    enemy = baseEnemy;
                                    break;
                                }
                            }
                        }
                    }
                    // The step toward the target's center comes from MotionMath.unitStepToward,
                    // with 15 as its last argument, and is then fixed for the rest of the flight.
                    if (enemy != null) {
                        float[] vals = {0.0f, 15.0f};
                        vals = MotionMath.unitStepToward(originalBounds.x + originalBounds.width / 2.0f, originalBounds.y + originalBounds.height / 2.0f,
                            enemy.getCenterX(), enemy.getCenterY(), vals[1]);
                        homingDetail.offsetX = vals[0];
                        homingDetail.offsetY = vals[1];
                        homingDetail.angle = AngleUtil.angleBetween(originalBounds.x, originalBounds.y, homingDetail.offsetX + originalBounds.x, homingDetail.offsetY + originalBounds.y, true);
                        // A negative angle is moved into range by adding 360.
                        if (homingDetail.angle < 0f) {
                            homingDetail.angle += 360f;
                        }

                        Logger.log(tag, "planeDetail.rotation " + homingDetail.angle);
                        Logger.log(tag, "planeDetail.offsetX " + homingDetail.offsetX);
                        Logger.log(tag, "planeDetail.offsetY " + homingDetail.offsetY);
                    }
                }

                // The fixed step is added every frame after the delay, so the plane flies in a
                // straight line and does not follow a target that moves.
                originalBounds.x += homingDetail.offsetX;
                originalBounds.y += homingDetail.offsetY;
                bounds.x += homingDetail.offsetX;
                bounds.y += homingDetail.offsetY;
            }

            // The plane is hidden once the bottom of its sprite reaches y 800.
            if (originalBounds.y >= 800.0f) {
                setVisible(false);
            }
        }

        // The body is drawn until drawDead hides it partway through the explosion.
        if (!isBodyHidden()) {
            batch.draw(texture, originalBounds.x, originalBounds.y, homingDetail.originX, homingDetail.originY,
                originalBounds.width, originalBounds.height, homingDetail.scaleX, homingDetail.scaleY, homingDetail.angle);
        }

        super.draw(batch, parentAlpha);
    }

    /**
     * Clears firing so a reused plane starts silent until setFiring(true) is called.
     */
    @Override
    public void reset() {
        setVisible(false);
        firing = false;
    }
}
