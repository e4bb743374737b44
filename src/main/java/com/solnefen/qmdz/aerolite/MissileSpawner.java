/*
 * Runs a level's missile phase. reset returns live missiles to the pool and sets the cap from the
 * level; update, called each frame, spawns missiles in five lanes on SpawnIntervals' timers,
 * resolves hits with the player, shields and player bullets, and frees inactive missiles back to
 * MissilePool. triggerAll damages every live missile and holds off spawning for cooldownTime.
 * update returns true once more than missileLimit missiles have spawned and none remain.
 */
package com.solnefen.qmdz.aerolite;

import java.util.Iterator;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.solnefen.qmdz.asset.Logger;
import com.solnefen.qmdz.effects.ScatterPoint;
import com.solnefen.qmdz.f.bullet.Bullet;
import com.solnefen.qmdz.enemy.Missile;
import com.solnefen.qmdz.enemy.Wingman;
import com.solnefen.qmdz.screen.GameScreen;

/**
 * 导弹敌人生成器
 */
public class MissileSpawner {

    /** 日志TAG */
    private final String TAG = MissileSpawner.class.getName();

    /** 最大对象池大小 */
    private final int poolMax = 20;
    /** 对象池初始大小 */
    private final int poolInit = 13;
    /** 游戏屏*/
    GameScreen game;
    /** 经过时间计时器 */
    float elapsed = 0;
    /** 导弹对象池 */
    public Pool missilePool;
    /** 在屏敌人列表 */
    public Array<Missile> activeMissiles;
    /** 生成间隔计时器 */
    SpawnIntervals spawnTimer;
    /** 导弹限量 */
    int missileLimit = 120;
    /** 导弹已释放量 */
    int spawned = 0;
    /** 阶段 */
    int stage;
    /** 是否暂停 */
    boolean paused = false;
    /** 重启间隔 */
    float cooldownTime = 1.8f;
    /** 重启已用 */
    float cooldownElapsed = 0;
    /** 是否重启 */
    boolean cooling = false;

    public MissileSpawner(GameScreen g) {
        this.game = g;
        spawnTimer = new SpawnIntervals(this);
        missilePool = new MissilePool(this);
        activeMissiles = new Array();
    }

    public final void reset()
    {
        // Walks backwards so removeIndex never shifts an entry not yet visited; each missile
        // leaves the stage and the list before it goes back to the pool.
        for (int i = activeMissiles.size; --i >= 0;)
        {
            Missile a = (Missile)activeMissiles.get(i);
            a.remove();
            activeMissiles.removeIndex(i);
            missilePool.free(a);
        }
        stage = game.progress.getLevel();
        // Only levels 14, 29 and 44 set the cap; other levels keep the previous value, 120 on a
        // new spawner. randomizeThresholds below reads stage.
        switch (stage)
        {
            case 14:
                missileLimit = 200;
                break;
            case 29:
                missileLimit = 300;
                break;
            case 44:
                missileLimit = 400;
                break;
        }
        spawned = 0;
        elapsed = 0;
        paused = false;
        spawnTimer.randomizeThresholds();
    }

    /**
     * 冲击所有存活导弹并进入重启间隔
     * @param typ int
     */
    public final void triggerAll(int typ)
    {
        // Cooling stops only new spawns, for 1.8 s; collisions and cleanup keep running.
        for (Iterator<Missile> it = activeMissiles.iterator(); it .hasNext();)
        {
            Missile a = it.next();
            if (a.isActive())
            {
                a.takeDamage(typ);
            }
        }
        cooling = true;
        cooldownElapsed = 0;
    }

    /**
     * 设置暂停
     * @param bool boolean
     */
    public final void setPaused(boolean bool)
    {
        for (Iterator<Missile> it = activeMissiles.iterator(); it .hasNext();)
        {
            it.next().setPaused(bool);
        }
    }

    /**
     * 每帧更新
     * @return boolean 过关是否
     */
    public final boolean update()
    {
        elapsed += Gdx.graphics.getDeltaTime();
        // Nothing happens for the first second after reset.
        if (elapsed < 1) return false;

        if (cooling)//重启间隔中
        {
            cooldownElapsed += Gdx.graphics.getDeltaTime();
            if (cooldownElapsed >= cooldownTime)
            {
                cooling = false;
            }
        }
        else
        {
            // A spawn in any lane calls randomizeThresholds, which zeroes every lane's timer and
            // redraws every threshold, so all lanes restart together.
            for (int i = 0; i < spawnTimer.elapsed.length; i++)
            {
                spawnTimer.elapsed[i] += Gdx.graphics.getDeltaTime();

                //超限不再生成新导弹
                if (spawned <= missileLimit && spawnTimer.elapsed[i] > spawnTimer.thresholds[i])//生成
                {
                    spawned++;
                    Missile meteor = (Missile) missilePool.obtain();
                    activeMissiles.add(meteor);

                    //设置位置
                    float posX;
                    // The lanes span x 0-100, 100-200, 200-300, 300-400 and 400-460.
                    switch (i + 1)
                    {
                        case 1:
                            posX = MathUtils.random(0, 100);
                            break;
                        case 2:
                            posX = MathUtils.random(100, 200);
                            break;
                        case 3:
                            posX = MathUtils.random(200, 300);
                            break;
                        case 4:
                            posX = MathUtils.random(300, 400);
                            break;
                        case 5:
                            posX = MathUtils.random(400, 460);
                            break;
                        default:
                            posX = MathUtils.random(0, 480);
                            break;
                    }
                    game.player.getBounds();
                    meteor.respawn(posX);
                    game.explosionLayer.addActor(meteor);
                    spawnTimer.randomizeThresholds();
                }
            }
        }

        //碰撞检测
        for (Iterator<Missile> it = activeMissiles.iterator(); it .hasNext();)
        {
            Missile a = it.next();
            //玩家与导弹
            if (game.player.tryCollide(a))
            {
                game.updateLeftBar(game.player.getHealthRatio());
            }
            //盾与导弹
            for (int j=game.activeShields.size-1;j>=0;j--)
            {
                // Shield checks stop once the missile is inactive, so a used-up missile touches no
                // further shield.
                if (!a.isActive()) break;
                Wingman cu = (Wingman) game.activeShields.get(j);
                cu.collideWith(a);
            }
        }

        //武器与导弹
        for (Iterator<Bullet> b = game.activeUserBullets.iterator(); b .hasNext();)
        {
            Bullet st = b .next();
            if (st.isActive())
            {
                for (Iterator<Missile> it = activeMissiles.iterator(); it .hasNext();)
                {
                    Missile a = it.next();
                    // Dead missiles are skipped, and the break after a hit limits each bullet to
                    // one missile per frame.
                    if (a.getHealthRatio()!=0&&a.hits(st.getBounds()))
                    {
                        game.updateLeftBar(game.player.getHealthRatio());
                        //跟踪武器
                        if (st.isTracking())
                        {
                            // Tracking bullets pass through and record each missile's hash so they
                            // damage it only once; other bullets are spent on their first hit and
                            // start their animation.
                            if (!st.hasHitEnemy(a.hashCode()))
                            {
                                a.takeDamage(st.getDamage());
                                st.addHitEnemyId(a.hashCode());
                            }
                        }
                        else
                        {
                            a.takeDamage(st.getDamage());
                            st.deactivate();
                            st.startAnimation();
                        }
                        break;
                    }
                }
            }
        }

        //清残导弹
        for (int i = activeMissiles.size; --i >= 0;)
        {
            Missile a = (Missile) activeMissiles.get(i);
            if (!a.isActive())
            {
                //导弹被击毁
                if (a.getHealth()<=0)
                {
                    // Health at or below zero counts as a kill: a skill effect and stones appear
                    // at the missile's centre and the combo grows, while a missile that went
                    // inactive with health left resets the combo.
                    ScatterPoint re=new ScatterPoint();
                    re.posX=a.getBounds().x+a.getBounds().width/2;
                    re.posY=a.getBounds().y+a.getBounds().height/2;
                    re.type=a.randomLevel();
                    game.spawnSkillEffect(re.posX,re.posY);//炸雷范围
                    game.spawnStones(re);//炸雷石
                    game.countComboHit();
                }
                else
                {
                    game.resetCombo();
                }
                a.remove();
                activeMissiles.removeIndex(i);
                missilePool.free(a);
            }
        }
        // The level is clear only once the cap is passed and no missile remains.
        if (activeMissiles.size == 0&&spawned>missileLimit) return true;
        Logger.debug(TAG, "activeMissile.size:" + activeMissiles.size + ",missileNum" + spawned);
        return false;
    }
}
