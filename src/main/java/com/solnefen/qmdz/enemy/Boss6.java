/*
 * Boss6 runs a multi-part boss fight: the main body (BOSS6) and three part types (BOSS6_1 to
 * BOSS6_3) share one class, and the current EnemyType picks each part's guns, fire pattern,
 * collision and death animation. setType loads per-type config and copies its timer arrays;
 * updateAttack then uses those arrays to fire bullet patterns each frame, calling
 * updateGunPositions before each burst. While an instance is not collidable, its damage, hit
 * testing and bounds are switched off and it is drawn dimmed. checkPhaseTrigger reports each
 * health-based phase once until reset or setType clears the flags. drawDead plays staggered
 * fragment explosions and, for the main body, a final centred explosion before deactivating.
 */
package com.solnefen.qmdz.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solnefen.qmdz.aerolite.AngleUtil;
import com.solnefen.qmdz.asset.SoundManager;
import com.solnefen.qmdz.f.enemy.BulletPath;
import com.solnefen.qmdz.f.enemy.BulletType;
import com.solnefen.qmdz.f.enemy.EnemyType;
import com.solnefen.qmdz.f.enemy.GameState;
import com.solnefen.qmdz.screen.GameScreen;

public final class Boss6 extends EnemyPlane {
    // 锁定时不触发阶段
    private boolean locked;
    // 不可碰撞时返回的空碰撞盒
    private Rectangle hitBox;

    /**
     * Each flag makes checkPhaseTrigger return its phase number at most once; setType and reset
     * clear them.
     */
    private boolean phaseOneTriggered;
    private boolean phaseTwoTriggered;
    private boolean phaseThreeTriggered;

    public Boss6(GameScreen gs) {
        super(gs);
        locked = false;
        // Zero-sized rectangle placed off screen at (-1, -1), so overlap tests against a
        // non-collidable boss find nothing.
        hitBox = new Rectangle(-1, -1, 0, 0);
        phaseOneTriggered = false;
        phaseTwoTriggered = false;
        phaseThreeTriggered = false;
    }

    @Override
    public final void takeDamage(float damage) {
        // The health check stops a dead boss from taking more hits, so the part's death sound
        // below plays only on the hit that brings health to zero.
        if (isCollidable() && getHealthRatio() != 0) {
            super.takeDamage(damage);
            if (type == EnemyType.BOSS6_1 || type == EnemyType.BOSS6_2 || type == EnemyType.BOSS6_3) {
                // Only the parts play this sound here; the main body's sounds come from its staged
                // explosion in drawDead.
                if (getHealthRatio() == 0) {
                    SoundManager.playSound("enemyfly_explode");
                }
            }
        }
    }

    @Override
    public final void drawDead(SpriteBatch spriteBatch) {
        // Timers advance only during play, so pausing freezes the explosion. stateTime moves only
        // after the part explosions finish, and then only from the next frame on, so the final
        // explosion starts near frame 0.
        if (game.state == GameState.PLAY) {
            if (explodeFinished)
                stateTime += Gdx.graphics.getDeltaTime();
            for (int i = 0; i < deathTimes.length; i++)
                deathTimes[i] += Gdx.graphics.getDeltaTime();
        }

        // Part types have one fragment, which starts at once because initSpriteParts sets its
        // deathTimes entry to 0.
        if (type != EnemyType.BOSS6) {
            // all types except BOSS6
            for (int i = 0; i < deathTimes.length; i++) {
                // Negative times are fragments not yet started; times past the duration are done.
                // Neither is drawn.
                if (deathTimes[i] < 0 || deathTimes[i] > partExplodeAnim.animationDuration)
                    continue;

                TextureRegion region = partExplodeAnim.getKeyFrame(deathTimes[i]);
                // For single-fragment types, the body is hidden from the fifth key frame
                // onward, while the rest of the animation still plays.
                if (deathTimes.length == 1 && partExplodeAnim.getKeyFrameIndex(deathTimes[i]) >= 4) {
                    setBodyHidden(true);
                }

                // Centres the frame on the image, then shifts it by the fragment's random offset.
                spriteBatch.draw(region,
                        image.getX() + (image.getWidth() - region.getRegionWidth()) / 2 + explodeOffsetX[i],
                        image.getY() + (image.getHeight() - region.getRegionHeight()) / 2 + explodeOffsetY[i]);
            }

            // The last entry has the most negative start, so it finishes last. When it ends, the
            // enemy is deactivated and all timers go back to 0 for reuse.
            if (partExplodeAnim.isAnimationFinished(deathTimes[deathTimes.length - 1])) {
                setActive(false);
                for (int i = 0; i < deathTimes.length; i++) {
                    deathTimes[i] = 0;
                }
            }
        } else {
            // boss6
            if (!explodeFinished) {
                // part explode
                for (int i = 0; i < deathTimes.length; i++) {
                    // BOSS6 fragments start at 0, -0.3, -0.6, -0.9 and -1.2 seconds, so one more
                    // fragment begins every 0.3 s.
                    if (deathTimes[i] < 0)
                        continue;

                    // For BOSS6, the body is hidden only once the last delayed fragment has
                    // passed its duration. The final explosion stage then hides it again from frame
                    // 6.
                    if (deathTimes[i] > partExplodeAnim.animationDuration) {
                        if (i == deathTimes.length - 1)
                            setBodyHidden(true);
                        continue;
                    }

                    TextureRegion region = partExplodeAnim.getKeyFrame(deathTimes[i]);
                    // Each fragment plays its sound once, on the first frame it is drawn; the
                    // flags are renewed only in initSpriteParts.
                    if (!explodeSoundPlayed[i]) {
                        explodeSoundPlayed[i] = true;
                        SoundManager.playSound("enemyfly_explode");
                    }

                    spriteBatch.draw(region,
                            image.getX() + (image.getWidth() - region.getRegionWidth()) / 2 + explodeOffsetX[i],
                            image.getY() + (image.getHeight() - region.getRegionHeight()) / 2 + explodeOffsetY[i]);
                }

                // When all part explosions are done, the boss switches to the single centred final
                // explosion, which is timed by stateTime. stateTime only advances while explodeFinished
                // is true.
                if (partExplodeAnim.isAnimationFinished(deathTimes[deathTimes.length - 1])) {
                    explodeFinished = true;
                    SoundManager.playSound("boss_explode");
                }
            } else {
                // final explode
                if (finalExplodeAnim.getKeyFrameIndex(stateTime) >= 6)
                    setBodyHidden(true);

                TextureRegion region = finalExplodeAnim.getKeyFrame(stateTime);
                // The final frame is centred on the boss centre, with no random offset.
                spriteBatch.draw(region, getCenterX() - region.getRegionWidth() / 2, getCenterY() - region.getRegionHeight() / 2);
                // Clearing explodeFinished and stateTime here lets the next death start again from the
                // part explosions.
                if (finalExplodeAnim.isAnimationFinished(stateTime)) {
                    setActive(false);
                    stateTime = 0;
                    explodeFinished = false;
                }
            }
        }
    }

    @Override
    public final void setType(EnemyType type) {
        // The mover is reset on every call, even when the type is unchanged; the flag passed is
        // true only for types that are not bosses.
        mover.reset(!type.isBoss());

        // Setting the same type again returns here, so the timers, counters and phase flags below
        // keep their current values.
        if (this.type != null && this.type == type)
            return;

        this.type = type;
        switch (this.type) {
            case BOSS6:
                config.configureType(game.progress.getLevel(), EnemyType.BOSS6);
                loadSprite(config.reward, "boss6");
                // The main body has two guns; each part has one, so updateAttack and
                // updateGunPositions must use only the indices that match the type.
                gunX = new float[2];
                gunY = new float[2];
                break;
            case BOSS6_1:
                config.configureType(game.progress.getLevel(), EnemyType.BOSS6_1);
                loadSprite(config.reward, "boss6");
                gunX = new float[1];
                gunY = new float[1];
                break;
            case BOSS6_2:
                config.configureType(game.progress.getLevel(), EnemyType.BOSS6_2);
                loadSprite(config.reward, "boss6");
                gunX = new float[1];
                gunY = new float[1];
                break;
            case BOSS6_3:
                config.configureType(game.progress.getLevel(), EnemyType.BOSS6_3);
                loadSprite(config.reward, "boss6");
                gunX = new float[1];
                gunY = new float[1];
                break;
        }

        // Every array is indexed by fire channel: BOSS6 uses channels 0 to 2, and the parts use
        // only channel 0.
        triggerTimes = config.attackInterval;
        // The timer and counter arrays are cloned because they change every frame. The cooldown,
        // interval, count, damage and speed arrays are read-only and are shared with config.
        delays = config.moveSpeedX.clone();
        // The burst interval, volley count, damage and speed come from config.dropChance,
        // config.damage, config.maxHp and config.attackRange, as assigned below.
        fireIntervals = config.dropChance;
        intervalTimers = config.timer.clone();
        repeatCounts = config.damage;
        shotIndices = config.state.clone();
        bulletDamages = config.maxHp;
        bulletSpeeds = config.attackRange;

        // Runs after loadSprite, so the random fragment offsets use the new image's size.
        initSpriteParts();
        fireSide = Direction.NO;
        burstSide = Direction.NO;
        frozen = false;

        phaseOneTriggered = false;
        phaseTwoTriggered = false;
        phaseThreeTriggered = false;
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public final int randomLevel() {
        // MathUtils.random with ints includes both ends: a part gives 20 to 50, and the main body
        // gives 80 to 150.
        return type == EnemyType.BOSS6_1 || type == EnemyType.BOSS6_2 || type == EnemyType.BOSS6_3 ?
                MathUtils.random(20, 50)
                : MathUtils.random(80, 150);
    }

    @Override
    public final void updateAttack(float deltaTime) {
        // Every channel's cooldown timer grows each frame, including during a burst. The burst
        // logic sets it back to 0 after the last volley.
        for (int i = 0; i < delays.length; i++) {
            delays[i] += deltaTime;
        }

        switch (type) {
            case BOSS6:
                // Cycle: once the cooldown elapses, fire every burst interval until repeatCounts
                // volleys have gone out, then reset the cooldown. Gun positions are refreshed only
                // while a burst is active.
                if (delays[0] >= triggerTimes[0]) {
                    // 改变枪口位置
                    updateGunPositions();
                    intervalTimers[0] += deltaTime;
                    if (intervalTimers[0] >= fireIntervals[0]) {
                        // Fan of nine BULLET4 shots at 210, 225, ... 330 degrees (210 + 8 * 15), a
                        // 120° spread centred on 270.
                        for (int i = 0; i < 9; i++) {
                            game.addEnemyBullet(BulletType.BULLET4, bulletDamages[0], gunX[0], gunY[0], 210 + i * 15, BulletPath.RAY, bulletSpeeds[0], true);
                        }
                        shotIndices[0]++;
                        intervalTimers[0] = 0;
                        if (shotIndices[0] >= repeatCounts[0]) {
                            delays[0] = 0;
                            shotIndices[0] = 0;
                        }
                    }
                }

                // config.phaseTwoReached is set outside this class. While it is false, channel 1
                // fires BULLET18 aimed at the player; once it is true, aimed BULLET7 shots take
                // over.
                if (!config.phaseTwoReached) {
                    if (delays[1] >= triggerTimes[1]) {
                        // 改变枪口位置
                        updateGunPositions();
                        intervalTimers[1] += deltaTime;
                        if (intervalTimers[1] >= fireIntervals[1]) {
                            // Aims at the player's horizontal centre, one quarter of the way up
                            // the player's bounds.
                            float angle = AngleUtil.angleBetween(
                                    game.player.getBounds().x + game.player.getBounds().width / 2,
                                    game.player.getBounds().y + game.player.getBounds().height / 4,
                                    gunX[1],
                                    gunY[1],
                                    false);
                            // The angle can come back negative, so adding 360 keeps it in 0 to
                            // 360; for example, -45 becomes 315.
                            if (angle < 0) {
                                angle += 360;
                            }
                            game.addEnemyBullet(BulletType.BULLET18, bulletDamages[1],
                                    gunX[1], gunY[1], angle, BulletPath.RAY, bulletSpeeds[1], false);
                            shotIndices[1]++;
                            intervalTimers[1] = 0;
                            if (shotIndices[1] >= repeatCounts[1]) {
                                delays[1] = 0;
                                shotIndices[1] = 0;
                            }
                        }
                    }
                } else {
                    // From phase two on, timer 2 paces the shots, but each shot still
                    // advances counter 1 and burst timer 1 along with counter 2. The muzzle and
                    // damage come from index 1, and the speed from index 2.
                    if (delays[2] >= triggerTimes[2]) {
                        // 改变枪口位置
                        updateGunPositions();
                        intervalTimers[2] += deltaTime;
                        if (intervalTimers[2] >= fireIntervals[2]) {
                            float angle = AngleUtil.angleBetween(
                                    game.player.getBounds().x + game.player.getBounds().width / 2,
                                    game.player.getBounds().y + game.player.getBounds().height / 4,
                                    gunX[1],
                                    gunY[1],
                                    false);

                            if (angle < 0) {
                                angle += 360;
                            }

                            game.addEnemyBullet(BulletType.BULLET7, bulletDamages[1],
                                    gunX[1], gunY[1], angle, BulletPath.RAY, bulletSpeeds[2], false);
                            // Channel 1's counter still advances here, so when the phase changes,
                            // channel 1's cooldown and counters stay consistent.
                            shotIndices[1]++;
                            intervalTimers[1] = 0;
                            if (shotIndices[1] >= repeatCounts[1]) {
                                delays[1] = 0;
                                shotIndices[1] = 0;
                            }

                            shotIndices[2]++;
                            intervalTimers[2] = 0;
                            if (shotIndices[2] >= repeatCounts[2]) {
                                delays[2] = 0;
                                shotIndices[2] = 0;
                            }
                        }
                    }
                }
                break;
            case BOSS6_1: {
                float healthFactor;
                // The health ratio sets how much of the configured cooldown must pass before a
                // burst. With triggerTimes[0] = 5, the wait is 5 s above 70% health, 4 s from just
                // over 40% to 70%, and 3 s at 40% or below.
                float headlth = getHealthRatio();
                if (headlth > 0.7f) {  // health > 70%
                    healthFactor = 1f;
                } else if (headlth > 0.4f) { // health: 40%-70%
                    healthFactor = 0.8f;
                } else { // health <= 40%
                    healthFactor = 0.6f;
                }

                // BOSS6_1 fires the same nine-shot fan as channel 0 of the main body, with a
                // shorter cooldown as it loses health.
                if (delays[0] >= healthFactor * triggerTimes[0]) {
                    // 改变枪口位置
                    updateGunPositions();
                    intervalTimers[0] += deltaTime;
                    if (intervalTimers[0] >= fireIntervals[0]) {
                        for (int i = 0; i < 9; i++) {
                            game.addEnemyBullet(BulletType.BULLET4, bulletDamages[0], gunX[0], gunY[0], 210 + i * 15, BulletPath.RAY, bulletSpeeds[0], true);
                        }
                        shotIndices[0]++;
                        intervalTimers[0] = 0;
                        if (shotIndices[0] >= repeatCounts[0]) {
                            delays[0] = 0;
                            shotIndices[0] = 0;
                        }
                    }
                }
            }
            break;
            case BOSS6_2: {
                float healthFactor;
                float headlth = getHealthRatio();
                if (headlth > 0.7f) {  // health > 70%
                    healthFactor = 1f;
                } else if (headlth > 0.4f) { // health: 40%-70%
                    healthFactor = 0.8f;
                } else { // health <= 40%
                    healthFactor = 0.6f;
                }

                // BOSS6_2 fires one aimed BULLET7 per volley, using the same health scaling.
                if (delays[0] >= healthFactor * triggerTimes[0]) {
                    // 改变枪口位置
                    updateGunPositions();
                    intervalTimers[0] += deltaTime;
                    if (intervalTimers[0] >= fireIntervals[0]) {
                        float angle = AngleUtil.angleBetween(
                                game.player.getBounds().x + game.player.getBounds().width / 2,
                                game.player.getBounds().y + game.player.getBounds().height / 4,
                                gunX[0],
                                gunY[0],
                                false);

                        if (angle < 0) {
                            angle += 360;
                        }
                        game.addEnemyBullet(BulletType.BULLET7, bulletDamages[0],
                                gunX[0], gunY[0], angle, BulletPath.RAY, bulletSpeeds[0], false);
                        shotIndices[0]++;
                        intervalTimers[0] = 0;
                        if (shotIndices[0] >= repeatCounts[0]) {
                            delays[0] = 0;
                            shotIndices[0] = 0;
                        }
                    }
                }
            }
            break;
            case BOSS6_3: {
                float healthFactor;
                float headlth = getHealthRatio();
                if (headlth > 0.7f) {  // health > 70%
                    healthFactor = 1f;
                } else if (headlth > 0.4f) { // health: 40%-70%
                    healthFactor = 0.8f;
                } else { // health <= 40%
                    healthFactor = 0.6f;
                }

                // BOSS6_3 fires a six-shot BULLET5 spread around the aim line, using the same
                // health scaling.
                if (delays[0] >= healthFactor * triggerTimes[0]) {
                    // 改变枪口位置
                    updateGunPositions();
                    intervalTimers[0] += deltaTime;
                    if (intervalTimers[0] >= fireIntervals[0]) {
                        float angle = AngleUtil.angleBetween(
                                game.player.getBounds().x + game.player.getBounds().width / 2,
                                game.player.getBounds().y + game.player.getBounds().height / 4,
                                gunX[0],
                                gunY[0],
                                false);

                        if (angle < 0) {
                            angle += 360;
                        }

                        // Subtract 30, then add 10 before each shot. With aim 90 the shots go at
                        // 70, 80, 90, 100, 110, 120. Java's % keeps the sign, so aim 10 gives -20
                        // and shots at -10 to 40.
                        angle = (angle - 30) % 360;
                        for (int i = 0; i < 6; i++) {
                            angle +=10;
                            game.addEnemyBullet(BulletType.BULLET5, bulletDamages[0],
                                    gunX[0], gunY[0], angle, BulletPath.RAY, bulletSpeeds[0], true);
                        }
                        shotIndices[0]++;
                        intervalTimers[0] = 0;
                        if (shotIndices[0] >= repeatCounts[0]) {
                            delays[0] = 0;
                            shotIndices[0] = 0;
                        }
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public final void updateGunPositions() {
        switch (type) {
            case BOSS6:
                // Offsets are measured from the image's lower-left corner, so the muzzle follows
                // the sprite as it moves. The main body's two guns share the same spot.
                gunX[0] = image.getX() + 65;
                gunY[0] = image.getY() + 37;
                gunX[1] = image.getX() + 65;
                gunY[1] = gunY[0];
                break;
            case BOSS6_1:
            case BOSS6_2:
            case BOSS6_3:
                gunX[0] = image.getX() + 65;
                gunY[0] = image.getY() + 37;
                break;
            default:
                break;
        }
    }

    @Override
    public final void draw(SpriteBatch spriteBatch, float parentAlpha) {
        if (!isCollidable()) {
            // Grey, partly transparent tint marks the non-collidable state; the else branch puts
            // back the normal colour, because the tint would otherwise stay on the image.
            image.setColor(0.6f, 0.6f, 0.6f, 0.7f);
        } else {
            image.setColor(1f, 1f, 1f, 1f);
        }
        super.draw(spriteBatch, parentAlpha);
    }

    // 返回阶段
    public final int checkPhaseTrigger() {
        // While locked, this returns 0 and leaves the flags alone, so a phase whose window is
        // still current can fire after unlocking.
        if (!locked) {
            // Windows are checked in order, and each fires at most once. If health drops from 0.8
            // straight to 0.45, phase one never fires and phase two is returned. A drop from 0.6
            // to 0.52, between the windows, returns 0.
            if (!phaseOneTriggered && getHealthRatio() >= 0.55f && getHealthRatio() <= 0.75f) {
                phaseOneTriggered = true;
                return 1;
            } else if (!phaseTwoTriggered && getHealthRatio() >= 0.3f && getHealthRatio() <= 0.5f) {
                phaseTwoTriggered = true;
                return 2;
            } else if (!phaseThreeTriggered && getHealthRatio() >= 0.0f && getHealthRatio() <= 0.25f) {
                phaseThreeTriggered = true;
                return 3;
            }
        }
        return 0;
    }

    // 返回碰撞盒
    @Override
    public final Rectangle getBounds() {
        // A non-collidable boss hands back the shared empty box, so code that tests overlaps with
        // getBounds misses it.
        if (!isCollidable()) {
            return hitBox;
        }
        return super.getBounds();
    }

    @Override
    public final void initSpriteParts() {
        if (type == EnemyType.BOSS6) {
            // Five fragments start 0.3 s apart (see drawDead). Fragment 0 stays centred, and the
            // other four get random offsets.
            deathTimes = new float[]{0, -0.3f, -0.6f, -0.9f, -1.2f};
            explodeOffsetX = new float[5];
            explodeOffsetY = new float[5];
            explodeOffsetX[0] = 0;
            explodeOffsetY[0] = 0;
            // Keeps random fragments away from the edge of the sprite. For example, a 200×120
            // image allows offsets of up to ±70 horizontally and ±40 vertically.
            float maxRadiusX = image.getWidth() / 2f - 30;  // 最大半径X
            float maxRadiusY = image.getHeight() / 2f - 20; // 最大半径Y
            for (int i = 1; i < explodeOffsetX.length; i++) {
                explodeOffsetX[i] = MathUtils.random(-maxRadiusX, maxRadiusX);
                explodeOffsetY[i] = MathUtils.random(-maxRadiusY, maxRadiusY);
            }
            stateTime = 0;
            explodeFinished = false;
            // One sound flag per fragment, matching the five entries in deathTimes.
            explodeSoundPlayed = new boolean[5];
        } else {
            // One fragment with time 0 starts its explosion as soon as drawDead runs. BOSS6 sets
            // stateTime, explodeFinished and explodeSoundPlayed in the other branch, and the part
            // branch of drawDead reads none of them.
            deathTimes = new float[1];
            explodeOffsetX = new float[1];
            explodeOffsetY = new float[1];
            explodeOffsetX[0] = 0;
            explodeOffsetY[0] = 0;
        }
    }

    @Override
    public final Actor hit(float x, float y, boolean touchable) {
        if (!isCollidable()) {
            // Returning null makes scene2d hit detection skip the boss while it cannot be hit.
            return null;
        }
        return super.hit(x, y, touchable);
    }

    @Override
    public final void reset() {
        super.reset();
        phaseOneTriggered = false;
        phaseTwoTriggered = false;
        phaseThreeTriggered = false;
        // Clears the phase-two flag on the shared config object for the next use.
        config.phaseTwoReached = false;
        // Clears the fire directions and the frozen flag, as setType does.
        fireSide = Direction.NO;
        burstSide =Direction.NO;
        frozen = false;
        phaseOneTriggered = false;
        phaseTwoTriggered = false;
        phaseThreeTriggered = false;
    }
}
