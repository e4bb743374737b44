/*
 * Moves, aims and draws one pooled player bullet whose look, damage and flight rule are chosen by
 * its WeaponSlot. setBulletType picks the atlas region and base damage, spawnAt places the bullet
 * and, for the two SIDE_BULLET34 types, picks a target from the game's layers, and draw advances
 * it each frame before rendering either the sprite or an impact effect. Motion happens only while
 * the game state is PLAY, because translate is gated on it. After startAnimation the bullet plays
 * its impact animation or particle effect, isFinished turns true once that has ended and the
 * bullet is inactive, and reset returns per-shot state to its markers for reuse.
 */
package com.solnefen.qmdz.f.bullet;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.config.ScreenMetrics;
import com.solnefen.qmdz.aerolite.AngleUtil;
import com.solnefen.qmdz.aerolite.MotionMath;
import com.solnefen.qmdz.enemy.BaseEnemy;
import com.solnefen.qmdz.enemy.FlyingEnemy;
import com.solnefen.qmdz.enemy.Missile;
import com.solnefen.qmdz.spawn.EffectAnimations;
import com.solnefen.qmdz.f.enemy.GameState;
import com.solnefen.qmdz.f.enemy.WeaponSlot;
import com.solnefen.qmdz.screen.GameScreen;

import java.util.ArrayList;

/**
 * 玩家子弹
 */
public final class Bullet extends BaseActor {
	public static final String TAG = BaseActor.class.getName();
	/**
	 * Signed sideways distance a SIDE_BULLET32 bullet slides diagonally before normal flight; a
	 * positive value slides right and a negative value slides left.
	 */
	private float targetOffset;
	/**
	 * Distance slid so far toward targetOffset, in steps of 2.5; reset puts it back to 0.
	 */
	private float currentOffset;
	public float offsetX;
	public float offsetY;
	public WeaponSlot bulletType;
	/**
	 * Particle effect drawn on impact by types that have no explosion animation; it is freed once
	 * complete.
	 */
	PooledEffect effect;
	/**
	 * Aim point used by a SIDE_BULLET34 bullet that found no target; resetTargetPosition sets it
	 * to 0,0.
	 */
	float targetX;
	float targetY;
	BaseEnemy target;
	float flightSpeed = 25f;
	/**
	 * -1000 marks that no launch angle was set; reset restores it.
	 */
	private float launchAngle = -1000f;
	private float rotation = 0;
	private boolean firstFrame = true;
	private float hitWidth = 0;
	Rectangle hitBox = new Rectangle();
	boolean tracking = false;
	/**
	 * Set once the chosen target is dead or inactive; from then on the bullet keeps its last
	 * heading.
	 */
	boolean lostTarget = false;
	float targetAngle = -1f;
	/**
	 * Set by spawnAt when no target was found; draw then flies toward targetX, targetY.
	 */
	boolean noTarget = false;
	/**
	 * -1 means no bonus; any other value indexes ScreenMetrics.levelScales in getDamage.
	 */
	int levelIndex = -1;
	/**
	 * -1 means the sprite is drawn; 0 or more is the time into the impact phase.
	 */
	private float animTime;
	Animation animation;
	/**
	 * Ids of enemies this bullet already hit; duplicates are kept and reset clears the list.
	 */
	ArrayList<Integer> hitEnemyIds;

	/**
	 * Loads the atlas and the missile-explosion animation once per instance, so pooled reuse does
	 * not reload them.
	 */
	public Bullet(GameScreen game) {
		super(game);
		assets = Assets.getPlaneAtlas();
		animTime = -1;
		animation = EffectAnimations.getMissileExplode();
		hitEnemyIds = new ArrayList<Integer>();
	}

	/**
	 * Only the two SIDE_BULLET34 types choose a target; the in-front tests compare against getX
	 * and getY, so super.spawnAt must place the bullet first.
	 */
	@Override
	public void spawnAt(float x, float y) {
		super.spawnAt(x, y);
		animTime = -1;
		firstFrame = true;
		rotation = 0;

		// 追踪弹：先找前方的目标，找不到再找任意存活的目标
		switch (bulletType) {
		case SIDE_BULLET34_LEFT:
			// Levels 7, 22 and 37 search the ground layer, and 14, 29 and 44 search the explosion
			// layer of missiles; other levels go straight to the enemy layer below.
			switch (game.progress.getLevel()) {
			case 7:
			case 22:
			case 37:
				for (Actor e : game.groundLayer.getChildren()) {
					FlyingEnemy enemy = (FlyingEnemy) e;
					Rectangle b = enemy.getBounds();
					// For the left bullet, in front means the enemy's left edge is at or left of
					// the bullet and its bottom edge at or above it; a bullet at (200, 100)
					// accepts bounds at (150, 300).
					if (b.x <= getX() && b.y >= getY()
							&& enemy.getHealth() > 0) {
						target = enemy;
						return;
					}
				}
				for (Actor e : game.groundLayer.getChildren()) {
					FlyingEnemy enemy = (FlyingEnemy) e;
					if (enemy.getHealth() > 0) {
						target = enemy;
						return;
					}
				}
				// With no live ground enemy this break leaves the level switch, so the search goes
				// on in the enemy layer.
				break;
			case 14:
			case 29:
			case 44:
				for (Actor e : game.explosionLayer.getChildren()) {
					Missile enemy = (Missile) e;
					Rectangle b = enemy.getBounds();
					if (b.x <= getX() && b.y >= getY()
							&& enemy.getHealth() > 0) {
						target = enemy;
						return;
					}
				}
				for (Actor e : game.explosionLayer.getChildren()) {
					Missile enemy = (Missile) e;
					if (enemy.getHealth() > 0) {
						target = enemy;
						return;
					}
				}
				// Unlike the ground case, finding no live missile ends the search without trying
				// the enemy layer.
				target = null;
				noTarget = true;
				return;
			}

			// First a targetable, collidable, living enemy in front, then any such enemy in layer
			// order.
			for (Actor e : game.enemyLayer.getChildren()) {
				BaseEnemy enemy = (BaseEnemy) e;
				if (enemy.isTargetable()) {
					Rectangle b = enemy.getBounds();
					if (b.x <= getX() && b.y >= getY()
							&& enemy.isCollidable() && enemy.getHealth() > 0) {
						target = enemy;
						return;
					}
				}
			}
			for (Actor e : game.enemyLayer.getChildren()) {
				BaseEnemy enemy = (BaseEnemy) e;
				if (enemy.isTargetable() && enemy.isCollidable()
						&& enemy.getHealth() > 0) {
					target = enemy;
					return;
				}
			}
			target = null;
			noTarget = true;
			break;
		// Mirrors the left case with the x test reversed: the enemy's left edge must be at or
		// right of the bullet.
		case SIDE_BULLET34_RIGHT:
			switch (game.progress.getLevel()) {
			case 7:
			case 22:
			case 37:
				for (Actor e : game.groundLayer.getChildren()) {
					FlyingEnemy enemy = (FlyingEnemy) e;
					Rectangle b = enemy.getBounds();
					if (b.x >= getX() && b.y >= getY()
							&& enemy.getHealth() > 0) {
						target = enemy;
						return;
					}
				}
				for (Actor e : game.groundLayer.getChildren()) {
					FlyingEnemy enemy = (FlyingEnemy) e;
					if (enemy.getHealth() > 0) {
						target = enemy;
						return;
					}
				}
				break;
			case 14:
			case 29:
			case 44:
				for (Actor e : game.explosionLayer.getChildren()) {
					Missile enemy = (Missile) e;
					Rectangle b = enemy.getBounds();
					if (b.x >= getX() && b.y >= getY()
							&& enemy.getHealth() > 0) {
						target = enemy;
						return;
					}
				}
				for (Actor e : game.explosionLayer.getChildren()) {
					Missile enemy = (Missile) e;
					if (enemy.getHealth() > 0) {
						target = enemy;
						return;
					}
				}
				target = null;
				noTarget = true;
				return;
			}

			for (Actor e : game.enemyLayer.getChildren()) {
				BaseEnemy enemy = (BaseEnemy) e;
				if (enemy.isTargetable()) {
					Rectangle b = enemy.getBounds();
					if (b.x >= getX() && b.y >= getY()
							&& enemy.isCollidable() && enemy.getHealth() > 0) {
						target = enemy;
						return;
					}
				}
			}
			for (Actor e : game.enemyLayer.getChildren()) {
				BaseEnemy enemy = (BaseEnemy) e;
				if (enemy.isTargetable() && enemy.isCollidable()
						&& enemy.getHealth() > 0) {
					target = enemy;
					return;
				}
			}
			target = null;
			noTarget = true;
			break;
		}
	}

	public void addHitEnemyId(int id) {
		hitEnemyIds.add(id);
	}

	public void setEffect(PooledEffect effect) {
		this.effect = effect;
	}

	public void setBulletType(WeaponSlot bulletType) {
		// The region and damage change only when the type changes. A pooled bullet reused with the
		// same type keeps its earlier settings.
		if (this.bulletType == null || this.bulletType != bulletType) {
			this.bulletType = bulletType;
			switch (this.bulletType) {
			// Main types set base damage here; getDamage adds any level bonus on top.
			case MAIN_BULLET30:
				region = assets.findRegion("bullet30");
				setDamage(80);
				break;
			case MAIN_BULLET_BAOZOU16:
				region = assets.findRegion("bullet16");
				setDamage(25);
				break;
			case MAIN_BULLET17:
				region = assets.findRegion("bullet17");
				setDamage(15);
				break;
			case MAIN_BULLET9:
				region = assets.findRegion("bullet9");
				setDamage(8);
				break;

			case MAIN_BULLET_MENGJI37:
				region = assets.findRegion("bullet37");
				setDamage(10);
				break;
			case MAIN_BULLET_BAOZOU35:
				region = assets.findRegion("bullet35");
				setDamage(50);
				break;
			case MAIN_BULLET_BAOZOU36:
				region = assets.findRegion("bullet36");
				setDamage(80);
				break;
			case MAIN_BULLET_BAOZOU9:
				region = assets.findRegion("bullet9");
				setDamage(20);
				break;

			// Side types set no damage, so they keep whatever damage the actor already holds.
			case SIDE_BULLET3:
				region = assets.findRegion("bullet3");
				break;
			case SIDE_BULLET31:
				region = assets.findRegion("bullet31");
				tracking = true;
				break;
			case SIDE_BULLET32:
				region = assets.findRegion("bullet32");
				break;
			case SIDE_BULLET33:
				region = assets.findRegion("bullet33");
				break;

			case SIDE_BULLET34_LEFT:
			case SIDE_BULLET34_RIGHT:
				region = assets.findRegion("bullet34");
				break;
			default:
				region = assets.findRegion("bullet9");
				setDamage(8);
				break;
			}
			// Bounds take the region's pixel size, which the sprite draw and getBounds use.
			bounds.width = region.getRegionWidth();
			bounds.height = region.getRegionHeight();
		}
	}

	public void setTracking(boolean tracking) {
		this.tracking = tracking;
	}

	/**
	 * This clears the -1000 direction marker, so homing bullets given a flightSpeed start with a
	 * straight-up heading.
	 */
	public void setFlightSpeed(float speed) {
		this.flightSpeed = speed;
		offsetX = 0;
		offsetY = flightSpeed;
	}

	/**
	 * Linear search, letting a bullet skip enemies it already damaged.
	 */
	public boolean hasHitEnemy(int id) {
		return hitEnemyIds.contains(id);
	}

	@Override
	public float getDamage() {
		// Base damage 80 with levelIndex 2 returns 80 plus levelScales[2].
		if (levelIndex != -1) {
			return super.getDamage() + ScreenMetrics.levelScales[levelIndex];
		} else {
			return super.getDamage();
		}
	}

	public void setLaunchAngle(float launchAngle) {
		this.launchAngle = launchAngle;
	}

	public void setLevelIndex(int levelIndex) {
		this.levelIndex = levelIndex;
	}

	public void setHitWidth(float hitWidth) {
		this.hitWidth = hitWidth;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Heading and movement run only in PLAY; the drawing below runs in every state, so a
		// paused screen still shows bullets.
		if (isActive() && game.state == GameState.PLAY) {
			switch (bulletType) {
			case MAIN_BULLET30:
				// 大招 直接从人周围出去
				setX(game.player.getPlaneX() + 75);
				translate(offsetX, offsetY);
				isOutOfBounds();
				break;
			case MAIN_BULLET_BAOZOU16:
				// The heading is computed once, on the first PLAY frame after spawnAt, from
				// launchAngle and flightSpeed; later frames reuse offsetX and offsetY.
				if (firstFrame) {
					firstFrame = false;
					float[] pos = MotionMath.velocityAtAngle(getX(), getY(),
							flightSpeed, launchAngle);
					offsetX = pos[0];
					offsetY = pos[1];
					// Turns the sprite to the heading: launchAngle 30 gives (30+360-90)%360 = 300,
					// and -30 gives (-30+360+90)%360 = 60.
					if (launchAngle >= 0) {
						rotation = (launchAngle + 360 - 90) % 360;
					} else {
						rotation = (launchAngle + 360 + 90) % 360;
					}
				}
				translate(offsetX, offsetY);
				isOutOfBounds();
				break;
			case MAIN_BULLET17:
				if (firstFrame) {
					firstFrame = false;
					float[] pos = MotionMath.velocityAtAngle(getX(), getY(),
							flightSpeed, launchAngle);
					offsetX = pos[0];
					offsetY = pos[1];
					// MAIN_BULLET17 turns the other way: launchAngle 30 gives 120 and -30 gives
					// 240.
					if (launchAngle >= 0) {
						rotation = (launchAngle + 360 + 90) % 360;
					} else {
						rotation = (launchAngle + 360 - 90) % 360;
					}
				}
				translate(offsetX, offsetY);
				isOutOfBounds();
				break;
			case MAIN_BULLET_MENGJI37:
				translate(offsetX, offsetY);
				isOutOfBounds();
				break;
			case MAIN_BULLET_BAOZOU35:
				translate(offsetX, offsetY);
				isOutOfBounds();
				break;
			case MAIN_BULLET9:
				rotation = 180;
				translate(offsetX, offsetY);
				isOutOfBounds();
				break;
			case MAIN_BULLET_BAOZOU36:
				translate(offsetX, offsetY);
				isOutOfBounds();
				break;
			case MAIN_BULLET_BAOZOU9:
				if (firstFrame) {
					firstFrame = false;

					float[] pos = MotionMath.velocityAtAngle(getX(), getY(),
							flightSpeed, launchAngle);
					offsetX = pos[0];
					offsetY = pos[1];
					if (launchAngle >= 0) {
						rotation = (launchAngle + 360 - 90) % 360;
					} else {
						rotation = (launchAngle + 360 + 90) % 360;
					}
					// Same rule as MAIN_BULLET_BAOZOU16 plus a half turn, without wrapping:
					// launchAngle 30 gives 300 + 180 = 480.
					rotation += 180;
				}
				translate(offsetX, offsetY);
				isOutOfBounds();
				break;
			case SIDE_BULLET34_LEFT:
			case SIDE_BULLET34_RIGHT:
				if (noTarget) {
					// 没有目标时只在第一次计算方向
					if (offsetX == -1000 && offsetY == -1000) {
						float[] velocity = { flightSpeed, flightSpeed };
						// The heading is a step of flightSpeed toward targetX, targetY; its angle
						// is wrapped from negative into 0..360 for the sprite, so -45 becomes 315.
						velocity = MotionMath.unitStepToward(getX(), getY(),
								targetX, targetY, flightSpeed);
						offsetX = velocity[0];
						offsetY = velocity[1];
						targetAngle = AngleUtil.angleBetween(getX(), getY(),
								offsetX + getX(), offsetY + getY(), true);
						targetAngle = targetAngle < 0 ? targetAngle + 360
								: targetAngle;
						rotation = targetAngle;
					}
					translate(offsetX, offsetY);
					break;
				} else {
					// While the target lives, is active and is collidable, the heading is
					// recomputed every frame toward its centre; a non-collidable target leaves the
					// last heading unchanged.
					if (!lostTarget) {
						if (target.getHealth() > 0 && target.isActive()) {
							if (target.isCollidable()) {
								float[] velocity = { flightSpeed, flightSpeed };
								velocity = MotionMath.unitStepToward(getX(),
										getY(), target.getCenterX(),
										target.getCenterY(), flightSpeed);
								offsetX = velocity[0];
								offsetY = velocity[1];
								targetAngle = AngleUtil.angleBetween(getX(),
										getY(), offsetX + getX(), offsetY
												+ getY(), true);
								rotation = targetAngle;
							}
						} else {
							lostTarget = true;
							// The target was lost before any heading was computed, so the bullet
							// flies straight with flightSpeed on the y axis.
							if (offsetX == -1000 && offsetY == -1000) {
								offsetX = 0;
								offsetY = flightSpeed;
							}
						}
					} else {
						// A lost target keeps the last computed heading; the straight-up fallback
						// applies only if none was ever computed.
						if (offsetX == -1000 && offsetY == -1000) {
							offsetX = 0;
							offsetY = flightSpeed;
						}
					}
					translate(offsetX, offsetY);
					isOutOfBounds();
				}
				break;
			case SIDE_BULLET31:
				translate(offsetX, offsetY);
				isOutOfBounds();
				break;
			case SIDE_BULLET32:
				// 先斜向移动到目标偏移，再按速度飞行
				if (targetOffset > 0) {
					if (currentOffset < targetOffset) {
						translate(2.5f, 2.5f);
						currentOffset += 2.5f;
						isOutOfBounds();
					} else {
						translate(offsetX, offsetY);
						isOutOfBounds();
					}
				} else {
					// A negative targetOffset slides up and to the left, counting currentOffset
					// down; targetOffset 0 skips the slide.
					if (currentOffset > targetOffset) {
						translate(-2.5f, 2.5f);
						currentOffset -= 2.5f;
						isOutOfBounds();
					} else {
						translate(offsetX, offsetY);
						isOutOfBounds();
					}
				}
				break;
			case SIDE_BULLET33:
				translate(offsetX, offsetY);
				isOutOfBounds();
				break;
			case SIDE_BULLET3:
				if (firstFrame) {
					firstFrame = false;
					// This type takes its per-frame offset from offsetAtSlope, while rotation
					// follows the MAIN_BULLET_BAOZOU16 rule.
					float[] pos = MotionMath.offsetAtSlope(getX(), getY(),
							flightSpeed, launchAngle);
					offsetX = pos[0];
					offsetY = pos[1];
					if (launchAngle >= 0) {
						rotation = (launchAngle + 360 - 90) % 360;
					} else {
						rotation = (launchAngle + 360 + 90) % 360;
					}
				}
				translate(offsetX, offsetY);
				isOutOfBounds();
				break;
			default:
				translate(offsetX, offsetY);
				isOutOfBounds();
				break;
			}
		}

		if (animTime == -1) {
			// The sprite rotates about its centre, the origin plus half its size.
			batch.draw(region, bounds.x, bounds.y, getOriginX() + bounds.width / 2,
					getOriginY() + bounds.height / 2, bounds.width, bounds.height,
					1, 1, rotation);
		} else {
			// Impact time advances only in PLAY, so a pause freezes the animation or effect.
			if (game.state == GameState.PLAY) {
				animTime += Gdx.graphics.getDeltaTime();
			}
			switch (bulletType) {
			case SIDE_BULLET34_LEFT:
			case SIDE_BULLET34_RIGHT:
			case SIDE_BULLET33:
			case SIDE_BULLET32:

				// When the explosion ends, animTime returns to -1, letting isFinished report true
				// once the bullet is inactive.
				if (animation.isAnimationFinished(animTime)) {
					animTime = -1;
				} else {
					TextureRegion frame = animation.getKeyFrame(animTime);
					// The frame is centred horizontally on the bullet and vertically on its top
					// edge.
					batch.draw(frame, getX() + getWidth() / 2
							- frame.getRegionWidth() / 2, getY() + getHeight()
							- frame.getRegionHeight() / 2);
				}
				break;
			// Nothing is drawn for these two types during impact.
			case MAIN_BULLET30:
			case MAIN_BULLET_BAOZOU36:

				break;
			default:
				// Other types draw their effect at the bullet's top centre, so setEffect must come
				// before startAnimation for them.
				effect.setPosition(getX() + getWidth() / 2, getY()
						+ getHeight());
				// Passing 0 while paused keeps the effect drawn but still.
				effect.update(game.state == GameState.PLAY ? Gdx.graphics.getDeltaTime() : 0);
				effect.draw(batch);
				if (effect.isComplete()) {
					// free hands the effect back to its pool; setting animTime to -1 ends the
					// impact phase so it is not drawn again.
					effect.free();
					animTime = -1;
				}
				break;
			}
		}
		isOutOfBounds();
		super.draw(batch, parentAlpha);
	}

	@Override
	public Rectangle getBounds() {
		// Widens the hit box to hitWidth around the same centre: width 20 with hitWidth 60 moves x
		// left by 20. The same Rectangle is reused, so a later call overwrites it.
		if (hitWidth != 0) {
			hitBox.set(super.getBounds());
			hitBox.x -= (hitWidth - hitBox.width) / 2;
			hitBox.width = hitWidth;
			return hitBox;
		} else {
			return super.getBounds();
		}
	}

	public void setTargetOffset(float targetOffset) {
		this.targetOffset = targetOffset;
	}

	public boolean isFinished() {
		// True only when no impact animation or effect is running and the bullet is inactive.
		return animTime == -1 && !isActive();
	}

	public void startAnimation() {
		// Switches draw from the sprite to the impact phase, starting at time 0.
		animTime = 0;
	}

	public boolean isTracking() {
		return tracking;
	}

	public void resetTargetPosition() {
		targetX = 0;
		targetY = 0;
	}

	@Override
	public void reset() {
		super.reset();
		launchAngle = -1000f;
		animTime = -1;
		hitWidth = 0;
		tracking = false;
		hitEnemyIds.clear();
		currentOffset = 0;
		levelIndex = -1;
		targetAngle = -1f;
		offsetX = -1000;
		offsetY = -1000;
		noTarget = false;
		lostTarget = false;
	}

	@Override
	public void translate(float x, float y) {
		// 只有在Play的时候才会移动子弹
		if (game.state == GameState.PLAY) {
			super.translate(x, y);
		}
	}
}
