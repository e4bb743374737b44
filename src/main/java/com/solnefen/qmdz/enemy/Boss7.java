/*
 * A boss whose body is shielded by five turrets until all of them are gone. While it is not
 * collidable, hits select a turret, damage drains that turret's HP, and draws play each emptied
 * turret's explosion before marking it gone. drawOverlay moves the turret rectangles with the body
 * image every frame, so hits and distanceBelow test against the positions of the last draw. Once
 * the last explosion ends the body becomes collidable, the base class takes over hits and damage,
 * and updateAttack switches from the turret weapon slots 0 to 4 to the body slots 5 to 8. setType
 * builds the turret arrays that reset and the other methods rely on.
 */
package com.solnefen.qmdz.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.solnefen.qmdz.aerolite.AngleUtil;
import com.solnefen.qmdz.effects.ScatterPoint;
import com.solnefen.qmdz.f.enemy.BulletPath;
import com.solnefen.qmdz.f.enemy.BulletType;
import com.solnefen.qmdz.f.enemy.EnemyType;
import com.solnefen.qmdz.f.enemy.GameState;
import com.solnefen.qmdz.screen.GameScreen;

public final class Boss7 extends EnemyPlane
{
  TextureRegion aimRegion = assets.findRegion("boss12_p8");
  /**
   * Remaining HP per turret, indexed like turretBounds; takeDamage lowers it and flags a turret
   * destroyed at zero or below.
   */
  int[] turretHp;
  // 武器塔状态
  boolean[] turretAlive;
  /**
   * Set once HP drops to zero or below; turretAlive stays true until that turret's explosion
   * finishes, so the turret can still be hit and is still drawn with its cover during the
   * animation.
   */
  boolean[] turretDestroyed;
  /**
   * Hit boxes of the five turrets; sizes are set in the constructor, positions on every
   * drawOverlay.
   */
  Rectangle[] turretBounds = new Rectangle[5];
  // 当前被击中的武器塔，-1 表示无
  int selectedTurret = -1;
  TextureRegion destroyedRegion = assets.findRegion("boss12_p11");
  TextureRegion coreRegion = assets.findRegion("boss12_p7");
  TextureRegion turretRegion = assets.findRegion("boss12_p9");
  TextureRegion turretCover = assets.findRegion("boss12_p10");
  /**
   * Player center stored by drawOverlay for the core's aim.
   */
  Vector2 targetCenter = new Vector2();
  
  /**
   * Advances the turret's own explosion clock only while playing, so a paused game freezes the
   * animation instead of finishing it.
   */
  private void playExplosion(SpriteBatch batch, int index) {
      // Nothing is drawn while not playing, so a paused turret shows no explosion frame at all.
      if (GameState.PLAY != game.state)
          return;
      animTimes[index] += Gdx.graphics.getDeltaTime();
      TextureRegion keyFrame = partExplodeAnim.getKeyFrame(animTimes[index]);
      // The frame is centred on the turret box, e.g. a 30-wide box at x 100 and a 50-wide frame
      // give x 100 + (30 - 50) / 2 = 90.
      batch.draw(keyFrame, turretBounds[index].x + (turretBounds[index].width - keyFrame.getRegionWidth()) / 2,
              turretBounds[index].y + (turretBounds[index].height - keyFrame.getRegionHeight()) / 2);
      if (partExplodeAnim.isAnimationFinished(animTimes[index])) {
          // 销毁
          animTimes[index] = 0;
          // Only here does a turret leave turretAlive, which stops hits on it and makes drawTurret
          // show the wreck instead of the cover.
          turretAlive[index] = false;
          ScatterPoint sp = new ScatterPoint();
          sp.posX = turretBounds[index].x + turretBounds[index].width / 2;
          sp.posY = turretBounds[index].y + turretBounds[index].height / 2;
          // MathUtils.random(int, int) includes both ends, so the type is one of 16 values.
          sp.type = MathUtils.random(0, 15);
          game.spawnSkillEffect(sp.posX, sp.posY);
          game.spawnStones(sp);
          
          // The body becomes hittable only after all five turrets have finished exploding; from
          // then on hits, takeDamage, distanceBelow and updateAttack take their collidable
          // branches.
          boolean allDestroyed = true;
          for (boolean alive : turretAlive) {
              if (alive) {
                  allDestroyed = false;
                  break;
              }
          }
          if (allDestroyed) {
              setCollidable(true);
          }
      }
  }
  
  /**
   * Picks one of two sizes by exact comparison with .44f; callers pass that same literal for the
   * three small turrets, so the test holds, and any other ratio draws the large 60 and 45 pixel
   * version.
   */
  private void drawTurret(SpriteBatch batch, int i, float ratio) {
      if (ratio == .44f) {
          batch.draw(turretRegion, turretBounds[i].x , turretBounds[i].y, getOriginX(), getOriginY(), 40, 40, 1, 1, 0);
          // A live turret keeps its cover and, once its HP is gone, plays the explosion on top;
          // after the explosion the wreck region replaces the cover.
          if (turretAlive[i]) {
              batch.draw(turretCover, 6 + turretBounds[i].x, 5 + turretBounds[i].y, getOriginX(), getOriginY(), 30, 30, 1, 1, 0);
              if (turretDestroyed[i]) {
                  playExplosion(batch, i);
              }
          } else {
              batch.draw(destroyedRegion, 6 + turretBounds[i].x, 5 + turretBounds[i].y, getOriginX(), getOriginY(),  30, 30, 1, 1, 0);
          }
      } else {
          batch.draw(turretRegion, turretBounds[i].x , turretBounds[i].y, getOriginX(), getOriginY(), 60, 60, 1, 1, 0);
          if (turretAlive[i]) {
              batch.draw(turretCover, 8 + turretBounds[i].x, 9 + turretBounds[i].y, getOriginX(), getOriginY(), 45, 45, 1, 1, 0);
              if (turretDestroyed[i]) {
                  playExplosion(batch, i);
              }
          } else {
              batch.draw(destroyedRegion, 8 + turretBounds[i].x, 9 + turretBounds[i].y, getOriginX(), getOriginY(),  45, 45, 1, 1, 0);
          }
      }
  }
  @Override
  public void setType(EnemyType type)
  {
      // The mover is reset on every call, while the rest runs only when the type changes, so a
      // repeat call with the same type keeps weapon timers and turret state.
      mover.reset(!type.isBoss());
      if (this.type == null || this.type != type) {
          this.type = type;
          config.configureType(game.progress.getLevel(), type);
          loadSprite(config.reward, "boss" + 7);
          
          // Nine gun points: 0 to 4 belong to the turrets, 5 to 8 fire from the body once it is
          // collidable.
          this.gunX = new float[9];
          this.gunY = new float[9];
          
          // delays, intervalTimers and shotIndices are cloned because updateAttack writes them;
          // the other arrays are only read and keep pointing at config's arrays.
          this.triggerTimes = config.attackInterval;
          this.delays = config.moveSpeedX.clone();
          this.fireIntervals = config.dropChance;
          this.intervalTimers = config.timer.clone();
          this.repeatCounts = config.damage;
          this.shotIndices = config.state.clone();
          this.bulletDamages = config.maxHp;
          this.bulletSpeeds = config.attackRange;
          
          this.fireSide = Direction.NO;
          this.burstSide = Direction.NO;
          
          initSpriteParts();
          
          this.frozen = false;
          // Starting non-collidable sends hits and damage to the turrets first.
          this.setCollidable(false);
          selectedTurret = -1;
          turretAlive = new boolean[] { true, true, true, true, true };
          turretDestroyed = new boolean[5];
          // The last two entries are the large turret and the aiming core, which get 500 more HP
          // than the three small turrets at each level.
          switch (config.level) {
              case 1 :
                  turretHp = new int[] { 2500, 2500, 2500, 3000, 3000 };
                  break;
              case 2 :
                  turretHp = new int[] { 3200, 3200, 3200, 3700, 3700 };
                  break;
              case 3 :
                  turretHp = new int[] { 3500, 3500, 3500, 4000, 4000 };
                  break;
              default :
                  break;
          }
      }
  }

  @Override
  public boolean hits(Rectangle rect)
  {
      // Once the body is collidable the turrets are ignored and the base class decides.
      if (isCollidable()) {
          return super.hits(rect);
      }
      // Turrets are tried in index order, so when the rectangle overlaps two, the lower index is
      // selected; takeDamage reads and clears the selection.
      if (turretAlive[0] && turretBounds[0].overlaps(rect)) {
          this.selectedTurret = 0;
          return true;
      }
      if (turretAlive[1] && turretBounds[1].overlaps(rect)) {
          this.selectedTurret = 1;
          return true;
      }
      if (turretAlive[2] && turretBounds[2].overlaps(rect)) {
          this.selectedTurret = 2;
          return true;
      }
      if (turretAlive[3] && turretBounds[3].overlaps(rect)) {
          this.selectedTurret = 3;
          return true;
      }
      if (turretAlive[4] && turretBounds[4].overlaps(rect)) {
          this.selectedTurret = 4;
          return true;
      }
      return false;
  }

  @Override
  public void takeDamage(float demage)
  {
      if (isCollidable()) {
          super.takeDamage(demage);
          return;
      }
      
      // A hit that selected a turret puts the full damage on it; damage with no selection is
      // halved and dealt to every turret, e.g. 300 takes 150 off each of the five.
      if (selectedTurret >= 0) {
          // The compound assignment narrows the float result back to int, e.g. 2500 minus 0.5
          // leaves 2499.
          turretHp[selectedTurret] -= demage;
          selectedTurret = -1;
      } else {
          for (int i = 0 ; i < turretHp.length; i++) {
              turretHp[i] -= demage / 2;
          }
      }
      
      // Every turret at zero or below is flagged, including ones flagged earlier; the flag starts
      // the explosion on the next draw.
      for (int i = 0 ; i < turretHp.length; i++) {
          if (turretHp[i] <= 0) {
              turretDestroyed[i] = true;
          }
      }
      
  }

  @Override
  public int hashCode()
  {
      // 炮台
      if (!isCollidable()) {
          // While turrets are active and one is selected, the hash comes from that turret's
          // rectangle, so it follows that turret's position and size; with no selection the base
          // hash is used.
          switch (selectedTurret) {
              case 0:
                  return turretBounds[0].hashCode();
              case 1:
                  return turretBounds[1].hashCode();
              case 2:
                  return turretBounds[2].hashCode();
              case 3:
                  return turretBounds[3].hashCode();
              case 4:
                  return turretBounds[4].hashCode();
              default:
                  break;
          }
      }
      return super.hashCode();
  }

  @Override
  public float distanceBelow(Rectangle rect)
  {
      if (isCollidable()) {
          return super.distanceBelow(rect);
      }

      // 最近距离
      float closeDistance = 800f;
      float distance;
      for (int i = 0; i < turretAlive.length; i++) {
          // A turret is skipped as soon as its HP runs out, even while its explosion is still
          // playing.
          if (turretDestroyed[i]) {
              continue;
          }
          // 炮台以下
          if (turretBounds[i].y >= rect.y) {
              // xRange
              if (turretBounds[i].x <= rect.x + rect.width
                      && rect.x <= turretBounds[i].x + turretBounds[i].width) {
                  // Gap from the rectangle's bottom to the turret's bottom, e.g. turret y 300 and
                  // rect y 120 give 180; the smallest gap wins.
                  distance = turretBounds[i].y - rect.y;
                  if (closeDistance > distance) {
                      closeDistance = distance;
                  }
              }
          }
      }
      return closeDistance;
  }

  @Override
  public void updateAttack(float time)
  {
      // In the body phase slots 5 to 8 run and the method returns before the turret slots; delays
      // grow by the Gdx frame time while intervalTimers grow by the time argument.
      if (isCollidable()) {
          delays[5] += Gdx.graphics.getDeltaTime();
          // Each slot waits for its trigger time, then fires a volley every fire interval until
          // repeatCounts volleys, e.g. trigger 3, interval 0.5, repeat 4 gives four volleys 0.5
          // apart after 3, then the wait starts over.
          if (delays[5] >= triggerTimes[5]) {
              updateGunPositions();
              intervalTimers[5] += time;
              if (intervalTimers[5] >= fireIntervals[5]) {
                  // Aims at the player's horizontal center, a quarter of its height above its
                  // bottom.
                  float angle = AngleUtil.angleBetween(game.player.getBounds().x + game.player.getBounds().width / 2f,
                          game.player.getBounds().y + game.player.getBounds().height / 4f, 
                          gunX[5], gunY[5], false);
                  // Negative angles are shifted into 0 to 360, e.g. -30 becomes 330.
                  if (angle < 0) {
                      angle += 360;
                  }
                  // Five shots fan out 3 degrees apart, 0 to 12 degrees off the aim, each starting
                  // 8 pixels further right and 3 lower.
                  for (int i = 0; i < 5; i++) {
                      game.addEnemyBullet(BulletType.BULLET4, bulletDamages[5],
                              gunX[5] + i * 8, gunY[5] - i * 3, angle + 3 * i, BulletPath.RAY, bulletSpeeds[5], false, false);
                  }
                  
                  shotIndices[5]++;
                  intervalTimers[5] = 0;
                  // 循环完毕
                  if (shotIndices[5] >= repeatCounts[5]) {
                      delays[5] = 0f;
                      shotIndices[5] = 0;
                  }
              }
          }
          delays[6] += Gdx.graphics.getDeltaTime();
          if (delays[6] >= triggerTimes[6]) {
              updateGunPositions();
              intervalTimers[6] += time;
              if (intervalTimers[6] >= fireIntervals[6]) {
                  float angle = AngleUtil.angleBetween(game.player.getBounds().x + game.player.getBounds().width / 2f,
                          game.player.getBounds().y + game.player.getBounds().height / 4f, 
                          gunX[6], gunY[6], false);
                  if (angle < 0) {
                      angle += 360;
                  }
                  // Same fan as slot 5, but each start point steps 3 pixels up instead of down.
                  for (int i = 0; i < 5; i++) {
                      game.addEnemyBullet(BulletType.BULLET4, bulletDamages[6],
                              gunX[6] + i * 8, gunY[6] + i * 3, angle + 3 * i, BulletPath.RAY, bulletSpeeds[6], false, false);
                  }
                  
                  shotIndices[6]++;
                  intervalTimers[6] = 0;
                  // 循环完毕
                  if (shotIndices[6] >= repeatCounts[6]) {
                      delays[6] = 0f;
                      shotIndices[6] = 0;
                  }
              }
          }
          delays[7] += Gdx.graphics.getDeltaTime();
          if (delays[7] >= triggerTimes[7]) {
              updateGunPositions();
              intervalTimers[7] += time;
              if (intervalTimers[7] >= fireIntervals[7]) {
                  // Two shots per volley, 6 pixels above and below the gun, each with its own
                  // whole-degree angle from 240 to 300 inclusive.
                  float angle = MathUtils.random(240, 300);
                  game.addEnemyBullet(BulletType.BULLET18, bulletDamages[7],
                          gunX[7], gunY[7] + 6f, angle, BulletPath.RAY, bulletSpeeds[7], false, false);
                  angle = MathUtils.random(240, 300);
                  game.addEnemyBullet(BulletType.BULLET18, bulletDamages[7],
                          gunX[7], gunY[7] - 6f, angle, BulletPath.RAY, bulletSpeeds[7], false, false);
                  shotIndices[7]++;
                  intervalTimers[7] = 0;
                  // 循环完毕
                  if (shotIndices[7] >= repeatCounts[7]) {
                      delays[7] = 0f;
                      shotIndices[7] = 0;
                  }
              }
          }
          // Same spread as slot 7, from the gun on the other side of the body.
          delays[8] += Gdx.graphics.getDeltaTime();
          if (delays[8] >= triggerTimes[8]) {
              updateGunPositions();
              intervalTimers[8] += time;
              if (intervalTimers[8] >= fireIntervals[8]) {
                  float angle = MathUtils.random(240, 300);
                  game.addEnemyBullet(BulletType.BULLET18, bulletDamages[8],
                          gunX[8], gunY[8] + 6f, angle, BulletPath.RAY, bulletSpeeds[8], false, false);
                  angle = MathUtils.random(240, 300);
                  game.addEnemyBullet(BulletType.BULLET18, bulletDamages[8],
                          gunX[8], gunY[8] - 6f, angle, BulletPath.RAY, bulletSpeeds[8], false, false);
                  shotIndices[8]++;
                  intervalTimers[8] = 0;
                  // 循环完毕
                  if (shotIndices[8] >= repeatCounts[8]) {
                      delays[8] = 0f;
                      shotIndices[8] = 0;
                  }
              }
          }
          return;
      }

      // Slots 0 to 2 are the small turrets, each firing two parallel shots 6 pixels apart at 270
      // degrees; a destroyed turret stops firing while its delay keeps growing.
      for (int i = 0; i < 3; i++) {
          delays[i] += Gdx.graphics.getDeltaTime();
          // 开始
          if (!turretDestroyed[i] && delays[i] >= triggerTimes[i]) {
              updateGunPositions();
              intervalTimers[i] += time;
              if (intervalTimers[i] >= fireIntervals[i]) {
                  game.addEnemyBullet(BulletType.BULLET4, bulletDamages[i],
                          gunX[i] -3f, gunY[i], 270, BulletPath.RAY, bulletSpeeds[i], false, false);
                  game.addEnemyBullet(BulletType.BULLET4, bulletDamages[i],
                          gunX[i] +3f, gunY[i], 270, BulletPath.RAY, bulletSpeeds[i], false, false);
                  
                  shotIndices[i]++;
                  intervalTimers[i] = 0f;
                  // 循环完毕
                  if (shotIndices[i] >= repeatCounts[i]) {
                      delays[i] = 0f;
                      shotIndices[i] = 0;
                  }
              }
          }
      }
      // bullet4
      delays[3] += Gdx.graphics.getDeltaTime();
      if (delays[3] >= triggerTimes[3]) {   
          // The large turret fires the same twin shot as the small ones.
          if (!turretDestroyed[3]) {
              updateGunPositions();
              intervalTimers[3] += time;
              if (intervalTimers[3] >= fireIntervals[3]) {
                  game.addEnemyBullet(BulletType.BULLET4, bulletDamages[3],
                          gunX[3] -3f, gunY[3], 270, BulletPath.RAY, bulletSpeeds[3], false, false);
                  game.addEnemyBullet(BulletType.BULLET4, bulletDamages[3],
                          gunX[3] +3f, gunY[3], 270, BulletPath.RAY, bulletSpeeds[3], false, false);
                  
                  shotIndices[3]++;
                  intervalTimers[3] = 0f;
                  // 循环完毕
                  if (shotIndices[3] >= repeatCounts[3]) {
                      delays[3] = 0f;
                      shotIndices[3] = 0;
                  }
              }
          }
      }
      // auto aim
      delays[4] += Gdx.graphics.getDeltaTime();
      if (delays[4] >= triggerTimes[4]) {
          // The core fires one aimed shot per volley until its HP runs out.
          if (!turretDestroyed[4]) {
              updateGunPositions();
              intervalTimers[4] += time;
              if (intervalTimers[4] >= fireIntervals[4]) {
                  float angle = AngleUtil.angleBetween(game.player.getBounds().x + game.player.getBounds().width / 2f,
                          game.player.getBounds().y + game.player.getBounds().height / 4f, 
                          gunX[4], gunY[4], false);
                  if (angle < 0) {
                      angle += 360;
                  }
                  game.addEnemyBullet(BulletType.BULLET18, bulletDamages[4],
                          gunX[4], gunY[4], angle, BulletPath.RAY, bulletSpeeds[4], false);
                  shotIndices[4]++;
                  intervalTimers[4] = 0;
                  // 循环完毕
                  if (shotIndices[4] >= repeatCounts[4]) {
                      delays[4] = 0f;
                      shotIndices[4] = 0;
                  }
              }
          }
      }
  }
  
  /**
   * Explosion clock per turret, advanced by playExplosion and set back to zero when that turret's
   * animation ends.
   */
  float[] animTimes = new float[5];
  @Override
  public void drawOverlay(SpriteBatch batch)
  {
      // 0 - 2
      turretBounds[0].x = image.getX() + 60f;
      turretBounds[0].y = image.getY() + 55f;
      turretBounds[1].x = image.getX() + 148f;
      turretBounds[1].y = image.getY() + 55f;
      turretBounds[2].x = image.getX() + 148f;
      turretBounds[2].y = image.getY() + 14f;
      
      // small 0.44f
      drawTurret(batch,0, .44f);
      drawTurret(batch,1, .44f);
      drawTurret(batch,2, .44f);
      
      turretBounds[3].x = image.getX() + 60f;
      turretBounds[3].y = image.getY() + 2f;
      // large 0.67f
      drawTurret(batch, 3, .67f);
      
      // auto aim
      turretBounds[4].x = image.getX() + 105f;
      turretBounds[4].y = image.getY() + 70f;
      batch.draw(coreRegion, turretBounds[4].x, turretBounds[4].y , getOriginX(), getOriginY(), 40, 40, 1, 1, 0);
      if (turretAlive[4]) {
          // face to player plane
          float angle = AngleUtil.angleBetween(turretBounds[4].x, turretBounds[4].y, targetCenter.x, targetCenter.y, false);
          // The angle runs from the target to the core; turning it by -90 makes the sprite, drawn
          // pointing down like the other bosses' turrets, face the target; e.g. 270 becomes 180.
          float degree = (angle + 360 - 90) % 360;
          if (degree < 0) {
              degree += 360;
          }
          // update targetCenter
          game.player.getBounds().getCenter(targetCenter);
          
          batch.draw(aimRegion, 5 + turretBounds[4].x, 5 + turretBounds[4].y,
                  image.getOriginX() + turretBounds[4].width / 2f, image.getOriginY() + turretBounds[4].height / 2f,
                  30, 30, 1, 1, degree);
          if (turretDestroyed[4]) {
              playExplosion(batch, 4);
          }
      } else {
          batch.draw(destroyedRegion, 5 + turretBounds[4].x, 5 + turretBounds[4].y, getOriginX(), getOriginY(),  30, 30, 1, 1, 0);
      }
  }

  @Override
  public void revive()
  {
      // Only collidability is reset here; turret HP and flags keep their values, which reset()
      // restores.
      super.revive();
      this.setCollidable(false);
  }

  @Override
  public void updateGunPositions()
  {
      // Offsets from the body image, refreshed before each volley so shots leave from where the
      // body is now; points 0 to 4 lie inside the turret boxes set in drawOverlay.
      gunX[0] = image.getX() + 79;
      gunY[0] = image.getY() + 64;
      gunX[1] = image.getX() + 167;
      gunY[1] = gunY[0];
      gunX[2] = image.getX() + 167;
      gunY[2] = image.getY() + 20;
      
      gunX[3] = image.getX() + 94;
      gunY[3] = image.getY() + 15;
      
      // 自动瞄准
      gunX[4] = image.getX() + 124;
      gunY[4] = image.getY() + 74;
      
      // Points 5 to 8 fire only in the body phase; gun 8 reuses gun 5's height.
      gunX[5] = image.getX() + 76;
      gunY[5] = image.getY() + 17;
      gunX[6] = image.getX() + 143;
      gunY[6] = image.getY() + 8;
      
      gunX[7] = image.getX() + 48;
      gunY[7] = image.getY() + 29;
      gunX[8] = image.getX() + 199;
      gunY[8] = gunY[5];
  }
  
  public Boss7(GameScreen g)
  {
      super(g);
      // The rectangles exist from construction because drawOverlay only moves them; sizes match
      // the drawn covers, 30 for turrets 0, 1, 2 and the core, 45 for the large turret.
      for (int i = 0; i<turretBounds.length; i++) {
          turretBounds[i] = new Rectangle();
      }
      turretBounds[0].setSize(30, 30);
      turretBounds[1].setSize(30, 30);
      turretBounds[2].setSize(30, 30);
      turretBounds[3].setSize(45, 45);
      turretBounds[4].setSize(30, 30);
  }

  @Override
  public void reset()
  {
      // Relies on turretAlive and turretDestroyed built by setType, and refills HP from the same
      // level table.
      super.reset();
      this.setCollidable(false);
      selectedTurret = -1;
      for (int i = 0; i < turretAlive.length; i ++) {
          turretAlive[i] = true;
          turretDestroyed[i] = false;
      }
      switch (config.level) {
      case 1 :
          turretHp = new int[] { 2500, 2500, 2500, 3000, 3000 };
          break;
      case 2 :
          turretHp = new int[] { 3200, 3200, 3200, 3700, 3700 };
          break;
      case 3 :
          turretHp = new int[] { 3500, 3500, 3500, 4000, 4000 };
          break;
      default :
          break;
      }
  }
}
