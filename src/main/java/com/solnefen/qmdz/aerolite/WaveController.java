/*
 * Drives the obstacle waves of a level each frame. reset marks certain levels as having no waves
 * and resets the LaunchPattern; update waits one second, honours a pause started by startPause,
 * then after each round's wait launches obstacles of one move and one type at the pattern's
 * interval until five are out. isDone reports completion only when the level was marked done and
 * no obstacle remains.
 */
package com.solnefen.qmdz.aerolite;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.solnefen.qmdz.enemy.ObstacleEnemy;
import com.solnefen.qmdz.f.enemy.ObstacleType;
import com.solnefen.qmdz.screen.GameScreen;

/**
 * 流星波控制器
 */
public final class WaveController
{
    /** 流星移动计划 */
    LaunchPattern pattern;
    GameScreen game;
    /** 是否完成 */
    boolean done = false;
    /** 暂停时长 */
    float interval = 1.8f;
    /** 暂停已用时间 */
    float intervalElapsed = 0;
    /** 是否暂停 */
    boolean paused = false;
    /** 记录已出流星量 */
    int shotCount;
    /** 阶段 */
    int level;
    /** 游逝秒 */
    float elapsed = 0.0f;

    public WaveController(GameScreen gameScreen)
    {
        this.game = gameScreen;
        pattern = new LaunchPattern(this);
    }

    public final void reset()
    {
        // Every level listed below is marked done at once, so update launches nothing for it.
        done = false;
        shotCount = 0;
        level = game.progress.getLevel();
        switch (level)
        {
            case -1:
            case 7:
            case 14:
            case 20:
            case 22:
            case 25:
            case 29:
            case -2:
            case 37:
            case 44:
            case -3:
            case -4:
            case -5:
            case -6:
            case -7:
            case -8:
            case -9:
            case -10:
            case -11:
            case -12:
            case -13:
            case 48:
            case 49:
            case 50:
                done = true;
                break;
        }
        if (level==7||level==22||level==37)
        {
            done=true;
        }
        if (level==14||level==29||level==44)
        {
            done=true;
        }
        pattern.reset();
        // Restarts the one-second warm-up that update waits out.
        elapsed = 0.0f;
    }

    /**
     * 设置流星个数
     * @param total int
     */
    public final void setShotCount(int total)
    {
        shotCount = total;
    }

    /**
     * 每帧更新流星状态
     */
    public final void update()
    {
        elapsed += Gdx.graphics.getDeltaTime();
        if (elapsed < 1) return;
        if (done) return;
        if (paused)//暂停中
        {
            intervalElapsed += Gdx.graphics.getDeltaTime();
            // A pause lasts interval seconds, 1.8, and round timers don't advance during it.
            if (intervalElapsed >= interval) paused = false;
        }
        else
        {
            pattern.elapsed += Gdx.graphics.getDeltaTime();
            // roundDelay is the wait in seconds before a round begins, 1 to 6 depending on level
            // phase.
            if (pattern.elapsed > pattern.roundDelay)//轮次开始
            {
                // Move and obstacle type are chosen at a round's first due frame and kept until
                // pattern.reset clears them after the last launch.
                if (pattern.pattern == null)
                {
                    pattern.pattern = pattern.choosePattern();
                }
                if (pattern.type == null)
                {
                    ObstacleType[] om= ObstacleType.values();
                    pattern.type = om[MathUtils.random(0, om.length - 1)];
                }
                pattern.elapsedLaunch += Gdx.graphics.getDeltaTime();
                // Launches come speedFactor seconds apart; with DOWN in phase 5 that is 0.6 s, so
                // a five-obstacle round takes about 3 s after its wait.
                if (pattern.elapsedLaunch > pattern.speedFactor)
                {
                    ObstacleEnemy a = game.obstacleManager.obtain(pattern.type);
                    a.spawn(pattern.targetX,pattern.targetY,pattern.pattern);
                    a.setSpeed(pattern.angle);
                    game.activeObstacles.add(a);
                    game.enemyLayer.addActor(a);
                    pattern.elapsedLaunch = 0;
                    pattern.launched += 1;
                    if(pattern.launched >= pattern.EASY_LAUNCH_COUNT){pattern.reset();}
                }
            }
        }
    }

    public final boolean isDone()
    {
        // done is set only by reset, so a level not marked there does not report done here.
        if (game.activeObstacles.size == 0 && done) return true;
        return false;
    }

    public final int getShotCount()
    {
        return shotCount;
    }

    /**
     * 设置暂停
     */
    public final void startPause()
    {
        paused = true;
        intervalElapsed = 0;
    }
}
