/*
 * Runs a three-phase boss whose phase changes happen in drawOverlay. In phase 0 only seven turrets
 * can be hit. In phase 1 the boss cannot be hurt and opens a hatch to release escort planes. In
 * phase 2 it takes damage through the base class and fires from its centre piece. hits() stores
 * the overlapped turret in hitIndex and takeDamage() consumes it, so for each shot hits must run
 * first; drawOverlay repositions every hit box each frame, and hits, distanceBelow and
 * updateGunPositions read those positions.
 */
package com.solnefen.qmdz.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.solnefen.qmdz.effects.ScatterPoint;
import com.solnefen.qmdz.aerolite.AngleUtil;
import com.solnefen.qmdz.f.enemy.BulletPath;
import com.solnefen.qmdz.f.enemy.BulletType;
import com.solnefen.qmdz.f.enemy.EnemyType;
import com.solnefen.qmdz.f.enemy.GameState;
import com.solnefen.qmdz.screen.GameScreen;

public final class Boss12Enemy
  extends EnemyPlane
{
  /**
   * Pixels per frame that the two hatch pieces slide while opening or closing in phase 1.
   */
  float growSpeed;
  /**
   * One value per turret, indexed like alive; placeAt builds it for the current level.
   */
  float[] hitPoints;
  /**
   * A turret becomes false only when its explosion animation ends in drawExplosion.
   */
  boolean[] alive;
  /**
   * Set once a turret's hit points reach zero; from then on the turret stops firing and no longer
   * counts in distanceBelow, but it stays drawn and hittable until alive turns false.
   */
  boolean[] turretExploding;
  /**
   * 0 = turrets, 1 = escort release, 2 = exposed core.
   */
  int phase;
  /**
   * Distance that frames 0 and 1 are pushed apart; 0 is closed, and opening stops once it reaches
   * hitBoxes[0].width.
   */
  float pullOffset;
  /**
   * Number of escorts released in phase 1 before the boss moves on.
   */
  int maxShots = 20;
  /**
   * Boxes 0..5 cover body pieces; turret i always uses box i + 6.
   */
  Rectangle[] hitBoxes;
  /**
   * Index of the turret that hits() last matched, or -1 when none is pending.
   */
  int hitIndex;
  Vector2 playerCenter = new Vector2();
  /**
   * Counts escorts spawned in phase 1, compared against maxShots.
   */
  int shotCount = 0;
  float[] explodeTimes = new float[7];
  float rotation;
  float phaseTimer;
  float spareTimer;
  /**
   * If the active plane count reaches this, the limit is re-rolled to 4 or 5 instead of opening
   * the hatch.
   */
  int spawnLimit = 5;
  float spawnInterval = 1.6F;
  /**
   * True only on the frame that the hatch finishes opening, which releases exactly one escort.
   */
  boolean spawnReady;
  /**
   * Indices 0..5 are body pieces, 6 and 7 the base and barrel of the aiming turrets, 8 and 9 the
   * base and body of the fixed turrets, and 10 the sprite of a destroyed turret.
   */
  TextureRegion[] frames = new TextureRegion[11];
  
  public Boss12Enemy(GameScreen screen)
  {
    super(screen);
    // Region names boss12_p1 to boss12_p11 fill indices 0 to 10.
    for (int i = 0; i < frames.length; i++) {
      frames[i] = assets.findRegion("boss12_p" + (i + 1));
    }
    alive = new boolean[] { true, true, true, true, true, true, true };
    turretExploding = new boolean[7];
    hitBoxes = new Rectangle[13];
    for (int i = 0; i < hitBoxes.length; i++) {
      hitBoxes[i] = new Rectangle();
    }
    // Body boxes 0..5 take the size of the frame with the same index.
    for (int i = 0; i < 6; i++) {
      hitBoxes[i].setSize(frames[i].getRegionWidth(), frames[i].getRegionHeight());
    }
    // boxes 6..12 are the seven destructible turrets
    hitBoxes[6].setSize(frames[9].getRegionWidth(), frames[9].getRegionHeight());
    hitBoxes[7].setSize(frames[9].getRegionWidth(), frames[9].getRegionHeight());
    hitBoxes[8].setSize(frames[9].getRegionWidth(), frames[9].getRegionHeight());
    hitBoxes[9].setSize(frames[9].getRegionWidth(), frames[9].getRegionHeight());
    hitBoxes[10].setSize(frames[9].getRegionWidth(), frames[9].getRegionHeight());
    // The two aiming turrets are sized from the barrel frame rather than the fixed turret frame.
    hitBoxes[11].setSize(frames[7].getRegionWidth(), frames[7].getRegionHeight());
    hitBoxes[12].setSize(frames[7].getRegionWidth(), frames[7].getRegionHeight());
    phase = 0;
    pullOffset = 0.0F;
    hitIndex = -1;
    shotCount = 0;
    rotation = 0.0F;
    phaseTimer = 0.0F;
    spareTimer = 0.0F;
    spawnReady = false;
  }
  
  /**
   * Draws a fixed turret: the base always, then the live turret with its explosion if one is
   * running, or the destroyed sprite once alive is false.
   */
  private void drawPart(SpriteBatch batch, float x, float y, int part)
  {
    batch.draw(frames[8], x - 15.1F, y - 14.4F);
    if (alive[part])
    {
      batch.draw(frames[9], x, y);
      if (turretExploding[part]) {
        drawExplosion(batch, part);
      }
      return;
    }
    batch.draw(frames[10], x - 6.0F, y - 6.0F);
  }
  
  /**
   * Advances and draws one turret's explosion; when the animation ends it retires the turret and
   * drops an effect and stones at the centre of its box.
   */
  private void drawExplosion(SpriteBatch batch, int part)
  {
    // While the game is not in play the clock does not advance and no frame is drawn, so the
    // explosion freezes.
    if (game.state != GameState.PLAY) {
      return;
    }
    // Each turret has its own explosion clock.
    explodeTimes[part] += Gdx.graphics.getDeltaTime();
    TextureRegion keyFrame = partExplodeAnim.getKeyFrame(explodeTimes[part]);
    // Centres the frame on turret box part + 6, whatever size the frame is.
    batch.draw(keyFrame, hitBoxes[(part + 6)].x + (hitBoxes[(part + 6)].width - keyFrame.getRegionWidth()) / 2.0F, hitBoxes[(part + 6)].y + (hitBoxes[(part + 6)].height - keyFrame.getRegionHeight()) / 2.0F);
    if (partExplodeAnim.isAnimationFinished(explodeTimes[part]))
    {
      // Resetting the clock lets the same slot animate again after placeAt revives the turret.
      explodeTimes[part] = 0.0F;
      alive[part] = false;
      ScatterPoint point = new ScatterPoint();
      point.posX = (hitBoxes[(part + 6)].x + hitBoxes[(part + 6)].width / 2.0F);
      point.posY = (hitBoxes[(part + 6)].y + hitBoxes[(part + 6)].height / 2.0F);
      // The two-argument MathUtils.random is inclusive, giving 16 possible types.
      point.type = MathUtils.random(0, 15);
      game.spawnSkillEffect(point.posX, point.posY);
      game.spawnStones(point);
    }
  }
  
  /**
   * Same as drawPart, but the barrel turns toward the player.
   */
  private void drawRotatingPart(SpriteBatch batch, float x, float y, int part)
  {
    batch.draw(frames[6], x - 15.8F, y - 15.8F);
    if (alive[part])
    {
      // The turn is shifted by -90 degrees for the barrel sprite: an angle of 90 gives (90 + 270)
      // % 360 = 0.
      float angle = (AngleUtil.angleBetween(x, y, playerCenter.x, playerCenter.y, false) + 360.0F - 90.0F) % 360.0F;
      // Java's % keeps the sign of a negative operand, so a negative result is wrapped into 0..360
      // here.
      float rotationAngle = angle < 0.0F ? angle + 360.0F : angle;
      game.player.getBounds().getCenter(playerCenter);
      // The barrel turns around its own centre, offset by the image origin.
      batch.draw(frames[7], x, y, image.getOriginX() + frames[7].getRegionWidth() / 2, image.getOriginY() + frames[7].getRegionHeight() / 2, frames[7].getRegionWidth(), frames[7].getRegionHeight(), 1.0F, 1.0F, rotationAngle);
      if (turretExploding[part]) {
        drawExplosion(batch, part);
      }
      return;
    }
    batch.draw(frames[10], x - 6.0F, y - 6.0F);
  }
  
  @Override
  public final void takeDamage(float damage)
  {
    // Phase 0 damages turrets, phase 1 ignores all damage, and phase 2 passes damage to the base
    // class.
    switch (phase)
    {
    case 0: 
      if (hitIndex >= 0)
      {
        // The pending index is cleared right after use, so each hits() match damages a turret only
        // once.
        hitPoints[hitIndex] -= damage;
        hitIndex = -1;
      }
      else
      {
        // no specific turret was hit: every turret takes half the damage
        for (int i = 0; i < hitPoints.length; i++) {
          // For example, 100 damage with no turret index removes 50 from every one of the seven
          // turrets.
          hitPoints[i] -= damage / 2.0F;
        }
      }
      // Dead turrets keep losing hit points from splash damage, so this re-marks them;
      // turretExploding is never cleared here, only in placeAt.
      for (int i = 0; i < hitPoints.length; i++) {
        if (hitPoints[i] <= 0.0F) {
          turretExploding[i] = true;
        }
      }
      break;
    case 1: 
      break;
    default: 
      super.takeDamage(damage);
      break;
    }
  }
  
  @Override
  public final void placeAt(float x, float y)
  {
    // Centres the boss in a 480-wide screen: an image 400 wide starts at x = 40, y = 800.
    super.placeAt((480.0F - image.getWidth()) / 2.0F, 800.0F);
    // Each level gives escort count, spawn pacing, hatch speed and turret hit points; the two
    // 3000/3800/4500 entries belong to turrets 4 and 5.
    switch (config.level)
    {
    case 1: 
      maxShots = 25;
      spawnLimit = 5;
      spawnInterval = 1.6F;
      hitPoints = new float[] { 2500.0F, 2500.0F, 2500.0F, 2500.0F, 3000.0F, 3000.0F, 2500.0F };
      growSpeed = 2.0F;
      break;
    case 2: 
      maxShots = 32;
      spawnLimit = 5;
      spawnInterval = 1.3F;
      hitPoints = new float[] { 3200.0F, 3200.0F, 3200.0F, 3200.0F, 3800.0F, 3800.0F, 3200.0F };
      growSpeed = 3.0F;
      break;
    case 3: 
      maxShots = 40;
      spawnLimit = 5;
      spawnInterval = 1.2F;
      hitPoints = new float[] { 3800.0F, 3800.0F, 3800.0F, 3800.0F, 4500.0F, 4500.0F, 3800.0F };
      growSpeed = 3.5F;
      break;
    default: 
      break;
    }
    // Revives every turret and clears phase, hatch and spawn state, so a reused instance restarts
    // at phase 0.
    phase = 0;
    for (int i = 0; i < alive.length; i++)
    {
      alive[i] = true;
      turretExploding[i] = false;
    }
    pullOffset = 0.0F;
    hitIndex = -1;
    shotCount = 0;
    rotation = 0.0F;
    phaseTimer = 0.0F;
    spareTimer = 0.0F;
    spawnReady = false;
  }
  
  @Override
  public final void setType(EnemyType enemyType)
  {
    // XOR with true negates, so the argument is false for boss types.
    mover.reset(enemyType.isBoss() ^ true);
    if ((type != null) && (type == enemyType)) {
      return;
    }
    type = enemyType;
    config.configureType(game.progress.getLevel(), enemyType);
    loadSprite(config.reward, "boss12_p0");
    triggerTimes = config.attackInterval;
    // The arrays this class writes to (delays, intervalTimers, shotIndices) are cloned; the others
    // are only read here.
    delays = ((float[])config.moveSpeedX.clone());
    fireIntervals = config.dropChance;
    intervalTimers = ((float[])config.timer.clone());
    repeatCounts = config.damage;
    shotIndices = ((int[])config.state.clone());
    bulletDamages = config.maxHp;
    bulletSpeeds = config.attackRange;
    initSpriteParts();
    // Guns 0..6 belong to the turrets and gun 7 is the centre piece used in phase 2.
    gunX = new float[8];
    gunY = new float[8];
  }
  
  @Override
  public final boolean hits(Rectangle rect)
  {
    boolean hit = true;
    switch (phase)
    {
    case 0: 
      // Turrets are tested in index order, so when boxes overlap the lowest live index takes the
      // hit.
      if (alive[0] && hitBoxes[6].overlaps(rect))
      {
        hitIndex = 0;
        break;
      }
      if (alive[1] && hitBoxes[7].overlaps(rect))
      {
        hitIndex = 1;
        break;
      }
      if (alive[2] && hitBoxes[8].overlaps(rect))
      {
        hitIndex = 2;
        break;
      }
      if (alive[3] && hitBoxes[9].overlaps(rect))
      {
        hitIndex = 3;
        break;
      }
      if (alive[4] && hitBoxes[10].overlaps(rect))
      {
        hitIndex = 4;
        break;
      }
      if (alive[5] && hitBoxes[11].overlaps(rect))
      {
        hitIndex = 5;
        break;
      }
      if (alive[6] && hitBoxes[12].overlaps(rect))
      {
        hitIndex = 6;
        break;
      }
      // no turret hit: fall through to a miss
    case 1: 
      // In phase 1 nothing can hit the boss.
      hit = false;
      break;
    default: 
      hit = super.hits(rect);
      break;
    }
    return hit;
  }
  
  @Override
  public final float distanceBelow(Rectangle rect)
  {
    float distance = 800.0F;
    switch (phase)
    {
    case 0: 
      for (int i = 0; i < alive.length; i++) {
        // Counts only turrets that are not exploding, start at or above the rectangle, and overlap
        // it horizontally.
        if ((!turretExploding[i]) && (hitBoxes[(i + 6)].y >= rect.y) && (hitBoxes[(i + 6)].x <= rect.x + rect.width) && (rect.x <= hitBoxes[(i + 6)].x + hitBoxes[(i + 6)].width))
        {
          // For example, a turret at y = 500 over a rectangle at y = 120 gives a gap of 380.
          float gap = hitBoxes[(i + 6)].y - rect.y;
          if (distance > gap) {
            distance = gap;
          }
        }
      }
      break;
    case 2: 
      // Phase 1 falls to default and returns 800, so nothing blocks shots then.
      distance = super.distanceBelow(rect);
      break;
    default: 
      break;
    }
    return distance;
  }
  
  @Override
  public final void updateAttack(float delta)
  {
    switch (phase)
    {
    case 0: 
      // All seven turret delays keep counting even for turrets that are exploding; dead turrets
      // stay blocked only because turretExploding is never cleared.
      for (int i = 0; i < 7; i++) {
        delays[i] += delta;
      }
      // Turrets 0..4 fire bursts straight down: once a delay reaches its trigger, they fire one
      // pair every fireIntervals[i] seconds until repeatCounts[i] pairs are out, then wait again.
      for (int i = 0; i < 5; i++) {
        if ((!turretExploding[i]) && (delays[i] >= triggerTimes[i]))
        {
          updateGunPositions();
          intervalTimers[i] += delta;
          if (intervalTimers[i] >= fireIntervals[i])
          {
            // The two bullets fly parallel at 270 degrees, 14 pixels apart.
            game.addEnemyBullet(BulletType.BULLET4, bulletDamages[0], gunX[i] - 7.0F, gunY[i], 270.0F, BulletPath.RAY, bulletSpeeds[0], true);
            game.addEnemyBullet(BulletType.BULLET4, bulletDamages[0], gunX[i] + 7.0F, gunY[i], 270.0F, BulletPath.RAY, bulletSpeeds[0], true);
            shotIndices[i] += 1;
            intervalTimers[i] = 0.0F;
            if (shotIndices[i] >= repeatCounts[i])
            {
              delays[i] = 0.0F;
              shotIndices[i] = 0;
            }
          }
        }
      }
      // Turrets 5 and 6 fire one aimed volley each time their delay reaches the trigger.
      for (int i = 0; i < 2; i++) {
        if ((!turretExploding[(i + 5)]) && (delays[(i + 5)] >= triggerTimes[(i + 5)]))
        {
          updateGunPositions();
          // Aims at the player's horizontal centre, a quarter of its height above its bottom edge.
          float angle = AngleUtil.angleBetween(game.player.getBounds().x + game.player.getBounds().width / 2.0F, game.player.getBounds().y + game.player.getBounds().height / 4.0F, gunX[(i + 5)], gunY[(i + 5)], false);
          if (angle < 0.0F) {
            angle += 360.0F;
          }
          // The three bullets share one angle and start 7 pixels apart, so they fly as a parallel
          // band.
          game.addEnemyBullet(BulletType.BULLET18, bulletDamages[1], gunX[(i + 5)], gunY[(i + 5)], angle, BulletPath.RAY, bulletSpeeds[1], true);
          game.addEnemyBullet(BulletType.BULLET18, bulletDamages[1], gunX[(i + 5)] - 7.0F, gunY[(i + 5)], angle, BulletPath.RAY, bulletSpeeds[1], true);
          game.addEnemyBullet(BulletType.BULLET18, bulletDamages[1], gunX[(i + 5)] + 7.0F, gunY[(i + 5)], angle, BulletPath.RAY, bulletSpeeds[1], true);
          delays[(i + 5)] = 0.0F;
        }
      }
      break;
    // The centre gun alternates two five-way spreads spaced 72 degrees apart; each pattern parks
    // itself when done and starts the other.
    case 2: 
      delays[7] += delta;
      delays[8] += delta;
      if (delays[8] >= triggerTimes[8])
      {
        updateGunPositions();
        intervalTimers[8] += delta;
        if (intervalTimers[8] >= fireIntervals[8])
        {
          float[] angles = new float[8];
          for (int i = 0; i < 5; i++)
          {
            // Precedence gives (shotIndices[8] * 5) % 360; with shotIndices[8] = 3, spoke 0 is at
            // -15, wrapped to 345, so this spread turns clockwise one shot after another.
            angles[i] = (i * 72 - shotIndices[8] * 5 % 360);
            if (angles[i] < 0.0F) {
              angles[i] += 360.0F;
            }
            game.addEnemyBullet(BulletType.BULLET5, bulletDamages[2], gunX[7], gunY[7], angles[i], BulletPath.RAY, bulletSpeeds[2], false);
          }
          shotIndices[8] += 1;
          intervalTimers[8] = 0.0F;
          if (shotIndices[8] >= repeatCounts[8])
          {
            // hand over to the other pattern
            delays[8] = -10000.0F;
            // The delay of -10000 parks this pattern until the other one resets it; -0.5 makes the
            // other pattern wait triggerTimes[7] + 0.5 seconds.
            delays[7] = -0.5F;
            shotIndices[8] = 0;
          }
        }
      }
      if (delays[7] >= triggerTimes[7])
      {
        updateGunPositions();
        intervalTimers[7] += delta;
        if (intervalTimers[7] >= fireIntervals[7])
        {
          float[] angles = new float[6];
          // Special levels and levels above 25 fire one BULLET7 per spoke; other levels fire a
          // pair of BULLET4 per spoke.
          if ((GameScreen.isSpecialLevel) || (game.progress.getLevel() > 25)) {
            for (int i = 0; i < 5; i++)
            {
              // This spread turns counter-clockwise: with shotIndices[7] = 20, spoke 4 is at 288 +
              // 100 = 388, reduced to 28.
              angles[i] = (i * 72 + shotIndices[7] * 5);
              if (angles[i] >= 360.0F) {
                angles[i] %= 360.0F;
              }
              game.addEnemyBullet(BulletType.BULLET7, bulletDamages[3], gunX[7], gunY[7], angles[i], BulletPath.RAY, bulletSpeeds[3], false);
            }
          } else {
            for (int i = 0; i < 5; i++)
            {
              angles[i] = (i * 72 + shotIndices[7] * 5);
              if (angles[i] >= 360.0F) {
                angles[i] %= 360.0F;
              }
              // The pair sits at -1 and +2 degrees around each spoke.
              game.addEnemyBullet(BulletType.BULLET4, bulletDamages[3], gunX[7], gunY[7], angles[i] - 1.0F, BulletPath.RAY, bulletSpeeds[3], false);
              game.addEnemyBullet(BulletType.BULLET4, bulletDamages[3], gunX[7], gunY[7], angles[i] + 2.0F, BulletPath.RAY, bulletSpeeds[3], false);
            }
          }
          shotIndices[7] += 1;
          intervalTimers[7] = 0.0F;
          if (shotIndices[7] >= repeatCounts[7])
          {
            delays[7] = -10000.0F;
            delays[8] = -0.5F;
            shotIndices[7] = 0;
          }
        }
      }
      break;
    default: 
      break;
    }
  }
  
  @Override
  public final void drawOverlay(SpriteBatch batch)
  {
    // Each box is placed from the image's position and this top edge, at fixed offsets, on every
    // draw.
    float top = image.getY() + image.getHeight();
    hitBoxes[0].x = (image.getX() + 120.2F);
    hitBoxes[0].y = (image.getY() + 252.7F - frames[0].getRegionWidth());
    hitBoxes[1].x = (image.getX() + 213.7F);
    hitBoxes[1].y = hitBoxes[0].y;
    hitBoxes[2].x = image.getX();
    hitBoxes[2].y = (top - frames[2].getRegionHeight());
    hitBoxes[3].x = (image.getX() + 87.1F);
    hitBoxes[3].y = (top - 82.7F - frames[3].getRegionHeight());
    hitBoxes[4].x = (image.getX() + 295.7F);
    hitBoxes[4].y = (top - 52.5F - frames[4].getRegionHeight());
    hitBoxes[5].x = (image.getX() + 57.6F);
    hitBoxes[5].y = (top - 52.5F - frames[5].getRegionHeight());
    hitBoxes[6].x = (image.getX() + 195.1F);
    hitBoxes[6].y = (top - frames[8].getRegionHeight() + 14.4F);
    hitBoxes[7].x = (image.getX() + 19.4F);
    hitBoxes[7].y = (top - 133.8F - frames[8].getRegionHeight());
    hitBoxes[8].x = (image.getX() + 100.0F);
    hitBoxes[8].y = (top - 312.2F - frames[8].getRegionHeight());
    hitBoxes[9].x = (image.getX() + 292.1F);
    hitBoxes[9].y = hitBoxes[8].y;
    hitBoxes[10].x = (image.getX() + 369.1F);
    hitBoxes[10].y = hitBoxes[7].y;
    hitBoxes[11].x = (image.getX() + 32.3F);
    hitBoxes[11].y = (top - 225.2F - frames[6].getRegionHeight());
    hitBoxes[12].x = (image.getX() + 363.7F);
    hitBoxes[12].y = (hitBoxes[11].y + 15.8F);
    // The two hatch halves slide apart horizontally by pullOffset.
    batch.draw(frames[0], hitBoxes[0].x - pullOffset, hitBoxes[0].y);
    batch.draw(frames[1], hitBoxes[1].x + pullOffset, hitBoxes[1].y);
    batch.draw(frames[2], hitBoxes[2].x, hitBoxes[2].y);
    // The spinning piece turns 1 degree per drawn frame, and only while in play.
    if (game.state == GameState.PLAY) {
      rotation += 1.0F;
    }
    if (rotation >= 360.0F) {
      rotation %= 360.0F;
    }
    float partX = hitBoxes[3].x;
    float partY = hitBoxes[3].y;
    float f2 = image.getOriginX();
    float f3 = hitBoxes[3].width / 2.0F;
    float f4 = image.getOriginY();
    // Spins frame 3 around its own centre, shifted by the image origin.
    batch.draw(frames[3], partX, partY, f3 + f2, hitBoxes[3].height / 2.0F + f4, hitBoxes[3].width, hitBoxes[3].height, 1.0F, 1.0F, rotation);
    batch.draw(frames[4], hitBoxes[4].x, hitBoxes[4].y);
    batch.draw(frames[5], hitBoxes[5].x, hitBoxes[5].y);
    // Turret i is drawn at box i + 6, matching hits() and drawExplosion.
    drawPart(batch, hitBoxes[6].x, hitBoxes[6].y, 0);
    drawPart(batch, hitBoxes[7].x, hitBoxes[7].y, 1);
    drawPart(batch, hitBoxes[8].x, hitBoxes[8].y, 2);
    drawPart(batch, hitBoxes[9].x, hitBoxes[9].y, 3);
    drawPart(batch, hitBoxes[10].x, hitBoxes[10].y, 4);
    drawRotatingPart(batch, hitBoxes[11].x, hitBoxes[11].y, 5);
    drawRotatingPart(batch, hitBoxes[12].x, hitBoxes[12].y, 6);
    switch (phase)
    {
    case 0: 
      {
        // Waits for alive, not turretExploding, so phase 1 starts only after every explosion has
        // finished.
        boolean allDestroyed = true;
        for (int i = 0; i < alive.length; i++) {
          if (alive[i])
          {
            allDestroyed = false;
            break;
          }
        }
        if (allDestroyed)
        {
          // Each phase change removes a third of max health through the base class, leaving the
          // last third for phase 2.
          super.takeDamage(getMaxHealth() / 3.0F);
          phase = 1;
          shotCount = 0;
        }
        break;
      }
    case 1: 
      if (game.state == GameState.PLAY)
      {
        // The timer runs only in play, so a pause stalls escort release.
        phaseTimer += Gdx.graphics.getDeltaTime();
        if (phaseTimer >= spawnInterval)
        {
          // Once the interval has passed and fewer than spawnLimit planes are active, the hatch
          // opens by growSpeed per frame; when fully open it triggers one release and restarts the
          // timer.
          if (shotCount < maxShots) {
            if (game.activeEnemyPlanes.size < spawnLimit)
            {
              // open the hatch before releasing an escort
              if (pullOffset < hitBoxes[0].width)
              {
                pullOffset += growSpeed;
              }
              else
              {
                spawnReady = true;
                phaseTimer = 0.0F;
              }
            }
            else if (game.activeEnemyPlanes.size == spawnLimit)
            {
              // random(99) spans 0..99, so 60 of 100 outcomes lower the limit to 4.
              if (MathUtils.random(99) < 60) {
                spawnLimit = 4;
              } else {
                spawnLimit = 5;
              }
            }
          }
        }
        else
        {
          // Between releases the hatch closes again by growSpeed per frame.
          spawnReady = false;
          if (pullOffset > 0.0F) {
            pullOffset -= growSpeed;
          }
        }
        if (shotCount < maxShots)
        {
          if (spawnReady)
          {
            // The escort spawns at the boss's centre on the single frame that spawnReady is true.
            shotCount += 1;
            EnemyType escortType = EnemyType.randomType();
            game.spawnEnemyAt(escortType, getX() + getWidth() / 2.0F, getY() + getHeight() / 2.0F);
          }
          break;
        }
        // After the last escort, phase 2 starts only once the count of active enemy planes has
        // dropped to 1.
        if (game.activeEnemyPlanes.size == 1)
        {
          super.takeDamage(getMaxHealth() / 3.0F);
          phase = 2;
        }
      }
      break;
    default: 
      break;
    }
  }
  
  @Override
  public final void updateGunPositions()
  {
    gunX[0] = (hitBoxes[6].x + 30.0F);
    gunY[0] = (hitBoxes[6].y + 5.0F);
    gunX[1] = (hitBoxes[7].x + 30.0F);
    gunY[1] = (hitBoxes[7].y + 5.0F);
    gunX[2] = (hitBoxes[8].x + 30.0F);
    gunY[2] = (hitBoxes[8].y + 5.0F);
    gunX[3] = (hitBoxes[9].x + 30.0F);
    gunY[3] = (hitBoxes[9].y + 5.0F);
    gunX[4] = (hitBoxes[10].x + 30.0F);
    gunY[4] = (hitBoxes[10].y + 5.0F);
    // The aiming turrets fire from 50 pixels above the box's lower edge instead of 5.
    gunX[5] = (hitBoxes[11].x + 30.0F);
    gunY[5] = (hitBoxes[11].y + 50.0F);
    gunX[6] = (hitBoxes[12].x + 30.0F);
    gunY[6] = (hitBoxes[12].y + 50.0F);
    // Gun 7 is the centre of body piece 2, the source of both phase 2 spreads.
    gunX[7] = (hitBoxes[2].x + hitBoxes[2].width / 2.0F);
    gunY[7] = (hitBoxes[2].y + hitBoxes[2].height / 2.0F);
  }
  
  @Override
  public final void updateMovement()
  {
    // Takes this frame's velocity from the mover, then moves the image and both bounds by the same
    // amount so they stay aligned.
    mover.fall(originalBounds, config.width);
    float dx = mover.getVelocityX();
    float dy = mover.getVelocityY();
    image.translate(dx, dy);
    bounds.y += dy;
    bounds.x += dx;
    originalBounds.x += dx;
    originalBounds.y += dy;
    // Hidden once the scaled sprite is fully below y = 0 or its bottom is above y = 800.
    if ((image.getY() + image.getHeight() * image.getScaleY() < 0.0F) || (image.getY() > 800.0F)) {
      setVisible(false);
    }
  }
  
  @Override
  public final boolean isCollidable()
  {
    // Only in phase 2 does the boss collide, matching when the base class handles hits and damage.
    return phase == 2;
  }
  
  @Override
  public final int hashCode()
  {
    // In phase 0 with a pending hit, returns the hash of that turret's box; otherwise it uses the
    // base class hash.
    switch (phase)
    {
    case 0: 
      switch (hitIndex)
      {
      case 0: 
        return hitBoxes[6].hashCode();
      case 1: 
        return hitBoxes[7].hashCode();
      case 2: 
        return hitBoxes[8].hashCode();
      case 3: 
        return hitBoxes[9].hashCode();
      case 4: 
        return hitBoxes[10].hashCode();
      case 5: 
        return hitBoxes[11].hashCode();
      case 6: 
        return hitBoxes[12].hashCode();
      default: 
        return super.hashCode();
      }
    default: 
      break;
    }
    return super.hashCode();
  }
}
