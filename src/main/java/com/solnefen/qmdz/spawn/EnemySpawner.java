/*
 * Keeps one EnemyGroup pool per enemy type for the level being played and hands out EnemyPlane
 * objects from those pools. loadLevel empties the map and the spawn queue, then registers a fixed
 * set of types, with pool bounds chosen by the level id. getEnemy then draws a plane from the
 * matching group and throws for any type the level did not register. updateAll and releaseAll pass
 * an update or a release call to every registered group, and takeSpawnQueue hands the pending
 * spawn list to its caller and empties it. The map and the queue are shared state: loadLevel must
 * run before getEnemy for a level, and any release of the old groups has to happen before the next
 * loadLevel drops them from the map.
 */
package com.solnefen.qmdz.spawn;

import com.solnefen.qmdz.f.enemy.EnemyType;
import com.solnefen.qmdz.enemy.EnemyPlane;
import com.solnefen.qmdz.screen.GameScreen;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * loadLevel resets the state of an instance in place, so one spawner can serve level after level
 * for the same GameScreen.
 */
public final class EnemySpawner {
    /**
     * Maps each EnemyType to its EnemyGroup pool. It holds at most one entry per type and is
     * rebuilt on every loadLevel.
     */
    private HashMap enemyMap;
    /**
     * In this class it is read only by getEnemy, to put the current level number from
     * game.progress into its error message.
     */
    GameScreen game;
    /**
     * Pending spawn entries, held in a raw list. Nothing in this class adds to it, while loadLevel
     * and takeSpawnQueue both empty it. It is package-private, so other classes in the same
     * package can reach it directly.
     */
    ArrayList spawnQueue;

    /**
     * Starts with an empty map and an empty queue, so getEnemy throws for every type until
     * loadLevel has registered pools.
     */
    public EnemySpawner(GameScreen gameScreen) {
        this.game = gameScreen;
        this.enemyMap = new HashMap();
        this.spawnQueue = new ArrayList();
    }

    /**
     * Builds one EnemyGroup per enemy type and sizes its pool with minCount and maxCount. A
     * second call for the same type replaces the earlier pool in the map, so only the last
     * registration of a type counts. Level 17, for example, ends up with a single ENEMY15 pool
     * built from its second call.
     */
    private void addEnemy(EnemyType enemyType, int minCount, int maxCount) {
        // The group is given a reference back to this spawner along with its type.
        EnemyGroup group = new EnemyGroup(this, enemyType);
        // initPool runs before the put, so a group is already sized when it enters the map. The
        // bounds come straight from the level table: (4, 5) for most regular types in the middle
        // levels, and (1, 1) for every boss type in every case.
        group.initPool(minCount, maxCount);
        this.enemyMap.put(enemyType, group);
    }

    /**
     * Looks up the group for the type and returns whatever its obtain call gives. The containsKey
     * check turns a missing type into a RuntimeException that names the level and the type,
     * instead of a NullPointerException from calling obtain on null. For example, after
     * loadLevel(3), which registers only ENEMY2, ENEMY9 and ENEMY4, a request for BOSS1 throws.
     */
    public final EnemyPlane getEnemy(EnemyType enemyType) {
        if (this.enemyMap.containsKey(enemyType)) {
            return ((EnemyGroup) this.enemyMap.get(enemyType)).obtain();
        }
        // The level number is read from game.progress at the time of the throw. This class does
        // not keep the id last passed to loadLevel.
        throw new RuntimeException("level-" + this.game.progress.getLevel() + ":not exist type " + enemyType + " in enemyMap");
    }

    /**
     * Returns the entries queued since the last take and leaves the shared queue empty. The caller
     * owns the returned list.
     */
    public final ArrayList takeSpawnQueue() {
        // The clone must come before the clear, or the list being returned would already be empty.
        // ArrayList.clone is shallow, so the caller gets a new list that holds the same entry
        // objects.
        ArrayList arrayList = (ArrayList) this.spawnQueue.clone();
        // Entries queued after this point go into the emptied field list, not into the returned
        // copy, so a take never returns entries that belong to the next take.
        this.spawnQueue.clear();
        return arrayList;
    }

    // Registers the enemy pools used by the given level; negative ids are boss-only stages.
    public final void loadLevel(int levelId) {
        // Clearing first means a type registered by the previous level but not by this one is no
        // longer found, and getEnemy for that type throws. The old groups are only removed from
        // the map here, not released. Any release has to come from releaseAll, called before
        // loadLevel, because after this line the map no longer reaches them.
        this.enemyMap.clear();
        // Pending spawns from the previous level are discarded here. The first takeSpawnQueue
        // after loading returns an empty list unless something is queued in between.
        this.spawnQueue.clear();
        // Each case registers its pools and returns. Ids without a case, namely 0, 14, 29, 44,
        // anything above 50 and anything below -13, fall to default and leave the map empty.
        switch (levelId) {
            case -13:
                addEnemy(EnemyType.BOSS13, 1, 1);
                return;
            // -12 registers BOSS12 together with the same fourteen regular pools, at the same
            // bounds, that levels 20 and 48 use. Here the boss is registered first and there it is
            // registered last, which makes no difference to lookups.
            case -12:
                addEnemy(EnemyType.BOSS12, 1, 1);
                addEnemy(EnemyType.ENEMY9, 7, 8);
                addEnemy(EnemyType.ENEMY2, 7, 8);
                addEnemy(EnemyType.ENEMY4, 7, 8);
                addEnemy(EnemyType.ENEMY5, 7, 8);
                addEnemy(EnemyType.ENEMY6, 7, 8);
                addEnemy(EnemyType.ENEMY11, 6, 7);
                addEnemy(EnemyType.ENEMY15, 7, 8);
                addEnemy(EnemyType.ENEMY12, 7, 8);
                addEnemy(EnemyType.ENEMY14, 7, 8);
                addEnemy(EnemyType.ENEMY17, 7, 8);
                addEnemy(EnemyType.ENEMY19, 7, 8);
                addEnemy(EnemyType.ENEMY23, 7, 8);
                addEnemy(EnemyType.ENEMY24, 7, 8);
                addEnemy(EnemyType.ENEMY7, 7, 8);
                return;
            case -11:
                addEnemy(EnemyType.BOSS5, 1, 1);
                return;
            case -10:
                addEnemy(EnemyType.BOSS3, 1, 1);
                return;
            case -9:
                addEnemy(EnemyType.BOSS7, 1, 1);
                return;
            // -8 needs four boss pools: BOSS6 and its three BOSS6_ variants, each (1, 1). Levels
            // 13 and 38 register the same four after their regular pools, in a different order.
            // The order has no effect, because HashMap lookups and iteration do not follow
            // insertion order.
            case -8:
                addEnemy(EnemyType.BOSS6, 1, 1);
                addEnemy(EnemyType.BOSS6_1, 1, 1);
                addEnemy(EnemyType.BOSS6_2, 1, 1);
                addEnemy(EnemyType.BOSS6_3, 1, 1);
                return;
            case -7:
                addEnemy(EnemyType.BOSS11, 1, 1);
                return;
            case -6:
                addEnemy(EnemyType.BOSS4, 1, 1);
                return;
            case -5:
                addEnemy(EnemyType.BOSS9, 1, 1);
                return;
            case -4:
                addEnemy(EnemyType.BOSS2, 1, 1);
                return;
            case -3:
                addEnemy(EnemyType.BOSS10, 1, 1);
                return;
            // -2 and level 31 pair BOSS8 with an ENEMY15 pool fixed at (4, 4), while level 2 gives
            // ENEMY15 the bounds (3, 4) beside the same boss.
            case -2:
                addEnemy(EnemyType.BOSS8, 1, 1);
                addEnemy(EnemyType.ENEMY15, 4, 4);
                return;
            case -1:
                addEnemy(EnemyType.BOSS1, 1, 1);
                return;
            // Level 1 is the smallest table with a boss: one regular type, ENEMY2 at (3, 5), plus
            // BOSS1.
            case 1:
                addEnemy(EnemyType.ENEMY2, 3, 5);
                addEnemy(EnemyType.BOSS1, 1, 1);
                return;
            case 2:
                addEnemy(EnemyType.ENEMY2, 3, 5);
                addEnemy(EnemyType.ENEMY9, 3, 5);
                addEnemy(EnemyType.ENEMY15, 3, 4);
                addEnemy(EnemyType.BOSS8, 1, 1);
                return;
            case 3:
                addEnemy(EnemyType.ENEMY2, 3, 5);
                addEnemy(EnemyType.ENEMY9, 3, 5);
                addEnemy(EnemyType.ENEMY4, 1, 3);
                return;
            case 4:
                addEnemy(EnemyType.ENEMY11, 3, 5);
                addEnemy(EnemyType.ENEMY2, 3, 5);
                addEnemy(EnemyType.ENEMY9, 3, 5);
                addEnemy(EnemyType.BOSS10, 1, 1);
                return;
            case 5:
                addEnemy(EnemyType.ENEMY12, 3, 5);
                addEnemy(EnemyType.ENEMY11, 3, 5);
                addEnemy(EnemyType.ENEMY2, 3, 5);
                addEnemy(EnemyType.ENEMY9, 3, 5);
                addEnemy(EnemyType.BOSS2, 1, 1);
                return;
            case 6:
                addEnemy(EnemyType.ENEMY4, 1, 2);
                addEnemy(EnemyType.ENEMY5, 1, 2);
                addEnemy(EnemyType.ENEMY2, 4, 5);
                addEnemy(EnemyType.ENEMY9, 4, 5);
                addEnemy(EnemyType.ENEMY11, 4, 5);
                addEnemy(EnemyType.ENEMY12, 4, 5);
                addEnemy(EnemyType.ENEMY14, 4, 5);
                return;
            // Level 7 registers only two pools, each (1, 2), and no boss. A request for any other
            // type on this level throws.
            case 7:
                addEnemy(EnemyType.ENEMY2, 1, 2);
                addEnemy(EnemyType.ENEMY11, 1, 2);
                return;
            case 8:
                addEnemy(EnemyType.ENEMY17, 4, 5);
                addEnemy(EnemyType.ENEMY14, 4, 5);
                addEnemy(EnemyType.ENEMY12, 4, 5);
                addEnemy(EnemyType.ENEMY11, 4, 5);
                addEnemy(EnemyType.ENEMY2, 4, 5);
                addEnemy(EnemyType.ENEMY9, 4, 5);
                addEnemy(EnemyType.BOSS9, 1, 1);
                return;
            case 9:
                addEnemy(EnemyType.ENEMY17, 4, 5);
                addEnemy(EnemyType.ENEMY23, 4, 5);
                addEnemy(EnemyType.ENEMY14, 4, 5);
                addEnemy(EnemyType.ENEMY11, 4, 5);
                addEnemy(EnemyType.ENEMY2, 4, 5);
                addEnemy(EnemyType.ENEMY9, 4, 5);
                return;
            case 10:
                addEnemy(EnemyType.ENEMY19, 4, 5);
                addEnemy(EnemyType.ENEMY9, 4, 5);
                addEnemy(EnemyType.ENEMY12, 4, 5);
                addEnemy(EnemyType.ENEMY17, 4, 5);
                addEnemy(EnemyType.ENEMY23, 4, 5);
                addEnemy(EnemyType.ENEMY24, 4, 5);
                addEnemy(EnemyType.ENEMY7, 4, 5);
                addEnemy(EnemyType.BOSS4, 1, 1);
                return;
            case 11:
                addEnemy(EnemyType.ENEMY23, 4, 5);
                addEnemy(EnemyType.ENEMY7, 4, 5);
                addEnemy(EnemyType.ENEMY9, 4, 5);
                addEnemy(EnemyType.ENEMY2, 4, 5);
                addEnemy(EnemyType.ENEMY11, 4, 5);
                addEnemy(EnemyType.ENEMY17, 4, 5);
                addEnemy(EnemyType.ENEMY24, 4, 5);
                addEnemy(EnemyType.BOSS11, 1, 1);
                return;
            case 12:
                addEnemy(EnemyType.ENEMY6, 1, 2);
                addEnemy(EnemyType.ENEMY2, 4, 5);
                addEnemy(EnemyType.ENEMY9, 4, 5);
                addEnemy(EnemyType.ENEMY12, 4, 5);
                addEnemy(EnemyType.ENEMY17, 4, 5);
                addEnemy(EnemyType.ENEMY24, 4, 5);
                addEnemy(EnemyType.ENEMY7, 4, 5);
                return;
            case 13:
                addEnemy(EnemyType.ENEMY15, 4, 5);
                addEnemy(EnemyType.ENEMY19, 4, 5);
                addEnemy(EnemyType.ENEMY2, 4, 5);
                addEnemy(EnemyType.ENEMY11, 4, 5);
                addEnemy(EnemyType.ENEMY14, 4, 5);
                addEnemy(EnemyType.ENEMY17, 4, 5);
                addEnemy(EnemyType.ENEMY24, 4, 5);
                addEnemy(EnemyType.ENEMY7, 4, 5);
                addEnemy(EnemyType.BOSS6_1, 1, 1);
                addEnemy(EnemyType.BOSS6_2, 1, 1);
                addEnemy(EnemyType.BOSS6_3, 1, 1);
                addEnemy(EnemyType.BOSS6, 1, 1);
                return;
            case 15:
                addEnemy(EnemyType.ENEMY15, 4, 5);
                addEnemy(EnemyType.ENEMY2, 4, 5);
                addEnemy(EnemyType.ENEMY9, 4, 5);
                addEnemy(EnemyType.ENEMY11, 4, 5);
                addEnemy(EnemyType.ENEMY12, 4, 5);
                addEnemy(EnemyType.ENEMY14, 4, 5);
                addEnemy(EnemyType.ENEMY17, 4, 5);
                return;
            case 16:
                addEnemy(EnemyType.ENEMY23, 4, 5);
                addEnemy(EnemyType.ENEMY7, 4, 5);
                addEnemy(EnemyType.ENEMY24, 4, 5);
                addEnemy(EnemyType.ENEMY9, 4, 5);
                addEnemy(EnemyType.ENEMY2, 4, 5);
                addEnemy(EnemyType.ENEMY11, 4, 5);
                addEnemy(EnemyType.ENEMY12, 4, 5);
                addEnemy(EnemyType.ENEMY14, 4, 5);
                addEnemy(EnemyType.ENEMY17, 4, 5);
                addEnemy(EnemyType.BOSS7, 1, 1);
                return;
            // The ENEMY15 pool that remains is the one built by the second call. Both calls use
            // (4, 5), so the resulting bounds are the same either way.
            case 17:
                addEnemy(EnemyType.ENEMY15, 4, 5);
                addEnemy(EnemyType.ENEMY19, 4, 5);
                addEnemy(EnemyType.ENEMY11, 4, 5);
                addEnemy(EnemyType.ENEMY14, 4, 5);
                addEnemy(EnemyType.ENEMY17, 4, 5);
                addEnemy(EnemyType.ENEMY24, 4, 5);
                addEnemy(EnemyType.ENEMY7, 4, 5);
                addEnemy(EnemyType.ENEMY15, 4, 5);
                addEnemy(EnemyType.BOSS3, 1, 1);
                return;
            case 18:
                addEnemy(EnemyType.ENEMY5, 4, 5);
                addEnemy(EnemyType.ENEMY2, 4, 5);
                addEnemy(EnemyType.ENEMY9, 4, 5);
                addEnemy(EnemyType.ENEMY11, 4, 5);
                addEnemy(EnemyType.ENEMY12, 4, 5);
                addEnemy(EnemyType.ENEMY14, 4, 5);
                addEnemy(EnemyType.ENEMY17, 4, 5);
                addEnemy(EnemyType.ENEMY19, 4, 5);
                return;
            case 19:
                addEnemy(EnemyType.ENEMY19, 4, 5);
                addEnemy(EnemyType.ENEMY9, 4, 5);
                addEnemy(EnemyType.ENEMY2, 4, 5);
                addEnemy(EnemyType.ENEMY11, 4, 5);
                addEnemy(EnemyType.ENEMY12, 4, 5);
                addEnemy(EnemyType.ENEMY14, 4, 5);
                addEnemy(EnemyType.ENEMY17, 4, 5);
                addEnemy(EnemyType.ENEMY23, 4, 5);
                addEnemy(EnemyType.ENEMY15, 4, 5);
                addEnemy(EnemyType.BOSS5, 1, 1);
                return;
            // 20 and 48 share one table by fall-through: fourteen regular pools, all (7, 8) except
            // ENEMY11 at (6, 7), plus BOSS12.
            case 20:
            case 48:
                addEnemy(EnemyType.ENEMY9, 7, 8);
                addEnemy(EnemyType.ENEMY2, 7, 8);
                addEnemy(EnemyType.ENEMY4, 7, 8);
                addEnemy(EnemyType.ENEMY5, 7, 8);
                addEnemy(EnemyType.ENEMY6, 7, 8);
                addEnemy(EnemyType.ENEMY11, 6, 7);
                addEnemy(EnemyType.ENEMY15, 7, 8);
                addEnemy(EnemyType.ENEMY12, 7, 8);
                addEnemy(EnemyType.ENEMY14, 7, 8);
                addEnemy(EnemyType.ENEMY17, 7, 8);
                addEnemy(EnemyType.ENEMY19, 7, 8);
                addEnemy(EnemyType.ENEMY23, 7, 8);
                addEnemy(EnemyType.ENEMY24, 7, 8);
                addEnemy(EnemyType.ENEMY7, 7, 8);
                addEnemy(EnemyType.BOSS12, 1, 1);
                return;
            case 21:
                addEnemy(EnemyType.ENEMY2, 4, 5);
                addEnemy(EnemyType.ENEMY7, 4, 5);
                addEnemy(EnemyType.ENEMY9, 4, 5);
                addEnemy(EnemyType.ENEMY11, 4, 5);
                addEnemy(EnemyType.ENEMY5, 4, 5);
                addEnemy(EnemyType.ENEMY14, 4, 5);
                addEnemy(EnemyType.ENEMY17, 4, 5);
                addEnemy(EnemyType.ENEMY19, 4, 5);
                addEnemy(EnemyType.ENEMY23, 4, 5);
                return;
            case 22:
                addEnemy(EnemyType.ENEMY2, 3, 4);
                addEnemy(EnemyType.ENEMY9, 3, 4);
                addEnemy(EnemyType.ENEMY12, 3, 4);
                return;
            // Level 23 sizes all ten regular pools at (5, 6) and adds BOSS13, the same boss that
            // level 47 and the boss stage -13 use.
            case 23:
                addEnemy(EnemyType.ENEMY4, 5, 6);
                addEnemy(EnemyType.ENEMY5, 5, 6);
                addEnemy(EnemyType.ENEMY6, 5, 6);
                addEnemy(EnemyType.ENEMY9, 5, 6);
                addEnemy(EnemyType.ENEMY2, 5, 6);
                addEnemy(EnemyType.ENEMY11, 5, 6);
                addEnemy(EnemyType.ENEMY12, 5, 6);
                addEnemy(EnemyType.ENEMY14, 5, 6);
                addEnemy(EnemyType.ENEMY17, 5, 6);
                addEnemy(EnemyType.ENEMY15, 5, 6);
                addEnemy(EnemyType.BOSS13, 1, 1);
                return;
            // ENEMY32 first appears here, with fixed bounds (2, 2). Every later ENEMY32
            // registration, from level 26 on, uses (2, 3).
            case 24:
                addEnemy(EnemyType.ENEMY32, 2, 2);
                addEnemy(EnemyType.ENEMY7, 5, 6);
                addEnemy(EnemyType.ENEMY11, 5, 6);
                addEnemy(EnemyType.ENEMY19, 5, 6);
                addEnemy(EnemyType.ENEMY24, 5, 6);
                addEnemy(EnemyType.ENEMY15, 5, 6);
                return;
            // 25, 49 and 50 each register two boss pools and no regular pools, so getEnemy for any
            // regular type throws on these levels.
            case 25:
                addEnemy(EnemyType.BOSS9, 1, 1);
                addEnemy(EnemyType.BOSS11, 1, 1);
                return;
            case 26:
                addEnemy(EnemyType.ENEMY32, 2, 3);
                addEnemy(EnemyType.ENEMY9, 4, 5);
                addEnemy(EnemyType.ENEMY2, 4, 5);
                addEnemy(EnemyType.ENEMY17, 4, 5);
                addEnemy(EnemyType.ENEMY12, 4, 5);
                addEnemy(EnemyType.ENEMY23, 4, 5);
                addEnemy(EnemyType.ENEMY7, 4, 5);
                addEnemy(EnemyType.BOSS10, 1, 1);
                return;
            case 27:
                addEnemy(EnemyType.ENEMY32, 2, 3);
                addEnemy(EnemyType.ENEMY2, 5, 6);
                addEnemy(EnemyType.ENEMY11, 5, 6);
                addEnemy(EnemyType.ENEMY15, 5, 6);
                return;
            // Bounds vary within this table: ENEMY5 gets (2, 3) and ENEMY2 gets (4, 5), while the
            // other regular types get (5, 6).
            case 28:
                addEnemy(EnemyType.ENEMY5, 2, 3);
                addEnemy(EnemyType.ENEMY19, 5, 6);
                addEnemy(EnemyType.ENEMY2, 4, 5);
                addEnemy(EnemyType.ENEMY9, 5, 6);
                addEnemy(EnemyType.ENEMY11, 5, 6);
                addEnemy(EnemyType.ENEMY12, 5, 6);
                addEnemy(EnemyType.ENEMY15, 5, 6);
                addEnemy(EnemyType.ENEMY7, 5, 6);
                addEnemy(EnemyType.BOSS2, 1, 1);
                return;
            case 30:
                addEnemy(EnemyType.ENEMY7, 2, 3);
                addEnemy(EnemyType.ENEMY24, 2, 3);
                addEnemy(EnemyType.ENEMY23, 2, 3);
                addEnemy(EnemyType.ENEMY9, 5, 6);
                addEnemy(EnemyType.ENEMY2, 5, 6);
                addEnemy(EnemyType.ENEMY11, 5, 6);
                addEnemy(EnemyType.ENEMY12, 5, 6);
                addEnemy(EnemyType.ENEMY14, 5, 6);
                addEnemy(EnemyType.ENEMY17, 5, 6);
                return;
            case 31:
                addEnemy(EnemyType.ENEMY19, 4, 5);
                addEnemy(EnemyType.ENEMY2, 4, 5);
                addEnemy(EnemyType.ENEMY9, 4, 5);
                addEnemy(EnemyType.ENEMY11, 4, 5);
                addEnemy(EnemyType.ENEMY15, 4, 4);
                addEnemy(EnemyType.BOSS8, 1, 1);
                return;
            // ENEMY24 is fixed at (6, 6) here, with the other regular types at (5, 6).
            case 32:
                addEnemy(EnemyType.ENEMY23, 5, 6);
                addEnemy(EnemyType.ENEMY24, 6, 6);
                addEnemy(EnemyType.ENEMY2, 5, 6);
                addEnemy(EnemyType.ENEMY9, 5, 6);
                addEnemy(EnemyType.ENEMY11, 5, 6);
                addEnemy(EnemyType.ENEMY15, 5, 6);
                addEnemy(EnemyType.ENEMY7, 5, 6);
                addEnemy(EnemyType.BOSS1, 1, 1);
                return;
            case 33:
                addEnemy(EnemyType.ENEMY7, 3, 4);
                addEnemy(EnemyType.ENEMY23, 3, 4);
                addEnemy(EnemyType.ENEMY24, 3, 4);
                addEnemy(EnemyType.ENEMY9, 3, 4);
                addEnemy(EnemyType.ENEMY11, 3, 4);
                addEnemy(EnemyType.ENEMY12, 3, 4);
                addEnemy(EnemyType.ENEMY17, 3, 4);
                return;
            case 34:
                addEnemy(EnemyType.ENEMY9, 5, 6);
                addEnemy(EnemyType.ENEMY2, 5, 6);
                addEnemy(EnemyType.ENEMY4, 5, 6);
                addEnemy(EnemyType.ENEMY5, 5, 6);
                addEnemy(EnemyType.ENEMY6, 5, 6);
                addEnemy(EnemyType.ENEMY11, 5, 6);
                addEnemy(EnemyType.ENEMY15, 5, 6);
                addEnemy(EnemyType.ENEMY12, 5, 6);
                addEnemy(EnemyType.ENEMY14, 5, 6);
                addEnemy(EnemyType.ENEMY17, 5, 6);
                addEnemy(EnemyType.ENEMY19, 5, 6);
                addEnemy(EnemyType.ENEMY23, 5, 6);
                addEnemy(EnemyType.ENEMY24, 5, 6);
                addEnemy(EnemyType.ENEMY7, 5, 6);
                addEnemy(EnemyType.BOSS7, 1, 1);
                return;
            case 35:
                addEnemy(EnemyType.ENEMY9, 5, 6);
                addEnemy(EnemyType.ENEMY2, 5, 6);
                addEnemy(EnemyType.ENEMY11, 5, 6);
                addEnemy(EnemyType.ENEMY15, 5, 6);
                addEnemy(EnemyType.ENEMY12, 5, 6);
                addEnemy(EnemyType.ENEMY17, 5, 6);
                addEnemy(EnemyType.ENEMY23, 5, 6);
                addEnemy(EnemyType.ENEMY24, 5, 6);
                addEnemy(EnemyType.ENEMY7, 5, 6);
                addEnemy(EnemyType.BOSS4, 1, 1);
                return;
            case 36:
                addEnemy(EnemyType.ENEMY32, 2, 3);
                addEnemy(EnemyType.ENEMY2, 4, 5);
                addEnemy(EnemyType.ENEMY7, 4, 5);
                addEnemy(EnemyType.ENEMY9, 4, 5);
                addEnemy(EnemyType.ENEMY14, 4, 5);
                addEnemy(EnemyType.ENEMY17, 4, 5);
                return;
            case 37:
                addEnemy(EnemyType.ENEMY2, 4, 5);
                addEnemy(EnemyType.ENEMY7, 4, 5);
                addEnemy(EnemyType.ENEMY9, 4, 5);
                addEnemy(EnemyType.ENEMY12, 4, 5);
                return;
            case 38:
                addEnemy(EnemyType.ENEMY32, 2, 3);
                addEnemy(EnemyType.ENEMY2, 7, 8);
                addEnemy(EnemyType.ENEMY6, 7, 8);
                addEnemy(EnemyType.ENEMY9, 7, 8);
                addEnemy(EnemyType.ENEMY11, 7, 8);
                addEnemy(EnemyType.ENEMY15, 7, 8);
                addEnemy(EnemyType.ENEMY12, 7, 8);
                addEnemy(EnemyType.ENEMY19, 7, 8);
                addEnemy(EnemyType.ENEMY23, 7, 8);
                addEnemy(EnemyType.ENEMY7, 7, 8);
                addEnemy(EnemyType.BOSS6_1, 1, 1);
                addEnemy(EnemyType.BOSS6_2, 1, 1);
                addEnemy(EnemyType.BOSS6_3, 1, 1);
                addEnemy(EnemyType.BOSS6, 1, 1);
                return;
            case 39:
                addEnemy(EnemyType.ENEMY4, 4, 5);
                addEnemy(EnemyType.ENEMY5, 4, 5);
                addEnemy(EnemyType.ENEMY6, 4, 5);
                addEnemy(EnemyType.ENEMY2, 7, 8);
                addEnemy(EnemyType.ENEMY7, 7, 8);
                addEnemy(EnemyType.ENEMY9, 7, 8);
                addEnemy(EnemyType.ENEMY11, 7, 8);
                addEnemy(EnemyType.ENEMY14, 7, 8);
                addEnemy(EnemyType.ENEMY15, 7, 8);
                addEnemy(EnemyType.ENEMY17, 7, 8);
                addEnemy(EnemyType.ENEMY23, 7, 8);
                return;
            case 40:
                addEnemy(EnemyType.ENEMY19, 6, 7);
                addEnemy(EnemyType.ENEMY2, 7, 8);
                addEnemy(EnemyType.ENEMY9, 7, 8);
                addEnemy(EnemyType.ENEMY11, 7, 8);
                addEnemy(EnemyType.ENEMY15, 7, 8);
                addEnemy(EnemyType.ENEMY14, 7, 8);
                addEnemy(EnemyType.ENEMY7, 7, 8);
                addEnemy(EnemyType.BOSS3, 1, 1);
                return;
            case 41:
                addEnemy(EnemyType.ENEMY4, 6, 7);
                addEnemy(EnemyType.ENEMY5, 6, 7);
                addEnemy(EnemyType.ENEMY6, 6, 7);
                addEnemy(EnemyType.ENEMY2, 7, 8);
                addEnemy(EnemyType.ENEMY7, 7, 8);
                addEnemy(EnemyType.ENEMY9, 7, 8);
                addEnemy(EnemyType.ENEMY11, 7, 8);
                addEnemy(EnemyType.ENEMY14, 7, 8);
                addEnemy(EnemyType.ENEMY15, 7, 8);
                addEnemy(EnemyType.ENEMY19, 7, 8);
                addEnemy(EnemyType.ENEMY24, 7, 8);
                addEnemy(EnemyType.BOSS5, 1, 1);
                return;
            // 42 and 45 share a table with no boss. It differs from the 46 and 47 tables in more
            // than the boss: here ENEMY6 is (6, 7) and ENEMY11 is (7, 8), the reverse of those
            // cases.
            case 42:
            case 45:
                addEnemy(EnemyType.ENEMY32, 2, 3);
                addEnemy(EnemyType.ENEMY9, 7, 8);
                addEnemy(EnemyType.ENEMY2, 7, 8);
                addEnemy(EnemyType.ENEMY4, 7, 8);
                addEnemy(EnemyType.ENEMY5, 7, 8);
                addEnemy(EnemyType.ENEMY6, 6, 7);
                addEnemy(EnemyType.ENEMY11, 7, 8);
                addEnemy(EnemyType.ENEMY15, 7, 8);
                addEnemy(EnemyType.ENEMY12, 7, 8);
                addEnemy(EnemyType.ENEMY14, 7, 8);
                addEnemy(EnemyType.ENEMY17, 7, 8);
                addEnemy(EnemyType.ENEMY19, 7, 8);
                addEnemy(EnemyType.ENEMY23, 7, 8);
                addEnemy(EnemyType.ENEMY24, 7, 8);
                addEnemy(EnemyType.ENEMY7, 7, 8);
                return;
            case 43:
                addEnemy(EnemyType.ENEMY32, 2, 3);
                addEnemy(EnemyType.ENEMY2, 7, 8);
                addEnemy(EnemyType.ENEMY7, 7, 8);
                addEnemy(EnemyType.ENEMY9, 7, 8);
                addEnemy(EnemyType.ENEMY6, 6, 7);
                addEnemy(EnemyType.ENEMY11, 7, 8);
                addEnemy(EnemyType.ENEMY12, 7, 8);
                addEnemy(EnemyType.ENEMY15, 7, 8);
                addEnemy(EnemyType.ENEMY19, 7, 8);
                addEnemy(EnemyType.ENEMY23, 7, 8);
                addEnemy(EnemyType.BOSS9, 1, 1);
                return;
            // 46 and 47 reuse the regular set of level 20 with the same bounds and add ENEMY32 at
            // (2, 3). They differ from each other only in the boss: BOSS11 here and BOSS13 in 47.
            case 46:
                addEnemy(EnemyType.ENEMY32, 2, 3);
                addEnemy(EnemyType.ENEMY9, 7, 8);
                addEnemy(EnemyType.ENEMY2, 7, 8);
                addEnemy(EnemyType.ENEMY4, 7, 8);
                addEnemy(EnemyType.ENEMY5, 7, 8);
                addEnemy(EnemyType.ENEMY6, 7, 8);
                addEnemy(EnemyType.ENEMY11, 6, 7);
                addEnemy(EnemyType.ENEMY15, 7, 8);
                addEnemy(EnemyType.ENEMY12, 7, 8);
                addEnemy(EnemyType.ENEMY14, 7, 8);
                addEnemy(EnemyType.ENEMY17, 7, 8);
                addEnemy(EnemyType.ENEMY19, 7, 8);
                addEnemy(EnemyType.ENEMY23, 7, 8);
                addEnemy(EnemyType.ENEMY24, 7, 8);
                addEnemy(EnemyType.ENEMY7, 7, 8);
                addEnemy(EnemyType.BOSS11, 1, 1);
                return;
            case 47:
                addEnemy(EnemyType.ENEMY32, 2, 3);
                addEnemy(EnemyType.ENEMY9, 7, 8);
                addEnemy(EnemyType.ENEMY2, 7, 8);
                addEnemy(EnemyType.ENEMY4, 7, 8);
                addEnemy(EnemyType.ENEMY5, 7, 8);
                addEnemy(EnemyType.ENEMY6, 7, 8);
                addEnemy(EnemyType.ENEMY11, 6, 7);
                addEnemy(EnemyType.ENEMY15, 7, 8);
                addEnemy(EnemyType.ENEMY12, 7, 8);
                addEnemy(EnemyType.ENEMY14, 7, 8);
                addEnemy(EnemyType.ENEMY17, 7, 8);
                addEnemy(EnemyType.ENEMY19, 7, 8);
                addEnemy(EnemyType.ENEMY23, 7, 8);
                addEnemy(EnemyType.ENEMY24, 7, 8);
                addEnemy(EnemyType.ENEMY7, 7, 8);
                addEnemy(EnemyType.BOSS13, 1, 1);
                return;
            // 49 and 50 are boss pairs with no regular pools, like 25. Only these two types can be
            // obtained on these levels.
            case 49:
                addEnemy(EnemyType.BOSS4, 1, 1);
                addEnemy(EnemyType.BOSS13, 1, 1);
                return;
            case 50:
                addEnemy(EnemyType.BOSS1, 1, 1);
                addEnemy(EnemyType.BOSS10, 1, 1);
                return;
            // Unlisted ids return with no pools and no error. The problem appears only later, as
            // the exception from the first getEnemy call.
            default:
                return;
        }
    }

    /**
     * Calls update on every registered group. HashMap iteration order is unspecified, so groups
     * are not updated in the order loadLevel registered them. An update must not add or remove map
     * entries, for example by calling loadLevel, because a structural change during the loop makes
     * the HashMap iterator throw ConcurrentModificationException. With an empty map, as after an
     * unlisted id, the loop does nothing.
     */
    public final void updateAll() {
        // The raw entry set is cast so the loop can walk the raw HashMap. Every value is an
        // EnemyGroup, because addEnemy is the only place that puts into enemyMap.
        for (Map.Entry value : (Set<Map.Entry>) this.enemyMap.entrySet()) {
            ((EnemyGroup) value.getValue()).update();
        }
    }

    /**
     * Asks every registered group to release. The groups stay in the map, so the same pools remain
     * registered and getEnemy still finds them until the next loadLevel clears the map.
     */
    public final void releaseAll() {
        // Iterates the same way as updateAll and is under the same rule: releaseAll on a group
        // must not change enemyMap while this loop runs.
        for (Map.Entry value : (Set<Map.Entry>) this.enemyMap.entrySet()) {
            ((EnemyGroup) value.getValue()).releaseAll();
        }
    }
}
