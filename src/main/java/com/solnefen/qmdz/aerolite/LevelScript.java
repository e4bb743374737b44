/*
 * Drives enemy spawning for each level. Each frame update() adds frame time to a SpawnTimer; once
 * its delay has passed and fewer planes are alive than the current group size, it asks
 * nextEnemyType() for a type and spawns it through GameScreen. nextEnemyType() chooses from
 * per-level rules using spawnedCount, the planes alive and capped counters in a PlayerUpgrades
 * object whose caps startLevel() sets. When a boss type comes back, ordinary spawning stops and
 * the code waits for the field to clear and the boss warning to pass; spawnBoss() then places the
 * boss, and update() watches it until no plane is left. isLevelComplete() judges the end from
 * spawnedCount and the planes alive.
 */
package com.solnefen.qmdz.aerolite;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.solnefen.qmdz.asset.Logger;
import com.solnefen.qmdz.asset.SoundManager;
import com.solnefen.qmdz.effects.ComboTracker;
import com.solnefen.qmdz.effects.PlayerUpgrades;
import com.solnefen.qmdz.enemy.Boss6;
import com.solnefen.qmdz.enemy.EnemyPlane;
import com.solnefen.qmdz.enemy.config.WaveSizes;
import com.solnefen.qmdz.f.enemy.EnemyType;
import com.solnefen.qmdz.screen.GameScreen;
import com.solnefen.qmdz.spawn.ChanceRoller;

/**
 * All spawn state is per instance. The only static state it touches is GameScreen.isSpecialLevel,
 * which picks the special-level paths, and ComboTracker.timerPaused, which the boss wait sets.
 * GameScreen's activeEnemyPlanes list is what every check here reads to know which planes are
 * alive.
 */
public class LevelScript {
    private static final String TAG = LevelScript.class.getName();
    /**
     * Changed only through setKillCount() and reset to 0 by startLevel(). Level 11 in
     * nextEnemyType() reads it, and isLevelComplete() only logs it.
     */
    private int killCount = 0;
    /**
     * Spawns made in this level, counting ordinary enemies from update() and each spawnBoss()
     * call. nextEnemyType() runs before the increment, so inside it this is the zero-based index
     * of the spawn being decided.
     */
    private int spawnedCount = 0;
    /**
     * Set when nextEnemyType() returns a boss type. While true, update() skips the spawn timer and
     * runs the warning and boss sequence. It is cleared when the boss phase ends with an empty
     * field, or by clearFlags().
     */
    private boolean bossPending = false;
    /**
     * True from the frame the boss warning is put on the stage until the frame the boss is
     * spawned. That one frame lets update() tell "show the warning" apart from "wait for it to
     * leave".
     */
    private boolean warningShown = false;
    /**
     * True from spawnBoss() until a frame finds no plane alive. While it is true, update() only
     * checks the first plane for the BOSS6 phase handling.
     */
    private boolean inBossPhase = false;
    /**
     * Copied from screen.progress by startLevel(). The negative cases in spawnBoss() and
     * nextEnemyType() (-1 to -13) are the special levels. Normal levels index the WaveSizes tables
     * at level - 1, so they must be 1 or more.
     */
    private int level = 1;
    /**
     * Seconds since startLevel() reset it. update() does nothing until it reaches 1, and nothing
     * else resets or caps it.
     */
    private float elapsed = 0;
    /**
     * Base group size for the level, set in startLevel(). update() turns it into an actual group
     * size in batchLeft with a random roll.
     */
    private int baseBatch = 2;
    /**
     * Size of the current spawn group. It starts at 2 because field initialisers run in order and
     * baseBatch is already 2. When update() sets it to 0, the next due spawn rolls a new size.
     */
    private int batchLeft = baseBatch;
    /**
     * Pause length in seconds. update() measures it by adding frame time to pauseTimer while
     * paused is set.
     */
    float pauseDuration = 1.8f;
    float pauseTimer = 0f;
    boolean paused = false;
    private GameScreen screen;
    /**
     * Holds waited (frame time since the last spawn attempt) and delay (the gap before the next
     * one). update() also reads level and baseBatch, and writes batchLeft, through state.owner.
     */
    private SpawnTimer state;
    /**
     * Pairs of cap and counter: nuke/shield, mine/speed, rocket/missile, decoy/turret, gun/laser
     * and aura/drone. startLevel() sets a cap and zeroes its counter for some levels.
     * nextEnemyType() compares the two to decide whether to give a featured enemy, and raises the
     * counter each time it gives one.
     */
    PlayerUpgrades counter;

    /**
     * Keeps the GameScreen for spawning and for reading live planes. Builds the SpawnTimer with
     * this object, and one PlayerUpgrades that lasts across levels, since startLevel() only sets
     * its values and never replaces it.
     */
    public LevelScript(GameScreen screen) {
        this.screen = screen;
        state = new SpawnTimer(this);
        counter = new PlayerUpgrades();
    }

    // ---------------------------------------------------------------
    //  Boss death → spawn next form (for multi-phase bosses)
    // ---------------------------------------------------------------

    private void handleBossDeath(EnemyPlane plane) {
        // The cast assumes that every plane passed in is a Boss6. update() only calls this
        // for a BOSS6 found at the front of the plane list.
        Boss6 e = (Boss6) plane;

        // checkPhaseTrigger() decides what follows. Results 1, 2 and 3 each add the matching
        // BOSS6_n at the old body's position, then set the old body locked and not collidable. Any
        // other result adds nothing, and only the size check below can change the old body.
        switch (e.checkPhaseTrigger()) {
            case 1:
                screen.addEnemyAt(EnemyType.BOSS6_1, e.getX(), e.getY());
                e.setLocked(true);
                e.setCollidable(false);
                break;
            case 2:
                screen.addEnemyAt(EnemyType.BOSS6_2, e.getX(), e.getY());
                // Only phase 2 sets config.phaseTwoReached on the old body.
                e.config.phaseTwoReached = true;
                e.setLocked(true);
                e.setCollidable(false);
                break;
            case 3:
                screen.addEnemyAt(EnemyType.BOSS6_3, e.getX(), e.getY());
                e.setLocked(true);
                e.setCollidable(false);
                break;
        }
        // When the boss is the only plane left, it is unlocked and made collidable again. This
        // also undoes the lock set above in the same call if the newly added form is not yet
        // counted in activeEnemyPlanes.
        if (screen.activeEnemyPlanes.size == 1) {
            e.setLocked(false);
            e.setCollidable(true);
        }

    }

    /**
     * Linear scan of the live planes that returns on the first plane of the given type, and false
     * for an empty list. Every plane checked is logged, so one call can write one log line per
     * plane. Several levels call it on each spawn decision.
     */
    private boolean hasEnemyType(EnemyType type) {
        for (EnemyPlane enemyPlane : screen.activeEnemyPlanes) {
            Logger.log(TAG, "getEnemyPlaneType():" + enemyPlane.getType());
            if (enemyPlane.getType() == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Full scan counting every live plane of the given type. The level rules use it to limit how
     * many of one enemy may be alive at once, for example fewer than two ENEMY32, or none of
     * ENEMY24 on level 35.
     */
    private int countEnemyType(EnemyType type) {
        int cnt = 0;
        for (EnemyPlane enemyPlane : screen.activeEnemyPlanes) {
            if (enemyPlane.getType() == type) cnt++;
        }
        return cnt;
    }

    // ---------------------------------------------------------------
    //  Select & spawn boss
    // ---------------------------------------------------------------

    private void spawnBoss() {
        // Fills the right bar to 1 and puts it back on the stage. update() removed it when it
        // added the boss warning, so the bar returns as the boss arrives.
        screen.updateRightBar(1f);
        screen.stage.addActor(screen.rightBar);

        // For the listed levels the boss is chosen here by level; levels 13 and 38 go through
        // screen.spawnBoss() rather than spawnEnemy(). Other levels use the default, where
        // nextEnemyType() again returns the level's boss. spawnedCount has not changed since that
        // boss was first returned, so the same branch is taken.
        switch (level) {
            case 13:
            case 38:
                screen.spawnBoss();
                break;
            // Level 25 has two bosses: spawnedCount 0 gives BOSS9 and 1 gives BOSS11. Any other
            // count spawns nothing here but still raises spawnedCount below.
            case 25:
                if (spawnedCount == 0) {
                    screen.spawnEnemy(EnemyType.BOSS9);
                } else if (spawnedCount == 1) {
                    screen.spawnEnemy(EnemyType.BOSS11);
                }
                break;
            case 20:
            case 48:
                screen.spawnEnemy(EnemyType.BOSS12);
                break;
            case 11:
            case 46:
                screen.spawnEnemy(EnemyType.BOSS11);
                break;
            case 8:
            case 43:
                screen.spawnEnemy(EnemyType.BOSS9);
                break;
            case 16:
            case 34:
                screen.spawnEnemy(EnemyType.BOSS7);
                break;
            // The negative levels are the special levels, each with one boss. The mapping matches
            // the one nextEnemyType() uses when GameScreen.isSpecialLevel is set.
            case -13:
                screen.spawnEnemy(EnemyType.BOSS13);
                break;
            case -12:
                screen.spawnEnemy(EnemyType.BOSS12);
                break;
            case -11:
                screen.spawnEnemy(EnemyType.BOSS5);
                break;
            case -10:
                screen.spawnEnemy(EnemyType.BOSS3);
                break;
            case -9:
                screen.spawnEnemy(EnemyType.BOSS7);
                break;
            case -8:
                screen.spawnEnemy(EnemyType.BOSS6);
                break;
            case -7:
                screen.spawnEnemy(EnemyType.BOSS11);
                break;
            case -6:
                screen.spawnEnemy(EnemyType.BOSS4);
                break;
            case -5:
                screen.spawnEnemy(EnemyType.BOSS9);
                break;
            case -4:
                screen.spawnEnemy(EnemyType.BOSS2);
                break;
            case -3:
                screen.spawnEnemy(EnemyType.BOSS10);
                break;
            case -2:
                screen.spawnEnemy(EnemyType.BOSS8);
                break;
            case -1:
                screen.spawnEnemy(EnemyType.BOSS1);
                break;
            default:
                screen.spawnEnemy(nextEnemyType());
                break;
        }

        // Counting the boss moves spawnedCount past the ordinary wave. On level 25 the next
        // nextEnemyType() call therefore sees 1 and picks BOSS11. On special levels the count of 1
        // stops the warning from starting again and lets isLevelComplete() return true.
        spawnedCount++;
    }

    // ---------------------------------------------------------------
    //  Pick the next enemy type based on level + spawn progress
    // ---------------------------------------------------------------

    private EnemyType nextEnemyType() {
        // Special levels ignore spawnedCount and always answer with their single boss, so the
        // first spawn attempt in update() sets bossPending. Any level outside -1 to -13 throws
        // here while the flag is set.
        if (GameScreen.isSpecialLevel) {
            switch (level) {
                case -1: return EnemyType.BOSS1;
                case -2: return EnemyType.BOSS8;
                case -3: return EnemyType.BOSS10;
                case -4: return EnemyType.BOSS2;
                case -5: return EnemyType.BOSS9;
                case -6: return EnemyType.BOSS4;
                case -7: return EnemyType.BOSS11;
                case -8: return EnemyType.BOSS6;
                case -9: return EnemyType.BOSS7;
                case -10: return EnemyType.BOSS3;
                case -11: return EnemyType.BOSS5;
                case -12: return EnemyType.BOSS12;
                case -13: return EnemyType.BOSS13;
                default:
                    throw new RuntimeException("Uncaught exception in handleBossMode() while mLevel=" + level);

            }
        } else {
            // On normal levels, WaveSizes.ordinaryCounts[level - 1] is the number of ordinary
            // enemies before the boss. Once spawnedCount reaches it, the level's boss type or
            // NOTHING is returned.
            switch (level) {
                // Level 1 gives ENEMY2 for spawn indices 0 to ordinaryCounts[0] - 1, then BOSS1.
                // For example, with 10 ordinary enemies, index 10 returns the boss and update()
                // switches to the boss sequence.
                case 1:
                    return spawnedCount < WaveSizes.ordinaryCounts[0] ? EnemyType.ENEMY2 : EnemyType.BOSS1;

                // ENEMY9 when ChanceRoller.roll(50) passes, otherwise ENEMY2; BOSS8 once the wave
                // is used up.
                case 2:
                    return spawnedCount < WaveSizes.ordinaryCounts[1] ?
                            (ChanceRoller.roll(50) ? EnemyType.ENEMY9 : EnemyType.ENEMY2) : EnemyType.BOSS8;

                // Levels 3, 6, 9 and so on up to 45 share this path. An inner switch picks
                // ordinary enemies while spawnedCount is below the level's ordinaryCounts entry.
                // Every inner case breaks out to the shared tail once the wave is used up, so none
                // of these levels ever returns a boss.
                case 3:
                case 6:
                case 9:
                case 12:
                case 15:
                case 18:
                case 21:
                case 24:
                case 27:
                case 30:
                case 33:
                case 36:
                case 39:
                case 42:
                case 45:
                    switch (level) {
                        case 3:
                            // Spawn indices 5, 10 and 15 force an ENEMY4 unless one is still
                            // alive. Every other index, and a blocked one, gets ENEMY9 or ENEMY2
                            // from randomOf.
                            if (spawnedCount < WaveSizes.ordinaryCounts[2]) {
                                return (spawnedCount != 5 && spawnedCount != 10 && spawnedCount != 15) || hasEnemyType(EnemyType.ENEMY4) ?
                                        EnemyType.randomOf(EnemyType.ENEMY9, EnemyType.ENEMY2) : EnemyType.ENEMY4;
                            }
                            break;
                        case 6:
                            if (spawnedCount < WaveSizes.ordinaryCounts[5]) {
                                // Index 5 forces an ENEMY5 and index 12 an ENEMY4, each only when
                                // none of that type is alive. Otherwise the random pick from five
                                // types below is used.
                                if (spawnedCount == 5) {
                                    if (!hasEnemyType(EnemyType.ENEMY5)) {
                                        return EnemyType.ENEMY5;
                                    }
                                } else if (spawnedCount == 12 && !hasEnemyType(EnemyType.ENEMY4)) {
                                    return EnemyType.ENEMY4;
                                }
                                return EnemyType.randomOf(EnemyType.ENEMY2, EnemyType.ENEMY9, EnemyType.ENEMY11, EnemyType.ENEMY12, EnemyType.ENEMY14);
                            }
                            break;
                        case 9:
                            if (spawnedCount < WaveSizes.ordinaryCounts[8]) {
                                return EnemyType.randomOf(EnemyType.ENEMY2, EnemyType.ENEMY9, EnemyType.ENEMY11, EnemyType.ENEMY14, EnemyType.ENEMY17, EnemyType.ENEMY23);
                            }
                            break;
                        case 12:
                            if (spawnedCount < WaveSizes.ordinaryCounts[11]) {
                                // Index 8 gives an ENEMY6 unless one is alive; all other spawns
                                // come from the random list.
                                return spawnedCount == 8 && !hasEnemyType(EnemyType.ENEMY6) ? EnemyType.ENEMY6 :
                                        EnemyType.randomOf(EnemyType.ENEMY2, EnemyType.ENEMY9, EnemyType.ENEMY12, EnemyType.ENEMY17, EnemyType.ENEMY24, EnemyType.ENEMY7);
                            }
                            break;
                        case 15:
                            if (spawnedCount < WaveSizes.ordinaryCounts[14]) {
                                // With the caps from startLevel() (nuke 8, shield 0), spawns after
                                // index 6 are ENEMY15 while shieldLevel is under 8 / 2 = 4, so
                                // indices 7 to 10 give four. The next ENEMY15 waits until index
                                // 13, and from there every spawn is one until shieldLevel reaches
                                // 8, which is indices 13 to 16 if the wave lasts that long.
                                if ((spawnedCount > 6) && counter.getShieldLevel() < counter.getNukeLevel()) {
                                    if (counter.getShieldLevel() < counter.getNukeLevel() / 2) {
                                        counter.setShieldLevel(counter.getShieldLevel() + 1);
                                        return EnemyType.ENEMY15;
                                    }
                                    if (spawnedCount > 12) {
                                        counter.setShieldLevel(counter.getShieldLevel() + 1);
                                        return EnemyType.ENEMY15;
                                    }
                                }
                                return EnemyType.randomOf(EnemyType.ENEMY2, EnemyType.ENEMY9, EnemyType.ENEMY11, EnemyType.ENEMY12, EnemyType.ENEMY14, EnemyType.ENEMY17);
                            }
                            break;
                        case 18:
                            if (spawnedCount < WaveSizes.ordinaryCounts[17]) {
                                return EnemyType.randomOf(EnemyType.ENEMY2, EnemyType.ENEMY9, EnemyType.ENEMY5, EnemyType.ENEMY11, EnemyType.ENEMY12, EnemyType.ENEMY14, EnemyType.ENEMY17, EnemyType.ENEMY19);
                            }
                            break;
                        case 21:
                            if (spawnedCount < WaveSizes.ordinaryCounts[20]) {
                                return EnemyType.randomOf(EnemyType.ENEMY2, EnemyType.ENEMY7, EnemyType.ENEMY9, EnemyType.ENEMY11, EnemyType.ENEMY5, EnemyType.ENEMY14, EnemyType.ENEMY17, EnemyType.ENEMY19, EnemyType.ENEMY23);
                            }
                            break;
                        case 24:
                            if (spawnedCount < WaveSizes.ordinaryCounts[23]) {
                                // The aura cap is 2 from startLevel(), so at most two ENEMY32
                                // appear in the level. A new one comes only while none is alive,
                                // and each one raises droneLevel.
                                if (counter.getDroneLevel() < counter.getAuraLevel() && counter.getDroneLevel() < counter.getAuraLevel() && !hasEnemyType(EnemyType.ENEMY32)) {
                                    counter.setDroneLevel(counter.getDroneLevel() + 1);
                                    return EnemyType.ENEMY32;
                                }
                                return EnemyType.randomOf(EnemyType.ENEMY7, EnemyType.ENEMY11, EnemyType.ENEMY19, EnemyType.ENEMY24, EnemyType.ENEMY15);
                            }
                            break;
                        case 27:
                            if (spawnedCount < WaveSizes.ordinaryCounts[26]) {
                                // With aura 4, indices 0 and 1 give ENEMY32 while droneLevel is
                                // below 2, and the middle of the wave gives none. From index 13
                                // every spawn is ENEMY32 until droneLevel reaches 4, so indices 13
                                // and 14 if the first two were used.
                                if (counter.getDroneLevel() < counter.getAuraLevel()) {
                                    if (spawnedCount < 2 && counter.getDroneLevel() < 2) {
                                        counter.setDroneLevel(counter.getDroneLevel() + 1);
                                        return EnemyType.ENEMY32;
                                    }
                                    if (spawnedCount > 12) {
                                        counter.setDroneLevel(counter.getDroneLevel() + 1);
                                        return EnemyType.ENEMY32;
                                    }
                                }
                                return EnemyType.randomOf(EnemyType.ENEMY2, EnemyType.ENEMY11, EnemyType.ENEMY15);
                            }
                            break;
                        case 30:
                            if (spawnedCount < WaveSizes.ordinaryCounts[29]) {
                                // The first two spawns depend on how many planes are alive: none
                                // gives ENEMY7 and raises missileLevel, one gives ENEMY24 and
                                // raises speedLevel, and more falls to the random pick. Indices 13
                                // to 15 top up against caps of 2. With one of each spawned before,
                                // 13 gives ENEMY7, 14 gives ENEMY23 and 15 is random.
                                if (spawnedCount < 2) {
                                    if (screen.activeEnemyPlanes.size == 0) {
                                        counter.setMissileLevel(counter.getMissileLevel() + 1);
                                        return EnemyType.ENEMY7;
                                    } else if (screen.activeEnemyPlanes.size == 1) {
                                        counter.setSpeedLevel(counter.getSpeedLevel() + 1);
                                        return EnemyType.ENEMY24;
                                    }
                                } else if (spawnedCount > 12 && spawnedCount < 16) {
                                    if (counter.getMissileLevel() < counter.getRocketLevel()) {
                                        counter.setMissileLevel(counter.getMissileLevel() + 1);
                                        return EnemyType.ENEMY7;
                                    } else if (counter.getSpeedLevel() < counter.getMineLevel()) {
                                        counter.setSpeedLevel(counter.getSpeedLevel() + 1);
                                        return EnemyType.ENEMY23;
                                    }
                                }
                                return EnemyType.randomOf(EnemyType.ENEMY9, EnemyType.ENEMY2, EnemyType.ENEMY11, EnemyType.ENEMY12, EnemyType.ENEMY14, EnemyType.ENEMY17);
                            }
                            break;
                        case 33:
                            if (spawnedCount < WaveSizes.ordinaryCounts[32]) {
                                // With caps of 4, ENEMY7 comes first whenever missileLevel is
                                // under rocketLevel and none is alive. ENEMY24 follows on the same
                                // terms for speedLevel and mineLevel, so each appears one at a
                                // time, up to four times.
                                if (counter.getMissileLevel() < counter.getRocketLevel() && !hasEnemyType(EnemyType.ENEMY7)) {
                                    counter.setMissileLevel(counter.getMissileLevel() + 1);
                                    return EnemyType.ENEMY7;
                                }
                                if (counter.getSpeedLevel() < counter.getMineLevel() && !hasEnemyType(EnemyType.ENEMY24)) {
                                    counter.setSpeedLevel(counter.getSpeedLevel() + 1);
                                    return EnemyType.ENEMY24;
                                }
                                return EnemyType.randomOf(EnemyType.ENEMY9, EnemyType.ENEMY11, EnemyType.ENEMY12, EnemyType.ENEMY17);
                            }
                            break;
                        case 36:
                            if (spawnedCount < WaveSizes.ordinaryCounts[35]) {
                                // ENEMY32 is given while droneLevel is under the aura cap of 4 and
                                // fewer than two are alive, so up to two can be on screen at once.
                                if (counter.getDroneLevel() < counter.getAuraLevel() && countEnemyType(EnemyType.ENEMY32) < 2) {
                                    counter.setDroneLevel(counter.getDroneLevel() + 1);
                                    return EnemyType.ENEMY32;
                                }
                                return EnemyType.randomOf(EnemyType.ENEMY2, EnemyType.ENEMY7, EnemyType.ENEMY9, EnemyType.ENEMY14, EnemyType.ENEMY17);
                            }
                            break;
                        case 39:
                            if (spawnedCount < WaveSizes.ordinaryCounts[38]) {
                                // With gun 4, indices 0, 5, 10 and 15 give ENEMY4, ENEMY5 or
                                // ENEMY6 from MathUtils.random(1, 3), which includes both ends,
                                // and raise laserLevel to 4. Indices 20 and 25 then fall to the
                                // random list. The inner switch covers every value from 1 to 3, so
                                // this branch always returns.
                                if ((spawnedCount == 0 || spawnedCount == 5 || spawnedCount == 10 || spawnedCount == 15 || spawnedCount == 20 || spawnedCount == 25) && counter.getLaserLevel() < counter.getGunLevel()) {
                                    counter.setLaserLevel(counter.getLaserLevel() + 1);
                                    switch (MathUtils.random(1, 3)) {
                                        case 1:
                                            return EnemyType.ENEMY4;
                                        case 2:
                                            return EnemyType.ENEMY5;
                                        case 3:
                                            return EnemyType.ENEMY6;
                                    }
                                }
                                return EnemyType.randomOf(EnemyType.ENEMY2, EnemyType.ENEMY7, EnemyType.ENEMY9, EnemyType.ENEMY11, EnemyType.ENEMY14, EnemyType.ENEMY15, EnemyType.ENEMY17, EnemyType.ENEMY23);
                            }
                            break;
                        case 42:
                        case 45:
                            // Same ENEMY32 rule as level 36, against the aura cap. Level 45 sets
                            // no aura or drone values in startLevel(), so it runs with whatever
                            // counter already holds.
                            if (spawnedCount < WaveSizes.ordinaryCounts[level - 1]) {
                                if (counter.getDroneLevel() < counter.getAuraLevel() && countEnemyType(EnemyType.ENEMY32) < 2) {
                                    counter.setDroneLevel(counter.getDroneLevel() + 1);
                                    return EnemyType.ENEMY32;
                                }
                                return EnemyType.randomOf(EnemyType.ENEMY9, EnemyType.ENEMY2, EnemyType.ENEMY4, EnemyType.ENEMY5, EnemyType.ENEMY6, EnemyType.ENEMY11, EnemyType.ENEMY15, EnemyType.ENEMY12, EnemyType.ENEMY14, EnemyType.ENEMY17, EnemyType.ENEMY19, EnemyType.ENEMY23, EnemyType.ENEMY24, EnemyType.ENEMY7);
                            }
                            break;
                    }
                    // wave used up on a level without a boss: mark the gauge done and spawn nothing
                    screen.waveController.done = true;
                    return EnemyType.NOTHING;

                // Levels 4, 5, 8, 10 and 13 share one form. A ChanceRoller.roll check picks one
                // featured enemy, otherwise randomOf picks from a mixed list, and the level's boss
                // comes once spawnedCount reaches the wave size.
                case 4:
                    return spawnedCount < WaveSizes.ordinaryCounts[3] ?
                            (ChanceRoller.roll(40) ? EnemyType.ENEMY11 : EnemyType.randomOf(EnemyType.ENEMY9, EnemyType.ENEMY2)) : EnemyType.BOSS10;

                case 5:
                    return spawnedCount < WaveSizes.ordinaryCounts[4] ?
                            (ChanceRoller.roll(40) ? EnemyType.ENEMY12 : EnemyType.randomOf(EnemyType.ENEMY9, EnemyType.ENEMY2, EnemyType.ENEMY11)) : EnemyType.BOSS2;

                // Level 7, like 22 and 37, has no boss. After the wave it returns NOTHING without
                // setting waveController.done, so update() asks again on each frame once the timer
                // is due.
                case 7:
                    return spawnedCount < WaveSizes.ordinaryCounts[6] ?
                            EnemyType.randomOf(EnemyType.ENEMY2, EnemyType.ENEMY11) : EnemyType.NOTHING;

                case 8:
                    return spawnedCount < WaveSizes.ordinaryCounts[7] ?
                            (ChanceRoller.roll(30) ? EnemyType.ENEMY17 : EnemyType.randomOf(EnemyType.ENEMY9, EnemyType.ENEMY2, EnemyType.ENEMY11, EnemyType.ENEMY12, EnemyType.ENEMY14)) : EnemyType.BOSS9;

                case 10:
                    return spawnedCount < WaveSizes.ordinaryCounts[9] ?
                            (ChanceRoller.roll(30) ? EnemyType.ENEMY19 : EnemyType.randomOf(EnemyType.ENEMY9, EnemyType.ENEMY12, EnemyType.ENEMY17, EnemyType.ENEMY23, EnemyType.ENEMY24, EnemyType.ENEMY7)) : EnemyType.BOSS4;

                case 11:
                    if (spawnedCount < WaveSizes.ordinaryCounts[10]) {
                        // Level 11 keys its opening on kills rather than spawns. Until
                        // setKillCount() has recorded 2 kills, an empty field gets ENEMY23 and a
                        // field with one plane gets ENEMY7. With more planes alive it uses the
                        // random pick.
                        if (killCount < 2) {
                            if (screen.activeEnemyPlanes.size == 0) {
                                return EnemyType.ENEMY23;
                            } else if (screen.activeEnemyPlanes.size == 1) {
                                return EnemyType.ENEMY7;
                            }
                        }
                        return EnemyType.randomOf(EnemyType.ENEMY9, EnemyType.ENEMY2, EnemyType.ENEMY11, EnemyType.ENEMY17, EnemyType.ENEMY24);

                    } else {
                        return EnemyType.BOSS11;
                    }

                case 13:
                    return spawnedCount < WaveSizes.ordinaryCounts[12] ?
                            (ChanceRoller.roll(30) ? EnemyType.ENEMY15 : EnemyType.randomOf(EnemyType.ENEMY19, EnemyType.ENEMY2, EnemyType.ENEMY11, EnemyType.ENEMY14, EnemyType.ENEMY17, EnemyType.ENEMY24, EnemyType.ENEMY7)) : EnemyType.BOSS6;

                case 16:
                    if (spawnedCount < WaveSizes.ordinaryCounts[15]) {
                        // As on level 35, the first two spawns pick ENEMY23 or ENEMY7 by how many
                        // planes are alive. After half the wave (ordinaryCounts[15] / 2), ENEMY24 and
                        // then ENEMY7 are forced until the caps of 2 set in startLevel() are
                        // reached.
                        if (spawnedCount < 2) {
                            if (screen.activeEnemyPlanes.size == 0) {
                                counter.setSpeedLevel(counter.getSpeedLevel() + 1);
                                return EnemyType.ENEMY23;
                            } else if (screen.activeEnemyPlanes.size == 1) {
                                counter.setMissileLevel(counter.getMissileLevel() + 1);
                                return EnemyType.ENEMY7;
                            }
                        } else if (spawnedCount > WaveSizes.ordinaryCounts[15] / 2) {
                            if (counter.getSpeedLevel() < counter.getMineLevel()) {
                                counter.setSpeedLevel(counter.getSpeedLevel() + 1);
                                return EnemyType.ENEMY24;
                            } else if (counter.getMissileLevel() < counter.getRocketLevel()) {
                                counter.setMissileLevel(counter.getMissileLevel() + 1);
                                return EnemyType.ENEMY7;
                            }
                        }
                        return EnemyType.randomOf(EnemyType.ENEMY9, EnemyType.ENEMY2, EnemyType.ENEMY11, EnemyType.ENEMY12, EnemyType.ENEMY14, EnemyType.ENEMY17);
                    } else {
                        return EnemyType.BOSS7;
                    }

                case 17:
                    // With nuke 6, once spawnedCount passes half of ordinaryCounts[16], each spawn
                    // is ENEMY15 until six have come; after index 14 one ENEMY19 follows, since
                    // the decoy cap is 1. Both checks run before the wave-size test, so they can
                    // still return these enemies after the wave count is reached. BOSS3 comes only
                    // when both caps are met.
                    if (spawnedCount > WaveSizes.ordinaryCounts[16] / 2 && counter.getShieldLevel() < counter.getNukeLevel()) {
                        counter.setShieldLevel(counter.getShieldLevel() + 1);
                        return EnemyType.ENEMY15;
                    }
                    if (spawnedCount > 14 && counter.getTurretLevel() < counter.getDecoyLevel()) {
                        counter.setTurretLevel(counter.getTurretLevel() + 1);
                        return EnemyType.ENEMY19;
                    }
                    return spawnedCount < WaveSizes.ordinaryCounts[16] ?
                            EnemyType.randomOf(EnemyType.ENEMY11, EnemyType.ENEMY14, EnemyType.ENEMY17, EnemyType.ENEMY24, EnemyType.ENEMY7, EnemyType.ENEMY15) : EnemyType.BOSS3;

                case 19:
                    if (spawnedCount < WaveSizes.ordinaryCounts[18]) {
                        // Indices divisible by 3 give ENEMY19 while turretLevel is under the decoy
                        // cap of 4, so indices 0, 3, 6 and 9.
                        if ((spawnedCount % 3 == 0) && counter.getTurretLevel() < counter.getDecoyLevel()) {
                            counter.setTurretLevel(counter.getTurretLevel() + 1);
                            return EnemyType.ENEMY19;
                        } else {
                            return EnemyType.randomOf(EnemyType.ENEMY9, EnemyType.ENEMY2, EnemyType.ENEMY11, EnemyType.ENEMY12, EnemyType.ENEMY14, EnemyType.ENEMY17, EnemyType.ENEMY23, EnemyType.ENEMY15);
                        }

                    } else {
                        return EnemyType.BOSS5;
                    }

                // Levels 20 and 48 have no ordinary wave: the first call returns BOSS12, which
                // sets bossPending straight away.
                case 20:
                case 48:
                    return EnemyType.BOSS12;

                case 22:
                    return spawnedCount < WaveSizes.ordinaryCounts[21] ?
                            EnemyType.randomOf(EnemyType.ENEMY2, EnemyType.ENEMY9, EnemyType.ENEMY12) : EnemyType.NOTHING;

                case 23:
                    if (spawnedCount < WaveSizes.ordinaryCounts[22]) {
                        // Every third index gives ENEMY6, ENEMY5 or ENEMY4 while laserLevel is
                        // under the gun cap of 4, so indices 0, 3, 6 and 9. The inner switch
                        // covers all three values, so it always returns.
                        if ((spawnedCount % 3 == 0) && counter.getLaserLevel() < counter.getGunLevel()) {
                            counter.setLaserLevel(counter.getLaserLevel() + 1);
                            switch (MathUtils.random(1, 3)) {
                                case 1:
                                    return EnemyType.ENEMY6;
                                case 2:
                                    return EnemyType.ENEMY5;
                                case 3:
                                    return EnemyType.ENEMY4;
                            }
                        }
                        return EnemyType.randomOf(EnemyType.ENEMY9, EnemyType.ENEMY2, EnemyType.ENEMY11, EnemyType.ENEMY12, EnemyType.ENEMY14, EnemyType.ENEMY17, EnemyType.ENEMY15);
                    } else {
                        return EnemyType.BOSS13;
                    }

                case 25:
                    // Two bosses in turn: BOSS9 at spawnedCount 0 and BOSS11 at 1, each held back
                    // while one of that type is alive; anything else is NOTHING. spawnBoss()
                    // raises spawnedCount after each boss, which moves the level on to the next
                    // one.
                    return (spawnedCount == 0 && !hasEnemyType(EnemyType.BOSS9)) ? EnemyType.BOSS9 : ((spawnedCount == 1 && !hasEnemyType(EnemyType.BOSS11)) ? EnemyType.BOSS11 : EnemyType.NOTHING);

                case 26:
                    if (spawnedCount < WaveSizes.ordinaryCounts[25]) {
                        // Indices 0 and 8 give ENEMY32 while droneLevel is under the aura cap of
                        // 2, so both of those spawns get one.
                        if ((spawnedCount == 0 || spawnedCount == 8) && counter.getDroneLevel() < counter.getAuraLevel()) {
                            counter.setDroneLevel(counter.getDroneLevel() + 1);
                            return EnemyType.ENEMY32;
                        } else {
                            return EnemyType.randomOf(EnemyType.ENEMY9, EnemyType.ENEMY2, EnemyType.ENEMY17, EnemyType.ENEMY12, EnemyType.ENEMY23, EnemyType.ENEMY7);
                        }
                    } else {
                        return EnemyType.BOSS10;
                    }

                case 28:
                    if (spawnedCount < WaveSizes.ordinaryCounts[27]) {
                        // With gun 2, ENEMY5 comes at indices 4 and 10; at 16 the cap is met and
                        // the spawn is random. ENEMY19 comes at 2, 6 and 11 with no cap check, and
                        // at 15 only if turretLevel is under 4. After three it is 3, so 15 gives
                        // one too.
                        if ((spawnedCount == 4 || spawnedCount == 10 || spawnedCount == 16) && counter.getLaserLevel() < counter.getGunLevel()) {
                            counter.setLaserLevel(counter.getLaserLevel() + 1);
                            return EnemyType.ENEMY5;
                        } else if (spawnedCount == 2 || spawnedCount == 6 || spawnedCount == 11 || (spawnedCount == 15 && counter.getTurretLevel() < counter.getDecoyLevel())) {
                            counter.setTurretLevel(counter.getTurretLevel() + 1);
                            return EnemyType.ENEMY19;
                        } else {
                            return EnemyType.randomOf(EnemyType.ENEMY2, EnemyType.ENEMY9, EnemyType.ENEMY11, EnemyType.ENEMY12, EnemyType.ENEMY15, EnemyType.ENEMY7);
                        }
                    } else {
                        return EnemyType.BOSS2;
                    }

                case 31:
                    if (spawnedCount < WaveSizes.ordinaryCounts[30]) {
                        // ENEMY19 comes at 2, 6, 11 and 15 every time, and at 19 only under the
                        // decoy cap of 5. After those four, turretLevel is 4, so 19 also gives
                        // one.
                        if (spawnedCount == 2 || spawnedCount == 6 || spawnedCount == 11 || spawnedCount == 15 || (spawnedCount == 19 && counter.getTurretLevel() < counter.getDecoyLevel())) {
                            counter.setTurretLevel(counter.getTurretLevel() + 1);
                            return EnemyType.ENEMY19;
                        } else {
                            return EnemyType.randomOf(EnemyType.ENEMY2, EnemyType.ENEMY9, EnemyType.ENEMY11);
                        }
                    } else {
                        return EnemyType.BOSS8;
                    }

                case 32:
                    if (spawnedCount < WaveSizes.ordinaryCounts[31]) {
                        // Same indices as level 31, checked against mineLevel 5. Each pick is
                        // ENEMY23 or ENEMY24 with equal odds, since MathUtils.random(0, 1) returns
                        // 0 or 1.
                        if (spawnedCount == 2 || spawnedCount == 6 || spawnedCount == 11 || spawnedCount == 15 || (spawnedCount == 19 && counter.getSpeedLevel() < counter.getMineLevel())) {
                            counter.setSpeedLevel(counter.getSpeedLevel() + 1);
                            return (MathUtils.random(0, 1) == 0) ? EnemyType.ENEMY23 : EnemyType.ENEMY24;
                        } else {
                            return EnemyType.randomOf(EnemyType.ENEMY2, EnemyType.ENEMY9, EnemyType.ENEMY11, EnemyType.ENEMY15, EnemyType.ENEMY7);
                        }

                    } else {
                        return EnemyType.BOSS1;
                    }

                case 34:
                    return spawnedCount < WaveSizes.ordinaryCounts[33] ?
                            EnemyType.randomOf(EnemyType.ENEMY9, EnemyType.ENEMY2, EnemyType.ENEMY4, EnemyType.ENEMY5, EnemyType.ENEMY6, EnemyType.ENEMY11, EnemyType.ENEMY15, EnemyType.ENEMY12, EnemyType.ENEMY14, EnemyType.ENEMY17, EnemyType.ENEMY19, EnemyType.ENEMY23, EnemyType.ENEMY24, EnemyType.ENEMY7) : EnemyType.BOSS7;

                case 35:
                    // Like level 16, but after half the wave ENEMY24 and ENEMY7 are given only
                    // while none of that type is alive. startLevel() sets rocketLevel 4 and
                    // missileLevel 0 here but leaves mineLevel and speedLevel as they were.
                    if (spawnedCount < WaveSizes.ordinaryCounts[34]) {
                        if (spawnedCount < 2) {
                            if (screen.activeEnemyPlanes.size == 0) {
                                counter.setSpeedLevel(counter.getSpeedLevel() + 1);
                                return EnemyType.ENEMY23;
                            } else if (screen.activeEnemyPlanes.size == 1) {
                                counter.setMissileLevel(counter.getMissileLevel() + 1);
                                return EnemyType.ENEMY7;
                            }
                        } else if (spawnedCount > WaveSizes.ordinaryCounts[34] / 2) {
                            if (counter.getSpeedLevel() < counter.getMineLevel() && countEnemyType(EnemyType.ENEMY24) == 0) {
                                counter.setSpeedLevel(counter.getSpeedLevel() + 1);
                                return EnemyType.ENEMY24;
                            }
                            if (counter.getMissileLevel() < counter.getRocketLevel() && countEnemyType(EnemyType.ENEMY7) == 0) {
                                counter.setMissileLevel(counter.getMissileLevel() + 1);
                                return EnemyType.ENEMY7;
                            }
                        }
                        return EnemyType.randomOf(EnemyType.ENEMY9, EnemyType.ENEMY2, EnemyType.ENEMY11, EnemyType.ENEMY12, EnemyType.ENEMY15, EnemyType.ENEMY17);
                    } else {
                        return EnemyType.BOSS4;
                    }

                case 37:
                    return spawnedCount < WaveSizes.ordinaryCounts[36] ?
                            EnemyType.randomOf(EnemyType.ENEMY2, EnemyType.ENEMY7, EnemyType.ENEMY9, EnemyType.ENEMY12) : EnemyType.NOTHING;

                case 38:
                    if (spawnedCount < WaveSizes.ordinaryCounts[37]) {
                        // ENEMY32 is given while droneLevel is under the aura cap of 6 and fewer
                        // than two are alive; otherwise the spawn comes from a list of nine types.
                        if (counter.getDroneLevel() < counter.getAuraLevel() && countEnemyType(EnemyType.ENEMY32) < 2) {
                            counter.setDroneLevel(counter.getDroneLevel() + 1);
                            return EnemyType.ENEMY32;
                        }
                        return EnemyType.randomOf(EnemyType.ENEMY2, EnemyType.ENEMY7, EnemyType.ENEMY9, EnemyType.ENEMY6, EnemyType.ENEMY11, EnemyType.ENEMY12, EnemyType.ENEMY15, EnemyType.ENEMY19, EnemyType.ENEMY23);
                    } else {
                        return EnemyType.BOSS6;
                    }

                case 40:
                    if (spawnedCount < WaveSizes.ordinaryCounts[39]) {
                        // ENEMY19 comes at 0, 5, 10, 15 and 20 with no cap check, and at 23 only
                        // while turretLevel is under 6. It is 5 by then, so 23 gives one too.
                        if (spawnedCount == 0 || spawnedCount == 5 || spawnedCount == 10 || spawnedCount == 15 || spawnedCount == 20 || (spawnedCount == 23 && counter.getTurretLevel() < counter.getDecoyLevel())) {
                            counter.setTurretLevel(counter.getTurretLevel() + 1);
                            return EnemyType.ENEMY19;
                        } else {
                            return EnemyType.randomOf(EnemyType.ENEMY2, EnemyType.ENEMY9, EnemyType.ENEMY11, EnemyType.ENEMY7, EnemyType.ENEMY14, EnemyType.ENEMY15);
                        }
                    } else {
                        return EnemyType.BOSS3;
                    }

                case 41:
                    if (spawnedCount < WaveSizes.ordinaryCounts[40]) {
                        // At 0, 5, 10, 15, 19 and 24 a random ENEMY4, ENEMY5 or ENEMY6 comes every
                        // time. At 2 one comes only while laserLevel is under 6; after index 0 it
                        // is 1, so 2 gives one as well.
                        if (spawnedCount == 0 || spawnedCount == 5 || spawnedCount == 10 || spawnedCount == 15 || spawnedCount == 19 || spawnedCount == 24 || ((spawnedCount == 2) && counter.getLaserLevel() < counter.getGunLevel())) {
                            counter.setLaserLevel(counter.getLaserLevel() + 1);
                            switch (MathUtils.random(1, 3)) {
                                case 1:
                                    return EnemyType.ENEMY4;
                                case 2:
                                    return EnemyType.ENEMY5;
                                case 3:
                                    return EnemyType.ENEMY6;
                            }
                        }
                        return EnemyType.randomOf(EnemyType.ENEMY2, EnemyType.ENEMY7, EnemyType.ENEMY9, EnemyType.ENEMY11, EnemyType.ENEMY14, EnemyType.ENEMY15, EnemyType.ENEMY19, EnemyType.ENEMY24);
                    } else {
                        return EnemyType.BOSS5;
                    }

                case 43:
                    if (spawnedCount < WaveSizes.ordinaryCounts[42]) {
                        // Same rule as level 38, using the aura cap of 6 that the shared 42/43
                        // case in startLevel() sets.
                        if (counter.getDroneLevel() < counter.getAuraLevel() && countEnemyType(EnemyType.ENEMY32) < 2) {
                            counter.setDroneLevel(counter.getDroneLevel() + 1);
                            return EnemyType.ENEMY32;
                        }
                        return EnemyType.randomOf(EnemyType.ENEMY2, EnemyType.ENEMY7, EnemyType.ENEMY9, EnemyType.ENEMY6, EnemyType.ENEMY11, EnemyType.ENEMY12, EnemyType.ENEMY15, EnemyType.ENEMY19, EnemyType.ENEMY23);
                    } else {
                        return EnemyType.BOSS9;
                    }

                // Levels 14, 29 and 44 spawn nothing from this script and never reach a boss.
                case 44:
                case 29:
                case 14:
                    return EnemyType.NOTHING;
                case 46:
                    // No cap here: while fewer than two ENEMY32 are alive, a passing
                    // ChanceRoller.roll(30) gives one. When two are alive the roll is skipped,
                    // because && short-circuits.
                    return spawnedCount < WaveSizes.ordinaryCounts[46 - 1] ?
                            ((countEnemyType(EnemyType.ENEMY32) < 2) && ChanceRoller.roll(30) ? EnemyType.ENEMY32 : EnemyType.randomOf(EnemyType.ENEMY9, EnemyType.ENEMY2, EnemyType.ENEMY4, EnemyType.ENEMY5, EnemyType.ENEMY6, EnemyType.ENEMY11, EnemyType.ENEMY15, EnemyType.ENEMY12, EnemyType.ENEMY14, EnemyType.ENEMY17, EnemyType.ENEMY19, EnemyType.ENEMY23, EnemyType.ENEMY24, EnemyType.ENEMY7)) : EnemyType.BOSS11;
                case 47:
                    return spawnedCount < WaveSizes.ordinaryCounts[47 - 1] ?
                            ((countEnemyType(EnemyType.ENEMY32) < 2) && ChanceRoller.roll(30) ? EnemyType.ENEMY32 : EnemyType.randomOf(EnemyType.ENEMY9, EnemyType.ENEMY2, EnemyType.ENEMY4, EnemyType.ENEMY5, EnemyType.ENEMY6, EnemyType.ENEMY11, EnemyType.ENEMY15, EnemyType.ENEMY12, EnemyType.ENEMY14, EnemyType.ENEMY17, EnemyType.ENEMY19, EnemyType.ENEMY23, EnemyType.ENEMY24, EnemyType.ENEMY7)) : EnemyType.BOSS13;
                case 49:
                    // Same two-boss pattern as level 25, with BOSS4 and then BOSS13.
                    return (spawnedCount == 0 && !hasEnemyType(EnemyType.BOSS4)) ? EnemyType.BOSS4 : ((spawnedCount == 1 && !hasEnemyType(EnemyType.BOSS13)) ? EnemyType.BOSS13 : EnemyType.NOTHING);
                case 50:
                    Logger.log(TAG, "curEnemyPlaneNum:" + spawnedCount);
                    return (spawnedCount == 0 && !hasEnemyType(EnemyType.BOSS1)) ? EnemyType.BOSS1 : ((spawnedCount == 1 && !hasEnemyType(EnemyType.BOSS10)) ? EnemyType.BOSS10 : EnemyType.NOTHING);
                // Any level number not listed, including 0, spawns nothing.
                default:
                    return EnemyType.NOTHING;

            }
        }
    }

    // ---------------------------------------------------------------
    //  Initialisation and reset for a new level
    // ---------------------------------------------------------------

    public final void startLevel() {
        // Resets the timer, flags and counts before the level number is read. batchLeft, the pause
        // state, the SpawnTimer's waited and delay, and any counter value not set below carry over
        // from the previous level.
        elapsed = 0;
        clearFlags();
        killCount = 0;
        spawnedCount = 0;
        level = screen.progress.getLevel();
        // Each case sets the base group size, and some also set a cap and zero the matching
        // counter that nextEnemyType() uses on that level. Levels with no case here, such as 20
        // and every negative level, keep the baseBatch of the level played before.
        switch (level) {
            case 1:
                baseBatch = 2;
                break;
            case 2:
                baseBatch = 2;
                break;
            case 3:
                baseBatch = 2;
                break;
            case 4:
                baseBatch = 2;
                break;
            case 5:
                baseBatch = 2;
                break;
            case 6:
                baseBatch = 3;
                break;
            case 7:
                baseBatch = 1;
                break;
            case 8:
                baseBatch = 2;
                break;
            case 9:
                baseBatch = 3;
                break;
            case 10:
                baseBatch = 3;
                break;
            case 11:
                baseBatch = 3;
                break;
            case 12:
                baseBatch = 3;
                break;
            case 13:
                baseBatch = 3;
                break;
            case 14:
                baseBatch = 2;
                break;
            case 15:
                baseBatch = 3;
                // Nuke 8 limits the ENEMY15 spawns that level 15 counts in shieldLevel.
                counter.setNukeLevel(8);
                counter.setShieldLevel(0);
                break;
            case 16:
                baseBatch = 3;
                // Mine and rocket 2 cap the ENEMY24 and ENEMY7 spawns that level 16 counts in
                // speedLevel and missileLevel.
                counter.setMineLevel(2);
                counter.setRocketLevel(2);
                counter.setSpeedLevel(0);
                counter.setMissileLevel(0);
                break;
            case 17:
                baseBatch = 3;
                counter.setNukeLevel(6);
                counter.setShieldLevel(0);
                counter.setDecoyLevel(1);
                counter.setTurretLevel(0);
                break;
            case 18:
                baseBatch = 3;
                break;
            case 19:
                baseBatch = 3;
                counter.setDecoyLevel(4);
                counter.setTurretLevel(0);
                break;
            case 21:
                baseBatch = 3;
                break;
            case 22:
                baseBatch = 2;
                break;
            case 23:
                baseBatch = 3;
                counter.setGunLevel(4);
                counter.setLaserLevel(0);
                break;
            case 24:
                baseBatch = 4;
                counter.setAuraLevel(2);
                counter.setDroneLevel(0);
                break;
            case 25:
                baseBatch = 3;
                break;
            case 26:
                baseBatch = 3;
                counter.setAuraLevel(2);
                counter.setDroneLevel(0);
                break;
            case 27:
                baseBatch = 4;
                counter.setAuraLevel(4);
                counter.setDroneLevel(0);
                break;
            case 28:
                baseBatch = 3;
                counter.setGunLevel(2);
                counter.setLaserLevel(0);
                counter.setDecoyLevel(4);
                counter.setTurretLevel(0);
                break;
            case 29:
                baseBatch = 4;
                break;
            case 30:
                // There is no break, so level 30 runs on into case 50 and also gets baseBatch 4.
                counter.setMineLevel(2);
                counter.setRocketLevel(2);
                counter.setSpeedLevel(0);
                counter.setMissileLevel(0);
            case 50:
                baseBatch = 4;
                break;
            case 31:
                baseBatch = 3;
                counter.setDecoyLevel(5);
                counter.setTurretLevel(0);
                break;
            case 32:
                baseBatch = 3;
                counter.setMineLevel(5);
                counter.setSpeedLevel(0);
                break;
            case 33:
                baseBatch = 3;
                counter.setMineLevel(4);
                counter.setRocketLevel(4);
                counter.setSpeedLevel(0);
                counter.setMissileLevel(0);
                break;
            case 34:
                baseBatch = 4;
                break;
            case 35:
                baseBatch = 3;
                counter.setRocketLevel(4);
                counter.setMissileLevel(0);
                counter.resetLives();
                counter.resetBonus();
                break;
            case 36:
                baseBatch = 3;
                counter.setAuraLevel(4);
                counter.setDroneLevel(0);
                break;
            case 37:
                baseBatch = 2;
                break;
            case 38:
                baseBatch = 4;
                counter.setAuraLevel(6);
                counter.setDroneLevel(0);
                break;
            case 39:
                baseBatch = 4;
                counter.setGunLevel(4);
                counter.setLaserLevel(0);
                break;
            case 40:
                baseBatch = 4;
                counter.setDecoyLevel(6);
                counter.setTurretLevel(0);
                break;
            case 41:
                baseBatch = 4;
                counter.setGunLevel(6);
                counter.setLaserLevel(0);
                break;
            // Levels 42 and 43 share these caps; level 45 has its own case, which sets only
            // baseBatch.
            case 42:
            case 43:
                baseBatch = 4;
                counter.setAuraLevel(6);
                counter.setDroneLevel(0);
                break;
            case 44:
                baseBatch = 4;
                break;
            case 45:
                baseBatch = 4;
                break;
            case 46:
                baseBatch = 4;
                break;
            case 47:
                baseBatch = 4;
                break;
            case 48:
                baseBatch = 4;
                break;
            case 49:
                baseBatch = 4;
                break;
        }
    }

    // ---------------------------------------------------------------
    //  Kill counting & flag reset
    // ---------------------------------------------------------------

    public final void setKillCount(int count) {
        // Sets the value as given. Level 11's opening in nextEnemyType() reads it, and
        // isLevelComplete() only logs it.
        killCount = count;
    }

    public final void clearFlags() {
        // Clearing all three flags sends update() back to ordinary spawning and drops any warning
        // or boss phase in progress. The warning actor is not taken off the stage here.
        bossPending = false;
        warningShown = false;
        inBossPhase = false;
    }

    // ---------------------------------------------------------------
    //  Spawn update
    // ---------------------------------------------------------------

    public final void update() {
        // Frame time in seconds is added first. For the first second after startLevel() nothing
        // else runs, not even the pause timer.
        elapsed += Gdx.graphics.getDeltaTime();
        if (elapsed < 1.0f) return;

        // While paused, spawning and the boss sequence both pause for pauseDuration (1.8
        // s) after startPause().
        if (paused) {
            pauseTimer += Gdx.graphics.getDeltaTime();
            if (pauseTimer >= pauseDuration) {
                paused = false;
            }
            return;
        }

        // Ordinary spawning: waited grows each frame, and nothing more happens until it reaches
        // delay.
        if (!bossPending) {
            state.waited += Gdx.graphics.getDeltaTime();
            if (state.delay <= state.waited) {
                // batchLeft 0 means the last group filled up, so a new group size is rolled.
                // random is 0 to 99 inclusive. For baseBatch 2, values 0 to 69 give 2 and 70 to 99
                // give 1.
                if (batchLeft == 0) {
                    switch (state.owner.level) {
                        case 7:
                        case 22:
                        case 37:
                            state.owner.batchLeft = state.owner.baseBatch;
                            break;
                    }
                    int random = MathUtils.random(99);
                    Logger.log(TAG, "random num=" + random);
                    if (state.owner.baseBatch == 2) {
                        if (random < 70) {
                            state.owner.batchLeft = 2;
                        } else {
                            state.owner.batchLeft = 1;
                        }
                    } else if (state.owner.baseBatch == 3) {
                        // For baseBatch 3 the threshold for a group of 3 grows with level: 15
                        // below level 11, 30 below 20, 40 below 25, 50 below 30, and 70 after
                        // that. For example, level 18 gives 3 for values 0 to 29 and 2 for the
                        // other 70.
                        state.owner.batchLeft = random < (state.owner.level < 11 ? 15 : state.owner.level < 20 ? 30 : state.owner.level < 25 ? 40 : state.owner.level < 30 ? 50 : 70) ? 3 : 2;
                    } else if (state.owner.baseBatch == 4) {
                        // For baseBatch 4, values 0 to 29 give 4, 30 to 79 give 3 and 80 to 99
                        // give 2. baseBatch 5 gives 5 plus -3 to -1, so 2 to 4. Any other base,
                        // such as 1 on level 7, is used as it is.
                        state.owner.batchLeft = random < 30 ? 4 : (random < 80 ? 3 : 2);
                    } else if (state.owner.baseBatch == 5) {
                        state.owner.batchLeft = state.owner.baseBatch + MathUtils.random(-3, -1);
                    } else {
                        state.owner.batchLeft = state.owner.baseBatch;
                    }
                }
                // A spawn is tried only while fewer planes are alive than the group size.
                // Otherwise waited still restarts below, so the next try comes a full delay later.
                if (screen.activeEnemyPlanes.size < batchLeft) {
                    EnemyType next = nextEnemyType();
                    // Returning here skips resetting waited, so a NOTHING result is asked for
                    // again on the next frame.
                    if (next == EnemyType.NOTHING) return;
                    // A boss result stops ordinary spawning: spawnedCount is not raised and
                    // nothing is spawned here, and the boss branch below takes over on later
                    // frames. waveController.done is set to true at the same moment.
                    bossPending = next.isBoss();
                    if (bossPending) {
                        warningShown = false;
                        screen.waveController.done = true;
                        return;
                    }
                    // Raising spawnedCount before spawnEnemy() keeps it equal to the index of the
                    // next spawn the next time nextEnemyType() runs.
                    spawnedCount++;
                    screen.spawnEnemy(next);
                    // The next gap in seconds widens with level: 2 to 5 up to level 10, 1 to 5 up
                    // to 20, 0 to 5 up to 30, and 0 to 4 above 30.
                    state.delay = level <= 10 ? 3 + MathUtils.random(-1f, 2f) : level <= 20 ? 3 + MathUtils.random(-2f, 2f) : level <= 30 ? 3 + MathUtils.random(-3f, 2f) : MathUtils.random(-2f, 2f) + 2;
                    // When the live count equals the group size, batchLeft is cleared so the next
                    // due spawn rolls a fresh group.
                    if (screen.activeEnemyPlanes.size == batchLeft) {
                        batchLeft = 0;
                    }
                }
                // Reached after a real spawn or when the group was full. A NOTHING or boss result
                // returned earlier, so in those cases waited keeps its value.
                state.waited = 0;
            }
            return;
        }

        // boss is pending — wait for existing enemies to die, then show boss
        if (GameScreen.isSpecialLevel) {
            // The boss waits until every plane is gone. The first empty frame pauses the combo
            // timer, swaps the right bar for the boss warning and plays the warning. The boss
            // spawns only after the boss warning has left the stage.
            if (!inBossPhase) {
                if (screen.activeEnemyPlanes.size <= 0) {
                    ComboTracker.timerPaused = true;
                    // On special levels the boss is the only spawn, so spawnedCount is still 0
                    // here. After spawnBoss() raises it to 1, this guard stops a second warning
                    // when nextEnemyType() returns the boss again after it dies.
                    if ((spawnedCount <= 0)) {
                        if (!warningShown) {
                            warningShown = true;
                            screen.rightBar.remove();
                            screen.stage.addActor(screen.bossWarning);
                            SoundManager.playSound("warning");
                        } else if (screen.bossWarning.getStage() == null) {
                            inBossPhase = true;
                            warningShown = false;
                            spawnBoss();
                        }
                    }
                }
            } else {
                // in boss phase — watch for the boss to die
                if (screen.activeEnemyPlanes.size > 0) {
                    // Only the first plane in the list is checked. While it is a BOSS6,
                    // handleBossDeath() runs every frame and reads its phase trigger. Other bosses
                    // are simply waited out until the list is empty.
                    EnemyPlane boss = screen.activeEnemyPlanes.get(0);
                    switch (boss.getType()) {
                        case BOSS6://multi-phase boss death
                            handleBossDeath(boss);
                            break;
                    }


                } else {
                    // An empty field ends the boss phase and clears bossPending, so ordinary
                    // spawning resumes with spawnedCount already counting the boss.
                    bossPending = false;
                    inBossPhase = false;
                }
            }

        } else {
            if (!inBossPhase) {
                if (screen.activeEnemyPlanes.size <= 0) {
                    // Set on every frame the field is empty during the wait, even when the warning
                    // cannot start; nothing in this class sets it back to false.
                    ComboTracker.timerPaused = true;

                    // On normal levels the warning and boss start only while spawnedCount is below
                    // totalCounts for the level.
                    if ((spawnedCount < WaveSizes.totalCounts[level - 1])) {
                        if (!warningShown) {
                            warningShown = true;
                            screen.rightBar.remove();
                            screen.stage.addActor(screen.bossWarning);
                            SoundManager.playSound("warning");
                        } else if (screen.bossWarning.getStage() == null) {
                            inBossPhase = true;
                            warningShown = false;
                            spawnBoss();
                        }
                    }
                }
            } else {
                // in boss phase — watch for the boss to die
                if (screen.activeEnemyPlanes.size > 0) {
                    // Same check as on special levels. When the boss dies the loop goes back to
                    // ordinary spawning, and on two-boss levels such as 25, 49 and 50 the next
                    // nextEnemyType() call yields the second boss.
                    EnemyPlane boss = screen.activeEnemyPlanes.get(0);
                    switch (boss.getType()) {
                        case BOSS6://multi-phase boss death
                            handleBossDeath(boss);
                            break;
                    }


                } else {
                    bossPending = false;
                    inBossPhase = false;
                }
            }
        }

    }

    /**
     * Starts a pause of pauseDuration seconds. update() then skips spawning and the boss sequence
     * until pauseTimer, advanced by frame time, reaches it. Calling it again during a pause
     * restarts the count from zero.
     */
    public final void startPause() {
        paused = true;
        pauseTimer = 0;
    }

    /** 检查当前关卡是否已完成 */
    public final boolean isLevelComplete() {
        // On special levels the level is done once the boss has been counted (spawnedCount above
        // 0) and no plane is alive.
        if (GameScreen.isSpecialLevel) {
            return spawnedCount > 0 && screen.activeEnemyPlanes.size == 0;
        }
        Logger.log(TAG, "totalEnemyNum:" + WaveSizes.totalCounts[level - 1]
                + ",getKillEnemyPlane():" + killCount
                + ",curEnemyPlaneNum:" + spawnedCount);
        // level must be 1 or more and within totalCounts, or the array index throws; the log line
        // above reads the same entry first.
        int requiredKills = WaveSizes.totalCounts[level - 1];
        // A normal level is complete when at least totalCounts[level - 1] spawns have happened
        // and no plane is alive. The value is named requiredKills, but the check uses spawns, not
        // kills.
        return requiredKills <= spawnedCount && screen.activeEnemyPlanes.size == 0;
    }

    /** 获取当前击杀数 */
    public final int getKillCount() { return killCount; }

    /** 是否处于 Boss 战阶段 */
    public final boolean isInBossPhase() { return inBossPhase; }

    /** 是否正在显示 Boss 警告 */
    public final boolean isWarningShown() { return warningShown; }
}
