/*
 * Plans obstacle rounds for its WaveController: reset clears the round's move and obstacle type
 * and draws a new pre-round wait, and choosePattern picks a random EnemyMove and sets the spawn
 * point, angle and launch interval for it. The controller's update advances the shared counters,
 * calls choosePattern once a round starts and calls reset after the fifth launch, so each round
 * uses one move and one obstacle type. Both methods derive a level phase from 1 (levels 1-10) to 5
 * (levels 41-50).
 */
package com.solnefen.qmdz.aerolite;

import com.badlogic.gdx.math.MathUtils;
import com.solnefen.qmdz.f.enemy.EnemyMove;
import com.solnefen.qmdz.f.enemy.ObstacleType;

/**
 * 流星发射计划
 */
final class LaunchPattern
{
    /** 所属控制器 */
    final WaveController owner;
    /** 目标位置 */
    float targetX, targetY;
    /** 速度与地平面的角度 */
    float angle;//地平面为0, 0,||以上为逆时针,||以下为顺时针
    /** 障碍类型 */
    ObstacleType type;
    /** 轮次开始前的等待时间 */
    float roundDelay;
    /** 发射间隔 */
    float speedFactor;
    /** 每轮发射数量 */
    final float EASY_LAUNCH_COUNT = 5;
    /** 轮次等待计时 */
    float elapsed;
    /** 发射间隔计时 */
    float elapsedLaunch;
    /** 本轮已发射数量 */
    float launched;
    /** 移动方式 */
    EnemyMove pattern;

    /**
     * Gives a 4 s wait and a 0.7 s launch interval so a round can run before reset is first
     * called.
     */
    LaunchPattern(WaveController controller)
    {
        this.owner=controller;
        this.roundDelay = 4f;
        this.speedFactor = 0.7f;
        elapsed = 0;
        elapsedLaunch = 0;
        launched = 0;
        pattern=null;
    }

    public final void reset()
    {
        // owner.pattern is this same object once the WaveController constructor has assigned it.
        owner.pattern.launched = 0.0F;
        owner.pattern.elapsed = 0.0F;
        //清除移动方式以及障碍类型
        owner.pattern.pattern = null;
        owner.pattern.type = null;
        //阶段等级：1~5
        int levelPhase = (this.owner.game.progress.getLevel()-1)/10+1;
        int rand=0;
        switch (levelPhase)
        {
            case 1:
                rand = MathUtils.random(-3, 1);
                break;
            case 2:
                rand = MathUtils.random(-3, 1);
                break;
            case 3:
                rand = MathUtils.random(-3, 2);
                break;
            case 4:
                rand = MathUtils.random(-2, 2);
                break;
            case 5:
                rand = MathUtils.random(-2, 2);
                break;
        }
        // random(int,int) includes both ends, so the wait is 1-5 s in phases 1-2, 1-6 s in phase 3
        // and 2-6 s in phases 4-5.
        owner.pattern.roundDelay=rand + 4;
    }

    /**
     * 计划新轮次
     * @return EnemyMove
     */
    public final EnemyMove choosePattern()
    {
        // These defaults remain for any move or phase with no matching case; only the RAY and
        // ASSAULT moves set angle, and the others leave it at -1.
        speedFactor = 0.7f;
        angle = -1;
        EnemyMove[] types = EnemyMove.values();
        //阶段等级：1~5
        int levelPhase = (owner.game.progress.getLevel()-1)/10+1;
        // Each EnemyMove value is equally likely; a value without a case keeps the defaults and
        // the previous round's spawn point.
        int chosen = MathUtils.random(0, types.length - 1);
        EnemyMove type = types[chosen];
        switch (type)
        {
            case DOWN://顶向地
                // DOWN starts at y 800 and a random x of 50-430, and higher phases shorten the gap
                // between launches from 0.68 to 0.6 s.
                targetX = MathUtils.random(50, 430); targetY = 800;
                switch (levelPhase)
                {
                    case 1:
                        speedFactor=0.68f;
                        break;
                    case 2:
                        speedFactor=0.66f;
                        break;
                    case 3:
                        speedFactor=0.64f;
                        break;
                    case 4:
                        speedFactor=0.62f;
                        break;
                    case 5:
                        speedFactor=0.6f;
                        break;
                }
                break;
            case LINEAR_RIGHT://左至右
                // The LINEAR moves start at x 0 or x 480 at a random height of 200-600.
                targetX = 0; targetY = MathUtils.random(200f, 600f);
                switch (levelPhase)
                {
                    case 1:
                        speedFactor=0.7f;
                        break;
                    case 2:
                        speedFactor=0.67f;
                        break;
                    case 3:
                        speedFactor=0.65f;
                        break;
                    case 4:
                        speedFactor=0.63f;
                        break;
                    case 5:
                        speedFactor=0.61f;
                        break;
                }
                break;
            case LINEAR_LEFT://右至左
                targetX = 480; targetY = MathUtils.random(200f, 600f);
                switch (levelPhase)
                {
                    case 1:
                        speedFactor=0.7f;
                        break;
                    case 2:
                        speedFactor=0.67f;
                        break;
                    case 3:
                        speedFactor=0.65f;
                        break;
                    case 4:
                        speedFactor=0.63f;
                        break;
                    case 5:
                        speedFactor=0.61f;
                        break;
                }
                break;
            case RAY_LEFT:
                targetX = 480; targetY = MathUtils.random(400f, 800f);
                // Angles run counter-clockwise from +x as in MotionMath, so 210-250 aims down and
                // to the left from the right edge; RAY_RIGHT's 290-330 aims down and to the right
                // from the left edge.
                angle = MathUtils.random(30, 70) + 180;
                speedFactor*=0.8f;
                switch (levelPhase)
                {
                    case 1:
                        speedFactor=0.63f;
                        break;
                    case 2:
                        speedFactor=0.59f;
                        break;
                    case 3:
                        speedFactor=0.57f;
                        break;
                    case 4:
                        speedFactor=0.55f;
                        break;
                    case 5:
                        speedFactor=0.53f;
                        break;
                }
                break;
            case RAY_RIGHT:
                targetX = 0; targetY = MathUtils.random(400f, 800f);
                angle = MathUtils.random(110, 150) + 180; speedFactor*=0.8f;
                switch (levelPhase)
                {
                    case 1:
                        speedFactor=0.63f;
                        break;
                    case 2:
                        speedFactor=0.59f;
                        break;
                    case 3:
                        speedFactor=0.57f;
                        break;
                    case 4:
                        speedFactor=0.55f;
                        break;
                    case 5:
                        speedFactor=0.53f;
                        break;
                }
                break;
            case ASSAULT://朝玩家方向
                targetX = MathUtils.random(0, 480); targetY = 800;
                // The angle points from the spawn point to the player's centre, and negatives are
                // moved into 0-360: a spawn at (240, 800) with the player centred at (240, 100)
                // takes the equal-x branch, gets -90 and ends as 270, straight down.
                angle = AngleUtil.angleBetween(owner.game.player.getBounds().x+owner.game.player.getBounds().width/2, owner.game.player.getBounds().y+owner.game.player.getBounds().height/2, targetX, targetY, false);
                if (angle < 0)
                {
                    angle += 360;
                }
                switch (levelPhase)
                {
                    case 1:
                        speedFactor=0.63f;
                        break;
                    case 2:
                        speedFactor=0.59f;
                        break;
                    case 3:
                        speedFactor=0.57f;
                        break;
                    case 4:
                        speedFactor=0.53f;
                        break;
                    case 5:
                        speedFactor=0.5f;
                        break;
                }
                break;
            case ROUND_LEFT:
                // Each edge lies 40 from its arc centre, so x 0 and x 480 both start at sqrt(250²
                // - 40²) + 300, about 546.8.
                targetX = 0; targetY = arcHeight(targetX);
                switch (levelPhase)
                {
                    case 1:
                        speedFactor=0.7f;
                        break;
                    case 2:
                        speedFactor=0.67f;
                        break;
                    case 3:
                        speedFactor=0.65f;
                        break;
                    case 4:
                        speedFactor=0.63f;
                        break;
                    case 5:
                        speedFactor=0.61f;
                        break;
                }
                break;
            case ROUND_RIGHT:
                targetX = 480; targetY = arcHeight(targetX);
                switch (levelPhase)
                {
                    case 1:
                        speedFactor=0.7f;
                        break;
                    case 2:
                        speedFactor=0.67f;
                        break;
                    case 3:
                        speedFactor=0.65f;
                        break;
                    case 4:
                        speedFactor=0.63f;
                        break;
                    case 5:
                        speedFactor=0.61f;
                        break;
                }
                break;
        }
        // WaveController stores the result as the round's move and passes it to each obstacle it
        // spawns.
        return types[chosen];
    }

    /**
     * 通过X轴,圆形轨道高度
     * @param x float
     * @return float
     */
    private static float arcHeight(float x)
    {
        //半径为250的圆弧, 右侧圆心为 (520,300), 左侧圆心为 (-40,300)
        if (x>240) return (float) (Math.sqrt(250*250-(x-520)*(x-520))+300);
        // Only an x within 250 of the chosen centre gives a real height; callers here pass 0 or
        // 480.
        return (float) (Math.sqrt(250*250-(x+40)*(x+40))+300);
    }

}
