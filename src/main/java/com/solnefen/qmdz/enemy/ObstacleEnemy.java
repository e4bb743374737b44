/*
 * Runs one obstacle enemy. spawn sets its position, its movement pattern and its difficulty stats
 * by level section, and setObstacleType picks the texture that sets the bounds size. Each draw
 * call during PLAY moves it, hides it once it leaves the 480x800 field and fires timed,
 * chance-gated bullets at the player's center. Once health reaches zero, draw plays the explosion
 * instead. The bounds rectangle is the actor's position and size, because getX, getY, getWidth and
 * getHeight all read it. reset must run before reuse, because spawn does not clear the explosion
 * state.
 */
package com.solnefen.qmdz.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.solnefen.qmdz.aerolite.AngleUtil;
import com.solnefen.qmdz.aerolite.ArcMath;
import com.solnefen.qmdz.aerolite.MotionMath;
import com.solnefen.qmdz.aerolite.VectorUtil;
import com.solnefen.qmdz.asset.SoundManager;
import com.solnefen.qmdz.f.enemy.BulletPath;
import com.solnefen.qmdz.f.enemy.BulletType;
import com.solnefen.qmdz.f.enemy.EnemyMove;
import com.solnefen.qmdz.f.enemy.GameState;
import com.solnefen.qmdz.f.enemy.ObstacleType;
import com.solnefen.qmdz.screen.GameScreen;
import com.solnefen.qmdz.spawn.ChanceRoller;
import com.solnefen.qmdz.spawn.EffectAnimations;

public class ObstacleEnemy extends BaseEnemy {
    public static final String tag = ObstacleEnemy.class.getName();
    ObstacleType obstacleType;
    TextureRegion texture;
    private float stateTime;
    /**
     * lastOffsetX and lastOffsetY hold the per-frame step. -1000 in both marks the step as not yet
     * computed for this spawn.
     */
    private float spawnX, spawnY, lastOffsetX, lastOffsetY, rotation;
    private float moveSpeed, speed, bulletSpeed, fireInterval, fireTimer;
    private int points, fireChance;
    private EnemyMove movement;
    private Animation explodeAnimation;
    boolean animationDone;

    public ObstacleEnemy(GameScreen screen) {
        super(screen);
        stateTime = 0f;
        moveSpeed = 3f;
        bulletSpeed = 1f;
        fireInterval = 3f;
        fireTimer = 0f;
        fireChance = 30;
        animationDone = false;
        explodeAnimation = EffectAnimations.getEnemyBruise();
    }

    /**
     * Returns the points set by spawn for the current section, or 0 before the first spawn.
     */
    @Override
    public final int computeHealth() {
        return points;
    }

    @Override
    public final void takeDamage(float damage) {
        // Damage is ignored once the health ratio is already zero, so the explosion sound plays
        // only on the hit that drops health to zero or below.
        if (getHealthRatio() != 0f) {
            super.takeDamage(damage);
            if (getHealth() <= 0f) {
                SoundManager.playSound("enemyfly_explode");
            }
        }
    }

    /**
     * The width and height given to bounds.set come from bounds itself, so the size set by the
     * last setObstacleType call is kept.
     */
    public final void spawn(float x, Float y, EnemyMove move) {
        movement = move;
        setVisible(true);
        setCollidable(true);
        spawnX = x;
        spawnY = y.floatValue();
        // Resetting both offsets to the sentinel makes draw compute a fresh step for the new
        // movement pattern.
        lastOffsetX = -1000.0f;
        lastOffsetY = -1000.0f;
        bounds.set(spawnX, spawnY, getWidth(), getHeight());
        // every ten levels form one difficulty section
        int section = (game.progress.getLevel() - 1) / 10 + 1;
        switch (section) {
            case 1:
                moveSpeed = 3f;
                bulletSpeed = 2f;
                fireChance = 50;
                fireInterval = 5f;
                // fireTimer starts below fireInterval, so the first shot check comes fireInterval
                // - fireTimer seconds after spawn, which is 1 second in every section.
                fireTimer = 4f;
                setMaxHealth(100f);
                setHealth(100f);
                points = 150;
                break;
            case 2:
                moveSpeed = 3f;
                bulletSpeed = 2f;
                fireChance = 50;
                fireInterval = 4f;
                fireTimer = 3f;
                setMaxHealth(130f);
                setHealth(130f);
                points = 160;
                break;
            case 3:
                moveSpeed = 3f;
                bulletSpeed = 2.5f;
                fireChance = 50;
                fireInterval = 3f;
                fireTimer = 2f;
                setMaxHealth(160f);
                setHealth(160f);
                points = 170;
                break;
            case 4:
                moveSpeed = 4f;
                bulletSpeed = 2.5f;
                fireChance = 40;
                fireInterval = 3f;
                fireTimer = 2f;
                setMaxHealth(190f);
                setHealth(190f);
                points = 180;
                break;
            case 5:
                moveSpeed = 4f;
                bulletSpeed = 3f;
                fireChance = 40;
                fireInterval = 3f;
                fireTimer = 2f;
                setMaxHealth(220f);
                setHealth(220f);
                points = 190;
                break;
            default:
                throw new RuntimeException("section " + section + " out of range");
        }
    }

    /**
     * Does nothing when the type is unchanged. Otherwise it sets health to 100, so calling it
     * after spawn replaces the section health while the max health stays.
     */
    public final void setObstacleType(ObstacleType type) {
        if (obstacleType == null || obstacleType != type) {
            obstacleType = type;
            switch (obstacleType) {
                case OBSTACLE17:
                    texture = assets.findRegion("obstacle17");
                    setHealth(100f);
                    break;
                case OBSTACLE18:
                    texture = assets.findRegion("obstacle18");
                    setHealth(100f);
                    break;
                case OBSTACLE16:
                    texture = assets.findRegion("obstacle16");
                    setHealth(100f);
                    break;
                case OBSTACLE21:
                    texture = assets.findRegion("obstacle21");
                    setHealth(100f);
                    break;
                default:
                    texture = assets.findRegion("obstacle18");
                    setHealth(100f);
                    break;
            }
            bounds.width = texture.getRegionWidth();
            bounds.height = texture.getRegionHeight();
        }
    }

    /**
     * MathUtils.random(int, int) includes both ends, so a successful roll gives 1..10 and
     * otherwise the result is 1..5.
     */
    @Override
    public final int randomLevel() {
        if (ChanceRoller.roll(5)) {
            return MathUtils.random(1, 10);
        }
        return MathUtils.random(1, 5);
    }

    public final void setSpeed(float value) {
        // Negative values are dropped and the previous value is kept. The value is used as the
        // last argument of velocityAtAngle and in the ASSAULT rotation.
        if (value >= 0f) {
            speed = value;
        }
    }

    public final Rectangle getBounds2() {
        return bounds;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        float x, y;
        float[] vals;

        super.draw(batch, parentAlpha);
        // Movement and firing happen only while the obstacle is visible, alive and in PLAY. The
        // body and the explosion below are drawn in every state.
        if (isVisible() && getHealth() > 0f && game.state == GameState.PLAY) {
            vals = new float[]{-1.0f, -1.0f};
            x = getX();
            y = getY();
            switch (movement) {
                case DOWN:
                    // The straight patterns compute their step once per spawn and keep it in
                    // lastOffsetX and lastOffsetY. Later frames skip the empty branch and reuse
                    // it.
                    if (lastOffsetX != -1000.0f || lastOffsetY != -1000.0f) {
                    } else {
                        vals[0] = 0.0f;
                        vals[1] = -moveSpeed;
                        rotation = AngleUtil.angleBetween(x, y, vals[0] + x, vals[1] + y, true);
                        lastOffsetX = vals[0];
                        lastOffsetY = vals[1];
                    }
                    break;
                case LINEAR_LEFT:
                    if (lastOffsetX != -1000.0f || lastOffsetY != -1000.0f) {
                    } else {
                        vals = VectorUtil.horizontal(-moveSpeed);
                        rotation = AngleUtil.angleBetween(x, y, vals[0] + x, vals[1] + y, true);
                        // The angle for a leftward step is turned by 180 so the sprite faces the
                        // other way from the rightward case.
                        rotation += 180f;
                        lastOffsetX = vals[0];
                        lastOffsetY = vals[1];
                    }
                    break;
                case LINEAR_RIGHT:
                    if (lastOffsetX != -1000.0f || lastOffsetY != -1000.0f) {
                    } else {
                        vals = VectorUtil.horizontal(moveSpeed);
                        rotation = AngleUtil.angleBetween(x, y, vals[0] + x, vals[1] + y, true);
                        lastOffsetX = vals[0];
                        lastOffsetY = vals[1];
                    }
                    break;
                case ASSAULT:
                    if (lastOffsetX != -1000.0f || lastOffsetY != -1000.0f) {
                    } else {
                        vals = MotionMath.velocityAtAngle(x, y, moveSpeed * 2f, speed);
                        if (speed >= 0f) {
                            // For example, speed 30 gives (360+30+90)%360 = 120.
                            rotation = (360f + speed + 90f) % 360f;
                        } else {
                            rotation = (360f + speed - 90f) % 360f;
                        }
                        lastOffsetX = vals[0];
                        lastOffsetY = vals[1];
                    }
                    break;
                case RAY_LEFT:
                    if (lastOffsetX != -1000.0f || lastOffsetY != -1000.0f) {
                    } else {
                        vals = MotionMath.velocityAtAngle(x, y, moveSpeed * 1.5f, speed);
                        rotation = AngleUtil.angleBetween(x, y, vals[0] + x, vals[1] + y, true);
                        lastOffsetX = vals[0];
                        lastOffsetY = vals[1];
                    }
                    break;
                case RAY_RIGHT:
                    if (lastOffsetX != -1000.0f || lastOffsetY != -1000.0f) {
                    } else {
                        vals = MotionMath.velocityAtAngle(x, y, moveSpeed * 1.5f, speed);
                        rotation = AngleUtil.angleBetween(x, y, vals[0] + x, vals[1] + y, true);
                        lastOffsetX = vals[0];
                        lastOffsetY = vals[1];
                    }
                    break;
                // The two round patterns compute a new step every frame from the current position,
                // so their path bends instead of being cached.
                case ROUND_LEFT:
                    vals = ArcMath.arcOffset(-40.0f, x, y, moveSpeed);
                    rotation = AngleUtil.angleBetween(x, y, vals[0] + x, vals[1] + y, true);
                    lastOffsetX = vals[0];
                    lastOffsetY = vals[1];
                    break;
                case ROUND_RIGHT:
                    vals = ArcMath.arcOffset(520.0f, x, y, moveSpeed);
                    rotation = AngleUtil.angleBetween(x, y, vals[0] + x, vals[1] + y, true);
                    lastOffsetX = vals[0];
                    lastOffsetY = vals[1];
                    break;
            }

            // translate moves only a visible obstacle, so a hidden one keeps its position.
            translate(lastOffsetX, lastOffsetY);
            // An obstacle is hidden once it is fully past the left, top or bottom edge, or once
            // its x passes 480.
            if (getX() < -getWidth() || getX() > 480.0f || getY() < -getHeight() || getY() > 800.0f)
                setVisible(false);

            if (isVisible() && getHealth() > 0f) {

                // The timer resets on every check, whether or not the chance roll fires.
                fireTimer += Gdx.graphics.getDeltaTime();
                if (fireTimer >= fireInterval) {
                    fireTimer = 0f;
                    if (ChanceRoller.roll(fireChance)) {
                        x = getX() + getWidth() / 2f;
                        y = getY() + getHeight() / 2f;
                        // The angle runs from the player's center to this obstacle's center, and a
                        // negative result is moved into range by adding 360.
                        float radians = AngleUtil.angleBetween(game.player.getBounds().x + game.player.getBounds().width / 2f,
                            game.player.getBounds().y + game.player.getBounds().height / 2f, x, y, false);
                        if (radians < 0f) {
                            radians += 360f;
                        }
                        game.addEnemyBullet(BulletType.BULLET4, 100, x, y, radians, BulletPath.RAY, bulletSpeed, false);
                    }
                }
            }
        }

        // animationDone hides the body partway through the explosion, from key frame 4 on.
        if (!animationDone) {
            batch.draw(texture, bounds.x, bounds.y, getOriginX() + bounds.width / 2f, getOriginY() + bounds.height / 2f,
                bounds.width, bounds.height, 1f, 1f, rotation);
        }

        if (getHealth() <= 0f) {
            // The explosion clock stops outside PLAY, so a paused game freezes the animation.
            if (game.state == GameState.PLAY) {
                stateTime += Gdx.graphics.getDeltaTime();
            }

            TextureRegion frame = explodeAnimation.getKeyFrame(stateTime);
            batch.draw(frame, getX() + (getWidth() - frame.getRegionWidth()) / 2f,
                getY() + (getHeight() - frame.getRegionHeight()) / 2f);

            if (explodeAnimation.getKeyFrameIndex(stateTime) >= 4) {
                animationDone = true;
            }
            // When the animation ends the clock is cleared and the obstacle hidden. animationDone
            // stays set until reset.
            if (explodeAnimation.isAnimationFinished(stateTime)) {
                stateTime = 0f;
                setVisible(false);
            }
        }
    }

    @Override
    public final boolean isCollidable() {
        return true;
    }

    @Override
    public float getHeight() {
        return bounds.height;
    }

    @Override
    public float getWidth() {
        return bounds.width;
    }

    @Override
    public float getX() {
        return bounds.x;
    }

    @Override
    public float getY() {
        return bounds.y;
    }

    @Override
    public void reset() {
        setVisible(false);
        stateTime = 0f;
        animationDone = false;
    }

    @Override
    public void translate(float xAmount, float yAmount) {
        if (isVisible()) {
            bounds.x += xAmount;
            bounds.y += yAmount;
        }
    }
}
