/*
 * Runs one enemy plane or boss: setType loads the per-level EnemyConfig, the sprite and the gun
 * arrays, placeAt or revive positions it and sets its hitbox, and draw moves it and fires its
 * bullet patterns each frame while the game state is PLAY. After death, drawDead plays one blast
 * for a normal plane, or eight staggered blasts and then a large final explosion for a boss,
 * before calling setActive(false). Attacks are split into numbered groups, and index k of delays,
 * triggerTimes, intervalTimers, fireIntervals, shotIndices, repeatCounts, bulletDamages,
 * bulletSpeeds and intervalResets all describe group k. A group fires once delays[k] reaches
 * triggerTimes[k], fires a volley every fireIntervals[k] seconds, and after repeatCounts[k]
 * volleys either restarts itself or hands over to other groups by writing their delays. Writing
 * -10000 parks a group, 0 arms it, and -2 arms it two seconds later. setType has to run before
 * placement, because image, type and the arrays all come from it.
 */
package com.solnefen.qmdz.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.solnefen.qmdz.asset.AtlasRegion;
import com.solnefen.qmdz.asset.Logger;
import com.solnefen.qmdz.asset.SoundManager;
import com.solnefen.qmdz.aerolite.HoverMotion;
import com.solnefen.qmdz.aerolite.AngleUtil;
import com.solnefen.qmdz.enemy.config.EnemyConfig;
import com.solnefen.qmdz.spawn.ChanceRoller;
import com.solnefen.qmdz.spawn.EffectAnimations;
import com.solnefen.qmdz.f.enemy.BulletPath;
import com.solnefen.qmdz.f.enemy.BulletType;
import com.solnefen.qmdz.f.enemy.EnemyType;
import com.solnefen.qmdz.f.enemy.GameState;
import com.solnefen.qmdz.screen.GameScreen;

/**
 * Relies on the inherited bounds, originalBounds, game and assets members. bounds is the hitbox
 * used for touch tests. originalBounds is the full image rectangle, and it is used for movement
 * and for the centre point.
 */
public class EnemyPlane extends BaseEnemy {
    public static final String TAG = EnemyPlane.class.getName();
    protected int explodeFrames = 0;
    Image image;

    /**
     * Per-group clock in seconds. updateAttack adds dt to every entry on each call, whether or not
     * that group is firing. A negative value makes the group wait that much longer before
     * triggerTimes[k] is reached. The array starts empty and is replaced by a clone of
     * config.moveSpeedX in setType and reset.
     */
    float[] delays = new float[0];
    float[] triggerTimes;
    float[] fireIntervals;
    /**
     * Seconds since the group's last volley. When it reaches fireIntervals[k] a volley fires and
     * the timer restarts, usually at 0.
     */
    float[] intervalTimers;
    int[] repeatCounts;
    /**
     * Number of volleys fired in the group's current burst. Several patterns also use it as a
     * rotation step (for example 12 degrees per volley) or test its parity to alternate between
     * volley shapes.
     */
    int[] shotIndices;
    int[] bulletDamages;
    /**
     * Value the volley timer restarts from on certain volleys in place of 0. For example, with
     * fireIntervals 0.2 and intervalResets -0.5, the next volley comes 0.7 s later, which gives a
     * pause inside the burst.
     */
    float[] intervalResets;
    float[] bulletSpeeds;
    /**
     * Absolute gun muzzle coordinates. setType sizes these arrays per type to cover the highest
     * gun index that updateGunPositions writes for that type, and they are recomputed from the
     * image position before every volley.
     */
    float[] gunX = new float[0];
    float[] gunY = new float[0];
    /**
     * Angle of a rotating single stream (BOSS1, BOSS2), or the base of a sweep (ENEMY19 starts it
     * at 330), or the four-way base of BOSS10 group 5. For ENEMY15 it is instead the sprite's spin
     * angle in updateMovement.
     */
    float angle = 0;
    /**
     * Second rotating angle, used by the BOSS1 second stream, the BOSS4 20-bullet ring, the BOSS10
     * four-way triples and the BOSS13 eight-way pairs.
     */
    float ringAngle = 0;
    /**
     * Firing angles of the two BOSS1 (non-level-1) group 2 guns. They start at 260 and 280, and
     * are re-rolled between 250 and 290 on every fifth volley.
     */
    float randomMinAngle = 0;
    float randomMaxAngle = 0;

    /**
     * Per-blast explosion clocks in seconds. A negative entry is a blast that has not started yet,
     * so bosses get staggered blasts by starting entries at -0.3, -0.6 and so on.
     */
    float[] deathTimes;
    /**
     * Clock of the boss's final explosion. It only advances once all the staggered blasts have
     * finished.
     */
    float stateTime;
    /**
     * Offsets of each blast from the image centre. Blast 0 always sits at the centre, and the boss
     * blasts are randomised in initSpriteParts.
     */
    float[] explodeOffsetX;
    float[] explodeOffsetY;
    /**
     * Set once the last boss blast has finished, which switches drawDead to the final explosion.
     * It is cleared again when that explosion ends.
     */
    boolean explodeFinished = false;

    Animation partExplodeAnim = EffectAnimations.getExplodeMid();
    /**
     * Large final explosion for bosses. The constructor assigns it for every instance, but
     * drawDead only plays it on the boss path.
     */
    Animation finalExplodeAnim;
    /**
     * One flag per boss blast, so that each blast plays its explosion sound once, on its first
     * drawn frame.
     */
    boolean[] explodeSoundPlayed;
    /**
     * When set, ENEMY23/24 are not pinned to their fixed entry points and do not bounce, and
     * ENEMY15 passes it to mover.spawn. freeze sets it and a type change in setType clears it.
     */
    boolean frozen = false;
    /**
     * Length in seconds of the hit-flash pause. While isFlashing is set, draw keeps moving the
     * plane but skips updateAttack.
     */
    float hitFlashDuration = 1.8f;
    float hitFlashTime = 0;
    boolean isFlashing = false;

    /**
     * Supplies the per-frame velocity that updateMovement adds to image, bounds and
     * originalBounds.
     */
    HoverMotion mover = new HoverMotion();
    EnemyType type;
    /**
     * Alternation flag for patterns that switch between a left and a right gun. Every pattern that
     * reads it only tests for LEFT, so NO behaves like RIGHT on the first volley.
     */
    Direction fireSide;
    /**
     * Second, independent alternation flag, used by the BOSS2 rotating stream and the BOSS5 group
     * 1 fans.
     */
    Direction burstSide;

    public EnemyConfig config = new EnemyConfig();

    /**
     * type is still null and image is unset here, because image is only assigned by loadSprite,
     * which setType calls. setType must therefore run before draw, placeAt or revive.
     */
    public EnemyPlane(GameScreen g) {
        super(g);
        explodeFrames = 5;
        finalExplodeAnim = EffectAnimations.getBossExplode();
    }

    @Override
    public void takeDamage(float damage) {
        // A zero health ratio means the plane is already dead, so further hits are ignored. This
        // also keeps the death sound below from playing twice.
        if (getHealthRatio() == 0)
            return;
        super.takeDamage(damage);
        // Boss hits refresh the side health bar with the ratio left after the damage has been
        // applied.
        if (type.isBoss()) {
            game.updateRightBar(getHealthRatio());
            // MathUtils.random() is uniform in [0,1), so roughly one hit in a hundred spawns the
            // skill effect at the centre of originalBounds.
            if (MathUtils.random() < 0.01f)
                game.spawnSkillEffect(originalBounds.x + originalBounds.width / 2,
                        originalBounds.y + originalBounds.height / 2);
        }
        // Only the killing hit of a normal plane plays the sound here. Bosses play their explosion
        // sounds from drawDead instead, one per blast and once more at the end.
        if (!type.isBoss() && getHealthRatio() == 0)
            SoundManager.playSound("enemyfly_explode");
    }

    public void placeAt(float x, float y) {
        // Calls the base revive first, then positions the image. The hitbox and originalBounds
        // below are derived from the final image position, so they must come after setPosition.
        super.revive();
        // Unless frozen, ENEMY23 always enters at (0, 80) and ENEMY24 at (480, 80), whatever
        // position was requested.
        if (!frozen) {
            if (type == EnemyType.ENEMY23) {
                x = 0;
                y = 80;
            } else if (EnemyType.ENEMY24 == type) {
                x = 480;
                y = 80;
            }
        }
        image.setPosition(x, y);
        // Per-type hitbox. setY here stores an offset from the image bottom, which is turned into
        // an absolute y after the switch. Width and height are absolute sizes, usually smaller
        // than the sprite, so that grazing the sprite edge does not count as a hit.
        switch (type) {
            case ENEMY2:
                bounds.setY(3);
                bounds.setWidth(70);
                bounds.setHeight(80);
                break;
            case ENEMY4:
                bounds.setY(7);
                bounds.setWidth(60);
                bounds.setHeight(110);
                break;
            case ENEMY5:
                bounds.setY(7);
                bounds.setWidth(60);
                bounds.setHeight(110);
                break;
            case ENEMY6:
                bounds.setY(7);
                bounds.setWidth(60);
                bounds.setHeight(110);
                break;
            case ENEMY7:
                bounds.setY(15);
                bounds.setWidth(108);
                bounds.setHeight(105);
                break;
            case ENEMY9:
                bounds.setY(5);
                bounds.setWidth(116);
                bounds.setHeight(50);
                break;
            case ENEMY11:
                bounds.setY(5);
                bounds.setWidth(102);
                bounds.setHeight(73);
                break;
            case ENEMY12:
                bounds.setY(8);
                bounds.setWidth(96);
                bounds.setHeight(80);
                break;
            case ENEMY14:
                bounds.setY(8);
                bounds.setWidth(96);
                bounds.setHeight(80);
                break;
            case ENEMY15:
                bounds.setY(2);
                bounds.setWidth(59);
                bounds.setHeight(59);
                break;
            case ENEMY23:
                bounds.setY(9);
                bounds.setWidth(71);
                bounds.setHeight(79);
                break;
            case ENEMY24:
                bounds.setY(9);
                bounds.setWidth(71);
                bounds.setHeight(79);
                break;
            case ENEMY17:
                bounds.setY(38);
                bounds.setWidth(72);
                bounds.setHeight(95);
                break;
            case ENEMY19:
                bounds.setY(20);
                bounds.setWidth(116);
                bounds.setHeight(88);
                break;
            case BOSS1:
                bounds.setY(14);
                bounds.setWidth(110);
                bounds.setHeight(220);
                break;
            case BOSS2:
                bounds.setY(10);
                bounds.setWidth(216);
                bounds.setHeight(125);
                break;
            case BOSS3:
                bounds.setY(10);
                bounds.setWidth(204);
                bounds.setHeight(158);
                break;
            case BOSS4:
                bounds.setY(20);
                bounds.setWidth(200);
                bounds.setHeight(172);
                break;
            case BOSS5:
                bounds.setY(80);
                bounds.setWidth(146);
                bounds.setHeight(194);
                break;
            case BOSS6:
                bounds.setY(7);
                bounds.setWidth(123);
                bounds.setHeight(103);
                break;
            case BOSS6_1:
                bounds.setY(7);
                bounds.setWidth(123);
                bounds.setHeight(103);
                break;
            case BOSS6_2:
                bounds.setY(7);
                bounds.setWidth(123);
                bounds.setHeight(103);
                break;
            case BOSS6_3:
                bounds.setY(7);
                bounds.setWidth(123);
                bounds.setHeight(103);
                break;
            case BOSS9:
                bounds.setY(10);
                bounds.setWidth(134);
                bounds.setHeight(267);
                break;
            case BOSS10:
                bounds.setY(0);
                bounds.setWidth(189);
                bounds.setHeight(109);
                break;
            case BOSS11:
                bounds.setY(6);
                bounds.setWidth(204);
                bounds.setHeight(124);
                break;
            case BOSS12:
                bounds.setY(123);
                bounds.setWidth(215);
                bounds.setHeight(215);
                break;
            case BOSS7:
                bounds.setY(5);
                bounds.setWidth(189);
                bounds.setHeight(109);
                break;
            case BOSS8:
                bounds.setY(10);
                bounds.setWidth(220);
                bounds.setHeight(114);
                break;
            case BOSS13:
                bounds.setY(30);
                bounds.setWidth(200);
                bounds.setHeight(148);
                break;
        }
        // Centres the hitbox horizontally on the image. For example, with an ENEMY2 image at x =
        // 100 and 120 px wide, the 70 px box gets x = 100 + (120 - 70) / 2 = 125.
        bounds.setX(image.getX() + (image.getWidth() - bounds.width) / 2);
        // Turns the per-type offset into an absolute y. For example, ENEMY2 at image y = 500 gets
        // a hitbox bottom of 503.
        bounds.setY(bounds.getY() + image.getY());
        // originalBounds always covers the whole image. updateMovement moves it together with the
        // image, and getCenterX/Y and the skill effect read its centre.
        originalBounds.set(image.getX(), image.getY(), image.getWidth(), image.getHeight());
    }

    public final void loadSprite(float maxHealth, String imgName) {
        // Health and max health both receive the same value, so a freshly loaded plane starts at
        // full health. setType passes config.reward here.
        setHealth(maxHealth);
        setMaxHealth(maxHealth);
        AtlasRegion texture = assets.findRegion(imgName);
        image = new Image(texture);
    }

    @Override
    public void drawDead(SpriteBatch batch) {
        // Death clocks only advance while the game is in PLAY, so pausing freezes explosions
        // mid-frame. stateTime is only advanced after the staggered boss blasts are over.
        if (game.state == GameState.PLAY) {
            if (explodeFinished) {
                stateTime += Gdx.graphics.getDeltaTime();
            }
            for (int i = 0; i < deathTimes.length; i++) {
                deathTimes[i] += Gdx.graphics.getDeltaTime();
            }
        }
        // Normal planes have exactly one blast (see initSpriteParts), so the loop draws at most
        // one frame.
        if (!type.isBoss()) {
            for (int i = 0; i < deathTimes.length; i++) {
                if (deathTimes[i] < 0)
                    continue;
                // Blasts that have not started (negative time) or are already past their duration
                // are not drawn.
                if (deathTimes[i] > partExplodeAnim.animationDuration)
                    continue;
                TextureRegion frame = partExplodeAnim.getKeyFrame(deathTimes[i]);
                // With a single blast, the body is hidden (its sprite is no longer drawn) from
                // frame 4 onward, so the explosion covers the sprite as it disappears.
                if (deathTimes.length == 1 && partExplodeAnim.getKeyFrameIndex(deathTimes[i]) >= 4) {
                    setBodyHidden(true);
                }
                // Each blast frame is centred on the image and then shifted by its offset. For
                // example, a 250 px wide image with a 100 px frame draws at image x + 75 +
                // offsetX.
                batch.draw(frame, image.getX() + (image.getWidth() - frame.getRegionWidth()) / 2
                                + explodeOffsetX[i],
                        image.getY() + (image.getHeight() - frame.getRegionHeight()) / 2
                                + explodeOffsetY[i]);
            }
            // When the final blast's animation ends, the plane leaves the active set. Its clocks
            // are zeroed so they are clean for reuse.
            if (partExplodeAnim.isAnimationFinished(deathTimes[deathTimes.length - 1])) {
                setActive(false);
                for (int i = 0; i < deathTimes.length; i++) {
                    deathTimes[i] = 0;
                }
            }
            return;
        }
        // Boss path, first stage: up to eight blasts, each starting 0.3 s after the previous one
        // (the last after 2 s), drawn over the still-visible body.
        if (!explodeFinished) {
            for (int i = 0; i < deathTimes.length; i++) {
                if (deathTimes[i] < 0)
                    continue;
                // The boss body is hidden only once the last, latest blast has run out. Before that
                // its sprite stays visible under the blasts.
                if (deathTimes[i] > partExplodeAnim.animationDuration) {
                    if (i == deathTimes.length - 1) {
                        setBodyHidden(true);
                    }
                    continue;
                }
                TextureRegion frame = partExplodeAnim.getKeyFrame(deathTimes[i]);
                // Each blast plays its sound once, on the first frame it is actually drawn.
                if (!explodeSoundPlayed[i]) {
                    explodeSoundPlayed[i] = true;
                    SoundManager.playSound("enemyfly_explode");
                }
                batch.draw(frame, image.getX() + (image.getWidth() - frame.getRegionWidth()) / 2
                                + explodeOffsetX[i],
                        image.getY() + (image.getHeight() - frame.getRegionHeight()) / 2
                                + explodeOffsetY[i]);
            }
            // Once the last staggered blast ends, drawing switches to the final explosion from the
            // next frame on, and the large explosion sound plays once.
            if (partExplodeAnim.isAnimationFinished(deathTimes[deathTimes.length - 1])) {
                explodeFinished = true;
                SoundManager.playSound("boss_explode");
            }
            return;
        }
        // The body disappears from frame 6 of the final explosion onward, so the large blast hides
        // the sprite as it vanishes.
        if (finalExplodeAnim.getKeyFrameIndex(stateTime) >= 6) {
            setBodyHidden(true);
        }
        TextureRegion frame = finalExplodeAnim.getKeyFrame(stateTime);
        // The final explosion is centred on originalBounds, via getCenterX/Y, not on the blast
        // offsets.
        batch.draw(frame, getCenterX() - frame.getRegionWidth() / 2, getCenterY()
                - frame.getRegionHeight() / 2);
        // When the final explosion ends, the boss is deactivated and both the stage flag and
        // stateTime are reset, so a reused instance starts again from the staggered blasts.
        if (finalExplodeAnim.isAnimationFinished(stateTime)) {
            setActive(false);
            stateTime = 0;
            explodeFinished = false;
        }
    }

    /**
     * 设置飞机类型
     */
    public void setType(EnemyType enemyType) {
        // The mover is reset on every call, even when the type does not change. It is passed true
        // for normal planes and false for bosses.
        mover.reset(!enemyType.isBoss());
        // All loading is skipped when the type is unchanged. A reused plane of the same type keeps
        // its image, gun arrays and config arrays, and reset restores only the three mutable timer
        // arrays.
        if (type != enemyType) {
            type = enemyType;
            // Each case loads config for the current level and the sprite, then sizes gunX/gunY to
            // match the gun indices used by updateGunPositions and the firing code for that type.
            switch (type) {
                case ENEMY2:
                    config.configureType(game.progress.getLevel(), EnemyType.ENEMY2);
                    loadSprite(config.reward, "enemy2");
                    // A single gun is needed by the ENEMY2 aimed fan.
                    gunX = new float[1];
                    gunY = new float[1];
                    break;
                case ENEMY4:
                    config.configureType(game.progress.getLevel(), EnemyType.ENEMY4);
                    loadSprite(config.reward, "enemy4");
                    angle = 0;
                    // Eight guns: five for the fan, one centre gun, and two for the aimed pair.
                    gunX = new float[8];
                    gunY = new float[8];
                    break;
                case ENEMY5:
                    config.configureType(game.progress.getLevel(), EnemyType.ENEMY5);
                    loadSprite(config.reward, "enemy5");
                    angle = 0;
                    gunX = new float[8];
                    gunY = new float[8];
                    break;
                case ENEMY6:
                    config.configureType(game.progress.getLevel(), EnemyType.ENEMY6);
                    loadSprite(config.reward, "enemy6");
                    angle = 0;
                    gunX = new float[8];
                    gunY = new float[8];
                    break;
                case ENEMY7:
                    config.configureType(game.progress.getLevel(), EnemyType.ENEMY7);
                    loadSprite(config.reward, "enemy7");
                    angle = 0;
                    gunX = new float[1];
                    gunY = new float[1];
                    break;
                case ENEMY9:
                    config.configureType(game.progress.getLevel(), EnemyType.ENEMY9);
                    loadSprite(config.reward, "enemy9");
                    gunX = new float[2];
                    gunY = new float[2];
                    fireSide = Direction.LEFT;
                    break;
                case ENEMY11:
                    config.configureType(game.progress.getLevel(), EnemyType.ENEMY11);
                    loadSprite(config.reward, "enemy11");
                    gunX = new float[3];
                    gunY = new float[3];
                    break;
                case ENEMY12:
                    config.configureType(game.progress.getLevel(), EnemyType.ENEMY12);
                    loadSprite(config.reward, "enemy12");
                    gunX = new float[2];
                    gunY = new float[2];
                    break;
                case ENEMY14:
                    config.configureType(game.progress.getLevel(), EnemyType.ENEMY14);
                    loadSprite(config.reward, "enemy14");
                    gunX = new float[2];
                    gunY = new float[2];
                    break;
                case ENEMY15:
                    config.configureType(game.progress.getLevel(), enemyType);
                    loadSprite(config.reward, "enemy15");
                    gunX = new float[1];
                    gunY = new float[1];
                    break;
                case ENEMY23:
                    config.configureType(game.progress.getLevel(), EnemyType.ENEMY23);
                    loadSprite(config.reward, "enemy23");
                    gunX = new float[2];
                    gunY = new float[2];
                    break;
                case ENEMY24:
                    config.configureType(game.progress.getLevel(), EnemyType.ENEMY24);
                    loadSprite(config.reward, "enemy24");
                    gunX = new float[2];
                    gunY = new float[2];
                    break;
                case ENEMY17:
                    config.configureType(game.progress.getLevel(), EnemyType.ENEMY17);
                    loadSprite(config.reward, "enemy17");
                    gunX = new float[2];
                    gunY = new float[2];
                    break;
                case ENEMY19:
                    config.configureType(game.progress.getLevel(), enemyType);
                    loadSprite(config.reward, "enemy19");
                    gunX = new float[3];
                    gunY = new float[3];
                    // ENEMY19 group 1 sweeps down from 330 in 6-degree steps, and updateAttack
                    // resets the angle to 330 after each burst.
                    angle = 330;
                    break;
                case BOSS1:
                    config.configureType(game.progress.getLevel(), EnemyType.BOSS1);
                    loadSprite(config.reward, "boss1");
                    angle = 0;
                    // BOSS1 uses these for its second rotating stream (starting at 180) and the
                    // initial group 2 angles of 260 and 280.
                    ringAngle = 180;
                    randomMinAngle = 260;
                    randomMaxAngle = 280;
                    // Nine guns: five for the fan, two side guns, and two lower guns.
                    gunX = new float[9];
                    gunY = new float[9];
                    break;
                case BOSS2:
                    config.configureType(game.progress.getLevel(), EnemyType.BOSS2);
                    loadSprite(config.reward, "boss2");
                    angle = 0;
                    gunX = new float[7];
                    gunY = new float[7];
                    break;
                case BOSS3:
                    config.configureType(game.progress.getLevel(), EnemyType.BOSS3);
                    loadSprite(config.reward, "boss3");
                    gunX = new float[13];
                    gunY = new float[13];
                    ringAngle = 0;
                    angle = 0;
                    break;
                case BOSS4:
                    config.configureType(game.progress.getLevel(), EnemyType.BOSS4);
                    loadSprite(config.reward, "boss4");
                    gunX = new float[6];
                    gunY = new float[6];
                    ringAngle = 0;
                    break;
                case BOSS5:
                    config.configureType(game.progress.getLevel(), EnemyType.BOSS5);
                    loadSprite(config.reward, "boss5");
                    gunX = new float[4];
                    gunY = new float[4];
                    fireSide = Direction.LEFT;
                    burstSide = Direction.LEFT;
                    break;
                case BOSS10:
                    config.configureType(game.progress.getLevel(), EnemyType.BOSS10);
                    loadSprite(config.reward, "boss10");
                    // Twenty-one guns cover BOSS10's two five-gun rows, two fan guns, six drop
                    // guns, two aimed guns and the centre gun used by groups 4 and 5.
                    gunX = new float[21];
                    gunY = new float[21];
                    ringAngle = 0;
                    angle = 0;
                    fireSide = Direction.LEFT;
                    break;
                case BOSS8:
                    config.configureType(game.progress.getLevel(), EnemyType.BOSS8);
                    loadSprite(config.reward, "boss8");
                    // Eighteen guns: six for the random spray, four plus four for the
                    // straight-down rows, and four spawn points for ENEMY15.
                    gunX = new float[18];
                    gunY = new float[18];
                    ringAngle = 0;
                    angle = 0;
                    break;
                case BOSS13:
                    config.configureType(game.progress.getLevel(), enemyType);
                    loadSprite(config.reward, "boss13");
                    gunX = new float[4];
                    gunY = new float[4];
                    fireSide = Direction.LEFT;
                    ringAngle = 0;
                    break;
            }
            Logger.info(TAG, "enemyPlaneType:" + type);
            // triggerTimes, fireIntervals, repeatCounts, bulletDamages, intervalResets and
            // bulletSpeeds share the config arrays. The three mutable timer arrays are cloned so
            // that firing does not change the config's start values.
            triggerTimes = config.attackInterval;
            delays = config.moveSpeedX.clone();
            fireIntervals = config.dropChance;
            intervalTimers = config.timer.clone();
            repeatCounts = config.damage;
            shotIndices = config.state.clone();
            bulletDamages = config.maxHp;
            intervalResets = config.offsetY;
            bulletSpeeds = config.attackRange;
            // The explosion layout depends on whether the new type is a boss and on the freshly
            // loaded image size, so this must follow loadSprite.
            initSpriteParts();

            // Both alternation flags and frozen start from a known value whenever the type
            // changes.
            fireSide = Direction.NO;
            burstSide = Direction.NO;
            frozen = false;
        }
    }

    /**
     * 随机从屏幕上方或两侧出现
     */
    @Override
    public void revive() {
        // startX is 480 unless another side is chosen, so side 2 enters from the right edge.
        float startX = 480;
        float startY;
        // MathUtils.random(int, int) includes both ends, so each of the three sides has the same
        // chance.
        int side = MathUtils.random(0, 2);
        if (side == 0) {
            // Top entry: x keeps the whole sprite within 0..480 and y starts at 800.
            startX = MathUtils.random(0, 480 - image.getWidth());
            startY = 800;
        } else if (side == 1) {
            // Left entry: the sprite starts fully left of x = 0, at a random height between 400
            // and 800.
            startX = -image.getWidth();
            startY = MathUtils.random(400, 800);
        } else {
            startY = MathUtils.random(400, 800);
        }
        // placeAt may still override this position for ENEMY23/24 and then sets the hitbox.
        placeAt(startX, startY);
    }

    @Override
    public int randomLevel() {
        // Bosses get a level between 80 and 150, both ends included.
        if (type.isBoss())
            return MathUtils.random(80, 150);
        // A 5% roll gives 5 to 20 instead.
        if (ChanceRoller.roll(5))
            return MathUtils.random(5, 20);
        // Normal case: an inclusive range of 5 to 10.
        return MathUtils.random(5, 10);
    }

    public void updateAttack(float dt) {

        // Every group's clock runs on each call, including parked ones. A group at -10000 would
        // need hours to reach its trigger time, so it stays silent until another group rewrites
        // its delay.
        for (int i = 0; i < delays.length; ++i) {
            delays[i] += dt;
        }
        // Scratch values shared by the inline cases: midX/midY hold the player's hitbox centre,
        // and the angle variables hold aimed angles in degrees.
        float midX, midY, angleA, angleB, degree, aimAngle;
        switch (type) {

            // ENEMY2 has one self-repeating group: an aimed fan whose width depends on
            // config.level.
            case ENEMY2:
                if (delays[0] < triggerTimes[0])
                    break;
                updateGunPositions();
                intervalTimers[0] += dt;
                if (intervalTimers[0] >= fireIntervals[0]) {
                    midX = game.player.getBounds().x + game.player.getBounds().width / 2;
                    midY = game.player.getBounds().y + game.player.getBounds().height / 2;
                    // Aims from the gun towards the player's hitbox centre. The result can be
                    // negative, so 360 is added to bring it into 0..360.
                    aimAngle = AngleUtil.angleBetween(midX, midY, gunX[0], gunY[0], false);
                    if (aimAngle < 0)
                        aimAngle += 360;
                    // Level 1 fires two shots at aim ±3, level 2 fires three at -5/0/+5, level 3
                    // fires four at -9/-3/+3/+9, and levels 4 and 5 fire five from -10 to +10 in
                    // 5-degree steps. Other levels fire nothing but still count the volley.
                    switch (config.level) {
                        case 1:
                            game.addEnemyBullet(BulletType.BULLET5, bulletDamages[0], gunX[0], gunY[0], aimAngle - 3,
                                    BulletPath.RAY, bulletSpeeds[0], true);
                            game.addEnemyBullet(BulletType.BULLET5, bulletDamages[0], gunX[0], gunY[0], aimAngle + 3,
                                    BulletPath.RAY, bulletSpeeds[0], true);
                            break;
                        case 2:
                            for (int i = 0; i < 3; ++i)
                                game.addEnemyBullet(BulletType.BULLET5, bulletDamages[0], gunX[0], gunY[0], aimAngle - 5 + i * 5,
                                        BulletPath.RAY, bulletSpeeds[0], true);
                            break;
                        case 3:
                            for (int i = 0; i < 4; ++i)
                                game.addEnemyBullet(BulletType.BULLET5, bulletDamages[0], gunX[0], gunY[0], aimAngle - 9 + i * 6,
                                        BulletPath.RAY, bulletSpeeds[0], true);
                            break;
                        case 4:
                        case 5:
                            for (int i = 0; i < 5; ++i)
                                game.addEnemyBullet(BulletType.BULLET5, bulletDamages[0], gunX[0], gunY[0], aimAngle - 10 + i * 5,
                                        BulletPath.RAY, bulletSpeeds[0], true);
                            break;
                    }
                    intervalTimers[0] = 0;
                    ++shotIndices[0];
                    // At the end of the burst the group re-arms itself. The next burst waits
                    // triggerTimes[0] again because delays[0] restarts at 0.
                    if (shotIndices[0] >= repeatCounts[0]) {
                        delays[0] = 0;
                        shotIndices[0] = 0;
                    }
                }
                break;

            // The three types share one layout. Groups 1 and 2 only run if the config provides
            // that many entries, so lower levels can limit the plane to the fan alone.
            case ENEMY4:
            case ENEMY5:
            case ENEMY6:
                if (delays[0] >= triggerTimes[0]) {
                    updateGunPositions();
                    intervalTimers[0] += dt;
                    if (intervalTimers[0] >= fireIntervals[0]) {
                        // Five-gun fan at 240, 255, 270, 285 and 300 degrees, one bullet per gun
                        // along the row of guns 0..4.
                        game.addEnemyBullet(BulletType.BULLET4, bulletDamages[0], gunX[0], gunY[0], 240, BulletPath.RAY_Y,
                                bulletSpeeds[0], true);
                        game.addEnemyBullet(BulletType.BULLET4, bulletDamages[0], gunX[1], gunY[1], 255, BulletPath.RAY_Y,
                                bulletSpeeds[0], true);
                        game.addEnemyBullet(BulletType.BULLET4, bulletDamages[0], gunX[2], gunY[2], 270, BulletPath.RAY_Y,
                                bulletSpeeds[0], true);
                        game.addEnemyBullet(BulletType.BULLET4, bulletDamages[0], gunX[3], gunY[3], 285, BulletPath.RAY_Y,
                                bulletSpeeds[0], true);
                        game.addEnemyBullet(BulletType.BULLET4, bulletDamages[0], gunX[4], gunY[4], 300, BulletPath.RAY_Y,
                                bulletSpeeds[0], true);
                        intervalTimers[0] = 0;
                        ++shotIndices[0];
                        if (shotIndices[0] >= repeatCounts[0]) {
                            delays[0] = 0;
                            shotIndices[0] = 0;
                        }
                    }
                }
                // Group 1 is a single 270-degree shot from centre gun 5 per volley.
                if (triggerTimes.length > 1) {
                    if (delays[1] >= triggerTimes[1]) {
                        updateGunPositions();
                        intervalTimers[1] += dt;
                        if (intervalTimers[1] >= fireIntervals[1]) {
                            game.addEnemyBullet(BulletType.BULLET2, bulletDamages[1], gunX[5], gunY[5], 270, BulletPath.RAY,
                                    bulletSpeeds[1], true);
                            ++shotIndices[1];
                            intervalTimers[1] = 0;
                            if (shotIndices[1] >= repeatCounts[1]) {
                                delays[1] = 0;
                                shotIndices[1] = 0;
                            }
                        }
                    }
                    if (triggerTimes.length > 2) {
                        if (delays[2] >= triggerTimes[2]) {
                            updateGunPositions();
                            intervalTimers[2] += dt;
                            if (intervalTimers[2] >= fireIntervals[2]) {
                                // Group 2 aims each of guns 6 and 7 at the player separately, so
                                // the two shots converge on the player's centre.
                                midX = game.player.getBounds().x + game.player.getBounds().width / 2;
                                midY = game.player.getBounds().y + game.player.getBounds().height / 2;
                                angleA = AngleUtil.angleBetween(midX, midY, gunX[6], gunY[6], false);
                                angleB = AngleUtil.angleBetween(midX, midY, gunX[7], gunY[7], false);
                                if (angleA < 0)
                                    angleA += 360;
                                if (angleB < 0)
                                    angleB += 360;
                                game.addEnemyBullet(BulletType.BULLET18, bulletDamages[2], gunX[6], gunY[6], angleA,
                                        BulletPath.RAY, bulletSpeeds[2], true);
                                game.addEnemyBullet(BulletType.BULLET18, bulletDamages[2], gunX[7], gunY[7], angleB,
                                        BulletPath.RAY, bulletSpeeds[2], true);
                                ++shotIndices[2];
                                intervalTimers[2] = 0;
                                if (shotIndices[2] >= repeatCounts[2]) {
                                    delays[2] = 0;
                                    shotIndices[2] = 0;
                                }
                            }
                        }
                    }
                }
                break;

            // One 16-bullet volley per interval from a single gun, at 180 + i * 12 for i = 0..15.
            // i = 15 gives 360, which the modulo turns into 0, so the shots run from 180 through
            // 348 and then 0.
            case ENEMY7:
                if (delays[0] >= triggerTimes[0]) {
                    updateGunPositions();
                    intervalTimers[0] += dt;
                    if (intervalTimers[0] >= fireIntervals[0]) {
                        for (int i = 0; i <= 15; ++i) {
                            int shotDegree = i * 12 + 180;
                            // Logs every shot angle at debug level, which means 16 log calls per
                            // volley.
                            Logger.debug(TAG, "enemy7degree:" + shotDegree);
                            if (shotDegree >= 360)
                                shotDegree = shotDegree % 360;
                            game.addEnemyBullet(BulletType.BULLET4, bulletDamages[0], gunX[0], gunY[0], shotDegree, BulletPath.RAY,
                                    bulletSpeeds[0], false);
                        }
                        ++shotIndices[0];
                        intervalTimers[0] = 0;
                        if (shotIndices[0] >= repeatCounts[0]) {
                            delays[0] = 0;
                            shotIndices[0] = 0;
                            fireSide = Direction.NO;
                        }
                    }
                }
                break;

            case ENEMY9:
                fireSideBurst(dt);
                break;

            case ENEMY11:
                fireRingPair(dt);
                break;

            case ENEMY12:
            case ENEMY14:
                fireRotatingRing(dt);
                break;

            case ENEMY15:
                fireSpinRing(dt);
                break;

            // ENEMY23/24 fire an aimed five-shot spread at offsets of -15, -3, 0, +3 and +15
            // degrees from the aimed angle.
            case ENEMY23:
            case ENEMY24:
                if (delays[0] >= triggerTimes[0]) {
                    updateGunPositions();
                    intervalTimers[0] += dt;
                    if (intervalTimers[0] >= fireIntervals[0]) {
                        midX = game.player.getBounds().x + game.player.getBounds().width / 2;
                        midY = game.player.getBounds().y + game.player.getBounds().height / 2;
                        aimAngle = AngleUtil.angleBetween(midX, midY, gunX[0], gunY[0], false);
                        if (aimAngle < 0)
                            aimAngle += 360;
                        angleA = aimAngle - 3;
                        angleB = aimAngle + 3;
                        degree = aimAngle - 15;
                        float degreeA = aimAngle + 15;
                        // Only negative angles are wrapped here. For example, aim 10 gives 10 - 15
                        // = -5, which becomes 355.
                        if (angleA < 0)
                            angleA += 360;
                        if (angleB < 0)
                            angleB += 360;
                        if (degree < 0)
                            degree += 360;
                        if (degreeA < 0)
                            degreeA += 360;
                        game.addEnemyBullet(BulletType.BULLET4, bulletDamages[0], gunX[0], gunY[0], angleA, BulletPath.RAY,
                                bulletSpeeds[0], true);
                        game.addEnemyBullet(BulletType.BULLET4, bulletDamages[0], gunX[0], gunY[0], angleB, BulletPath.RAY,
                                bulletSpeeds[0], true);
                        game.addEnemyBullet(BulletType.BULLET4, bulletDamages[0], gunX[0], gunY[0], aimAngle, BulletPath.RAY,
                                bulletSpeeds[0], true);
                        game.addEnemyBullet(BulletType.BULLET4, bulletDamages[0], gunX[0], gunY[0], degree, BulletPath.RAY,
                                bulletSpeeds[0], true);
                        game.addEnemyBullet(BulletType.BULLET4, bulletDamages[0], gunX[0], gunY[0], degreeA, BulletPath.RAY,
                                bulletSpeeds[0], true);
                        // 敌机射击
                        ++shotIndices[0];
                        intervalTimers[0] = 0;
                        if (shotIndices[0] >= repeatCounts[0]) {
                            delays[0] = 0;
                            shotIndices[0] = 0;
                            // Ending a burst also sets fireSide to NO. These types never read
                            // fireSide.
                            fireSide = Direction.NO;
                        }
                    }
                }
                break;

            case ENEMY17: {
                fireEnemy17Pattern(dt);
            }
            break;

            // ENEMY19 has two self-repeating groups: group 0 is a wing volley and group 1 is a
            // downward sweep from the nose gun.
            case ENEMY19:
                if (delays[0] >= triggerTimes[0]) {
                    updateGunPositions();
                    intervalTimers[0] += dt;
                    if (intervalTimers[0] >= fireIntervals[0]) {
                        // Both wings fire at 270, then the left wing adds 290 and the right wing
                        // adds 250, so the outer shots angle towards each other.
                        game.addEnemyBullet(BulletType.BULLET6, bulletDamages[0], gunX[0], gunY[0], 270, BulletPath.RAY,
                                bulletSpeeds[0], false);
                        game.addEnemyBullet(BulletType.BULLET6, bulletDamages[0], gunX[1], gunY[1], 270, BulletPath.RAY,
                                bulletSpeeds[0], false);
                        game.addEnemyBullet(BulletType.BULLET6, bulletDamages[0], gunX[0], gunY[0], 270 + 20, BulletPath.RAY,
                                bulletSpeeds[0], false);
                        game.addEnemyBullet(BulletType.BULLET6, bulletDamages[0], gunX[1], gunY[1], 270 - 20, BulletPath.RAY,
                                bulletSpeeds[0], false);
                        // 敌机射击
                        ++shotIndices[0];
                        intervalTimers[0] = 0;
                        if (shotIndices[0] >= repeatCounts[0]) {
                            delays[0] = 0;
                            shotIndices[0] = 0;
                        }
                    }
                }
                if (delays[1] >= triggerTimes[1]) {
                    updateGunPositions();
                    intervalTimers[1] += dt;
                    if (intervalTimers[1] >= fireIntervals[1]) {
                        // The sweep angle drops 6 degrees per volley from angle (330). For
                        // example, shotIndices[1] = 4 gives 330 - 24 = 306.
                        game.addEnemyBullet(BulletType.BULLET4, bulletDamages[1], gunX[2], gunY[2],
                                angle - shotIndices[1] * 6, BulletPath.RAY_Y, bulletSpeeds[1], false);
                        ++shotIndices[1];
                        intervalTimers[1] = 0;
                        if (shotIndices[1] >= repeatCounts[1]) {
                            delays[1] = 0;
                            shotIndices[1] = 0;
                            // Restoring 330 keeps every burst sweeping the same arc.
                            angle = 330;
                        }
                    }
                }
                break;


            // BOSS 部分
            case BOSS1:
                // Level 1 chains groups 0 to 1 to 2 to 0. Other levels use the same chain with
                // different volley shapes.
                switch (config.level) {
                    case 1:
                        // Group 0 fires a five-gun fan at 240..300 in 15-degree steps along guns
                        // 0..4.
                        if (delays[0] >= triggerTimes[0]) {
                            updateGunPositions();
                            intervalTimers[0] += dt;
                            if (intervalTimers[0] >= fireIntervals[0]) {
                                for (int i = 0; i < 5; ++i) {
                                    game.addEnemyBullet(BulletType.BULLET5, bulletDamages[0], gunX[i], gunY[i], 240 + i * 15,
                                            BulletPath.RAY_Y, bulletSpeeds[0], true);
                                }
                                ++shotIndices[0];
                                intervalTimers[0] = 0;
                                if (shotIndices[0] >= repeatCounts[0]) {
                                    // The end of the burst parks group 0 and arms group 1 at 0, so
                                    // group 1 starts after triggerTimes[1].
                                    delays[0] = -10000;
                                    delays[1] = -0;
                                    shotIndices[0] = 0;
                                }
                            }
                        }
                        if (delays[1] >= triggerTimes[1]) {
                            updateGunPositions();
                            intervalTimers[1] += dt;
                            // Group 1 fires one bullet per volley along angle, which turns 20
                            // degrees each time, so a full turn takes 18 volleys.
                            if (intervalTimers[1] >= fireIntervals[1]) {
                                float midGunX, midGunY;
                                // The first burst starts on gun 6, because fireSide begins as NO
                                // and only LEFT selects gun 5.
                                if (fireSide == Direction.LEFT) {
                                    midGunX = gunX[5];
                                    midGunY = gunY[5];
                                } else {
                                    midGunX = gunX[6];
                                    midGunY = gunY[6];
                                }
                                game.addEnemyBullet(BulletType.BULLET4, bulletDamages[1], midGunX, midGunY, angle,
                                        BulletPath.RAY, bulletSpeeds[1], false);
                                angle += 20;
                                if (angle >= 360)
                                    angle %= 360;
                                ++shotIndices[1];
                                // repeatCounts[1] / 2 is integer division, so 9 volleys switch
                                // sides after the 4th. At the switch the timer restarts from
                                // intervalResets[1], which gives a pause between the two halves.
                                if (shotIndices[1] == repeatCounts[1] / 2) {
                                    intervalTimers[1] = intervalResets[1];
                                    if (fireSide == Direction.LEFT)
                                        fireSide = Direction.RIGHT;
                                    else
                                        fireSide = Direction.LEFT;
                                } else
                                    intervalTimers[1] = 0;
                                // Toggling again at the end leaves fireSide as it was after the
                                // first-half switch flips back, so each burst starts on gun 6.
                                if (shotIndices[1] >= repeatCounts[1]) {
                                    delays[1] = -10000;
                                    delays[2] = -0;
                                    shotIndices[1] = 0;
                                    if (fireSide == Direction.LEFT)
                                        fireSide = Direction.RIGHT;
                                    else
                                        fireSide = Direction.LEFT;
                                }
                            }
                        }
                        if (delays[2] >= triggerTimes[2]) {
                            updateGunPositions();
                            intervalTimers[2] += dt;
                            // Group 2 fires two lower-gun shots per volley, at 280 from gun 7 and
                            // 260 from gun 8.
                            if (intervalTimers[2] >= fireIntervals[2]) {
                                game.addEnemyBullet(BulletType.BULLET2, bulletDamages[2], gunX[7], gunY[7], 280,
                                        BulletPath.RAY, bulletSpeeds[2], true);
                                game.addEnemyBullet(BulletType.BULLET2, bulletDamages[2], gunX[8], gunY[8], 260,
                                        BulletPath.RAY, bulletSpeeds[2], true);
                                ++shotIndices[2];
                                intervalTimers[2] = 0;
                                if (shotIndices[2] >= repeatCounts[2]) {
                                    delays[2] = -10000;
                                    // Group 2 hands back to group 0 with a two-second extra wait,
                                    // which closes the cycle.
                                    delays[0] = -2;
                                    shotIndices[2] = 0;
                                }
                            }
                        }
                        break;
                    // Non-level-1 BOSS1 uses the same 0 to 1 to 2 to 0 chain with stronger
                    // volleys.
                    default:
                        if (delays[0] >= triggerTimes[0]) {
                            updateGunPositions();
                            intervalTimers[0] += dt;
                            if (intervalTimers[0] >= fireIntervals[0]) {
                                // Even volleys fire the fixed fan. Odd volleys fire an aimed fan
                                // one speed step faster.
                                if (shotIndices[0] % 2 == 0) {
                                    for (int i = 0; i < 5; ++i) {
                                        game.addEnemyBullet(BulletType.BULLET5, bulletDamages[0], gunX[i], gunY[i], 240 + i * 15,
                                                BulletPath.RAY_Y, bulletSpeeds[0], true);
                                    }
                                } else {
                                    // Aims at a point a quarter of the way up the player's hitbox,
                                    // measured from gun 2, the middle of the five guns.
                                    midY = game.player.getBounds().y + game.player.getBounds().height / 4;
                                    midX = game.player.getBounds().x + game.player.getBounds().width / 2;
                                    // The aimed fan starts 10 degrees before the aim and adds 5
                                    // per gun. For example, aim 270 gives 260, 265, 270, 275 and
                                    // 280 across guns 0..4.
                                    angleA = AngleUtil.angleBetween(midX, midY, gunX[2], gunY[2], false) - 10;
                                    if (angleA < 0)
                                        angleA += 360;
                                    for (int i = 0; i < 5; ++i) {
                                        game.addEnemyBullet(BulletType.BULLET5, bulletDamages[0], gunX[i], gunY[i],
                                                angleA + i * 5, BulletPath.RAY_Y, bulletSpeeds[0] + 1, true);
                                    }
                                }

                                ++shotIndices[0];
                                intervalTimers[0] = 0;
                                if (shotIndices[0] >= repeatCounts[0]) {
                                    delays[0] = -10000;
                                    delays[1] = 0;
                                    shotIndices[0] = 0;
                                }
                            }
                        }
                        if (delays[1] >= triggerTimes[1]) {
                            updateGunPositions();
                            intervalTimers[1] += dt;
                            if (intervalTimers[1] >= fireIntervals[1]) {
                                // Two rotating streams: gun 5 follows angle and gun 6 follows
                                // ringAngle, one speed step slower. Both advance 15 degrees per
                                // volley, so they keep their 180-degree starting gap.
                                game.addEnemyBullet(BulletType.BULLET4, bulletDamages[1], gunX[5], gunY[5], angle, BulletPath.RAY,
                                        bulletSpeeds[1], false);
                                game.addEnemyBullet(BulletType.BULLET4, bulletDamages[1], gunX[6], gunY[6], ringAngle,
                                        BulletPath.RAY, bulletSpeeds[1] - 1, false);
                                angle += 15;
                                if (angle >= 360)
                                    angle %= 360;
                                ringAngle += 15;
                                if (ringAngle >= 360)
                                    ringAngle %= 360;
                                ++shotIndices[1];
                                intervalTimers[1] = 0;
                                if (shotIndices[1] >= repeatCounts[1]) {
                                    delays[1] = -10000;
                                    delays[2] = 0;
                                    shotIndices[1] = 0;
                                }
                            }
                        }
                        if (delays[2] >= triggerTimes[2]) {
                            updateGunPositions();
                            intervalTimers[2] += dt;
                            // Group 2 fires from the two lower guns at the current random angles.
                            if (intervalTimers[2] >= fireIntervals[2]) {
                                game.addEnemyBullet(BulletType.BULLET2, bulletDamages[2], gunX[7], gunY[7], randomMinAngle,
                                        BulletPath.RAY, bulletSpeeds[2], true);
                                game.addEnemyBullet(BulletType.BULLET2, bulletDamages[2], gunX[8], gunY[8], randomMaxAngle,
                                        BulletPath.RAY, bulletSpeeds[2], true);
                                ++shotIndices[2];
                                // Every fifth volley re-rolls both angles in 250..290, inclusive,
                                // and pauses the group by restarting the timer from
                                // intervalResets[2].
                                if (shotIndices[2] % 5 == 0) {
                                    intervalTimers[2] = intervalResets[2];
                                    randomMinAngle = MathUtils.random(250, 290);
                                    randomMaxAngle = MathUtils.random(250, 290);
                                } else
                                    intervalTimers[2] = 0;
                                if (shotIndices[2] >= repeatCounts[2]) {
                                    delays[2] = -10000;
                                    delays[0] = -2;
                                    shotIndices[2] = 0;
                                }
                            }
                        }
                        break;
                }
                break;
            case BOSS2:
                fireBoss2(dt);
                break;

            case BOSS3:
                // BOSS3 group 0: each volley fires two bullets, each from a random gun among
                // indices 0..11 at a random integer angle in 225..315.
                if (delays[0] >= triggerTimes[0]) {
                    updateGunPositions();
                    intervalTimers[0] += dt;
                    if (intervalTimers[0] >= fireIntervals[0]) {
                        float randomAngleX = MathUtils.random(225, 315);
                        int randomIndex = MathUtils.random(0, 11);
                        game.addEnemyBullet(BulletType.BULLET4, bulletDamages[0], gunX[randomIndex], gunY[randomIndex], randomAngleX, BulletPath.RAY, bulletSpeeds[0], true);
                        randomAngleX = MathUtils.random(225, 315);
                        randomIndex = MathUtils.random(0, 11);
                        game.addEnemyBullet(BulletType.BULLET4, bulletDamages[0], gunX[randomIndex], gunY[randomIndex], randomAngleX, BulletPath.RAY, bulletSpeeds[0], true);
                        // 敌机射击
                        ++shotIndices[0];
                        intervalTimers[0] = 0;
                        // After a third of the burst (integer division), group 1 is armed while
                        // group 0 keeps firing, so the two overlap.
                        if (shotIndices[0] == repeatCounts[0] / 3) {
                            delays[1] = 0;
                        }
                        if (shotIndices[0] >= repeatCounts[0]) {
                            delays[0] = -10000;
                            shotIndices[0] = 0;
                        }
                    }
                }
                // Group 1 fires two BULLET18 shots along the same aimed angle from the centre gun
                // 12.
                if (delays[1] >= triggerTimes[1]) {
                    updateGunPositions();
                    intervalTimers[1] += dt;
                    if (intervalTimers[1] >= fireIntervals[1]) {
                        midX = game.player.getBounds().x + game.player.getBounds().width / 2;
                        midY = game.player.getBounds().y + game.player.getBounds().height / 2;
                        aimAngle = AngleUtil.angleBetween(midX, midY, gunX[12], gunY[12], false);
                        if (aimAngle < 0)
                            aimAngle += 360;
                        game.addEnemyBullet(BulletType.BULLET18, bulletDamages[1], gunX[12], gunY[12], aimAngle, BulletPath.RAY,
                                bulletSpeeds[1], true);
                        game.addEnemyBullet(BulletType.BULLET18, bulletDamages[1], gunX[12], gunY[12], aimAngle, BulletPath.RAY,
                                bulletSpeeds[1], true);
                        // 敌机射击
                        ++shotIndices[1];
                        // Every fourth volley restarts the timer from intervalResets[1], which
                        // adds a pause after each set of four.
                        if (shotIndices[1] % 4 == 0) {
                            intervalTimers[1] = intervalResets[1];
                        } else
                            intervalTimers[1] = 0;
                        if (shotIndices[1] >= repeatCounts[1]) {
                            delays[1] = -10000;
                            delays[2] = 0;
                            shotIndices[1] = 0;
                        }
                    }
                }
                // Group 2 repeats group 0's random scatter with BULLET8. A third of the way
                // through it arms group 3, and at its end it returns to group 0 two seconds later.
                if (delays[2] >= triggerTimes[2]) {
                    updateGunPositions();
                    intervalTimers[2] += dt;
                    if (intervalTimers[2] >= fireIntervals[2]) {
                        float randomAngleX = MathUtils.random(225, 315);
                        int randomIndex = MathUtils.random(0, 11);
                        game.addEnemyBullet(BulletType.BULLET8, bulletDamages[2], gunX[randomIndex], gunY[randomIndex], randomAngleX, BulletPath.RAY, bulletSpeeds[2], true);
                        randomAngleX = MathUtils.random(225, 315);
                        randomIndex = MathUtils.random(0, 11);
                        game.addEnemyBullet(BulletType.BULLET8, bulletDamages[2], gunX[randomIndex], gunY[randomIndex], randomAngleX, BulletPath.RAY, bulletSpeeds[2], true);
                        // 敌机射击
                        ++shotIndices[2];
                        if (shotIndices[2] == repeatCounts[2] / 3) {
                            delays[3] = 0;
                        }
                        if (shotIndices[2] % 4 == 0) {
                            intervalTimers[2] = intervalResets[2];
                        } else
                            intervalTimers[2] = 0;
                        if (shotIndices[2] >= repeatCounts[2]) {
                            delays[2] = -10000;
                            delays[0] = -2;
                            shotIndices[2] = 0;
                        }
                    }
                }
                // Group 3 fires aimed BULLET7 shots from gun 12, pausing after every fourth
                // volley. It parks itself at the end and only runs again when group 2 re-arms it.
                if (delays[3] >= triggerTimes[3]) {
                    updateGunPositions();
                    intervalTimers[3] += dt;
                    if (intervalTimers[3] >= fireIntervals[3]) {
                        midX = game.player.getBounds().x + game.player.getBounds().width / 2;
                        midY = game.player.getBounds().y + game.player.getBounds().height / 2;
                        aimAngle = AngleUtil.angleBetween(midX, midY, gunX[12], gunY[12], false);
                        if (aimAngle < 0)
                            aimAngle += 360;
                        game.addEnemyBullet(BulletType.BULLET7, bulletDamages[3], gunX[12], gunY[12], aimAngle, BulletPath.RAY,
                                bulletSpeeds[3], true);
                        // 敌机射击
                        ++shotIndices[3];
                        if (shotIndices[3] % 4 == 0) {
                            intervalTimers[3] = intervalResets[3];
                        } else
                            intervalTimers[3] = 0;
                        if (shotIndices[3] >= repeatCounts[3]) {
                            delays[3] = -10000;
                            shotIndices[3] = 0;
                        }
                    }
                }
                break;

            case BOSS4: {

                // BOSS4 runs a four-group pattern, described in fireSpreadRing.
                fireSpreadRing(dt);
            }
            break;

            case BOSS5:
                fireBoss5Pattern(dt);
                break;

            case BOSS10:
                fireBoss10Pattern(dt);
                break;

            case BOSS8:
                fireBoss8Pattern(dt);
                break;

            case BOSS13:
                fireBoss13Pattern(dt);
                break;
        }
    }

    /**
     * Empty hook that draw calls right after the sprite while the body is visible.
     */
    public void drawOverlay(SpriteBatch batch) {
    }

    /**
     * Gun coordinates are fixed pixel offsets from the image's lower-left corner. Because the
     * image moves every frame, the firing code calls this before each volley check so that bullets
     * leave the current muzzle positions.
     */
    public void updateGunPositions() {
        switch (type) {
            case ENEMY2:
                gunX[0] = image.getX() + 59;
                gunY[0] = image.getY() + 23;
                break;

            case ENEMY4:
            case ENEMY5:
            case ENEMY6:
                gunX[0] = image.getX() + 45;
                gunY[0] = image.getY() + 42;
                gunX[1] = image.getX() + 52;
                gunY[1] = gunY[0];
                gunX[2] = image.getX() + 59;
                gunY[2] = gunY[0];
                gunX[3] = image.getX() + 66;
                gunY[3] = gunY[0];
                gunX[4] = image.getX() + 73;
                gunY[4] = gunY[0];
                gunX[5] = image.getX() + 59;
                gunY[5] = image.getY() + 17;
                gunX[6] = image.getX() + 44;
                gunY[6] = image.getY() + 17;
                gunX[7] = image.getX() + 75;
                gunY[7] = gunY[6];
                break;

            case ENEMY7:
                gunX[0] = image.getX() + 68;
                gunY[0] = image.getY() + 49;
                break;

            case ENEMY9:
                gunX[0] = image.getX() + 29;
                gunY[0] = image.getY() + 32;
                gunX[1] = image.getX() + 100;
                gunY[1] = gunY[0];
                break;

            case ENEMY11:
                gunX[0] = image.getX() + 21;
                gunY[0] = image.getY() + 37;
                gunX[1] = image.getX() + 98;
                gunY[1] = gunY[0];
                gunX[2] = image.getX() + 59;
                gunY[2] = image.getY() + 26;
                break;

            case ENEMY12:
            case ENEMY14:
                gunX[0] = image.getX() + 25;
                gunY[0] = image.getY() + 15;
                gunX[1] = image.getX() + 93;
                gunY[1] = gunY[0];
                break;

            case ENEMY15:
                // getWidth/getHeight are overridden to return the image size, so ENEMY15's single
                // gun is the sprite centre, which is also its spin pivot.
                gunX[0] = image.getX() + getWidth() / 2;
                gunY[0] = image.getY() + getHeight() / 2;
                break;

            case ENEMY23:
            case ENEMY24:
                gunX[0] = image.getX() + 60;
                gunY[0] = image.getY() + 20;
                break;

            case ENEMY17:
                gunX[0] = image.getX() + 59;
                gunY[0] = image.getY() + 38;
                break;

            case ENEMY19:
                gunX[0] = image.getX() + 28;
                gunY[0] = image.getY() + 23;
                gunX[1] = image.getX() + 123;
                gunY[1] = gunY[0];

                gunX[2] = image.getX() + 76;
                gunY[2] = image.getY() + 6;
                break;

            case BOSS1:
                gunX[0] = image.getX() + 95;
                gunY[0] = image.getY() + 86;
                gunX[1] = image.getX() + 109;
                gunY[1] = gunY[0];
                gunX[2] = image.getX() + 124;
                gunY[2] = gunY[0];
                gunX[3] = image.getX() + 139;
                gunY[3] = gunY[0];
                gunX[4] = image.getX() + 155;
                gunY[4] = gunY[0];
                gunX[5] = image.getX() + 67;
                gunY[5] = image.getY() + 188;
                gunX[6] = image.getX() + 181;
                gunY[6] = gunY[5];
                gunX[7] = image.getX() + 92;
                gunY[7] = image.getY() + 36;
                gunX[8] = image.getX() + 157;
                gunY[8] = gunY[7];
                break;

            case BOSS2:
                gunX[0] = image.getX() + 95;
                gunY[0] = image.getY() + 116;
                gunX[1] = image.getX() + 154;
                gunY[1] = gunY[0];
                gunX[2] = image.getX() + 56;
                gunY[2] = image.getY() + 61;
                gunX[3] = image.getX() + 193;
                gunY[3] = gunY[2];
                gunX[4] = image.getX() + 105;
                gunY[4] = image.getY() + 30;
                gunX[5] = image.getX() + 144;
                gunY[5] = gunY[4];
                gunX[6] = image.getX() + 125;
                gunY[6] = image.getY() + 44;
                break;

            case BOSS3:
                gunX[0] = image.getX() + 41;
                gunY[0] = image.getY() + 74;
                gunX[1] = image.getX() + 55;
                gunY[1] = gunY[0];
                gunX[2] = image.getX() + 197;
                gunY[2] = gunY[0];
                gunX[3] = image.getX() + 211;
                gunY[3] = gunY[0];
                gunX[4] = image.getX() + 45;
                gunY[4] = image.getY() + 62;
                gunX[5] = image.getX() + 55;
                gunY[5] = gunY[4];
                gunX[6] = image.getX() + 197;
                gunY[6] = gunY[4];
                gunX[7] = image.getX() + 207;
                gunY[7] = gunY[4];
                gunX[8] = image.getX() + 48;
                gunY[8] = image.getY() + 51;
                gunX[9] = image.getX() + 55;
                gunY[9] = gunY[8];
                gunX[10] = image.getX() + 197;
                gunY[10] = gunY[8];
                gunX[11] = image.getX() + 204;
                gunY[11] = gunY[8];
                gunX[12] = image.getX() + 125;
                gunY[12] = image.getY() + 40;
                break;

            case BOSS4:
                gunX[0] = image.getX() + 53;
                gunY[0] = image.getY() + 31;
                gunX[1] = image.getX() + 194;
                gunY[1] = gunY[0];
                gunX[2] = image.getX() + 44;
                gunY[2] = image.getY() + 72;
                gunX[3] = image.getX() + 205;
                gunY[3] = gunY[2];
                gunX[4] = image.getX() + 125;
                gunY[4] = image.getY() + 5;
                gunX[5] = image.getX() + 125;
                // Gun 5 is placed 103 px above gun 2, that is 175 px above the image bottom.
                gunY[5] = gunY[2] + 103;
                break;
            case BOSS5:
                // Guns 0/1 share one point and guns 2/3 share a lower point. Groups 0 and 1 fire
                // from the upper point, and groups 2 and 3 from the lower one.
                gunX[0] = image.getX() + 122;
                gunY[0] = image.getY() + 192;
                gunX[1] = gunX[0];
                gunY[1] = gunY[0];
                gunX[2] = gunX[0];
                gunY[2] = image.getY() + 144;
                gunX[3] = gunX[0];
                gunY[3] = gunY[2];
                break;
            case BOSS10:
                gunX[0] = image.getX() + 78;
                gunY[0] = image.getY() + 22;
                gunX[1] = image.getX() + 85;
                gunY[1] = image.getY() + 20;
                gunX[2] = image.getX() + 92;
                gunY[2] = image.getY() + 18;
                gunX[3] = image.getX() + 99;
                gunY[3] = image.getY() + 16;
                gunX[4] = image.getX() + 106;
                gunY[4] = image.getY() + 14;
                gunX[5] = image.getX() + 144;
                gunY[5] = gunY[4];
                gunX[6] = image.getX() + 151;
                gunY[6] = gunY[3];
                gunX[7] = image.getX() + 158;
                gunY[7] = gunY[2];
                gunX[8] = image.getX() + 165;
                gunY[8] = gunY[1];
                gunX[9] = image.getX() + 172;
                gunY[9] = gunY[0];
                gunX[10] = image.getX() + 67;
                gunY[10] = image.getY() + 13;
                gunX[11] = image.getX() + 183;
                gunY[11] = gunY[10];
                gunX[12] = image.getX() + 78;
                gunY[12] = image.getY() + 72;
                gunX[13] = image.getX() + 83;
                gunY[13] = image.getY() + 44;
                gunX[14] = image.getX() + 88;
                gunY[14] = gunY[12];
                gunX[15] = image.getX() + 164;
                gunY[15] = gunY[12];
                gunX[16] = image.getX() + 149;
                gunY[16] = gunY[13];
                gunX[17] = image.getX() + 174;
                gunY[17] = gunY[12];
                gunX[18] = image.getX() + 50;
                gunY[18] = image.getY() + 42;
                gunX[19] = image.getX() + 200;
                gunY[19] = image.getY() + 42;
                gunX[20] = image.getX() + 124;
                gunY[20] = image.getY() + 69;
                break;
            case BOSS8:
                gunX[0] = image.getX() + 84;
                gunY[0] = image.getY() + 65;
                gunX[1] = image.getX() + 92;
                gunY[1] = gunY[0];
                gunX[2] = image.getX() + 89;
                gunY[2] = image.getY() + 59;
                gunX[3] = image.getX() + 158;
                gunY[3] = gunY[0];
                gunX[4] = image.getX() + 165;
                gunY[4] = gunY[0];
                gunX[5] = image.getX() + 161;
                gunY[5] = gunY[1];

                gunX[6] = image.getX() + 91;
                gunY[6] = image.getY() + 42;
                gunX[7] = image.getX() + 92;
                gunY[7] = image.getY() + 32;
                gunX[8] = image.getX() + 157;
                gunY[8] = gunY[6];
                gunX[9] = image.getX() + 158;
                gunY[9] = gunY[7];

                gunX[10] = image.getX() + 97;
                gunY[10] = image.getY() + 14;
                gunX[11] = image.getX() + 97;
                gunY[11] = image.getY() + 7;
                gunX[12] = image.getX() + 152;
                gunY[12] = gunY[10];
                gunX[13] = image.getX() + 151;
                gunY[13] = gunY[11];

                gunX[14] = image.getX() + 77;
                gunY[14] = image.getY() + 99;
                gunX[15] = image.getX() + 44;
                gunY[15] = image.getY() + 60;
                gunX[16] = image.getX() + 172;
                gunY[16] = gunY[14];
                gunX[17] = image.getX() + 205;
                gunY[17] = gunY[15];
                break;

            case BOSS13:
                gunX[0] = image.getX() + 49;
                gunY[0] = image.getY() + 38;
                gunX[1] = image.getX() + 206;
                gunY[1] = gunY[0];
                gunX[2] = image.getX() + 126;
                gunY[2] = image.getY() + 6;
                // Gun 3 is the image centre and is used for BOSS13's aimed and ring shots.
                gunX[3] = image.getX() + image.getWidth() / 2;
                gunY[3] = image.getY() + image.getHeight() / 2;
                break;
        }
    }

    /**
     * Lets the mover compute this frame's velocity from originalBounds and the configured size,
     * then moves the sprite and both rectangles by the same amount.
     */
    public void updateMovement() {
        switch (type) {
            case ENEMY23:
            case ENEMY24:
                // Unless frozen, ENEMY23/24 bounce around their area. Frozen ones use the default
                // update.
                if (!frozen)
                    mover.bounce(originalBounds, config.width, config.height);
                else
                    mover.update(originalBounds, config.width, config.height);
                break;
            case ENEMY15:
                // ENEMY15 follows mover.spawn, and its sprite spins 5 degrees per frame (not per
                // second) about its centre. angle is reset to 0 once it reaches 360.
                mover.spawn(originalBounds, config.width, frozen);
                angle += 5;
                if (angle >= 360)
                    angle = 0;
                image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
                image.setRotation(angle);
                break;
            default:
                mover.update(originalBounds, config.width, config.height);
                break;
        }
        // The same velocity is added to image, hitbox and originalBounds, which keeps the three
        // rectangles aligned.
        float addx = mover.getVelocityX();
        float addy = mover.getVelocityY();
        image.translate(addx, addy);
        bounds.y = bounds.y + addy;
        bounds.x = bounds.x + addx;
        originalBounds.x = originalBounds.x + addx;
        originalBounds.y = originalBounds.y + addy;
        // The plane is deactivated when its scaled top edge drops below y = 0 or its bottom rises
        // above y = 800.
        if (image.getY() + image.getHeight() * image.getScaleY() < 0 || image.getY() > 800) {
            setActive(false);
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // Once the body is hidden its image is no longer drawn. Movement and attacks still run only
        // while health is above zero and the state is PLAY.
        if (!isBodyHidden()) {
            image.draw(batch, parentAlpha);
            drawOverlay(batch);
        }
        switch (game.state) {
            case PLAY:
                // Dead planes neither move nor fire.
                if (getHealth() > 0) {
                    updateMovement();
                    // During a hit flash the plane keeps moving but does not call updateAttack, so
                    // its group clocks also stand still until the 1.8 s has run out.
                    if (isFlashing) {
                        hitFlashTime += Gdx.graphics.getDeltaTime();
                        if (hitFlashTime >= hitFlashDuration) {
                            isFlashing = false;
                        }
                    } else {
                        updateAttack(Gdx.graphics.getDeltaTime());
                    }
                }
                break;
            default:
                break;
        }
        // The base draw runs after movement in every state.
        super.draw(batch, parentAlpha);
    }

    /**
     * Size and position reflect the image, not the actor's own fields, so callers and
     * updateGunPositions see the sprite that is actually drawn.
     */
    @Override
    public float getHeight() {
        return image.getHeight();
    }

    @Override
    public float getWidth() {
        return image.getWidth();
    }

    @Override
    public float getX() {
        return image.getX();
    }

    @Override
    public float getY() {
        return image.getY();
    }

    /**
     * Sets up the explosion layout. It is called after the image is loaded in setType and again in
     * reset, so offsets are re-rolled for each reuse.
     */
    public void initSpriteParts() {
        if (type.isBoss()) {
            // Boss blasts start 0.3 s apart, and the eighth starts at 2 s. drawDead waits for the
            // eighth to finish before the final explosion.
            deathTimes = new float[]{0, -0.3f, -0.6f, -0.9f, -1.2f, -1.5f, -1.8f, -2f};
            explodeOffsetX = new float[8];
            explodeOffsetY = new float[8];
            explodeOffsetX[0] = 0;
            explodeOffsetY[0] = 0;
            // Random offsets keep the blasts inside the sprite with a margin. For example, a 250
            // by 200 image gives x offsets within ±95 and y offsets within ±80.
            float w = image.getWidth() / 2 - 30;
            float h = image.getHeight() / 2 - 20;
            for (int i = 1; i < explodeOffsetX.length; i++) {
                explodeOffsetX[i] = MathUtils.random(-w, w);
                explodeOffsetY[i] = MathUtils.random(-h, h);
            }
            stateTime = 0;
            explodeFinished = false;
            explodeSoundPlayed = new boolean[8];
        } else {
            deathTimes = new float[1];
            explodeOffsetX = new float[1];
            explodeOffsetY = new float[1];
            explodeOffsetX[0] = 0;
            explodeOffsetY[0] = 0;
        }

    }

    // bounds内优先选择
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // A point inside the hitbox always selects this plane. Any other point falls back to the
        // Actor test of the actor's own size and touchable state.
        if (!bounds.contains(x, y))
            return super.hit(x, y, touchable);
        return this;
    }

    /**
     * @return the type
     */
    public final EnemyType getType() {
        return type;
    }

    public final boolean isBoss() {
        return type.isBoss();
    }

    /**
     * Freezing stops the ENEMY23/24 fixed entry and bounce and turns off the mover's idle timer.
     * It stays set until a type change in setType clears it.
     */
    public final void freeze() {
        frozen = true;
        mover.setUseIdleTimer(!frozen);
    }

    /**
     * Both centre getters use originalBounds, so the point follows movement and ignores the
     * smaller hitbox.
     */
    @Override
    public final float getCenterX() {
        return originalBounds.x + originalBounds.width / 2;
    }

    @Override
    public final float getCenterY() {
        return originalBounds.y + originalBounds.height / 2;
    }

    /**
     * Restarts the 1.8 s attack pause from zero, even if a flash is already running.
     */
    public final void startHitFlash() {
        isFlashing = true;
        hitFlashTime = 0;
    }

    @Override
    public void reset() {
        super.reset();
        // The three mutable timer arrays are copied fresh from config, so each reuse starts the
        // attack chain from the configured delays and counts.
        delays = config.moveSpeedX.clone();

        intervalTimers = config.timer.clone();

        shotIndices = config.state.clone();
        initSpriteParts();
    }

    /**
     * BOSS2 chains group 0 to 1, then 1 arms both 2 and 3, and 2 returns to 0. Group 3 runs
     * alongside group 2 and parks itself.
     */
    private void fireBoss2(float dt) {

        float fx, fy;

        if (delays[0] >= triggerTimes[0]) {
            updateGunPositions();
            intervalTimers[0] += dt;

            if (intervalTimers[0] >= fireIntervals[0]) {

                // Even volleys use gun 0 and odd volleys gun 1, so successive 24-bullet rings
                // alternate between the two guns.
                if (shotIndices[0] % 2 == 0) {
                    fx = gunX[0];
                    fy = gunY[0];
                } else {
                    fx = gunX[1];
                    fy = gunY[1];
                }
                int n = 0;

                // 24 bullets 15 degrees apart form a full ring at 0, 15, ..., 345.
                for (int i = 0; i < 24; i++) {
                    game.addEnemyBullet(BulletType.BULLET2, bulletDamages[0], fx, fy, n, BulletPath.RAY,
                            bulletSpeeds[0], false);
                    n += 15;
                    if (n >= 360)
                        n = n % 360;
                }

                ++shotIndices[0];

                intervalTimers[0] = 0;

                if (shotIndices[0] >= repeatCounts[0]) {
                    delays[0] = -10000;
                    delays[1] = 0;
                    shotIndices[0] = 0;
                }

            }

        }

        if (delays[1] >= triggerTimes[1]) {
            updateGunPositions();
            intervalTimers[1] += dt;

            if (intervalTimers[1] >= fireIntervals[1]) {

                // The first burst uses gun 3, because burstSide starts as NO and only LEFT selects
                // gun 2.
                if (burstSide == Direction.LEFT) {
                    fx = gunX[2];
                    fy = gunY[2];

                } else {
                    fx = gunX[3];
                    fy = gunY[3];
                }

                game.addEnemyBullet(BulletType.BULLET18, bulletDamages[1], fx, fy, angle, BulletPath.RAY,
                        bulletSpeeds[1], false);
                angle += 20;
                if (angle >= 360)
                    angle = angle % 360;

                ++shotIndices[1];
                // The gun side flips every 40 volleys and again at the end of the burst. With a
                // burst length of 80, for example, the side flips at volley 40 and then twice at
                // volley 80.
                if (shotIndices[1] % 40 == 0) {
                    if (burstSide == Direction.LEFT) {
                        burstSide = Direction.RIGHT;
                    } else
                        burstSide = Direction.LEFT;
                }

                intervalTimers[1] = 0;

                // Ending the rotating stream starts group 2 after its trigger time and group 3 two
                // seconds later.
                if (shotIndices[1] >= repeatCounts[1]) {
                    delays[1] = -10000;
                    delays[2] = 0;
                    delays[3] = -2;
                    shotIndices[1] = 0;

                    if (burstSide == Direction.LEFT) {
                        burstSide = Direction.RIGHT;
                    } else
                        burstSide = Direction.LEFT;

                }

            }

        }

        if (delays[2] >= triggerTimes[2]) {
            updateGunPositions();
            intervalTimers[2] += dt;

            if (intervalTimers[2] >= fireIntervals[2]) {

                // Two mirror-reflection shots at 225 and 315 from guns 4 and 5, passing the extra
                // boolean arguments of that addEnemyBullet overload.
                game.addEnemyBullet(BulletType.BULLET2, bulletDamages[2], gunX[4], gunY[4], 225,
                        BulletPath.MIRROR_REFLECTION, bulletSpeeds[2], true, false);

                game.addEnemyBullet(BulletType.BULLET2, bulletDamages[2], gunX[5], gunY[5], 315,
                        BulletPath.MIRROR_REFLECTION, bulletSpeeds[2], true, false);

                ++shotIndices[2];

                intervalTimers[2] = 0;

                if (shotIndices[2] >= repeatCounts[2]) {
                    delays[2] = -10000;
                    shotIndices[2] = 0;

                    delays[0] = -2;
                    intervalTimers[2] = 0;

                }

            }
        }

        if (delays[3] >= triggerTimes[3]) {
            updateGunPositions();
            intervalTimers[3] += dt;

            if (intervalTimers[3] >= fireIntervals[3]) {

                // Group 3 aims from gun 6 at the player's centre and wraps negative results by
                // adding 360.
                float n = AngleUtil.angleBetween(game.player.getBounds().x + game.player.getBounds().width / 2,
                        game.player.getBounds().y + game.player.getBounds().height / 2, gunX[6], gunY[6], false);
                n = n < 0 ? n + 360 : n;
                game.addEnemyBullet(BulletType.BULLET7, bulletDamages[3], gunX[6], gunY[6], n,
                        BulletPath.RAY, bulletSpeeds[3], true);

                ++shotIndices[3];

                // The timer restarts from intervalResets[3] after every volley, not just
                // periodically, so the gap between aimed shots is fireIntervals[3] minus
                // intervalResets[3].
                intervalTimers[3] = intervalResets[3];
                if (shotIndices[3] >= repeatCounts[3]) {
                    delays[3] = -10000;
                    shotIndices[3] = 0;
                }

            }

        }

    }

    /**
     * ENEMY11 volley: guns 0 and 1 each fire at 255 and 285, four bullets in total. The group
     * restarts itself after each burst.
     */
    private void fireRingPair(float dt) {
        if (delays[0] >= triggerTimes[0]) {

            updateGunPositions();

            intervalTimers[0] += dt;
            if (intervalTimers[0] >= fireIntervals[0]) {
                for (int i = 0; i < 2; ++i) {

                    game.addEnemyBullet(BulletType.BULLET2, bulletDamages[0], gunX[i],
                            gunY[i], 285, BulletPath.RAY, bulletSpeeds[0],
                            true);
                    game.addEnemyBullet(BulletType.BULLET2, bulletDamages[0], gunX[i],
                            gunY[i], 255, BulletPath.RAY, bulletSpeeds[0],
                            true);
                }
                ++shotIndices[0];
                intervalTimers[0] = 0;
                if (shotIndices[0] >= repeatCounts[0]) {
                    delays[0] = 0;
                    shotIndices[0] = 0;
                }
            }
        }
    }

    /**
     * ENEMY9 alternates guns every volley, and each volley is a fan whose width depends on
     * config.level.
     */
    private void fireSideBurst(float dt) {
        if (delays[0] >= triggerTimes[0]) {

            updateGunPositions();
            intervalTimers[0] += dt;
            if (intervalTimers[0] >= fireIntervals[0]) {
                float fx, fy;
                // The first volley uses gun 1, because fireSide starts as NO. The flag is then
                // flipped so that the next volley uses the other gun.
                if (fireSide == Direction.LEFT) {
                    fx = gunX[0];
                    fy = gunY[0];
                    fireSide = Direction.RIGHT;

                } else {
                    fx = gunX[1];
                    fy = gunY[1];
                    fireSide = Direction.LEFT;
                }
                // Levels 1-2 fire 255/270/285, levels 3-4 fire 245/260/275/290, and level 5 fires
                // five shots at 240..300. Other levels fire nothing but still count the volley.
                switch (config.level) {

                    case 1:
                    case 2:
                        for (int i = 0; i < 3; ++i) {
                            game.addEnemyBullet(BulletType.BULLET5, bulletDamages[0], fx,
                                    fy, i * 15 + 255, BulletPath.RAY_Y,
                                    bulletSpeeds[0], true);
                        }
                        break;
                    case 3:
                    case 4:
                        for (int i = 0; i < 4; ++i) {
                            game.addEnemyBullet(BulletType.BULLET5, bulletDamages[0], fx,
                                    fy, i * 15 + 245, BulletPath.RAY_Y,
                                    bulletSpeeds[0], true);
                        }
                        break;
                    case 5:
                        for (int i = 0; i < 5; ++i) {
                            game.addEnemyBullet(BulletType.BULLET5, bulletDamages[0], fx,
                                    fy, i * 15 + 240, BulletPath.RAY_Y,
                                    bulletSpeeds[0], true);
                        }
                        break;
                    default:
                        break;
                }

                ++shotIndices[0];
                intervalTimers[0] = 0;
                if (shotIndices[0] >= repeatCounts[0]) {
                    delays[0] = 0;
                    shotIndices[0] = 0;
                }
            }
        }
    }


    /**
     * BOSS4 uses four groups: 0 and 1 are rotating crosses from the side guns, 2 is an independent
     * self-repeating drop, and 3 is a full ring. Group 3 returns to group 0, and also to group 1
     * above level 1.
     */
    private void fireSpreadRing(float dt) {
        if (delays[0] >= triggerTimes[0]) {
            updateGunPositions();
            intervalTimers[0] += dt;
            if (intervalTimers[0] >= fireIntervals[0]) {
                // The cross of 45/135/225/315 turns 12 degrees per volley. For example,
                // shotIndices 3 gives 81, 171, 261 and 351, and values of 360 or more are wrapped.
                float val = shotIndices[0] * 12;
                float[] angles = new float[]{45 + val, 45 + 90 + val, 225
                        + val, 225 + 90 + val};
                for (int i = 0; i < angles.length; ++i) {
                    if (angles[i] >= 360)
                        angles[i] = angles[i] % 360;
                    game.addEnemyBullet(BulletType.BULLET4, bulletDamages[0], gunX[0], gunY[0], angles[i],
                            BulletPath.RAY, bulletSpeeds[0], false);
                }
                ++shotIndices[0];
                intervalTimers[0] = 0;
                if (shotIndices[0] >= repeatCounts[0]) {
                    delays[0] = -10000;
                    // At level 1 group 1 is armed with a 0.5 s head start, which means it fires
                    // 0.5 s before triggerTimes[1] would otherwise be reached.
                    if (config.level == 1) {
                        delays[1] = 5f / 10;
                    }
                    shotIndices[0] = 0;
                }
            }
        }
        if (delays[1] >= triggerTimes[1]) {
            updateGunPositions();
            intervalTimers[1] += dt;
            if (intervalTimers[1] >= fireIntervals[1]) {
                float val = shotIndices[1] * 12;
                float[] angles = new float[]{45 + val, 45 + 90 + val, 225
                        + val, 225 + 90 + val};
                for (int i = 0; i < angles.length; ++i) {
                    if (angles[i] >= 360)
                        angles[i] = angles[i] % 360;
                    game.addEnemyBullet(BulletType.BULLET5, bulletDamages[1], gunX[1], gunY[1], angles[i],
                            BulletPath.RAY, bulletSpeeds[1], false);
                }
                ++shotIndices[1];
                intervalTimers[1] = 0;
                // The end of group 1's burst arms the ring group 3.
                if (shotIndices[1] >= repeatCounts[1]) {
                    delays[1] = -10000;
                    delays[3] = 0;
                    shotIndices[1] = 0;
                }
            }
        }
        if (delays[2] >= triggerTimes[2]) {
            updateGunPositions();
            intervalTimers[2] += dt;
            if (intervalTimers[2] >= fireIntervals[2]) {
                // r is drawn from 2..4, inclusive. 4 fires exactly from gun 4, while 2 and 3 fire
                // from those guns jittered by up to ±10 px in x and ±6 px in y.
                int r = MathUtils.random(2, 4);

                if (r == 4)
                    game.addEnemyBullet(BulletType.BULLET22, bulletDamages[2], gunX[4], gunY[4], 270,
                            BulletPath.RAY, bulletSpeeds[2], true);
                else {
                    float addX = MathUtils.random(-10, 10);
                    float addY = MathUtils.random(-6, 6);
                    game.addEnemyBullet(BulletType.BULLET22, bulletDamages[2], addX + gunX[r], gunY[r] + addY, 270,
                            BulletPath.RAY, bulletSpeeds[2], true);
                }
                ++shotIndices[2];
                intervalTimers[2] = 0;
                // Group 2 never hands over. It simply restarts after triggerTimes[2].
                if (shotIndices[2] >= repeatCounts[2]) {
                    delays[2] = 0;
                    shotIndices[2] = 0;
                }
            }
        }
        if (delays[3] >= triggerTimes[3]) {
            updateGunPositions();
            intervalTimers[3] += dt;
            if (intervalTimers[3] >= fireIntervals[3]) {
                // The 20-bullet ring is 18 degrees apart, so it adds 360 in total. The extra 7.5
                // per volley is therefore the ring's net rotation. For example, from 0 the volleys
                // start at 7.5, then 15, then 22.5.
                ringAngle += 7.5f;
                for (int i = 0; i < 20; ++i) {

                    game.addEnemyBullet(BulletType.BULLET14, bulletDamages[3], gunX[5], gunY[5],
                            ringAngle, BulletPath.RAY, bulletSpeeds[3], true, true);
                    ringAngle += 18;
                    if (ringAngle >= 360)
                        ringAngle = ringAngle % 360;
                }
                ++shotIndices[3];
                intervalTimers[3] = 0;
                // After the ring, group 0 returns two seconds late. Above level 1, group 1 returns
                // at the same time, so the crosses fire together.
                if (shotIndices[3] >= repeatCounts[3]) {
                    delays[3] = -10000;
                    delays[0] = -2;
                    if (config.level > 1)
                        delays[1] = -2f;
                    shotIndices[3] = 0;
                }
            }
        }
    }

    /**
     * ENEMY15 fires one 12-bullet ring, 30 degrees apart, from its centre.
     */
    private void fireSpinRing(float dt) {

        int n;

        if (delays[0] >= triggerTimes[0]) {

            updateGunPositions();

            intervalTimers[0] += dt;
            if (intervalTimers[0] >= fireIntervals[0]) {

                n = 0;

                for (int i = 0; i < 12; i++) {
                    game.addEnemyBullet(BulletType.BULLET4, bulletDamages[0], gunX[0], gunY[0], n,
                            BulletPath.RAY, bulletSpeeds[0], false);
                    n += 30;
                    if (n >= 360)
                        n = n % 360;
                }

                ++shotIndices[0];
                intervalTimers[0] = 0;
                if (shotIndices[0] >= repeatCounts[0]) {
                    delays[0] = 0;
                    shotIndices[0] = 0;
                }
                // The plane is deactivated right after its first volley.
                setActive(false);
            }
        }


    }

    /**
     * ENEMY12/14 fire a rotating cross from both guns, eight bullets per volley. The group
     * restarts itself after each burst.
     */
    private void fireRotatingRing(float dt) {

        if (delays[0] >= triggerTimes[0]) {

            updateGunPositions();

            intervalTimers[0] += dt;
            if (intervalTimers[0] >= fireIntervals[0]) {

                // The cross turns 12 degrees per volley. For example, shotIndices 2 gives 69, 159,
                // 249 and 339 from each gun.
                float[] angles = new float[]{45 + shotIndices[0] * 12,
                        135 + shotIndices[0] * 12, 225 + shotIndices[0] * 12,
                        315 + shotIndices[0] * 12};

                for (int i = 0; i < angles.length; ++i) {
                    if (angles[i] >= 360)
                        angles[i] = angles[i] % 360;
                    game.addEnemyBullet(BulletType.BULLET4, bulletDamages[0], gunX[0], gunY[0], angles[i],
                            BulletPath.RAY, bulletSpeeds[0], false);
                    game.addEnemyBullet(BulletType.BULLET4, bulletDamages[0], gunX[1], gunY[1], angles[i],
                            BulletPath.RAY, bulletSpeeds[0], false);
                }
                ++shotIndices[0];
                intervalTimers[0] = 0;
                if (shotIndices[0] >= repeatCounts[0]) {
                    delays[0] = 0;
                    shotIndices[0] = 0;
                }
            }
        }

    }

    /**
     * BOSS5 alternates between two symmetric fan groups (0 and 1), with an aimed fan (2) and aimed
     * single shots (3) armed when group 1 ends.
     */
    private void fireBoss5Pattern(float dt) {

        if (delays[0] >= triggerTimes[0]) {
            updateGunPositions();
            intervalTimers[0] += dt;

            if (intervalTimers[0] >= fireIntervals[0]) {

                float n;

                // Each volley fires 9 angles and the opposite of each, 18 bullets in all.
                // Alternate volleys shift all the angles by 5 degrees to fill the gaps.
                if (fireSide == Direction.LEFT) {
                    fireSide = Direction.RIGHT;
                    for (int i = 0; i < 9; ++i) {
                        // Base angles run from 315 to 395 and wrap, giving 315..355 and 5..35.
                        // Their opposites are 135..175 and 185..215.
                        n = 315 + i * 10;

                        if (n >= 360)
                            n = n % 360;
                        game.addEnemyBullet(BulletType.BULLET2, bulletDamages[0], gunX[0], gunY[0], n,
                                BulletPath.RAY, bulletSpeeds[0], false);
                        game.addEnemyBullet(BulletType.BULLET2, bulletDamages[0], gunX[0], gunY[0], (n + 180) % 360,
                                BulletPath.RAY, bulletSpeeds[0], false);

                    }
                } else {
                    fireSide = Direction.LEFT;
                    for (int i = 0; i < 9; ++i) {
                        n = 315 + i * 10 + 5;
                        if (n >= 360) {
                            n = n % 360;
                        }
                        game.addEnemyBullet(BulletType.BULLET2, bulletDamages[0], gunX[0], gunY[0], n,
                                BulletPath.RAY, bulletSpeeds[0], false);
                        game.addEnemyBullet(BulletType.BULLET2, bulletDamages[0], gunX[0], gunY[0], (n + 180) % 360,
                                BulletPath.RAY, bulletSpeeds[0], false);
                    }
                }

                ++shotIndices[0];
                intervalTimers[0] = 0;
                if (shotIndices[0] >= repeatCounts[0]) {
                    delays[0] = -10000;
                    shotIndices[0] = 0;
                }
            }
        }
        if (delays[1] >= triggerTimes[1]) {
            updateGunPositions();
            intervalTimers[1] += dt;
            // Group 1 uses the same double-fan shape from gun 1, with bases 45..125 (or 50..130 on
            // offset volleys) and their opposites.
            if (intervalTimers[1] >= fireIntervals[1]) {
                float n33;
                if (burstSide == Direction.LEFT) {
                    burstSide = Direction.RIGHT;
                    for (int i = 0; i < 9; ++i) {
                        n33 = 45 + i * 10;
                        if (n33 >= 360)
                            n33 %= 360;
                        game.addEnemyBullet(BulletType.BULLET1, bulletDamages[1], gunX[1], gunY[1], n33,
                                BulletPath.RAY, bulletSpeeds[1], false);
                        game.addEnemyBullet(BulletType.BULLET1, bulletDamages[1], gunX[1], gunY[1],
                                (180 + n33) % 360, BulletPath.RAY, bulletSpeeds[1], false);

                    }
                } else {
                    burstSide = Direction.LEFT;
                    for (int i = 0; i < 9; ++i) {
                        n33 = 45 + i * 10 + 5;
                        if (n33 >= 360) {
                            n33 += 360;
                        }
                        game.addEnemyBullet(BulletType.BULLET1, bulletDamages[1], gunX[1], gunY[1], n33,
                                BulletPath.RAY, bulletSpeeds[1], false);
                        game.addEnemyBullet(BulletType.BULLET1, bulletDamages[1], gunX[1], gunY[1],
                                (180 + n33) % 360, BulletPath.RAY, bulletSpeeds[1], false);
                    }
                }

                ++shotIndices[1];
                intervalTimers[1] = 0;
                // The end of group 1 arms groups 0, 2 and 3 together.
                if (shotIndices[1] >= repeatCounts[1]) {
                    delays[1] = -10000;
                    delays[0] = 0;
                    delays[2] = 0;
                    delays[3] = 0;
                    shotIndices[1] = 0;
                }
            }
        }
        if (delays[2] >= triggerTimes[2]) {
            updateGunPositions();
            intervalTimers[2] += dt;
            if (intervalTimers[2] >= fireIntervals[2]) {
                float n3;
                n3 = AngleUtil.angleBetween(game.player.getBounds().x + game.player.getBounds().width / 2,
                        game.player.getBounds().y + game.player.getBounds().height / 2, gunX[2], gunY[2], false);
                n3 = n3 < 0 ? n3 + 360 : n3;
                // The fan starts 27 degrees before the aim and adds 9 before each shot, giving aim
                // -18 to +27. For example, aim 270 gives 252, 261, 270, 279, 288 and 297.
                n3 = n3 - 27;

                for (int i = 0; i < 6; i++) {
                    n3 = n3 + 9;
                    if (n3 < 0) {
                        n3 = n3 + 360;
                    }
                    if (n3 >= 360) {
                        n3 = n3 % 360;
                    }
                    game.addEnemyBullet(BulletType.BULLET6, bulletDamages[2], gunX[2], gunY[2], n3,
                            BulletPath.RAY, bulletSpeeds[2], true);

                }

                ++shotIndices[2];

                intervalTimers[2] = 0;

                if (shotIndices[2] >= repeatCounts[2]) {
                    delays[2] = -10000;
                    // The end of the aimed-fan burst returns to group 1 two seconds later, which
                    // closes the loop.
                    delays[1] = -2;
                    shotIndices[2] = 0;

                }

            }

        }
        if (delays[3] >= triggerTimes[3]) {
            updateGunPositions();
            intervalTimers[3] += dt;

            if (intervalTimers[3] >= fireIntervals[3]) {

                float n3;

                n3 = AngleUtil.angleBetween(game.player.getBounds().x + game.player.getBounds().width / 2,
                        game.player.getBounds().y + game.player.getBounds().height / 2, gunX[3], gunY[3], false);
                n3 = n3 < 0 ? n3 + 360 : n3;
                game.addEnemyBullet(BulletType.BULLET7, bulletDamages[3], gunX[3], gunY[3], n3,
                        BulletPath.RAY, bulletSpeeds[3], true);

                ++shotIndices[3];
                // Every second aimed shot restarts the timer from intervalResets[3], so shots come
                // in pairs.
                if (shotIndices[3] % 2 == 0) {
                    intervalTimers[3] = intervalResets[3];
                } else
                    intervalTimers[3] = 0;
                if (shotIndices[3] >= repeatCounts[3]) {
                    delays[3] = -10000;
                    shotIndices[3] = 0;
                }

            }

        }
    }

    /**
     * BOSS10 runs groups 0 and 1 together. Group 1 arms 2 and 3, 3 arms 4, 4 arms 5, and 5 re-arms
     * 0 and 1.
     */
    private void fireBoss10Pattern(float dt) {
        if (delays[0] >= triggerTimes[0]) {
            updateGunPositions();
            intervalTimers[0] += dt;
            if (intervalTimers[0] >= fireIntervals[0]) {

                int n;
                // Special levels and levels above 25 widen the random centre from 260..280 to
                // 250..290.
                if (GameScreen.isSpecialLevel || (game.progress.getLevel() > 25)) {
                    n = MathUtils.random(250, 290);
                } else {
                    n = MathUtils.random(260, 280);
                }
                // The five guns spread the shots 2 degrees apart around the centre. For example, n
                // = 270 fires at 266, 268, 270, 272 and 274.
                n -= 4;

                // Volleys alternate between left guns 0..4 and right guns 5..9, starting on the
                // right because fireSide starts as NO.
                if (fireSide == Direction.LEFT) {

                    for (int i = 0; i < 5; i++) {

                        game.addEnemyBullet(BulletType.BULLET4, bulletDamages[0], gunX[i], gunY[i],
                                n + (i * 2), BulletPath.RAY, bulletSpeeds[0], false);

                    }
                    fireSide = Direction.RIGHT;

                } else {
                    for (int i = 0; i < 5; i++) {

                        game.addEnemyBullet(BulletType.BULLET4, bulletDamages[0], gunX[i + 5],
                                gunY[i + 5], n + (i * 2), BulletPath.RAY,
                                bulletSpeeds[0], false);

                    }
                    fireSide = Direction.LEFT;

                }

                ++shotIndices[0];
                intervalTimers[0] = 0;

                if (shotIndices[0] >= repeatCounts[0]) {
                    delays[0] = -10000;
                    shotIndices[0] = 0;
                }
            }

        }
        if (delays[1] >= triggerTimes[1]) {

            updateGunPositions();
            intervalTimers[1] += dt;

            if (intervalTimers[1] >= fireIntervals[1]) {

                int n33 = 240;

                // Each volley is a 240..300 fan in 15-degree steps from both guns 10 and 11, ten
                // bullets in all.
                for (int i = 0; i < 5; i++) {

                    game.addEnemyBullet(BulletType.BULLET5, bulletDamages[1], gunX[10], gunY[10],
                            n33, BulletPath.RAY, bulletSpeeds[1], false);
                    game.addEnemyBullet(BulletType.BULLET5, bulletDamages[1], gunX[11], gunY[11],
                            n33, BulletPath.RAY, bulletSpeeds[1], false);
                    n33 += 15;

                }

                ++shotIndices[1];

                intervalTimers[1] = 0;

                if (shotIndices[1] >= repeatCounts[1]) {
                    delays[1] = -10000;
                    // Groups 2 and 3 start half a second after their trigger times.
                    delays[2] = -0.5f;
                    delays[3] = -0.5f;
                    shotIndices[1] = 0;

                }

            }

        }
        if (delays[2] >= triggerTimes[2]) {

            updateGunPositions();
            intervalTimers[2] += dt;

            if (intervalTimers[2] >= fireIntervals[2]) {

                // Each drop comes from a random gun among indices 12..17, inclusive.
                int n = MathUtils.random(12, 17);

                game.addEnemyBullet(BulletType.BULLET22, bulletDamages[2], gunX[n], gunY[n], 270,
                        BulletPath.RAY, bulletSpeeds[2], true);

                ++shotIndices[2];

                intervalTimers[2] = 0;

                if (shotIndices[2] >= repeatCounts[2]) {
                    delays[2] = -10000;
                    shotIndices[2] = 0;
                }
            }

        }
        if (delays[3] >= triggerTimes[3]) {
            updateGunPositions();

            intervalTimers[3] += dt;

            if (intervalTimers[3] >= fireIntervals[3]) {

                for (int j = 0; j < 2; j++) {

                    // Guns 18 and 19 each aim at a point a quarter of the way up the player's
                    // hitbox.
                    float n3 = AngleUtil.angleBetween(game.player.getBounds().x + game.player.getBounds().width / 2,
                            game.player.getBounds().y + game.player.getBounds().height / 4, gunX[j + 18],
                            gunY[j + 18], false);

                    if (n3 < 0) {
                        n3 += 360;

                    }

                    game.addEnemyBullet(BulletType.BULLET5, bulletDamages[3], gunX[j + 18], gunY[j + 18],
                            n3, BulletPath.RAY, bulletSpeeds[3], true);

                }


                ++shotIndices[3];

                // Every third volley restarts the timer from intervalResets[3], so shots come in
                // threes.
                if (shotIndices[3] % 3 == 0) {
                    intervalTimers[3] = intervalResets[3];
                } else
                    intervalTimers[3] = 0;
                if (shotIndices[3] >= repeatCounts[3]) {
                    delays[3] = -10000;
                    delays[4] = 0;
                    shotIndices[3] = 0;
                }
            }

        }
        if (delays[4] >= triggerTimes[4]) {

            updateGunPositions();
            intervalTimers[4] += dt;

            if (intervalTimers[4] >= fireIntervals[4]) {

                // Four directions 90 degrees apart, each fired as a triple at -5/0/+5, twelve
                // bullets per volley from gun 20.
                float[] n34 = new float[]{ringAngle, ringAngle + 90,
                        ringAngle + 180, ringAngle + 270};

                for (int i = 0; i < n34.length; i++) {

                    if (n34[i] >= 360) {

                        n34[i] = n34[i] % 360;

                    }

                    game.addEnemyBullet(BulletType.BULLET4, bulletDamages[4], gunX[20], gunY[20],
                            n34[i] - 5, BulletPath.RAY, bulletSpeeds[4], true);
                    game.addEnemyBullet(BulletType.BULLET4, bulletDamages[4], gunX[20], gunY[20], n34[i],
                            BulletPath.RAY, bulletSpeeds[4], true);
                    game.addEnemyBullet(BulletType.BULLET4, bulletDamages[4], gunX[20], gunY[20],
                            n34[i] + 5, BulletPath.RAY, bulletSpeeds[4], true);

                }

                ++shotIndices[4];

                // Every third volley turns the pattern 20 degrees and pauses the group.
                if (shotIndices[4] % 3 == 0) {

                    ringAngle += 20;
                    intervalTimers[4] = intervalResets[4];

                } else
                    intervalTimers[4] = 0;
                if (shotIndices[4] >= repeatCounts[4]) {
                    delays[4] = -10000;
                    delays[5] = 0;
                    shotIndices[4] = 0;
                }
            }

        }
        if (delays[5] >= triggerTimes[5]) {

            updateGunPositions();
            intervalTimers[5] += dt;

            if (intervalTimers[5] >= fireIntervals[5]) {

                // Four directions from angle, which turns 5 degrees after every volley.
                float[] n34 = new float[]{angle, angle + 90, angle + 180,
                        angle + 270};

                for (int i = 0; i < n34.length; i++) {

                    if (n34[i] >= 360) {

                        n34[i] = n34[i] % 360;

                    }

                    game.addEnemyBullet(BulletType.BULLET4, bulletDamages[5], gunX[20], gunY[20],
                            n34[i], BulletPath.RAY, bulletSpeeds[5], true);
                    n34[i] += 90;

                }

                ++shotIndices[5];

                if (shotIndices[5] % 5 == 0) {

                    intervalTimers[5] = intervalResets[5];

                } else
                    intervalTimers[5] = 0;

                angle += 5;

                // The end of the burst is tested against repeatCounts[4]. It then re-arms groups 0
                // and 1 two seconds later.
                if (shotIndices[5] >= repeatCounts[4]) {
                    delays[5] = -10000;
                    delays[0] = -2;
                    delays[1] = -2;
                    shotIndices[5] = 0;
                }
            }

        }

    }

    /**
     * BOSS8 groups 0 and 1 park themselves. Group 2 re-arms 0, 1 and 2 after each of its bursts
     * and wakes group 3, which spawns ENEMY15 planes.
     */
    private void fireBoss8Pattern(float dt) {
        if (delays[0] >= triggerTimes[0]) {

            updateGunPositions();

            intervalTimers[0] += dt;

            if (intervalTimers[0] >= fireIntervals[0]) {

                int n;
                int r;

                // Six bullets per volley, one per gun 0..5, each at its own random angle in
                // 250..290 and with a 50/50 choice between two bullet types.
                for (int i = 0; i < 6; i++) {

                    n = MathUtils.random(250, 290);

                    r = MathUtils.random(0, 1);

                    game.addEnemyBullet(r == 0 ? BulletType.BULLET20 : BulletType.BULLET18,
                            bulletDamages[0], gunX[i], gunY[i], n, BulletPath.RAY,
                            bulletSpeeds[0], false);
                }

                ++shotIndices[0];

                intervalTimers[0] = 0;

                if (shotIndices[0] >= repeatCounts[0]) {
                    delays[0] = -10000;
                    shotIndices[0] = 0;

                }

            }

        }
        if (delays[1] >= triggerTimes[1]) {

            updateGunPositions();
            intervalTimers[1] += dt;

            if (intervalTimers[1] >= fireIntervals[1]) {

                for (int i = 0; i < 4; i += 1) {

                    // Four shots at 270 degrees from guns 6..9.
                    game.addEnemyBullet(BulletType.BULLET4, bulletDamages[1], gunX[i + 6],
                            gunY[i + 6], 270, BulletPath.RAY, bulletSpeeds[1], false);

                }

                ++shotIndices[1];

                intervalTimers[1] = 0;

                if (shotIndices[1] >= repeatCounts[1]) {
                    delays[1] = -10000;
                    shotIndices[1] = 0;
                }

            }

        }
        if (delays[2] >= triggerTimes[2]) {

            updateGunPositions();
            intervalTimers[2] += dt;

            if (intervalTimers[2] >= fireIntervals[2]) {

                for (int i = 0; i < 4; i += 1) {

                    // Four shots at 270 degrees from guns 10..13, using bulletDamages[1] with
                    // bulletSpeeds[2].
                    game.addEnemyBullet(BulletType.BULLET1, bulletDamages[1], gunX[i + 10], gunY[i + 10], 270, BulletPath.RAY, bulletSpeeds[2], false);

                }

                ++shotIndices[2];

                intervalTimers[2] = 0;

                if (shotIndices[2] >= repeatCounts[2]) {

                    // Special levels and levels above 25 re-arm the three groups 0.8 s past their
                    // trigger times instead of 1.0 s.
                    if (GameScreen.isSpecialLevel || (game.progress.getLevel() > 25)) {
                        delays[0] = -0.8f;
                        delays[1] = -0.8f;
                        delays[2] = -0.8f;
                    } else {
                        delays[0] = -1.0f;
                        delays[1] = -1.0f;
                        delays[2] = -1.0f;
                    }

                    // A parked group 3 (-10000) is pulled up to -8, so it spawns 8 s plus
                    // triggerTimes[3] later. A group 3 that is already above -8 keeps its timing.
                    if (delays[3] < -8)
                        delays[3] = -8;

                    shotIndices[2] = 0;
                }

            }

        }
        if (delays[3] >= triggerTimes[3]) {

            updateGunPositions();
            intervalTimers[3] += dt;

            if (intervalTimers[3] >= fireIntervals[3]) {

                int r = 0;

                // Spawn count per volley is 1..3 at level 1, 2..4 at level 2, and 3..4 above. The
                // maximum of 4 matches spawn guns 14..17.
                switch (config.level) {
                    case 1:
                        r = MathUtils.random(1, 3);
                        break;
                    case 2:
                        r = MathUtils.random(2, 4);
                        break;
                    default:
                        r = MathUtils.random(3, 4);
                        break;
                }

                for (int i = 0; i < r; i++) {

                    game.spawnEnemyAt(EnemyType.ENEMY15, gunX[i + 14], gunY[i + 14]);

                }

                ++shotIndices[3];

                intervalTimers[3] = 0;

                if (shotIndices[3] >= repeatCounts[3]) {
                    delays[3] = -10000;
                    shotIndices[3] = 0;
                }

            }

        }
    }

    /**
     * ENEMY17 fires one self-repeating fan group whose width depends on config.level, using the
     * two-boolean addEnemyBullet overload.
     */
    private void fireEnemy17Pattern(float dt) {

        if (delays[0] >= triggerTimes[0]) {
            updateGunPositions();
            intervalTimers[0] += dt;
            if (intervalTimers[0] >= fireIntervals[0]) {

                // Levels 1-2 fire five shots at 240..300 in steps of 15, levels 3-4 fire six at
                // 245..295 in steps of 10, and level 5 fires seven at 240..300 in steps of 10.
                // Other levels fire nothing.
                switch (config.level) {
                    case 1:
                    case 2:
                        for (int i = 0; i < 5; i++) {
                            game.addEnemyBullet(BulletType.BULLET14, bulletDamages[0], gunX[0],
                                    gunY[0], i * 15 + 240, BulletPath.RAY,
                                    bulletSpeeds[0], true, true);
                        }
                        break;
                    case 3:
                    case 4:
                        for (int i = 0; i < 6; i++) {
                            game.addEnemyBullet(BulletType.BULLET14, bulletDamages[0], gunX[0],
                                    gunY[0], i * 10 + 245, BulletPath.RAY,
                                    bulletSpeeds[0], true, true);
                        }
                        break;
                    case 5:
                        for (int i = 0; i < 7; i++) {
                            game.addEnemyBullet(BulletType.BULLET14, bulletDamages[0], gunX[0],
                                    gunY[0], i * 10 + 240, BulletPath.RAY,
                                    bulletSpeeds[0], true, true);
                        }
                        break;
                    default:
                        break;
                }

                ++shotIndices[0];
                intervalTimers[0] = 0;
                if (shotIndices[0] >= repeatCounts[0]) {
                    delays[0] = 0;
                    shotIndices[0] = 0;
                }
            }
        }
    }

    /**
     * BOSS13 chains groups 0 to 2 to 3 to 4 to 0, while group 1's aimed shots restart themselves
     * independently.
     */
    private void fireBoss13Pattern(float dt) {
        float n, n3;
        if (delays[0] >= triggerTimes[0]) {
            updateGunPositions();
            intervalTimers[0] += dt;

            if (intervalTimers[0] >= fireIntervals[0]) {

                // Both side guns fire six shots at 240..300 in 12-degree steps, twelve bullets per
                // volley.
                n = 240;

                for (int i = 0; i < 6; i++) {

                    game.addEnemyBullet(BulletType.BULLET14, bulletDamages[0], gunX[0], gunY[0], n,
                            BulletPath.RAY, bulletSpeeds[0], false, true);
                    game.addEnemyBullet(BulletType.BULLET14, bulletDamages[0], gunX[1], gunY[1], n,
                            BulletPath.RAY, bulletSpeeds[0], false, true);

                    n += 12;
                }

                ++shotIndices[0];

                intervalTimers[0] = 0;

                if (shotIndices[0] >= repeatCounts[0]) {
                    delays[0] = -10000;
                    delays[2] = 0;
                    shotIndices[0] = 0;
                }

            }

        }
        if (delays[1] >= triggerTimes[1]) {

            updateGunPositions();
            intervalTimers[1] += dt;

            if (intervalTimers[1] >= fireIntervals[1]) {

                // The aim is measured from gun 2 while the bullet leaves from the centre gun 3 on
                // the RESERVE path.
                n3 = AngleUtil.angleBetween(game.player.getBounds().x + game.player.getBounds().width / 2,
                        game.player.getBounds().y + game.player.getBounds().height / 2, gunX[2], gunY[2], false);
                n3 = n3 < 0 ? n3 + 360 : n3;

                game.addEnemyBullet(BulletType.BULLET23, bulletDamages[1], gunX[3], gunY[3], n3,
                        BulletPath.RESERVE, bulletSpeeds[1], false, true);

                ++shotIndices[1];

                intervalTimers[1] = 0;

                if (shotIndices[1] >= repeatCounts[1]) {
                    delays[1] = 0;
                    shotIndices[1] = 0;
                }

            }

        }
        if (delays[2] >= triggerTimes[2]) {

            updateGunPositions();
            intervalTimers[2] += dt;

            if (intervalTimers[2] >= fireIntervals[2]) {

                // Each volley fires two horizontal shots at 0 and 180 plus a 240..300 fan in steps
                // of 15, seven bullets from gun 2.
                game.addEnemyBullet(BulletType.BULLET4, bulletDamages[2], gunX[2], gunY[2], 0,
                        BulletPath.RAY, bulletSpeeds[2], false, true);
                game.addEnemyBullet(BulletType.BULLET4, bulletDamages[2], gunX[2], gunY[2], 180,
                        BulletPath.RAY, bulletSpeeds[2], false, true);

                n3 = 240;
                for (int i = 0; i < 5; i++) {

                    game.addEnemyBullet(BulletType.BULLET4, bulletDamages[2], gunX[2], gunY[2], n3,
                            BulletPath.RAY, bulletSpeeds[2], false, true);
                    n3 += 15;

                }

                ++shotIndices[2];

                // Every fifth volley restarts the timer from intervalResets[2], which pauses the
                // group between sets of five.
                if (shotIndices[2] % 5 == 0) {
                    intervalTimers[2] = intervalResets[2];
                } else
                    intervalTimers[2] = 0;

                if (shotIndices[2] >= repeatCounts[2]) {
                    delays[2] = -10000;
                    delays[3] = 0;
                    shotIndices[2] = 0;
                }

            }

        }
        if (delays[3] >= triggerTimes[3]) {
            updateGunPositions();
            intervalTimers[3] += dt;
            if (intervalTimers[3] >= fireIntervals[3]) {

                n = ringAngle;

                // Eight directions 45 degrees apart, each fired as a pair at ±2.5, sixteen bullets
                // from the centre.
                for (int i = 0; i < 8; i++) {

                    game.addEnemyBullet(BulletType.BULLET14, bulletDamages[3], gunX[3], gunY[3],
                            n - 2.5f, BulletPath.RAY, bulletSpeeds[3], false, true);

                    game.addEnemyBullet(BulletType.BULLET14, bulletDamages[3], gunX[3], gunY[3], n
                            + 2.5f, BulletPath.RAY, bulletSpeeds[3], false, true);

                    n += 45;

                    if (n >= 360) {
                        n = n % 360;
                    }

                }

                ++shotIndices[3];

                // Every second volley pauses the group and turns the pattern by 10 degrees. Ending
                // the burst resets ringAngle to 0, so every cycle starts from the same
                // orientation.
                if (shotIndices[3] % 2 == 0) {
                    intervalTimers[3] = intervalResets[3];

                    ringAngle += 10;

                } else
                    intervalTimers[3] = 0;

                if (shotIndices[3] >= repeatCounts[3]) {
                    delays[3] = -10000;
                    delays[4] = 0;
                    shotIndices[3] = 0;

                    ringAngle = 0;

                }

            }

        }
        if (delays[4] >= triggerTimes[4]) {

            updateGunPositions();
            intervalTimers[4] += dt;

            if (intervalTimers[4] >= fireIntervals[4]) {

                float fx, fy;

                // Volleys alternate side guns, starting on gun 1 because fireSide starts as NO.
                if (fireSide == Direction.LEFT) {

                    fx = gunX[0];
                    fy = gunY[0];
                    fireSide = Direction.RIGHT;

                } else {
                    fx = gunX[1];
                    fy = gunY[1];
                    fireSide = Direction.LEFT;
                }

                // Eight shots 4 degrees apart, at 256, 260, ..., 284, form a narrow stream from
                // the chosen side gun.
                n3 = 256;

                for (int i = 0; i < 8; i++) {

                    game.addEnemyBullet(BulletType.BULLET21, bulletDamages[4], fx, fy, n3,
                            BulletPath.RAY, bulletSpeeds[4], false, true);

                    n3 += 4;

                }

                ++shotIndices[4];

                intervalTimers[4] = 0;

                if (shotIndices[4] >= repeatCounts[4]) {
                    delays[4] = -10000;
                    // The end of group 4 closes the chain by returning to group 0 two seconds
                    // later.
                    delays[0] = -2;
                    shotIndices[4] = 0;
                }

            }

        }

    }
}
