package com.solnefen.qmdz.enemy;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solnefen.qmdz.aerolite.AngleUtil;
import com.solnefen.qmdz.f.enemy.BulletPath;
import com.solnefen.qmdz.f.enemy.BulletType;
import com.solnefen.qmdz.f.enemy.EnemyType;
import com.solnefen.qmdz.screen.GameScreen;

/**
 * Boss 11, a hull with three cannons: pattern 0 fires the two side cannons on its own, pattern 1
 * aims the centre cannon at the player and leads into 2, and 2 fans out of the centre cannon and
 * restarts 1.
 */
public final class BossCannon extends EnemyPlane
{
  TextureRegion cannonRegion = assets.findRegion("boss11_cannon");

  @Override
  public void setType(EnemyType type)
  {
      mover.reset(!type.isBoss());
      if (this.type == null || this.type != type) {
          this.type = type;
          // Config is always loaded for BOSS11, whatever type is passed in.
          config.configureType(game.progress.getLevel(), EnemyType.BOSS11);
          loadSprite(config.reward, "boss11");

          // Three gun points: 0 centre cannon, 1 left cannon, 2 right cannon.
          this.gunX = new float[3];
          this.gunY = new float[3];

          this.triggerTimes = config.attackInterval;
          // The delay clocks, interval timers and shot counters are cloned because updateAttack
          // writes them; the other config arrays are only read and stay shared.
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
      // All delays advance by the same time, including the one parked at -10000.
      for (int i = 0; i < delays.length; i++) {
          delays[i] += time;
      }
      if (delays[0] >= triggerTimes[0]) {
          // Gun points are refreshed from the sprite position before a pattern fires, so shots
          // leave from where the cannons are drawn this frame.
          updateGunPositions();
          intervalTimers[0] += time;
          if (intervalTimers[0] >= fireIntervals[0]) {
              // Each side cannon fires a three-shot spread turned outward.
              for (int i = 0; i < 3; i++) {
                  // The left cannon fires at 230, 240 and 250 degrees, the right cannon at 290,
                  // 300 and 310.
                  game.addEnemyBullet(BulletType.BULLET4, bulletDamages[0],
                          gunX[1], gunY[1], 230 + i * 10, BulletPath.RAY, bulletSpeeds[0], true);
                  game.addEnemyBullet(BulletType.BULLET4, bulletDamages[0],
                          gunX[2], gunY[2], 290 + i * 10, BulletPath.RAY, bulletSpeeds[0], true);
              }
              shotIndices[0]++;
              intervalTimers[0] = 0;
              // 循环完毕
              if (shotIndices[0] >= repeatCounts[0]) {
                  // Pattern 0 restarts itself: after repeatCounts[0] volleys its clock returns to
                  // 0 and waits triggerTimes[0] again.
                  delays[0] = 0f;
                  shotIndices[0] = 0;
              }
          }
      }
      if (delays[1] >= triggerTimes[1]) {
          updateGunPositions();
          intervalTimers[1] += time;
          if (intervalTimers[1] >= fireIntervals[1]) {
              // The aim point is the player's horizontal middle, a quarter of its height up from
              // the bottom.
              float angle = AngleUtil.angleBetween(game.player.getBounds().x + game.player.getBounds().width / 2f,
                      game.player.getBounds().y + game.player.getBounds().height / 4f,
                      gunX[0], gunY[0], false);
              // Negative angles are shifted into 0 to 360; for example -90 becomes 270.
              if (angle < 0) {
                  angle += 360;
              }
              game.addEnemyBullet(BulletType.BULLET18, bulletDamages[1],
                      gunX[0], gunY[0], angle, BulletPath.RAY, bulletSpeeds[1], true);
              shotIndices[1]++;
              intervalTimers[1] = 0;
              // 循环完毕
              if (shotIndices[1] >= repeatCounts[1]) {
                  // Ending pattern 1 starts pattern 2.
                  delays[1] = -10000f;
                  // Pattern 2 begins waiting triggerTimes[2] from now, while pattern 1 stays
                  // parked until pattern 2 ends.
                  delays[2] = 0;
                  shotIndices[1] = 0;
              }
          }
      }
      if (delays[2] >= triggerTimes[2]) {
          updateGunPositions();
          intervalTimers[2] += time;
          if (intervalTimers[2] >= fireIntervals[2]) {
              // Seven-shot fan from 210 to 330 degrees in 20 degree steps.
              for (int i = 0; i < 7; i++) {
                  game.addEnemyBullet(BulletType.BULLET14, bulletDamages[2],
                          gunX[0], gunY[0], 210 + i * 20, BulletPath.RAY, bulletSpeeds[2], true);
              }
              shotIndices[2]++;
              intervalTimers[2] = 0;
              // 循环完毕
              if (shotIndices[2] >= repeatCounts[2]) {
                  // With delays[1] at -2, pattern 1 next reaches its trigger after triggerTimes[1]
                  // + 2; for a trigger of 3 that is 5.
                  delays[2] = -10000f;
                  // Restarts pattern 1 two time units before its trigger.
                  delays[1] = -2;
                  shotIndices[2] = 0;
              }
          }
      }
  }

  @Override
  public void drawOverlay(SpriteBatch batch)
  {
      // The side cannons are turned to 330 and 30 degrees, as on the boss screen.
      batch.draw(cannonRegion, image.getX() + 61.3f, image.getY() - 15);
      batch.draw(cannonRegion, image.getX() - 1, image.getY() + 5, 60f, 60f,
              cannonRegion.getRegionWidth(), cannonRegion.getRegionHeight(), 1f, 1f, 330f);
      batch.draw(cannonRegion, image.getX() + 124.5f, image.getY() + 5, 60f, 60f,
              cannonRegion.getRegionWidth(), cannonRegion.getRegionHeight(), 1f, 1f, 30f);
  }

  @Override
  public void updateGunPositions()
  {
      // Each gun sits at the bottom middle of its cannon.
      float half = cannonRegion.getRegionWidth() / 2f;
      // These offsets must match the draw positions in drawOverlay.
      gunX[0] = image.getX() + 61.3f + half;
      gunY[0] = image.getY() - 15;
      gunX[1] = image.getX() - 1 + half;
      gunY[1] = image.getY() + 5;
      gunX[2] = image.getX() + 124.5f + half;
      gunY[2] = gunY[1];
  }

  public BossCannon(GameScreen g)
  {
      super(g);
  }
}
