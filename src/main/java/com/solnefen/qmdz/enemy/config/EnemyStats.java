/*
 * Holds the combat parameters of one enemy or multi-part boss as public fields. Most of these
 * fields are arrays indexed by part: entry i of damage, attackInterval, moveSpeedX, dropChance,
 * attackRange, timer, state and maxHp belongs to the same part. Each init method, and each case of
 * configureType, allocates new arrays sized for one layout and fills them from hard-coded tables
 * chosen by a difficulty or stage id. A few rewards, one interval and one height are rolled with
 * libGDX MathUtils. The constructor allocates nothing, so the arrays stay null until one of these
 * methods runs. Fields that a call does not assign keep whatever an earlier call left there.
 */
package com.solnefen.qmdz.enemy.config;

import com.badlogic.gdx.math.MathUtils;
import com.solnefen.qmdz.f.enemy.EnemyType;

/**
 * Plain mutable container with no accessors: other code reads and writes the public fields
 * directly. Calling a second configuration method on the same instance overwrites only the fields
 * that method touches.
 */
public class EnemyStats {
    /**
     * Footprint of the enemy, set together with height by each layout. Some configureType paths
     * set it only inside an id switch, so an unmatched id leaves the previous size.
     */
    public float width;
    public float height;
    /**
     * Damage dealt by each part. initSimpleEnemy takes it from its caller; every other table here
     * hard-codes it.
     */
    public int[] damage;
    /**
     * Per-part state codes. Every method that allocates this array starts all entries at 0.
     */
    public int[] state;
    /**
     * Entries here can be zero or negative: the four-part boss sets entry 3 to 0, -2 or -3 by
     * difficulty. Readers cannot assume a positive interval.
     */
    public float[] attackInterval;      // 攻击间隔
    /**
     * Per-part reach. In the nine-segment boss this array has only four entries while the other
     * arrays have nine.
     */
    public float[] attackRange;         // 攻击范围
    /**
     * Starts at 1; no method in this class reads or changes it.
     */
    public int level = 1;
    /**
     * Horizontal speed per part. Values may be zero or negative, and several boss layouts put
     * -10000f in their last one to three entries.
     */
    public float[] moveSpeedX;
    /**
     * Per-part drop probability. Every value written in this class lies between 0 and 1 inclusive.
     */
    public float[] dropChance;
    /**
     * Assigned in a branch of each layout. For the top difficulties it includes a MathUtils roll,
     * so two instances built with the same arguments can differ.
     */
    public float reward;                // 总奖励
    /**
     * Starts false and is not written by any method here.
     */
    public boolean specialLevel = false;
    /**
     * Per-part timer values. Each allocation starts them at 0.
     */
    public float[] timer;
    /**
     * Hit points per part. Some tables set a base value before the difficulty switch and override
     * it inside the highest difficulty case.
     */
    public int[] maxHp;
    /**
     * Allocated only by initFivePartBoss. After any other configuration it holds whatever an
     * earlier call left, which may be null.
     */
    public float[] offsetY;
    /**
     * Starts false and is not written by any method here.
     */
    public boolean phaseTwoReached=false;
    /**
     * Not assigned anywhere in this class.
     */
    protected int variant;
    /**
     * Leaves every array null. A configuration method must be called before any per-part field is
     * indexed.
     */
    public EnemyStats() {}

    /**
     * 九部件的 boss 配置
     **/
    public final void initNineSegmentBoss(int diff) {
        // Gives this boss an 8 by 10 footprint, the largest fixed size in the class.
        this.width = 8f;
        this.height = 10f;
        state = new int[9];
        for (int i = 0; i < state.length; i++) {
            state[i] = 0;
        }
        // Only four hit-point entries, base 100/150/150/100. Difficulty 3 overwrites them inside
        // the switch, so this base must stay before the switch.
        maxHp = new int[4];
        maxHp[0] = 100;
        maxHp[1] = 150;
        maxHp[2] = 150;
        maxHp[3] = 100;
        // Five arrays get nine entries, but attackRange gets four, matching maxHp. Code indexing
        // those two must stay below 4. offsetY is not touched here.
        attackInterval = new float[9];
        moveSpeedX = new float[9];
        dropChance = new float[9];
        timer = new float[9];
        damage = new int[9];
        attackRange = new float[4];
        // Only difficulties 1 to 3 are handled. Any other value leaves the new arrays at Java's
        // zero defaults and reward at its previous value.
        switch (diff) {
            case 1:
                reward = 24000f;
                attackInterval[0] = 2f;
                attackInterval[1] = 2f;
                attackInterval[2] = 2f;
                attackInterval[3] = 2f;
                attackInterval[4] = 2f;
                attackInterval[5] = 1.4f;
                attackInterval[6] = 1.4f;
                // Entries 7 and 8 attack every 0.5 with damage 60 here, 80 at difficulty 2 and 100
                // at difficulty 3. The other parts deal 1 or 2.
                attackInterval[7] = 0.5f;
                attackInterval[8] = 0.5f;
                // This speed table is identical in all three difficulty cases, including -10000f
                // for entry 8. Only intervals, damage, ranges, hit points and reward change with
                // difficulty.
                moveSpeedX[0] = 1.6f;
                moveSpeedX[1] = 1f;
                moveSpeedX[2] = 0.5f;
                moveSpeedX[3] = 0.0f;
                moveSpeedX[4] = -0.5f;
                moveSpeedX[5] = 0.7f;
                moveSpeedX[6] = 0.0f;
                moveSpeedX[7] = -0.5f;
                moveSpeedX[8] = -10000f;
                dropChance[0] = 0.1f;
                dropChance[1] = 0.1f;
                dropChance[2] = 0.1f;
                dropChance[3] = 0.1f;
                dropChance[4] = 0.1f;
                // Entries 5 and 6 get a drop chance of 0 in every difficulty; the rest get 0.1.
                dropChance[5] = 0f;
                dropChance[6] = 0f;
                dropChance[7] = 0.1f;
                dropChance[8] = 0.1f;
                damage[0] = 2;
                damage[1] = 2;
                damage[2] = 2;
                damage[3] = 2;
                damage[4] = 2;
                damage[5] = 1;
                damage[6] = 1;
                damage[7] = 60;
                damage[8] = 60;
                attackRange[0] = 4f;
                attackRange[1] = 5f;
                attackRange[2] = 4f;
                attackRange[3] = 4f;
                break;
            // Difficulty 2 shortens intervals to 1.5 and 1.2 and widens ranges 2 and 3 from 4 to
            // 5. Speeds and drop chances keep the difficulty 1 values.
            case 2:
                reward = 33000f;
                attackInterval[0] = 1.5f;
                attackInterval[1] = 1.5f;
                attackInterval[2] = 1.5f;
                attackInterval[3] = 1.5f;
                attackInterval[4] = 1.5f;
                attackInterval[5] = 1.2f;
                attackInterval[6] = 1.2f;
                attackInterval[7] = 0.5f;
                attackInterval[8] = 0.5f;
                moveSpeedX[0] = 1.6f;
                moveSpeedX[1] = 1f;
                moveSpeedX[2] = 0.5f;
                moveSpeedX[3] = 0.0f;
                moveSpeedX[4] = -0.5f;
                moveSpeedX[5] = 0.7f;
                moveSpeedX[6] = 0.0f;
                moveSpeedX[7] = -0.5f;
                moveSpeedX[8] = -10000f;
                dropChance[0] = 0.1f;
                dropChance[1] = 0.1f;
                dropChance[2] = 0.1f;
                dropChance[3] = 0.1f;
                dropChance[4] = 0.1f;
                dropChance[5] = 0f;
                dropChance[6] = 0f;
                dropChance[7] = 0.1f;
                dropChance[8] = 0.1f;
                damage[0] = 2;
                damage[1] = 2;
                damage[2] = 2;
                damage[3] = 2;
                damage[4] = 2;
                damage[5] = 1;
                damage[6] = 1;
                damage[7] = 80;
                damage[8] = 80;
                attackRange[0] = 4f;
                attackRange[1] = 5f;
                attackRange[2] = 5f;
                attackRange[3] = 5f;
                break;
            case 3:
                // MathUtils.random(int, int) includes both bounds, so the reward falls between
                // 30000 and 40000. For example, a roll of 2500 gives 32500.
                reward = 30000f + MathUtils.random(0, 10000);
                // Raises the four base hit points set before the switch from 100/150/150/100 to
                // 150/200/200/150.
                maxHp[0] = 150;
                maxHp[1] = 200;
                maxHp[2] = 200;
                maxHp[3] = 150;
                attackInterval[0] = 1.2f;
                attackInterval[1] = 1.2f;
                attackInterval[2] = 1.2f;
                attackInterval[3] = 1.2f;
                attackInterval[4] = 1.2f;
                attackInterval[5] = 1.0f;
                attackInterval[6] = 1.0f;
                attackInterval[7] = 0.5f;
                attackInterval[8] = 0.5f;
                moveSpeedX[0] = 1.6f;
                moveSpeedX[1] = 1f;
                moveSpeedX[2] = 0.5f;
                moveSpeedX[3] = 0.0f;
                moveSpeedX[4] = -0.5f;
                moveSpeedX[5] = 0.7f;
                moveSpeedX[6] = 0.0f;
                moveSpeedX[7] = -0.5f;
                moveSpeedX[8] = -10000f;
                dropChance[0] = 0.1f;
                dropChance[1] = 0.1f;
                dropChance[2] = 0.1f;
                dropChance[3] = 0.1f;
                dropChance[4] = 0.1f;
                dropChance[5] = 0f;
                dropChance[6] = 0f;
                dropChance[7] = 0.1f;
                dropChance[8] = 0.1f;
                damage[0] = 2;
                damage[1] = 2;
                damage[2] = 2;
                damage[3] = 2;
                damage[4] = 2;
                damage[5] = 1;
                damage[6] = 1;
                damage[7] = 100;
                damage[8] = 100;
                attackRange[0] = 4f;
                attackRange[1] = 5f;
                attackRange[2] = 5f;
                attackRange[3] = 5f;
                break;
        }
    }

    /**
     * 五部件的 boss 配置
     **/
    public final void initFivePartBoss(int diff) {
        // Five-part layout with a 4 by 3 footprint.
        this.width = 4f;
        this.height = 3f;
        // Timers, states and base hit points are filled before the switch, so they apply even when
        // the difficulty matches no case.
        timer = new float[5];
        timer[0] = 0f;
        timer[1] = 0f;
        timer[2] = 0f;
        timer[3] = 0f;
        timer[4] = 0f;
        state = new int[5];
        state[0] = 0;
        state[1] = 0;
        state[2] = 0;
        state[3] = 0;
        state[4] = 0;
        // Base hit points 150/200/100/150/300. Difficulty 4 replaces all five with values 50
        // higher.
        maxHp = new int[5];
        maxHp[0] = 150;
        maxHp[1] = 200;
        maxHp[2] = 100;
        maxHp[3] = 150;
        maxHp[4] = 300;
        // The only method that allocates offsetY. Entries 0, 1 and 4 stay 0; the switch writes
        // only entries 2 and 3.
        offsetY = new float[5];
        dropChance = new float[5];
        damage = new int[5];
        attackInterval = new float[5];
        moveSpeedX = new float[5];
        attackRange = new float[5];
        // Speeds do not depend on difficulty: entry 0 moves at -0.5, entry 1 at 0, and entries 2
        // to 4 get -10000f.
        moveSpeedX[0] = -0.5f;
        moveSpeedX[1] = 0.0f;
        moveSpeedX[2] = -10000f;
        moveSpeedX[3] = -10000f;
        moveSpeedX[4] = -10000f;
        // Handles difficulties 1 to 4. Anything else leaves drop chance, damage, interval, range
        // and offset arrays at zero and reward unchanged.
        switch (diff) {
            case 1:
                reward = 22000f;
                // Entries 0, 1 and 4 get 1f, the highest drop chance in the class. Entries 2 and 3
                // get 0.1f.
                dropChance[0] = 1f;
                dropChance[1] = 1f;
                dropChance[2] = 0.1f;
                dropChance[3] = 0.1f;
                dropChance[4] = 1f;
                damage[0] = 5;
                damage[1] = 8;
                damage[2] = 30;
                damage[3] = 18;
                damage[4] = 6;
                attackInterval[0] = 0.5f;
                // Entry 1 fires every 5 here and every 4 at higher difficulties. The other entries
                // fire every 0.5.
                attackInterval[1] = 5f;
                attackInterval[2] = 0.5f;
                attackInterval[3] = 0.5f;
                attackInterval[4] = 0.5f;
                attackRange[0] = 4f;
                attackRange[1] = 5f;
                attackRange[2] = 4f;
                attackRange[3] = 4f;
                attackRange[4] = 5f;
                offsetY[2] = -0.6f;
                offsetY[3] = -0.6f;
                break;
            // Difficulties 2 and 3 fall through to one table, so they produce identical stats and
            // the same fixed reward of 30000.
            case 2:
            case 3:
                reward = 30000f;
                dropChance[0] = 0.8f;
                dropChance[1] = 0.8f;
                dropChance[2] = 0.07f;
                dropChance[3] = 0.07f;
                dropChance[4] = 0.8f;
                damage[0] = 10;
                damage[1] = 8;
                damage[2] = 40;
                damage[3] = 30;
                damage[4] = 10;
                attackInterval[0] = 0.5f;
                attackInterval[1] = 4f;
                attackInterval[2] = 0.5f;
                attackInterval[3] = 0.5f;
                attackInterval[4] = 0.5f;
                attackRange[0] = 5f;
                attackRange[1] = 6f;
                attackRange[2] = 5f;
                attackRange[3] = 5f;
                attackRange[4] = 6f;
                offsetY[2] = -0.5f;
                offsetY[3] = -0.5f;
                break;
            case 4: {
                // Both bounds are inclusive, so the reward ranges from 26000 to 35000. For
                // example, a roll of 1000 gives exactly 26000.
                reward = 25000f + MathUtils.random(1000, 10000);
                maxHp[0] = 200;
                maxHp[1] = 250;
                maxHp[2] = 150;
                maxHp[3] = 200;
                maxHp[4] = 350;
                dropChance[0] = 0.7f;
                dropChance[1] = 0.7f;
                dropChance[2] = 0.06f;
                dropChance[3] = 0.06f;
                dropChance[4] = 0.7f;
                damage[0] = 15;
                damage[1] = 10;
                damage[2] = 60;
                damage[3] = 50;
                damage[4] = 15;
                attackInterval[0] = 0.5f;
                attackInterval[1] = 4f;
                attackInterval[2] = 0.5f;
                attackInterval[3] = 0.5f;
                attackInterval[4] = 0.5f;
                attackRange[0] = 5f;
                attackRange[1] = 6f;
                attackRange[2] = 5f;
                attackRange[3] = 5f;
                attackRange[4] = 6f;
                // The offset of entries 2 and 3 rises across the tables: -0.6 at difficulty 1,
                // -0.5 at 2 and 3, and -0.4 at 4.
                offsetY[2] = -0.4f;
                offsetY[3] = -0.4f;
                break;
            }
        }
    }

    /**
     * 四部件的 boss 配置
     **/
    public final void initFourPartBoss(int diff) {
        // Four-part layout with a 4 by 3 footprint.
        this.width = 4f;
        this.height = 3f;
        // Speeds are the same for every difficulty: three parts at -0.5 and entry 3 at -10000f.
        moveSpeedX = new float[4];
        moveSpeedX[0] = -0.5f;
        moveSpeedX[1] = -0.5f;
        moveSpeedX[2] = -0.5f;
        moveSpeedX[3] = -10000f;
        attackInterval = new float[4];
        dropChance = new float[4];
        damage = new int[4];
        attackRange = new float[4];
        state = new int[4];
        state[0] = 0;
        state[1] = 0;
        state[2] = 0;
        state[3] = 0;
        timer = new float[4];
        timer[0] = 0f;
        timer[1] = 0f;
        timer[2] = 0f;
        timer[3] = 0f;
        // Every part starts at 100 hit points. Difficulty 3 raises all four to 150 inside the
        // switch.
        maxHp = new int[4];
        for (int i = 0; i < maxHp.length; i++) {
            maxHp[i] = 100;
        }
        // No case writes dropChance or attackRange[3], so those stay 0. Entry 3's interval goes 0,
        // -2, -3 across difficulties 1 to 3, and other difficulties leave all intervals and damage
        // at 0.
        switch (diff) {
            case 1:
                // Difficulties 1 and 2 set fixed rewards of 18000 and 25000.
                reward = 18000f;
                damage[0] = 1;
                damage[1] = 1;
                damage[2] = 1;
                damage[3] = 1;
                attackRange[0] = 5f;
                attackRange[1] = 4f;
                attackRange[2] = 4f;
                attackInterval[0] = 0.6f;
                attackInterval[1] = 0.6f;
                attackInterval[2] = 0.6f;
                attackInterval[3] = 0f;
                break;
            case 2:
                reward = 25000f;
                damage[0] = 1;
                damage[1] = 1;
                damage[2] = 1;
                damage[3] = 1;
                attackRange[0] = 6f;
                attackRange[1] = 4f;
                attackRange[2] = 5f;
                attackInterval[0] = 0.4f;
                attackInterval[1] = 0.4f;
                attackInterval[2] = 0.4f;
                attackInterval[3] = -2f;
                break;
            case 3:
                // The inclusive roll gives a reward from 26000 to 30000.
                reward = 25000f + MathUtils.random(1000, 5000);
                for (int i = 0; i < 4; i++) {
                    maxHp[i] = 150;
                }
                damage[0] = 2;
                damage[1] = 1;
                damage[2] = 1;
                damage[3] = 1;
                attackRange[0] = 6f;
                attackRange[1] = 5f;
                attackRange[2] = 5f;
                attackInterval[0] = 0.4f;
                attackInterval[1] = 0.4f;
                attackInterval[2] = 0.4f;
                attackInterval[3] = -3f;
                break;
        }
    }

    /**
     * 三部件的 boss 配置
     **/
    public final void initThreePartBoss(int diff) {
        // Three-part layout with a 4 by 3 footprint.
        this.width = 4f;
        this.height = 3f;
        // Every interval is 0.5 regardless of difficulty, unlike the other boss layouts.
        attackInterval = new float[3];
        attackInterval[0] = 0.5f;
        attackInterval[1] = 0.5f;
        attackInterval[2] = 0.5f;
        moveSpeedX = new float[3];
        // Two parts move at -0.5 and entry 2 gets -10000f, for all difficulties.
        moveSpeedX[0] = -0.5f;
        moveSpeedX[1] = -0.5f;
        moveSpeedX[2] = -10000f;
        dropChance = new float[3];
        timer = new float[3];
        timer[0] = 0f;
        timer[1] = 0f;
        timer[2] = 0f;
        damage = new int[3];
        state = new int[3];
        state[0] = 0;
        state[1] = 0;
        state[2] = 0;
        attackRange = new float[3];
        // Base hit points 150/150/200, replaced by 200/200/250 only at difficulty 4.
        maxHp = new int[3];
        maxHp[0] = 150;
        maxHp[1] = 150;
        maxHp[2] = 200;
        // Difficulties 1 to 4 scale damage 20, 30, 40 and then 50/50/40. Drop chances fall from
        // 0.6 to 0.4 on the first two parts and from 0.5 to 0.35 on the third.
        switch (diff) {
            case 1:
                reward = 20000f;
                dropChance[0] = 0.6f;
                dropChance[1] = 0.6f;
                dropChance[2] = 0.5f;
                damage[0] = 20;
                damage[1] = 20;
                damage[2] = 20;
                attackRange[0] = 5f;
                attackRange[1] = 5f;
                attackRange[2] = 6f;
                break;
            case 2:
                reward = 25000f;
                dropChance[0] = 0.5f;
                dropChance[1] = 0.5f;
                dropChance[2] = 0.42f;
                damage[0] = 30;
                damage[1] = 30;
                damage[2] = 30;
                attackRange[0] = 5f;
                attackRange[1] = 5f;
                attackRange[2] = 6f;
                break;
            case 3:
                reward = 30000f;
                dropChance[0] = 0.4f;
                dropChance[1] = 0.4f;
                dropChance[2] = 0.35f;
                damage[0] = 40;
                damage[1] = 40;
                damage[2] = 40;
                attackRange[0] = 5f;
                attackRange[1] = 5f;
                attackRange[2] = 6f;
                break;
            // The braces scope only this case. The break after the block ends case 4, which is the
            // last case in the switch.
            case 4: {
                // The inclusive roll gives a reward from 26000 to 36000.
                reward = 26000f + MathUtils.random(0, 10000);
                maxHp[0] = 200;
                maxHp[1] = 200;
                maxHp[2] = 250;
                dropChance[0] = 0.4f;
                dropChance[1] = 0.4f;
                dropChance[2] = 0.35f;
                damage[0] = 50;
                damage[1] = 50;
                damage[2] = 40;
                attackRange[0] = 5f;
                attackRange[1] = 5f;
                attackRange[2] = 6f;
            }
            break;
        }
    }

    /**
     * 单个部件的敌人，伤害由调用方指定
     */
    public final void initSimpleEnemy(int diff, int dam) {
        // Single-part layout: every array has one entry, with a 4 by 2 footprint and a fixed
        // speed, drop chance and hit points.
        width = 4f;
        height = 2f;
        attackRange = new float[1];
        attackInterval = new float[1];
        moveSpeedX = new float[1];
        moveSpeedX[0] = 1f;
        dropChance = new float[1];
        dropChance[0] = 0.3f;
        timer = new float[1];
        timer[0] = 0;
        damage = new int[1];
        // Damage comes only from the argument, so a call with dam 7 gives damage[0] = 7 at any
        // difficulty.
        damage[0] = dam;
        state = new int[1];
        state[0] = 0;
        maxHp = new int[1];
        maxHp[0] = 150;
        // Difficulty sets only range, interval and reward. A value outside 1 to 3 leaves range and
        // interval at 0 and reward at its previous value.
        switch (diff) {
            case 1:
                reward = 4000f;
                attackRange[0] = 3f;
                attackInterval[0] = 2.5f;
                break;
            case 2:
                attackRange[0] = 4f;
                reward = 5500f;
                attackInterval[0] = 2f;
                break;
            case 3:
                attackRange[0] = 5f;
                // The inclusive roll gives a reward from 6000 to 7000.
                reward = 6000f + MathUtils.random(0, 1000);
                attackInterval[0] = 1.5f;
                break;
        }
    }

    /**
     * 九部件的敌人组配置
     */
    public final void initBossGroup(int diff) {
        // Nine-part group with a 4 by 3 footprint.
        this.width = 4f;
        this.height = 3f;
        // Unlike initNineSegmentBoss, every per-part array here, attackRange and maxHp included,
        // has nine entries.
        attackInterval = new float[9];
        moveSpeedX = new float[9];
        dropChance = new float[9];
        damage = new int[9];
        attackRange = new float[9];
        timer = new float[9];
        for (int i = 0; i < timer.length; i++) {
            timer[i] = 0f;
        }
        state = new int[9];
        for (int i = 0; i < state.length; i++) {
            state[i] = 0;
        }
        // Every part starts at 100 hit points. Difficulty 3 raises all nine to 150.
        maxHp = new int[9];
        for (int i = 0; i < 9; i++) {
            maxHp[i] = 100;
        }
        switch (diff) {
            case 1:
                reward = 10000f;
                // Entries 0 to 6 share an interval of 2; entries 7 and 8 are set to 1 separately.
                for (int i = 0; i < 7; i++) {
                    attackInterval[i] = 2f;
                }
                attackInterval[7] = 1f;
                attackInterval[8] = 1f;
                // The first five parts stand still (speed 0); only entries 5 to 8 move at this
                // difficulty.
                for (int i = 0; i < 5; i++) {
                    moveSpeedX[i] = 0f;
                }
                moveSpeedX[5] = 2f;
                moveSpeedX[6] = 1f;
                moveSpeedX[7] = 1.5f;
                moveSpeedX[8] = 1f;
                for (int i = 0; i < 5; i++) {
                    dropChance[i] = 0.2f;
                }
                // Entries 5 to 8 get drop chance 0 at difficulty 1. Higher difficulties give
                // entries 7 and 8 a chance of 0.5.
                for (int i = 5; i < 9; i++) {
                    dropChance[i] = 0f;
                }
                damage[0] = 2;
                damage[1] = 2;
                damage[2] = 2;
                damage[3] = 1;
                damage[4] = 2;
                damage[5] = 1;
                damage[6] = 1;
                damage[7] = 1;
                damage[8] = 1;
                attackRange[0] = 6f;
                attackRange[1] = 4f;
                attackRange[2] = 5f;
                attackRange[3] = 5f;
                attackRange[4] = 4f;
                attackRange[5] = 5f;
                attackRange[6] = 5f;
                attackRange[7] = 4f;
                attackRange[8] = 4f;
                break;
            // Difficulty 2 keeps most speeds at 0, sets entry 4's damage to 4 and widens ranges by
            // one step.
            case 2:
                reward = 15000f;
                attackInterval[0] = 1.5f;
                attackInterval[1] = 1.5f;
                attackInterval[2] = 1.5f;
                attackInterval[3] = 1.5f;
                attackInterval[4] = 1.5f;
                attackInterval[5] = 1.5f;
                attackInterval[6] = 1.5f;
                attackInterval[7] = 1f;
                attackInterval[8] = 1f;
                moveSpeedX[0] = 0f;
                moveSpeedX[1] = 0f;
                moveSpeedX[2] = 0f;
                moveSpeedX[3] = 0f;
                moveSpeedX[4] = 0f;
                moveSpeedX[5] = 0.8f;
                moveSpeedX[6] = 0f;
                moveSpeedX[7] = 1f;
                moveSpeedX[8] = 1f;
                dropChance[0] = 0.15f;
                dropChance[1] = 0.15f;
                dropChance[2] = 0.15f;
                dropChance[3] = 0.15f;
                dropChance[4] = 0.15f;
                dropChance[5] = 0f;
                dropChance[6] = 0f;
                dropChance[7] = 0.5f;
                dropChance[8] = 0.5f;
                damage[0] = 2;
                damage[1] = 2;
                damage[2] = 2;
                damage[3] = 1;
                damage[4] = 4;
                damage[5] = 1;
                damage[6] = 1;
                damage[7] = 2;
                damage[8] = 2;
                attackRange[0] = 7f;
                attackRange[1] = 5f;
                attackRange[2] = 6f;
                attackRange[3] = 6f;
                attackRange[4] = 5f;
                attackRange[5] = 6f;
                attackRange[6] = 5f;
                attackRange[7] = 5f;
                attackRange[8] = 4f;
                break;
            case 3:
                // The inclusive roll gives a reward from 16000 to 20000. The stat table below
                // matches difficulty 2 except for intervals 0 to 6.
                reward = 15000f + MathUtils.random(1000, 5000);
                for (int i = 0; i < 9; i++) {
                    maxHp[i] = 150;
                }
                attackInterval[0] = 1.3f;
                attackInterval[1] = 1.3f;
                attackInterval[2] = 1.3f;
                attackInterval[3] = 1.3f;
                attackInterval[4] = 1.3f;
                attackInterval[5] = 1.2f;
                attackInterval[6] = 1.2f;
                attackInterval[7] = 1f;
                attackInterval[8] = 1f;
                moveSpeedX[0] = 0f;
                moveSpeedX[1] = 0f;
                moveSpeedX[2] = 0f;
                moveSpeedX[3] = 0f;
                moveSpeedX[4] = 0f;
                moveSpeedX[5] = 0.8f;
                moveSpeedX[6] = 0f;
                moveSpeedX[7] = 1f;
                moveSpeedX[8] = 1f;
                dropChance[0] = 0.15f;
                dropChance[1] = 0.15f;
                dropChance[2] = 0.15f;
                dropChance[3] = 0.15f;
                dropChance[4] = 0.15f;
                dropChance[5] = 0f;
                dropChance[6] = 0f;
                dropChance[7] = 0.5f;
                dropChance[8] = 0.5f;
                damage[0] = 2;
                damage[1] = 2;
                damage[2] = 2;
                damage[3] = 1;
                damage[4] = 4;
                damage[5] = 1;
                damage[6] = 1;
                damage[7] = 2;
                damage[8] = 2;
                attackRange[0] = 7f;
                attackRange[1] = 5f;
                attackRange[2] = 6f;
                attackRange[3] = 6f;
                attackRange[4] = 5f;
                attackRange[5] = 6f;
                attackRange[6] = 5f;
                attackRange[7] = 5f;
                attackRange[8] = 4f;
                break;
        }
    }

    // 配置某个阶段某种样式的敌人
    public void configureType(int id, EnemyType type) {
        // Enemy types without a case fall through untouched, leaving every field as it was. Inside
        // the cases, id is handled as 1 to 5; only ENEMY15 and ENEMY19 have a default branch.
        switch (type) {
            // Every array has one entry. Reward, range and size depend on id, so an id outside 1
            // to 5 leaves range at 0 and width, height and reward from an earlier call.
            case ENEMY2:
                attackInterval = new float[1];
                attackInterval[0] = 2f;
                moveSpeedX = new float[1];
                moveSpeedX[0] = 1f;
                dropChance = new float[1];
                dropChance[0] = 0.0f;
                timer = new float[1];
                damage = new int[1];
                damage[0] = 1;
                state = new int[1];
                state[0] = 0;
                attackRange = new float[1];
                maxHp = new int[1];
                maxHp[0] = 100;
                switch (id) {
                    case 1:
                        reward = 400f;
                        attackRange[0] = 3f;
                        this.width = 3f;
                        this.height = 3f;
                        break;
                    case 2:
                        reward = 500f;
                        attackRange[0] = 4f;
                        this.width = 3f;
                        this.height = 3f;
                        break;
                    case 3:
                        reward = 600f;
                        attackRange[0] = 4f;
                        this.width = 4f;
                        this.height = 2f;
                        break;
                    case 4:
                        reward = 700f;
                        attackRange[0] = 5f;
                        this.width = 4f;
                        this.height = 2f;
                        break;
                    case 5:
                        reward = 800f;
                        attackRange[0] = 5f;
                        this.width = 4f;
                        this.height = 2f;
                        break;
                }
                break;
            // The three types share these tables. The reward depends only on id: id 3 gives 1500 +
            // 300 = 1800.
            case ENEMY4:
            case ENEMY5:
            case ENEMY6:
                reward = 1500 + id * 100;
                // The arrays are allocated inside the id cases. An id outside 1 to 5 updates only
                // the reward and leaves the previous arrays and size in place.
                switch (id) {
                    case 1:
                        this.width = 3f;
                        this.height = 5f;
                        attackInterval = new float[2];
                        attackInterval[0] = 2f;
                        attackInterval[1] = 2f;
                        moveSpeedX = new float[2];
                        moveSpeedX[0] = 1.5f;
                        moveSpeedX[1] = 0.5f;
                        dropChance = new float[2];
                        dropChance[0] = 0.0f;
                        dropChance[1] = 0.2f;
                        timer = new float[2];
                        timer[0] = 0;
                        timer[1] = 0;
                        damage = new int[2];
                        damage[0] = 1;
                        damage[1] = 5;
                        state = new int[2];
                        state[0] = 0;
                        state[1] = 0;
                        attackRange = new float[2];
                        attackRange[0] = 4f;
                        attackRange[1] = 4f;
                        maxHp = new int[2];
                        maxHp[0] = 100;
                        maxHp[1] = 100;
                        break;
                    case 2:
                        this.width = 3f;
                        this.height = 4f;
                        attackInterval = new float[2];
                        attackInterval[0] = 2f;
                        attackInterval[1] = 2f;
                        moveSpeedX = new float[2];
                        moveSpeedX[0] = 1.2f;
                        moveSpeedX[1] = 0f;
                        dropChance = new float[2];
                        dropChance[0] = 0.5f;
                        dropChance[1] = 0.2f;
                        timer = new float[2];
                        timer[0] = 0;
                        timer[1] = 0;
                        damage = new int[2];
                        damage[0] = 2;
                        damage[1] = 5;
                        state = new int[2];
                        state[0] = 0;
                        state[1] = 0;
                        attackRange = new float[2];
                        attackRange[0] = 4f;
                        attackRange[1] = 4f;
                        maxHp = new int[2];
                        maxHp[0] = 100;
                        maxHp[1] = 100;
                        break;
                    // From id 3 the layout gains a third part, which is stationary (speed 0) and
                    // deals 1 damage.
                    case 3:
                        this.width = 3.5f;
                        this.height = 3f;
                        attackInterval = new float[3];
                        attackInterval[0] = 2f;
                        attackInterval[1] = 3f;
                        attackInterval[2] = 3f;
                        moveSpeedX = new float[3];
                        moveSpeedX[0] = 1.5f;
                        moveSpeedX[1] = 1f;
                        moveSpeedX[2] = 0f;
                        dropChance = new float[3];
                        dropChance[0] = 0.5f;
                        dropChance[1] = 0.2f;
                        dropChance[2] = 0f;
                        timer = new float[3];
                        timer[0] = 0;
                        timer[1] = 0;
                        timer[2] = 0;
                        damage = new int[3];
                        damage[0] = 2;
                        damage[1] = 5;
                        damage[2] = 1;
                        state = new int[3];
                        state[0] = 0;
                        state[1] = 0;
                        state[2] = 0;
                        attackRange = new float[3];
                        attackRange[0] = 5f;
                        attackRange[1] = 4f;
                        attackRange[2] = 5f;
                        maxHp = new int[3];
                        maxHp[0] = 100;
                        maxHp[1] = 100;
                        maxHp[2] = 100;
                        break;
                    // Ids 4 and 5 share one table. The missing break is harmless because this is
                    // the last case in the switch.
                    case 4:
                    case 5:
                        this.width = 4f;
                        this.height = 2f;
                        attackInterval = new float[3];
                        attackInterval[0] = 3f;
                        attackInterval[1] = 3f;
                        attackInterval[2] = 3f;
                        moveSpeedX = new float[3];
                        moveSpeedX[0] = 2f;
                        moveSpeedX[1] = 1f;
                        moveSpeedX[2] = 0f;
                        dropChance = new float[3];
                        dropChance[0] = 0.5f;
                        dropChance[1] = 0.2f;
                        dropChance[2] = 0.5f;
                        timer = new float[3];
                        timer[0] = 0;
                        timer[1] = 0;
                        timer[2] = 0;
                        damage = new int[3];
                        damage[0] = 2;
                        damage[1] = 5;
                        damage[2] = 2;
                        state = new int[3];
                        state[0] = 0;
                        state[1] = 0;
                        state[2] = 0;
                        attackRange = new float[3];
                        attackRange[0] = 5f;
                        attackRange[1] = 4f;
                        attackRange[2] = 5f;
                        maxHp = new int[3];
                        maxHp[0] = 100;
                        maxHp[1] = 100;
                        maxHp[2] = 100;
                }
                break;
            // One-part layout whose arrays are allocated before the id switch, so an unmatched id
            // still gets zeroed interval, speed and range.
            case ENEMY7:
                maxHp = new int[1];
                maxHp[0] = 100;
                damage = new int[1];
                damage[0] = 1;
                state = new int[1];
                state[0] = 0;
                attackInterval = new float[1];
                moveSpeedX = new float[1];
                dropChance = new float[1];
                dropChance[0] = 0f;
                timer = new float[1];
                timer[0] = 0f;
                attackRange = new float[1];
                switch (id) {
                    // Ids are paired: 1 and 2 share one table, 3 and 4 another, and 5 has its own.
                    case 1:
                    case 2:
                        this.width = 3f;
                        this.height = 4f;
                        attackInterval[0] = 4f;
                        moveSpeedX[0] = 3f;
                        attackRange[0] = 3f;
                        break;
                    case 3:
                    case 4:
                        this.width = 3f;
                        this.height = 3f;
                        attackInterval[0] = 3f;
                        moveSpeedX[0] = 2f;
                        attackRange[0] = 4f;
                        break;
                    case 5:
                        this.width = 4f;
                        this.height = 2f;
                        attackInterval[0] = 2f;
                        moveSpeedX[0] = 1f;
                        attackRange[0] = 5;
                        break;
                }
                // Computed after the switch, so every id gets it: id 5 gives 1500 + 750 = 2250.
                reward = 1500 + id * 150;
                break;
            // The reward is computed before the switch: id 1 gives 600 + 100 = 700.
            case ENEMY9:
                reward = 600 + id * 100;
                attackInterval = new float[1];
                moveSpeedX = new float[1];
                dropChance = new float[1];
                dropChance[0] = 0f;
                timer = new float[1];
                timer[0] = 0f;
                damage = new int[1];
                damage[0] = 1;
                state = new int[1];
                state[0] = 0;
                attackRange = new float[1];
                maxHp = new int[1];
                maxHp[0] = 100;
                switch (id) {
                    case 1:
                        this.width = 3f;
                        this.height = 4f;
                        attackInterval[0] = 2f;
                        moveSpeedX[0] = 1f;
                        attackRange[0] = 3f;
                        break;
                    case 2:
                        this.width = 3f;
                        this.height = 3f;
                        attackInterval[0] = 3f;
                        moveSpeedX[0] = 1.5f;
                        attackRange[0] = 3f;
                        break;
                    case 3:
                    case 4:
                        this.width = 4f;
                        this.height = 3f;
                        attackInterval[0] = 3f;
                        moveSpeedX[0] = 1.5f;
                        attackRange[0] = 4f;
                        break;
                    case 5:
                        this.width = 4f;
                        this.height = 3f;
                        attackInterval[0] = 2f;
                        moveSpeedX[0] = 1f;
                        attackRange[0] = 5;
                        break;
                }
                break;
            // The size is fixed at 4 by 3. Only interval, speed, drop chance, damage and range
            // change with id, and drop chance falls from 0.22 at id 1 to 0.15 at id 5.
            case ENEMY11:
                reward = 600 + id * 100;
                this.width = 4f;
                this.height = 3f;
                attackInterval = new float[1];
                moveSpeedX = new float[1];
                dropChance = new float[1];
                timer = new float[1];
                timer[0] = 0f;
                damage = new int[1];
                state = new int[1];
                state[0] = 0;
                attackRange = new float[1];
                maxHp = new int[1];
                maxHp[0] = 100;
                switch (id) {
                    case 1:
                        attackInterval[0] = 4f;
                        moveSpeedX[0] = 3f;
                        dropChance[0] = 0.22f;
                        damage[0] = 3;
                        attackRange[0] = 3f;
                        break;
                    case 2:
                        attackInterval[0] = 3f;
                        moveSpeedX[0] = 2.5f;
                        dropChance[0] = 0.2f;
                        damage[0] = 4;
                        attackRange[0] = 3f;
                        break;
                    case 3:
                        attackInterval[0] = 2.5f;
                        moveSpeedX[0] = 2f;
                        dropChance[0] = 0.2f;
                        damage[0] = 4;
                        attackRange[0] = 3f;
                        break;
                    case 4:
                        attackInterval[0] = 2.20f;
                        moveSpeedX[0] = 1.7f;
                        dropChance[0] = 0.18f;
                        damage[0] = 5;
                        attackRange[0] = 4f;
                        break;
                    case 5:
                        attackInterval[0] = 2f;
                        moveSpeedX[0] = 1.5f;
                        dropChance[0] = 0.15f;
                        damage[0] = 5;
                        attackRange[0] = 5f;
                        break;
                }
                break;
            // Both types share one table. Reward 700 + id * 150 gives 1000 for id 2.
            case ENEMY12:
            case ENEMY14:
                reward = 700 + id * 150;
                this.width = 4f;
                this.height = 3f;
                attackInterval = new float[1];
                moveSpeedX = new float[1];
                dropChance = new float[1];
                timer = new float[1];
                timer[0] = 0f;
                damage = new int[1];
                state = new int[1];
                state[0] = 0;
                attackRange = new float[1];
                maxHp = new int[1];
                maxHp[0] = 100;
                switch (id) {
                    case 1:
                        attackInterval[0] = 4f;
                        moveSpeedX[0] = 3f;
                        dropChance[0] = 0.3f;
                        damage[0] = 3;
                        attackRange[0] = 3f;
                        break;
                    case 2:
                        attackInterval[0] = 3.5f;
                        moveSpeedX[0] = 3f;
                        dropChance[0] = 0.25f;
                        damage[0] = 4;
                        attackRange[0] = 3f;
                        break;
                    case 3:
                        attackInterval[0] = 3f;
                        moveSpeedX[0] = 2.5f;
                        dropChance[0] = 0.2f;
                        damage[0] = 5;
                        attackRange[0] = 4f;
                        break;
                    case 4:
                    case 5:
                        attackInterval[0] = 3f;
                        moveSpeedX[0] = 2.5f;
                        dropChance[0] = 0.2f;
                        damage[0] = 5;
                        attackRange[0] = 5f;
                        break;
                }
                break;
            // Only the interval and range arrays exist before this switch. The remaining arrays
            // and the size are set after it, for every id.
            case ENEMY15:
                attackInterval = new float[1];
                attackRange = new float[1];
                switch (id) {
                    case 1:
                        reward = 400f;
                        attackRange[0] = 3f;
                        // MathUtils.random(float, float) returns a value from the lower bound up
                        // to, but not including, the upper one. It is drawn anew on each call, so
                        // two enemies with the same id can differ.
                        attackInterval[0] = MathUtils.random(3f, 4f);
                        break;
                    case 2:
                        reward = 500f;
                        attackRange[0] = 4f;
                        attackInterval[0] = MathUtils.random(2f, 4f);
                        break;
                    case 3:
                        reward = 600f;
                        attackRange[0] = 4f;
                        attackInterval[0] = MathUtils.random(2f, 3f);
                        break;
                    case 4:
                        reward = 700f;
                        attackRange[0] = 5f;
                        attackInterval[0] = MathUtils.random(2f, 3f);
                        break;
                    // Any id other than 1 to 4, including 0 or 6, takes this branch and gets the
                    // id 5 style values with reward 800.
                    default:
                        reward = 800f;
                        attackRange[0] = 5f;
                        attackInterval[0] = MathUtils.random(2f, 3f);
                }
                this.width = 3f;
                this.height = 3f;
                // Speed 0 and drop chance 0 are set for every id.
                moveSpeedX = new float[1];
                moveSpeedX[0] = 0f;
                dropChance = new float[1];
                dropChance[0] = 0f;
                timer = new float[1];
                timer[0] = 0f;
                damage = new int[1];
                damage[0] = 1;
                state = new int[1];
                state[0] = 0;
                maxHp = new int[1];
                maxHp[0] = 100;
                break;
            // Two-part layout with per-part hit points 150 and 100 and damage 5 and 10,
            // independent of id.
            case ENEMY19:
                attackInterval = new float[2];
                moveSpeedX = new float[2];
                dropChance = new float[2];
                dropChance[0] = 0.2f;
                dropChance[1] = 0.1f;
                timer = new float[2];
                timer[0] = 0f;
                timer[1] = 0f;
                damage = new int[2];
                damage[0] = 5;
                damage[1] = 10;
                state = new int[2];
                state[0] = 0;
                state[1] = 0;
                attackRange = new float[2];
                maxHp = new int[2];
                maxHp[0] = 150;
                maxHp[1] = 100;
                // This type offsets the id by one: id 1 gives 1200 and id 4 gives 1200 + 600 =
                // 1800.
                reward = 1200 + (id - 1) * 200;
                switch (id) {
                    case 1:
                        this.width = 4f;
                        this.height = 4f;
                        attackInterval[0] = 4f;
                        attackInterval[1] = 8f;
                        moveSpeedX[0] = 3f;
                        moveSpeedX[1] = 3f;
                        attackRange[0] = 4f;
                        attackRange[1] = 3f;
                        break;
                    case 2:
                        this.width = 4f;
                        this.height = 4f;
                        attackInterval[0] = 3f;
                        attackInterval[1] = 6f;
                        moveSpeedX[0] = 2f;
                        moveSpeedX[1] = 3f;
                        attackRange[0] = 4f;
                        attackRange[1] = 3f;
                        break;
                    case 3:
                        this.width = 4f;
                        this.height = 3f;
                        attackInterval[0] = 4f;
                        attackInterval[1] = 4f;
                        moveSpeedX[0] = 3f;
                        moveSpeedX[1] = 1f;
                        attackRange[0] = 4f;
                        attackRange[1] = 3f;
                        break;
                    case 4:
                    case 5:
                        this.width = 4f;
                        this.height = 3f;
                        attackInterval[0] = 3f;
                        attackInterval[1] = 3f;
                        moveSpeedX[0] = 1.5f;
                        moveSpeedX[1] = 0f;
                        attackRange[0] = 4f;
                        attackRange[1] = 3f;
                        break;
                    // An unmatched id keeps the zeroed intervals, speeds and ranges and the
                    // previous width and height; only the reward and the fixed arrays are set.
                    default:
                        break;
                }
                break;
            // Reward 600 + id * 200 gives 1200 for id 3. Drop chance stays 0 and damage stays 1
            // for every id.
            case ENEMY17:
                reward = 600 + id * 200;
                this.width = 4f;
                this.height = 3f;
                dropChance = new float[1];
                dropChance[0] = 0f;
                timer = new float[1];
                timer[0] = 0f;
                damage = new int[1];
                damage[0] = 1;
                state = new int[1];
                state[0] = 0;
                attackRange = new float[1];
                maxHp = new int[1];
                maxHp[0] = 100;
                attackInterval = new float[1];
                moveSpeedX = new float[1];
                attackRange = new float[1];
                switch (id) {
                    case 1:
                        attackInterval[0] = 4f;
                        moveSpeedX[0] = 3f;
                        attackRange[0] = 3f;
                        break;
                    case 2:
                        attackInterval[0] = 3.5f;
                        moveSpeedX[0] = 3f;
                        attackRange[0] = 3f;
                        break;
                    case 3:
                        attackInterval[0] = 3f;
                        moveSpeedX[0] = 2.5f;
                        attackRange[0] = 4f;
                        break;
                    case 4:
                    case 5:
                        attackInterval[0] = 3f;
                        moveSpeedX[0] = 2.5f;
                        attackRange[0] = 5f;
                        break;
                }
                break;
            // Both types share one table with a fixed speed of 2 and a width of 5.
            case ENEMY23:
            case ENEMY24:
                attackInterval = new float[1];
                attackRange = new float[1];
                moveSpeedX = new float[1];
                moveSpeedX[0] = 2f;
                dropChance = new float[1];
                timer = new float[1];
                timer[0] = 0f;
                damage = new int[1];
                state = new int[1];
                state[0] = 0;
                maxHp = new int[1];
                maxHp[0] = 100;
                reward = 1000 + id * 150;
                // The int overload includes both bounds, so the height is a whole number from 12
                // to 16, converted to float.
                this.height = MathUtils.random(12, 16);
                this.width = 5f;
                // Ids 1 and 2 are identical. Ids 3 to 5 raise damage to 2 and drop chance to 0.08.
                switch (id) {
                    case 1:
                        attackInterval[0] = 3f;
                        attackRange[0] = 3f;
                        damage[0] = 1;
                        dropChance[0] = 0f;
                        break;
                    case 2:
                        attackInterval[0] = 3f;
                        attackRange[0] = 3f;
                        damage[0] = 1;
                        dropChance[0] = 0f;
                        break;
                    case 3:
                    case 4:
                        attackInterval[0] = 3f;
                        attackRange[0] = 4f;
                        damage[0] = 2;
                        dropChance[0] = 0.08f;
                        break;
                    case 5:
                        attackInterval[0] = 2.5f;
                        attackRange[0] = 5f;
                        damage[0] = 2;
                        dropChance[0] = 0.08f;
                        break;
                }
                break;
            // Fixed two-part stats that ignore id entirely, including a flat reward of 1000.
            case ENEMY32:
                reward = 1000;
                this.width = 3;
                this.height = 3;
                attackInterval = new float[2];
                attackInterval[0] = 2f;
                attackInterval[1] = 1.4f;
                moveSpeedX = new float[2];
                moveSpeedX[0] = 1.6f;
                moveSpeedX[1] = 1f;
                dropChance = new float[2];
                dropChance[0] = 0.1f;
                dropChance[1] = 0.1f;
                timer = new float[2];
                damage = new int[2];
                damage[0] = 2;
                damage[1] = 2;
                state = new int[2];
                state[0] = 0;
                state[1] = 0;
                attackRange = new float[2];
                attackRange[0] = 4f;
                attackRange[1] = 5f;
                maxHp = new int[2];
                maxHp[0] = 100;
                maxHp[1] = 150;
                break;
        }
    }
}
