/*
 * A boss with ten gun points whose patterns hand over to each other. Slots 0 and 1 spray from
 * random guns, the end of slot 1 starts slot 2's mirrored sweep, the end of slot 2 starts slot 3's
 * radial fan, and the end of slot 3 restarts slots 0 and 1. A slot is parked by writing -10000
 * into its delay, which keeps it idle until another slot sets it near zero again. Slot 4 aims at
 * the player on its own cycle. Every delay grows by the time argument at the start of
 * updateAttack, and guns are moved with the body image before each volley.
 */
package com.solnefen.qmdz.enemy;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.solnefen.qmdz.aerolite.AngleUtil;
import com.solnefen.qmdz.f.enemy.BulletPath;
import com.solnefen.qmdz.f.enemy.BulletType;
import com.solnefen.qmdz.f.enemy.EnemyType;
import com.solnefen.qmdz.screen.GameScreen;

public final class Boss9 extends EnemyPlane
{
  TextureRegion cannonRegion = assets.findRegion("boss9_cannon");
  

  @Override
  public void setType(EnemyType type)
  {
      mover.reset(!type.isBoss());
      // Only a change of type rebuilds the weapon state, and the config is loaded for BOSS9
      // whatever type is passed.
      if (this.type == null || this.type != type) {
          this.type = type;
          config.configureType(game.progress.getLevel(), EnemyType.BOSS9);
          loadSprite(config.reward, "boss9");
          
          this.gunX = new float[10];
          this.gunY = new float[10];
          
          this.triggerTimes = config.attackInterval;
          // Only the arrays updateAttack writes are cloned; the rest keep config's arrays.
          this.delays = config.moveSpeedX.clone();
          this.fireIntervals = config.dropChance;
          this.intervalTimers = config.timer.clone();
          this.repeatCounts = config.damage;
          this.shotIndices = config.state.clone();
          this.bulletDamages = config.maxHp;
          this.bulletSpeeds = config.attackRange;
          
          initSpriteParts();
          
          this.fireSide = Direction.NO;
          this.burstSide = Direction.NO;
          
          this.frozen = false;
      }
  }

  @Override
  public void updateAttack(float time)
  {
      // All delays advance together, parked ones included, which stay far below their trigger.
      for (int i = 0; i < delays.length; i++) {
          delays[i] += time;
      }
      if (delays[0] >= triggerTimes[0]) {
          updateGunPositions();
          intervalTimers[0] += time;
          if (intervalTimers[0] >= fireIntervals[0]) {
              // Slot 0 picks a gun from 0 to 2 and slot 1 from 3 to 6, both ends included, each
              // shot at a whole-degree angle from 250 to 290.
              int nextValue = MathUtils.random(0, 2);
              float angle = MathUtils.random(250, 290);
              game.addEnemyBullet(BulletType.BULLET4, bulletDamages[0],
                      gunX[nextValue], gunY[nextValue], angle, BulletPath.RAY, bulletSpeeds[0], false);
              shotIndices[0]++;
              intervalTimers[0] = 0;
              // 循环完毕
              if (shotIndices[0] >= repeatCounts[0]) {
                  // Slot 0 parks itself and runs again only when slot 3 finishes.
                  delays[0] = -10000f;
                  shotIndices[0] = 0;
              }
          }
      }
      if (delays[1] >= triggerTimes[1]) {
          updateGunPositions();
          intervalTimers[1] += time;
          if (intervalTimers[1] >= fireIntervals[1]) {
              int nextValue = MathUtils.random(3, 6);
              float angle = MathUtils.random(250, 290);
              game.addEnemyBullet(BulletType.BULLET7, bulletDamages[1],
                      gunX[nextValue], gunY[nextValue], angle, BulletPath.RAY, bulletSpeeds[1], false);
              shotIndices[1]++;
              intervalTimers[1] = 0;
              // 循环完毕
              if (shotIndices[1] >= repeatCounts[1]) {
                  // Finishing slot 1 parks it and starts slot 2's delay from zero.
                  delays[1] = -10000f;
                  delays[2] = 0;
                  shotIndices[1] = 0;
              }
          }
      }
      if (delays[2] >= triggerTimes[2]) {
          updateGunPositions();
          intervalTimers[2] += time;
          if (intervalTimers[2] >= fireIntervals[2]) {
              // The step wraps every 15 shots; the right gun turns from 270 by +12 per step and
              // the left by -12, e.g. step 10 gives 390, wrapped to 30, and 150.
              int nextValue = shotIndices[2] % 15;
              float angle = 270 + nextValue * 12 ;
              if (angle >= 360) {
                  angle = angle % 360;
              }
              // 右
              game.addEnemyBullet(BulletType.BULLET2, bulletDamages[2],
                      gunX[8], gunY[8], angle, BulletPath.RAY, bulletSpeeds[2], true);
              // 左
              game.addEnemyBullet(BulletType.BULLET2, bulletDamages[2],
                      gunX[7], gunY[7], 270 - nextValue * 12, BulletPath.RAY, bulletSpeeds[2], true);
              shotIndices[2]++;
              intervalTimers[2] = 0;
              // 循环完毕
              if (shotIndices[2] >= repeatCounts[2]) {
                  // Ends the sweep and starts slot 3's delay from zero.
                  delays[2] = -10000f;
                  delays[3] = 0;
                  shotIndices[2] = 0;
              }
          }
      }
      if (delays[3] >= triggerTimes[3]) {
          updateGunPositions();
          intervalTimers[3] += time;
          if (intervalTimers[3] >= fireIntervals[3]) {
              // Nine shots from 210 to 330 in 15-degree steps, symmetric about 270, all from gun
              // 9.
              int angle = 210;
              for (int i = 0; i < 9; i++) {
                  game.addEnemyBullet(BulletType.BULLET14, bulletDamages[3],
                          gunX[9], gunY[9], angle, BulletPath.RAY, bulletSpeeds[3], true, true);
                  angle += 15;
              }

              shotIndices[3]++;
              intervalTimers[3] = 0;
              // 循环完毕
              if (shotIndices[3] >= repeatCounts[3]) {
                  delays[3] = -10000f;
                  // Slots 0 and 1 restart at -2, so they wait 2 longer than their trigger times.
                  delays[0] = -2;
                  delays[1] = -2;
                  shotIndices[3] = 0;
              }
          }
      }
      if (delays[4] >= triggerTimes[4]) {
          updateGunPositions();
          intervalTimers[4] += time;
          if (intervalTimers[4] >= fireIntervals[4]) {
              float angle = AngleUtil.angleBetween(game.player.getBounds().x + game.player.getBounds().width / 2f,
                      game.player.getBounds().y + game.player.getBounds().height / 4f, 
                      gunX[1], gunY[1], false);
              // Negative angles are shifted into 0 to 360, e.g. -45 becomes 315.
              if (angle < 0) {
                  angle += 360;
              }
              game.addEnemyBullet(BulletType.BULLET18, bulletDamages[4],
                      gunX[9], gunY[9], angle, BulletPath.RAY, bulletSpeeds[4], true);
              shotIndices[4]++;
              intervalTimers[4] = 0;
              // 循环完毕
              if (shotIndices[4] >= repeatCounts[4]) {
                  // Slot 4 is the only one that restarts itself from zero.
                  delays[4] = 0f;
                  shotIndices[4] = 0;
              }
          }
      }
  }


  @Override
  public void drawOverlay(SpriteBatch batch)
  {
      // The cannon is drawn each frame at a fixed offset over the body.
      batch.draw(cannonRegion, image.getX() + 90, image.getY() + 105);
      
  }

  @Override
  public void updateGunPositions()
  {
      // Guns 0 to 2 lie in a row near the cannon, 3 to 6 form two pairs at the outer edges, 7 and
      // 8 feed the sweep, and 9 is the center point for the fan and the aimed shot.
      gunX[0] = image.getX() + 110;
      gunY[0] = image.getY() + 107;
      gunX[1] = image.getX() + 125;
      gunY[1] = gunY[0];
      gunX[2] = image.getX() + 139;
      gunY[2] = gunY[0];
      gunX[3] = image.getX() + 14;
      gunY[3] = image.getY() + 135;
      gunX[4] = image.getX() + 33;
      gunY[4] = gunY[3];
      gunX[5] = image.getX() + 219;
      gunY[5] = gunY[3];
      gunX[6] = image.getX() + 238;
      gunY[6] = gunY[3];
      gunX[7] = image.getX() + 81;
      gunY[7] = image.getY() + 95;
      gunX[8] = image.getX() + 173;
      gunY[8] = gunY[7];
      gunX[9] = image.getX() + 125;
      gunY[9] = image.getY() + 150;
  }
  
  public Boss9(GameScreen g)
  {
      super(g);
  }
}
