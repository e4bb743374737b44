/*
 * Runs the player's plane: each draw call moves its entry flight, advances its timers, fires the
 * main and side guns, runs the shield and the hit and death animations, and paints them. The state
 * they all share is planeX/planeY, bounds (the collision box, which is either the small hitbox or
 * the shield area) and originalBounds (the full sprite rectangle). setPlaneType or
 * refreshPlaneType must run first, because reset, centerPlane, startShield and draw all read
 * planeRegion. ComboState's stage and last input pick the firing pattern, and fireWeapon changes
 * them. Most timers advance only while the game state is PLAY.
 */
package com.solnefen.qmdz.enemy;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.qmdz.asset.AssetStore;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.Logger;
import com.solnefen.qmdz.asset.SoundManager;
import com.solnefen.qmdz.config.GameData;
import com.solnefen.qmdz.db.GameDatabase;
import com.solnefen.qmdz.spawn.EffectAnimations;
import com.solnefen.qmdz.f.enemy.GameState;
import com.solnefen.qmdz.f.enemy.PlaneType;
import com.solnefen.qmdz.f.enemy.WeaponSlot;
import com.solnefen.qmdz.screen.GameScreen;
import com.solnefen.qmdz.widget.GiftType;
import com.solnefen.qmdz.effects.LaserEmitter;
import com.solnefen.qmdz.effects.ScatterPoint;
import com.solnefen.qmdz.effects.PowerUpType;

public class PlayerPlane extends BaseEnemy {

	public final String logTag = PlayerPlane.class.getName();

	private final float fadeSpeedValue = 0.2f;
	Assets profile = null;
	PowerupManager skillManager;
	private float elapsedTime = 0f;

	private boolean shielded = false;
	private float shieldTimer = 0f;
	private float shieldBlinkTimer = 0f;

	LaserEmitter laser;

	private float hitboxHeight = 0f;
	private float hitboxWidth = 0f;

	private TextureRegion planeRegion;
	private TextureRegion shieldRegion;
	private float shieldRegionWidth = 0f;
	private float shieldOffsetX;
	private float shieldOffsetY;
	private TextureRegion tagRegion;
	private float tagOffsetX;
	private float tagOffsetY;
	private float tagY = 0f;

	private float ageTime = 0f;
	private float deathTime = 0f;
	private boolean explosionDone = false;

	private float hitTime;
	private Animation bruiseAnim;
	private Animation deathAnim;

	float fireElapsed = 0f;
	ParticleEffectPool.PooledEffect fireEffect;
	boolean fireActive = false;

	private float sideTimer;

	private float convoyInterval;
	boolean stopped = false;
	private float shieldEndTime;
	private float shieldFadeTime;

	private float bulletTargetY = 0f;
	int weaponLevel = 0;
	Rectangle targetRect;

	private PlaneType planeType;
	boolean sideLeftFlip = true;
	private int sideDamage;
	ComboState weapon;

	boolean firstDraw = true;
	boolean entering = false;
	boolean rising = false;
	float startY;
	float fallSpeed;
	float planeY;
	float startX;
	float planeX;

	private Animation fireAnim;
	float fireAnimTime;

	float baoZouFireTimer;
	float baoZouInterval;
	boolean baoZou = false;
	float baoZouTimer;
	final float baoZouDuration = 5.0f;

	final int bulletCap = 10;
	final int ammoLimit = 170;
	final int shotCap = 10;
	int ammo = 10;
	int ammoMax = 170;
	int shotCount = 10;

	float shotTimer;
	float burstTimer;
	int burstCount;
	float fireDelay;
	float fireInterval;
	int burstIndex;

	boolean tuhaoShown = false;
	boolean bloodShown = false;

	private boolean tagVisible = false;

	ClickListener touchListener;

	TextureRegion[] bullets;

	/**
	 * Sets up helpers and regions but not planeRegion, so no drawing or reset may happen before a
	 * plane type is applied. The pooled fire effect obtained here is replaced by startFireEffect,
	 * because fireActive starts false.
	 */
	public PlayerPlane(final GameScreen sc) {
		super(sc);
		touchListener = new DragHandler(this);
		firstDraw = true;
		profile = AssetStore.getAssets();
		deathAnim = EffectAnimations.getExplodeMid();
		bruiseAnim = EffectAnimations.getFlyBruise();
		fireAnim = EffectAnimations.getLaser();
		bullets = new TextureRegion[4];
		bullets[0] = assets.findRegion("bullet25_bg");
		bullets[1] = assets.findRegion("bullet26_bg");
		targetRect = new Rectangle();
		weapon = new ComboState(this);
		weapon.reset();
		shieldRegion = assets.findRegion("shield");
		tagRegion = assets.findRegion("userplane_heti_tag");
		skillManager = new PowerupManager(this);
		laser = new LaserEmitter(sc);
		laser.init();
		fireEffect = game.particlePools.obtainUserFire();
	}

	// Shortens the aiming length to the nearest enemy in the target rectangle's path.
	private float computeFireLength() {
		// Level 1 places the beam at a fixed offset from the plane and starts from the rectangle's
		// height. Level 2 starts at the sprite's mid-height with a full 800-unit screen length.
		// Any other level keeps the previous rectangle and length.
		switch (weaponLevel) {
		case 1:
			this.targetRect.x = planeX + 53f;
			this.targetRect.y = planeY + 40f;
			this.bulletTargetY = targetRect.height;
			break;
		case 2:
			targetRect.x = originalBounds.x + 14f;
			targetRect.y = originalBounds.y + originalBounds.height / 2f;
			this.bulletTargetY = 800f;
			break;
		default:
			break;
		}
		// The enemy sets repeat every 15 levels (7, 22, 37 and 14, 29, 44). For example, a length
		// of 800 with enemies 300 and 120 below the rectangle ends at 120.
		switch (game.progress.getLevel()) {
		case 7:
		case 22:
		case 37:
			for (FlyingEnemy item : game.aeroliteSpawner.getAllActive()) {
				final float diff = item.distanceBelow(targetRect);
				if (bulletTargetY > diff) {
					bulletTargetY = diff;
				}
			}

			for (EnemyPlane item : game.activeEnemyPlanes) {
				final float diff = item.distanceBelow(targetRect);
				if (bulletTargetY > diff) {
					bulletTargetY = diff;
				}
			}
			break;
		case 14:
		case 29:
		case 44:
			for (Missile item : game.missileSpawner.activeMissiles) {
				final float diff = item.distanceBelow(targetRect);
				if (bulletTargetY > diff) {
					bulletTargetY = diff;
				}
			}
			break;

		default:
			for (EnemyPlane item : game.activeEnemyPlanes) {
				final float diff = item.distanceBelow(targetRect);
				if (bulletTargetY > diff) {
					bulletTargetY = diff;
				}
			}

			for (ObstacleEnemy item : game.activeObstacles) {
				final float diff = item.distanceBelow(targetRect);
				if (bulletTargetY > diff) {
					bulletTargetY = diff;
				}
			}
			break;

		}
		return bulletTargetY;
	}

	/**
	 * Only a call made while no effect is active takes one from the pool, so calling this on every
	 * volley keeps a single effect running. draw frees it and clears fireActive once it completes.
	 */
	void startFireEffect() {
		if (!fireActive) {
			fireEffect = game.particlePools.obtainUserFire();
			fireActive = true;
			fireElapsed = 0f;
		}
	}

	// Restarts the beam-end flare, so a new stage does not continue the old one's frames.
	void resetBeamFlare() {
		fireAnimTime = 0f;
	}

	// The baozou laser recycles its own segments, so there is nothing to reset here.
	void resetBaozouLaser() {
	}

	// The beam regions are loaded in the constructor, so nothing is left to prepare.
	void prepareMainBulletResource() {
	}

	public final void centerPlane() {
		// Integer division on the 480x800 screen: a 151-wide region gives x = 164.
		planeX = ((480) - planeRegion.getRegionWidth()) / 2;
		planeY = ((800) - planeRegion.getRegionHeight()) / 2;
		startX = planeX;
		startY = planeY;
		bounds.setX(planeX);
		bounds.setY(planeY);
		originalBounds.x = planeX;
		originalBounds.y = planeY;
		shieldTimer = 0f;
		// Only the timer and end time are set here, so the blink start comes from the last
		// startShield call and bounds are not widened.
		shieldEndTime = 2f;
		shielded = true;
		tagVisible = true;
	}

	public final void fireNuclear() {
		// 240 is half the 480 screen width and 533.33 is two thirds of the 800 height.
		skillManager.spawn(PowerupType.NUCLEAR, 240f, 533.33331f);
	}

	public final void fireShield() {
		skillManager.spawn(PowerupType.SHIELD, 240f, 533.33331f);
	}

	public final void resetTuhaoShown() {
		tuhaoShown = false;
	}

	public final void resetBloodShown() {
		bloodShown = false;
	}

	public final void checkAchievements() {
		// On special levels the gift dialog is shown once when any one of the blood, shield or
		// bomb counts is zero. Otherwise the blood supply panel is shown once when blood runs out.
		// The flags stay set until the matching reset method is called.
		if (GameScreen.isSpecialLevel) {
			if (!tuhaoShown) {
				if ((game.progress.getBloodCount() == 0)
						|| (game.progress.getShieldCount() == 0)
						|| (game.progress.getBombCount() == 0)) {
					game.giftDialog.show(GiftType.TUHAO);
					tuhaoShown = true;
				}
			}
		} else if (!bloodShown && game.progress.getBloodCount() == 0) {
			game.supplyPanels.showSupply(PowerUpType.BLOOD);
			bloodShown = true;
		}
	}

	@Override
	public final void takeDamage(float arg0) {
		// A plane already at zero health takes nothing more and has its bruise animation cleared.
		if (getHealth() <= 0f) {
			hitTime = -1f;
			return;
		}
		// An active shield absorbs the whole hit.
		if (shielded) {
			return;
		}
		super.takeDamage(arg0);

		SoundManager.playSound("user_plane_bruise");
		Gdx.input.vibrate(15);

		// deathTime and hitTime are set only when they are -1, so repeated hits do not restart a
		// running explosion or bruise animation. For example, health 50 hit by 80 drops to -30 and
		// starts the explosion.
		if (getHealth() <= 0f) {
			if (deathTime == -1) {
				deathTime = elapsedTime;
			}
		}
		if (getHealth() > 0f) {
			if (hitTime == -1) {
				hitTime = elapsedTime;
			}
		}
		// Reaching zero health uses up a blood pack, if one is left, once per lethal hit.
		if (getHealth() <= 0f) {
			game.useBlood();
			return;
		}
	}

	/**
	 * Takes a length in seconds, and the shield blinks during the last 2 of them: 5 gives a solid
	 * shield from 0 to 3 s and a blinking one from 3 to 5 s, while 2 blinks the whole time. Bounds
	 * widen to the shield width, centred on the sprite, with tagY as the height.
	 */
	public final void startShield(int time) {
		shieldTimer = 0f;
		shieldBlinkTimer = 0f;
		this.shielded = true;
		shieldEndTime = time;
		shieldFadeTime = shieldEndTime - 2f;
		bounds.set(planeX + (planeRegion.getRegionWidth() - shieldRegionWidth)
				/ 2f, planeY, shieldRegionWidth, tagY);
	}

	@Override
	public final void drawDead(SpriteBatch arg0) {
		// The explosion is centred on the sprite and timed from deathTime. When it finishes,
		// explosionDone stops the shield drawing in draw and is what isExploded reports.
		if (deathTime != -1f) {
			if (!deathAnim.isAnimationFinished(elapsedTime - deathTime)) {
				TextureRegion keyFrame = deathAnim.getKeyFrame(elapsedTime
						- deathTime);
				arg0.draw(keyFrame, planeX + planeRegion.getRegionWidth() / 2
						- keyFrame.getRegionWidth() / 2, planeY
						+ planeRegion.getRegionHeight() / 2
						- keyFrame.getRegionHeight() / 2);
			} else {
				explosionDone = true;
				deathTime = -1f;
			}
		}
	}

	public final void setTagVisible(boolean needShow) {
		tagVisible = needShow;
	}

	/**
	 * Every early exit returns false without damage. Otherwise each side takes the other's
	 * computeHealth as damage, and the enemy is made to explode even if it survives.
	 */
	public final boolean tryCollide(BaseEnemy enemy) {
		if (shielded) {
			return false;
		}
		if (enemy instanceof Boss12Enemy) {
			return false;
		}
		if (enemy.isExploding()) {
			return false;
		}
		if (!bounds.overlaps(enemy.getBounds())) {
			return false;
		}
		if (enemy.getHealth() <= 0) {
			return false;
		}
		final int damageTaken = enemy.computeHealth();
		this.takeDamage(damageTaken);
		enemy.takeDamage(computeHealth());
		enemy.startExplosion();
		return true;
	}

	public final void fireWeapon(int arg0) {
		// The press updates the combo, and applyStage is called before the stage is read. At stage
		// 3 the baozou effect spawns at screen centre, and only input 2 refills the ammo counters
		// and turns on the baozou laser and bullets.
		this.weapon.onPress(arg0);
		this.weapon.applyStage();
		if (this.weapon.stage == 3) {
			skillManager.spawn(PowerupType.BAOZOU, 240f, 533.33331f);
			if (weapon.lastInput == 2) {
				ammo = bulletCap;
				ammoMax = ammoLimit;
				shotCount = bulletCap;
				baoZou = true;
			}
		} else {
			baoZou = false;
			// The other stages spawn a coloured effect at the top centre of the sprite, chosen by
			// input 0, 1 or 2.
			float arg1 = planeX + planeRegion.getRegionWidth() / 2;
			float arg2 = planeY + planeRegion.getRegionHeight();
			switch (weapon.lastInput) {
			case 0:
				skillManager.spawn(PowerupType.GREEN, arg1, arg2);
				break;
			case 1:
				skillManager.spawn(PowerupType.BLUE, arg1, arg2);
				break;
			case 2:
				skillManager.spawn(PowerupType.RED, arg1, arg2);
				break;
			}
		}
	}

	public final PlaneType getPlaneType() {
		return planeType;
	}

	public final boolean isShielded() {
		return shielded;
	}

	/**
	 * Allocates a new vector on each call, centred on the full sprite rectangle.
	 */
	public final Vector2 getPosition() {
		return new Vector2(getCenterX(), getCenterY());
	}

	/**
	 * The point a hit on the plane scatters stones from; type 0 scatters none.
	 */
	public final ScatterPoint getScatterPoint() {
		ScatterPoint point = new ScatterPoint();
		point.posX = getCenterX();
		point.posY = getCenterY();
		return point;
	}

	// Called when the heti hint has faded and play resumes; the plane needs no change then.
	public final void onEffectFinished() {
	}

	/**
	 * Applies the given plane's sprite, max health and side guns at its purchase level.
	 */
	public final void setPlaneType(PlaneType type) {
		planeType = type;
		// The database is opened on the application cast to an Android Context and closed again
		// before the switch. The stored purchase level is used as the index into the health
		// tables.
		GameDatabase.open((Context) Gdx.app);
		int purchaseLevel = Integer.valueOf(GameDatabase
				.getPlaneLevel(this.planeType.getTextureName()));
		GameDatabase.close();
		switch (planeType) {
		case PLANE1:
			this.planeRegion = assets.findRegion("plane1");
			this.setMaxHealth(GameData.plane1Hps[purchaseLevel]);
			this.convoyInterval = 0.3f;
			this.sideTimer = 0f;
			// Side damage grows with purchase level, e.g. level 3 gives 30 + 3 * 8 = 54. Resetting
			// sideTimer restarts the side-gun volley count.
			sideDamage = 30 + purchaseLevel * 8;
			break;
		case PLANE2:
			this.planeRegion = assets.findRegion("plane3");
			this.setMaxHealth(GameData.plane2Hps[purchaseLevel]);
			this.convoyInterval = 0.4f;
			this.sideTimer = 0;
			sideDamage = 40 + purchaseLevel * 8;
			break;
		case PLANE3:
			this.planeRegion = assets.findRegion("plane2");
			this.setMaxHealth(GameData.plane3Hps[purchaseLevel]);
			this.convoyInterval = 0.4f;
			this.sideTimer = 0;
			sideDamage = 30 + purchaseLevel * 5;
			sideLeftFlip = true;
			break;
		case PLANE4:
			this.planeRegion = assets.findRegion("plane4");
			this.setMaxHealth(GameData.plane4Hps[purchaseLevel]);
			this.convoyInterval = 0.4f;
			this.sideTimer = 0;
			sideDamage = 80 + purchaseLevel * 10;
			break;
		case PLANE5:
			this.planeRegion = assets.findRegion("plane5");
			this.setMaxHealth(GameData.plane5Hps[purchaseLevel]);
			this.convoyInterval = 0.5f;
			this.sideTimer = 0;
			sideDamage = 100 + purchaseLevel * 10;
			break;
		}
	}

	public final void refreshPlaneType() {
		GameDatabase.open((Context) Gdx.app);
		PlaneType pt = GameDatabase.getSelectedPlane();
		// Returns early when the selected plane is unchanged, so the layout below is recomputed
		// only when the type changes; the first call runs it because planeType starts null.
		if (pt == planeType) {
			GameDatabase.close();
			return;
		}
		planeType = GameDatabase.getSelectedPlane();
		GameDatabase.close();
		setPlaneType(planeType);
		// The plane is centred horizontally and rests at y = 30. The 30x36 hitbox is centred
		// inside the sprite.
		planeX = ((480) - planeRegion.getRegionWidth()) / 2;
		planeY = 30;

		hitboxHeight = 36f;
		hitboxWidth = 30f;

		Logger.log(logTag, "convoyAtk" + sideDamage);

		// These offsets use integer math: a 150x120 plane with a 200x180 shield gives offsets -25
		// and 120 - 180 + 8 = -52.
		shieldOffsetX = ((planeRegion.getRegionWidth() - shieldRegion
				.getRegionWidth()) / 2);
		shieldOffsetY = ((planeRegion.getRegionHeight()
				- shieldRegion.getRegionHeight() + 8));
		tagY = planeY + shieldOffsetY + shieldRegion.getRegionHeight() - 30f;
		shieldRegionWidth = shieldRegion.getRegionWidth();
		bounds.set(planeX + (planeRegion.getRegionWidth() - hitboxWidth) / 2f,
				planeY + (planeRegion.getRegionHeight() - hitboxHeight) / 2f,
				hitboxWidth, hitboxHeight);
		startX = planeX;
		startY = planeY;
		originalBounds.set(planeX, planeY, planeRegion.getRegionWidth(),
				planeRegion.getRegionHeight());
		tagOffsetX = ((planeRegion.getRegionWidth() - tagRegion
				.getRegionWidth()) / 2);
		tagOffsetY = ((planeRegion.getRegionHeight() - tagRegion
				.getRegionHeight()) / 2);
		game.updateLeftBar(getHealthRatio());
		// The listener is added on each type change.
		this.addListener(touchListener);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The entry flight is counted in frames, not delta time. Rising, speed grows 0.5 per frame
		// up to 15. Past y = 160 the plane is clamped there and speed set to -2; the next frame
		// ends the rise.
		if (entering && game.state == GameState.PLAY) {
			if (firstDraw) {
				SoundManager.playSound("user_plane_chuchang");
				firstDraw = false;
			}
			if (rising) {
				if (planeY < 160) {
					if (fallSpeed < 15f) {
						fallSpeed += 0.5f;
					}
				} else {
					rising = false;
				}
				planeY += fallSpeed;
				if (planeY > 160) {
					fallSpeed = -2f;
					planeY = 160;
				}
			} else {

				// Descending, speed falls by 0.1 per frame until y reaches 60. Then the hitbox and
				// sprite bounds are re-placed at the landing spot and the achievement checks run.
				// y never drops below 30.
				if (planeY > 60) {
					fallSpeed -= 0.1f;
				} else {
					entering = false;
					bounds.set(planeX
							+ (planeRegion.getRegionWidth() - hitboxWidth)
							/ 2f, planeY
							+ (planeRegion.getRegionHeight() - hitboxHeight)
							/ 2f, hitboxWidth, hitboxHeight);

					originalBounds.set(planeX, planeY,
							planeRegion.getRegionWidth(),
							planeRegion.getRegionHeight());
					checkAchievements();
				}
				planeY += fallSpeed;
				if (planeY < 30) {
					planeY = 30;
				}
			}
		}
		if (game.state == GameState.PLAY) {
			ageTime += Gdx.graphics.getDeltaTime();
		}
		// For the first second after reset only the plane and tag are painted. Bullets, shield,
		// bruise, elapsedTime, skills and the actor's own draw are all skipped until then.
		if (ageTime < 1f) {
			batch.draw(planeRegion, planeX, planeY);
			if (tagVisible) {
				batch.draw(tagRegion, planeX + tagOffsetX, planeY + tagOffsetY);
			}
			return;
		} else {
			if (getHealth() > 0f) {
				// Firing starts at 1.6 s of age.
				if (!stopped && ageTime >= 1.6f) {
					if (baoZou) {
						// The laser limit is the beam length added to the sprite's mid-height.
						laser.setLimitY(this.computeFireLength()
								+ originalBounds.y + originalBounds.height / 2f);
						laser.updateAndDraw(batch);
					}
					switch (weaponLevel) {
					case 1:
						computeFireLength();
						batch.draw(bullets[1], targetRect.x, targetRect.y,
								targetRect.width, bulletTargetY);
						break;
					}

					// The flare is drawn at the beam's end only when that end is below y = 800,
					// that is, when an enemy cut the beam short.
					if (weaponLevel > 0) {
						if (game.state == GameState.PLAY) {
							fireAnimTime += Gdx.graphics.getDeltaTime();
						}
						if (targetRect.y + bulletTargetY < 800) {
							final TextureRegion region = fireAnim
									.getKeyFrame(fireAnimTime);
							batch.draw(region, targetRect.x + targetRect.width
									/ 2f - region.getRegionWidth() / 2 + 7f,
									targetRect.y + bulletTargetY
											- region.getRegionHeight() / 2);
						}
					}

				}

				if (fireActive && !stopped) {
					// The effect sits 20 units above the sprite centre. Outside PLAY it is drawn
					// with zero delta, so it freezes in place.
					fireEffect.setPosition(planeX + originalBounds.width / 2f,
							planeY + originalBounds.height / 2f + 20f);
					if (game.state == GameState.PLAY) {
						fireElapsed += Gdx.graphics.getDeltaTime();
						fireEffect.draw(batch, Gdx.graphics.getDeltaTime());
					} else {
						fireEffect.draw(batch, 0);
					}

					if (fireEffect.isComplete()) {
						Logger.log(logTag, "drawUserFire complete");
						fireEffect.free();
						fireActive = false;
					}
				}
				batch.draw(planeRegion, planeX, planeY);
				if (tagVisible) {
					batch.draw(tagRegion, planeX + tagOffsetX, planeY
							+ tagOffsetY);
				}
			}
			if (game.state == GameState.PLAY) {
				// elapsedTime advances only in PLAY after the first second, and it times both the
				// bruise and the death animation.
				elapsedTime += Gdx.graphics.getDeltaTime();
				if (hitTime != -1f) {
					if (!bruiseAnim.isAnimationFinished(elapsedTime - hitTime)) {
						TextureRegion keyFrame = bruiseAnim
								.getKeyFrame(elapsedTime - hitTime);
						batch.draw(
								keyFrame,
								planeX + planeRegion.getRegionWidth() / 2
										- keyFrame.getRegionWidth() / 2, planeY
										+ planeRegion.getRegionHeight() / 2
										- keyFrame.getRegionHeight() / 2);
					} else {
						hitTime = -1f;
					}
				}
				if (getHealth() > 0f) {
					float dt = Gdx.graphics.getDeltaTime();
					if (!stopped && !(ageTime < 1.6f)) {
						// In the baozou branch a MAIN_BULLET_BAOZOU36 fires every baoZouInterval.
						// After 5 s the flag clears and the combo stage drops by one.
						if (baoZou) {
							baoZouFireTimer += dt;
							if (baoZouFireTimer >= baoZouInterval) {
								baoZouFireTimer = 0f;

								float arg1 = planeX + 14f;
								float arg2 = planeY + 60f;
								game.addPlayerBullet(
										WeaponSlot.MAIN_BULLET_BAOZOU36, arg1,
										arg2, 0f, 25f);
							}
							baoZouTimer += dt;
							if (baoZouTimer > baoZouDuration) {
								baoZouTimer = 0f;
								baoZou = false;
								weapon.stage -= 1;
								weapon.applyStage();
							}
						} else {
							// Burst pacing: once shotTimer passes fireDelay, a volley fires every
							// fireInterval, and after burstCount volleys shotTimer resets. With
							// delay 0.5, interval 0.1 and count 3, volleys land at about 0.6, 0.7
							// and 0.8 s, followed by a pause.
							shotTimer += dt;
							switch (weapon.stage) {
							case 1:
								if (shotTimer >= fireDelay) {
									burstTimer += dt;
									if (burstTimer >= fireInterval) {
										startFireEffect();
										// Stage 1 fires three bullets in a V, with the middle one
										// 24 units higher.
										float[] arg1 = { 44f + planeX,
												70f + planeX, 96f + planeX };
										float[] arg2 = { planeY + 36f,
												planeY + 60f, planeY + 36f };
										for (int i = 0; i < 3; i++) {
											game.addPlayerBullet(
													WeaponSlot.MAIN_BULLET9,
													arg1[i], arg2[i], 0f, 25f);
										}

										burstIndex++;

										burstTimer = 0f;
										if (burstIndex >= burstCount) {
											burstIndex = 0;
											shotTimer = 0f;
											break;
										}
									}
								}
								break;
							case 2:
								switch (weapon.lastInput) {
								case 0:
									if (shotTimer >= fireDelay) {
										burstTimer += dt;
										if (burstTimer >= fireInterval) {
											startFireEffect();
											float[] arg1 = { 31 + planeX,
													57 + planeX,
													83 + planeX, 109 + planeX };
											float[] arg2 = { planeY + 36f,
													planeY + 60f, planeY + 60f,
													planeY + 36f };
											for (int i = 0; i < 4; i++) {
												game.addPlayerBullet(
														WeaponSlot.MAIN_BULLET9,
														arg1[i], arg2[i], 0f,
														25f);
											}

											burstIndex++;

											burstTimer = 0f;
											if (burstIndex >= burstCount) {
												burstIndex = 0;
												shotTimer = 0f;
												break;
											}
										}
									}
									break;
								case 1:
									if (shotTimer >= fireDelay) {
										burstTimer += dt;
										if (burstTimer >= fireInterval) {
											startFireEffect();
											float[] arg1 = { 46 + planeX,
													60 + planeX, 76 + planeX,
													90 + planeX };
											float[] arg2 = { planeY + 20f,
													planeY + 30f, planeY + 30f,
													planeY + 20f };
											// The angles fan from 105 down to 75 across the four
											// bullets, centred on 90, the angle the side guns use.
											float[] arg3 = { 105f, 95f, 85f,
													75f };
											for (int i = 0; i < 4; i++) {
												game.addPlayerBullet(
														WeaponSlot.MAIN_BULLET17,
														arg1[i], arg2[i],
														arg3[i], 25f);
											}

											burstIndex++;

											burstTimer = 0f;
											if (burstIndex >= burstCount) {
												burstIndex = 0;
												shotTimer = 0f;
												break;
											}
										}
									}
									break;
								case 2:
									// Input 2 at stage 2 fires a single bullet each fireDelay,
									// with no burst. It carries the beam rectangle's width.
									if (shotTimer >= fireDelay) {
										startFireEffect();
										float arg1 = 88f + planeX;
										float arg2 = 80.0f + planeY;
										game.addPlayerBullet(
												WeaponSlot.MAIN_BULLET30, arg1,
												arg2, 0f, 20f, targetRect.width);
										shotTimer = 0f;
									}
									break;
								}

								break;
							case 3:
								switch (weapon.lastInput) {
								case 0:
									// At stage 3 shotTimer is never reset, so once past fireDelay
									// these bullets keep firing every fireInterval.
									if (shotTimer >= fireDelay) {
										startFireEffect();
										burstTimer += dt;
										if (burstTimer >= fireInterval) {
											float arg1 = 31f + planeX;
											float arg2 = planeY + 35f;
											game.addPlayerBullet(
													WeaponSlot.MAIN_BULLET_BAOZOU35,
													arg1, arg2, 0f, 30f);
											burstTimer = 0f;
										}
									}
									break;
								case 1:
									if (shotTimer >= fireDelay) {
										startFireEffect();
										burstTimer += dt;
										if (burstTimer >= fireInterval) {
											float[] arg1 = { 43 + planeX,
													53 + planeX, 73 + planeX,
													83 + planeX };
											float[] arg2 = { planeY + 30f,
													planeY + 40f, planeY + 40f,
													planeY + 30f };
											float[] arg3 = { 105f, 95f, 85f,
													75f };
											for (int i = 0; i < 4; i++) {
												game.addPlayerBullet(
														WeaponSlot.MAIN_BULLET_BAOZOU16,
														arg1[i], arg2[i],
														arg3[i], 30f);
											}
											burstIndex++;
											burstTimer = 0f;
										}
									}
									break;
								}

								// Stage 3 ends after 5 s measured with raw (unsmoothed) delta
								// time, and the stage then drops by one.
								baoZouTimer = baoZouTimer
										+ Gdx.graphics.getRawDeltaTime();
								if (baoZouTimer >= baoZouDuration) {
									baoZouTimer = 0f;
									weapon.stage -= 1;
									weapon.applyStage();
									break;
								}
								break;
							}
						}
						// Side guns fire on their own timer at the plane type's convoyInterval,
						// whatever the main gun stage.
						sideTimer += dt;
						if (sideTimer >= convoyInterval) {
							sideTimer = 0;
							switch (planeType) {
							case PLANE1:

								// PLANE1 fires two bullets from each wing, at 80 and 100.
								float arg2 = 80f;
								float arg3 = 100f;
								float arg1 = planeX + 3f;
								float arg4 = planeX + 138f;
								float arg5 = planeY + 35f;
								game.addPlayerBullet(WeaponSlot.SIDE_BULLET3,
										arg1, arg5, arg2, sideDamage);

								game.addPlayerBullet(WeaponSlot.SIDE_BULLET3,
										arg1, arg5, arg3, sideDamage);

								game.addPlayerBullet(WeaponSlot.SIDE_BULLET3,
										arg4, arg5, arg2, sideDamage);

								game.addPlayerBullet(WeaponSlot.SIDE_BULLET3,
										arg4, arg5, arg3, sideDamage);
								break;
							case PLANE2:
								float arg6 = planeY + 35f;
								float arg7 = planeX - 19f;
								float arg8 = 90f;
								game.addPlayerBullet(WeaponSlot.SIDE_BULLET31,
										arg7, arg6, arg8, sideDamage, true);
								final float arg9 = planeX + 111f;
								game.addPlayerBullet(WeaponSlot.SIDE_BULLET31,
										arg9, arg6, arg8, sideDamage, true);

								break;
							case PLANE3:
								float arg10 = planeY + 30f;
								// PLANE3 switches between the outer positions (-4, 146) and the
								// inner ones (11, 131) on each volley.
								if (sideLeftFlip) {
									float arg12 = planeX - 4f;
									game.addPlayerBullet(
											WeaponSlot.SIDE_BULLET33, arg12,
											arg10, 90f, sideDamage, false);
									float arg13 = planeX + 146f;
									game.addPlayerBullet(
											WeaponSlot.SIDE_BULLET33, arg13,
											arg10, 90f, sideDamage, false);
								} else {
									float arg14 = planeX + 11f;
									game.addPlayerBullet(
											WeaponSlot.SIDE_BULLET33, arg14,
											arg10, 90f, sideDamage, false);
									float arg15 = planeX + 131f;
									game.addPlayerBullet(
											WeaponSlot.SIDE_BULLET33, arg15,
											arg10, 90f, sideDamage, false);
								}
								sideLeftFlip = !sideLeftFlip;
								break;
							case PLANE4:
								float arg11 = 30f + planeY;
								float arg16 = planeX + 4f;
								// PLANE4's two wing bullets take +30 and -30 as their last
								// argument.
								game.addPlayerBullet(WeaponSlot.SIDE_BULLET32,
										arg16, arg11, 90f, sideDamage, false,
										30f);
								float arg17 = planeX + 139f;
								game.addPlayerBullet(WeaponSlot.SIDE_BULLET32,
										arg17, arg11, 90f, sideDamage, false,
										-30f);
								break;
							case PLANE5:
								float Dest4 = planeX + 7f;
								float Dest5 = planeX + 142f;
								float Dest6 = planeY + 30f;
								game.addPlayerBullet(
										WeaponSlot.SIDE_BULLET34_LEFT, Dest4,
										Dest6, sideDamage);
								game.addPlayerBullet(
										WeaponSlot.SIDE_BULLET34_RIGHT, Dest5,
										Dest6, sideDamage);
								break;
							}
						}
					}
				}
			}
			// The shield is not drawn once the explosion has finished.
			if (shielded && !explosionDone) {
				if (game.state == GameState.PLAY)
					shieldTimer += Gdx.graphics.getDeltaTime();

				if (shieldTimer > shieldFadeTime) {
					if (game.state == GameState.PLAY)
						shieldBlinkTimer += Gdx.graphics.getDeltaTime();

					// Blinking has a 0.4 s cycle: hidden for the first 0.2 s, shown for the next
					// 0.2 s.
					if (shieldBlinkTimer > 0.2f) {
						batch.draw(shieldRegion, planeX + shieldOffsetX, planeY
								+ shieldOffsetY);
						if (shieldBlinkTimer > 0.4f) {
							shieldBlinkTimer = 0f;
						}
					}
				} else {
					batch.draw(shieldRegion, planeX + shieldOffsetX, planeY
							+ shieldOffsetY);
				}

				// When the shield expires, the bounds shrink back to the hitbox, centred on the
				// plane as elsewhere.
				if (shieldTimer > shieldEndTime) {
					bounds.set(planeX
							+ (planeRegion.getRegionWidth() - hitboxWidth)
							/ 2f, planeY + (planeRegion.getRegionHeight() - hitboxHeight)
							/ 2f, hitboxWidth, hitboxHeight);
					shielded = false;
				}
			}

			skillManager.draw(batch);
			super.draw(batch, parentAlpha);
		}
	}

	public final TextureRegion getPlaneRegion() {
		return planeRegion;
	}

	@Override
	public Actor hit(float arg0, float arg1, boolean arg2) {
		// A touch anywhere on the full sprite returns this actor, so the drag handler receives it
		// even outside the actor's own bounds.
		if (!originalBounds.contains(arg0, arg1)) {
			Actor actor = super.hit(arg0, arg1, arg2);
			return actor;
		}
		return this;
	}

	public final boolean isStopped() {
		return stopped;
	}

	/**
	 * Places the plane at the entry flight's landing height without flying, and removes the shield
	 * and the tag.
	 */
	public final void resetToSpawn() {
		entering = false;
		planeY = 60;
		bounds.set(planeX + (planeRegion.getRegionWidth() - hitboxWidth) / 2f,
				planeY + (planeRegion.getRegionHeight() - hitboxHeight) / 2f,
				hitboxWidth, hitboxHeight);
		originalBounds.set(planeX, planeY, planeRegion.getRegionWidth(),
				planeRegion.getRegionHeight());
		shielded = false;
		tagVisible = false;
	}

	public final void restartWeapon() {
		weapon.reset();
		weapon.applyStage();
	}

	/**
	 * The centre comes from the sprite rectangle, not from bounds, which can be the hitbox or the
	 * shield area.
	 */
	@Override
	public final float getCenterX() {
		return originalBounds.x + originalBounds.width / 2f;
	}

	@Override
	public final float getCenterY() {
		return originalBounds.y + originalBounds.height / 2f;
	}

	public final boolean isExploded() {
		return explosionDone;
	}

	@Override
	public void reset() {
		super.reset();
		// Restores full health and sets up a new entry flight that starts at y = -180, below the
		// screen.
		this.setHealth(this.getMaxHealth());
		game.updateLeftBar(getHealthRatio());
		stopped = false;
		weaponLevel = 0;
		bulletTargetY = 0f;
		entering = true;
		rising = true;
		fallSpeed = 0f;
		planeX = ((480) - planeRegion.getRegionWidth()) / 2;

		planeY = -180f;

		hitTime = -1f;

		deathTime = -1f;
		explosionDone = false;
		tagVisible = false;
		// Baozou is not carried over a reset: stage 3 falls back to 2 before applyStage runs.
		if (weapon.stage == 3) {
			weapon.stage = 2;
		}
		baoZou = false;
		PowerupManager manager = this.skillManager;
		// Each of the 7 skill slots is deactivated, and any particle effect it holds is allowed to
		// finish instead of stopping at once.
		for (int i = 0; i < 7; i++) {
			manager.slots[i].active = false;
			if (manager.slots[i].effect != null) {
				manager.slots[i].effect.allowCompletion();
			}
		}
		weapon.applyStage();
		// A 2-second spawn shield, which blinks for its whole length because its fade time is 0.
		startShield(2);
		ageTime = 0f;

		// An active fire effect goes back to the pool before the flag is cleared.
		if (fireActive)
			fireEffect.free();
		fireActive = false;
		fireElapsed = 0f;
		firstDraw = true;
	}

	public final void onStop() {
		// stopped halts every main and side shot and the fire effect. The player bullets in flight
		// are reset in the pool.
		stopped = true;
		game.projectilePool.resetUserBullets();
	}

	@Override
	public final boolean isTargetable() {
		return false;
	}

	/**
	 * Moves the plane up 8 units per call and returns true once it is above y = 800. Only bounds.y
	 * follows it.
	 */
	public final boolean riseStep() {
		if (planeY > 800) {
			return true;
		} else {
			planeY += 8;
			bounds.y = planeY;
		}
		return false;
	}

	public final float getPlaneX() {
		return planeX;
	}

	public final void addLife() {
		// Adds a full max health to the current value, e.g. -20 with max 300 gives 280. Setting
		// deathTime to -1 cancels the explosion so that drawDead stops drawing it.
		float arg2 = getHealth() + getMaxHealth();
		setHealth(arg2);
		deathTime = -1f;
		float arg0 = planeX + planeRegion.getRegionWidth() / 2;
		float arg1 = planeY + planeRegion.getRegionHeight();
		skillManager.spawn(PowerupType.LIFE_SUPPLY, arg0, arg1);
	}
}
