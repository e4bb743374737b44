/*
 * Runs one level of a vertical shooter on a fixed 480x800 stage. create builds the layers, HUD
 * widgets, dialogs, pools and spawners once, and it must run before show, because show adds those
 * actors to a fresh Stage and calls newGame to reset the level. Each render frame draws the
 * background and the stage. In PLAY it also drives the spawners and collision passes between the
 * player, wingmen, enemies, enemy bullets, obstacles and player bullets, then prunes finished
 * actors, credits collected stones as coins and checks the win flags. setState is where music
 * changes and where dialogs are shown for each state, and the public active arrays and pools are
 * the shared state other classes reach through this screen.
 */
package com.solnefen.qmdz.screen;

import android.os.Bundle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.solnefen.qmdz.MainActivity;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.Atlas;
import com.solnefen.qmdz.asset.AtlasRegion;
import com.solnefen.qmdz.asset.FlippedImage;
import com.solnefen.qmdz.asset.Logger;
import com.solnefen.qmdz.asset.ScreenButton;
import com.solnefen.qmdz.asset.SoundManager;
import com.solnefen.qmdz.callback.ProgressCallback;
import com.solnefen.qmdz.config.GameData;
import com.solnefen.qmdz.config.PrefsStore;
import com.solnefen.qmdz.db.GameDatabase;
import com.solnefen.qmdz.f.bullet.Bullet;
import com.solnefen.qmdz.f.bullet.BulletActor;
import com.solnefen.qmdz.enemy.Boss6;
import com.solnefen.qmdz.enemy.EnemyPlane;
import com.solnefen.qmdz.enemy.ObstacleEnemy;
import com.solnefen.qmdz.enemy.Wingman;
import com.solnefen.qmdz.enemy.PlayerPlane;
import com.solnefen.qmdz.spawn.BulletPoolManager;
import com.solnefen.qmdz.spawn.ChanceRoller;
import com.solnefen.qmdz.spawn.EnemySpawner;
import com.solnefen.qmdz.spawn.ObstacleManager;
import com.solnefen.qmdz.spawn.PlaneManager;
import com.solnefen.qmdz.spawn.StoneManager;
import com.solnefen.qmdz.f.enemy.BulletPath;
import com.solnefen.qmdz.f.enemy.BulletType;
import com.solnefen.qmdz.f.enemy.EnemyType;
import com.solnefen.qmdz.f.enemy.GameState;
import com.solnefen.qmdz.f.enemy.SizeType;
import com.solnefen.qmdz.f.enemy.WeaponSlot;
import com.solnefen.qmdz.aerolite.AeroliteSpawner;
import com.solnefen.qmdz.aerolite.LevelScript;
import com.solnefen.qmdz.aerolite.MissileSpawner;
import com.solnefen.qmdz.aerolite.WaveController;
import com.solnefen.qmdz.ui.hangar.PlaneType;
import com.solnefen.qmdz.widget.BloodBar;
import com.solnefen.qmdz.widget.BossWarningActor;
import com.solnefen.qmdz.widget.DigitDisplay;
import com.solnefen.qmdz.widget.GameRecommendDialog;
import com.solnefen.qmdz.widget.GiftDialog;
import com.solnefen.qmdz.widget.ExplodeEffect;
import com.solnefen.qmdz.widget.MissionStartEffect;
import com.solnefen.qmdz.widget.MultiKillActor;
import com.solnefen.qmdz.widget.PauseDialog;
import com.solnefen.qmdz.widget.PlayStateImage;
import com.solnefen.qmdz.widget.ResurgenceDialog;
import com.solnefen.qmdz.widget.SettlementDialog;
import com.solnefen.qmdz.widget.SkillButton;
import com.solnefen.qmdz.widget.GiftType;
import com.solnefen.qmdz.effects.AnimatedEffect;
import com.solnefen.qmdz.effects.ComboTracker;
import com.solnefen.qmdz.effects.HetiScene;
import com.solnefen.qmdz.effects.ParticlePools;
import com.solnefen.qmdz.effects.Progress;
import com.solnefen.qmdz.effects.RandomBullet;
import com.solnefen.qmdz.effects.ScatterPoint;
import com.solnefen.qmdz.effects.SettlementStone;
import com.solnefen.qmdz.effects.SupplyPanels;

import java.util.ArrayList;

/**
 * The overridden onStart and onStop play the rating texts, and onProgress and onCancel drive the
 * combo counter shown at the top left.
 */
public class GameScreen extends BaseScreen implements ProgressCallback {
	public static final String LOG_TAG = GameScreen.class.getName();
	/**
	 * Filled by the addPlayerBullet overloads and pruned near the end of render once a bullet
	 * reports isFinished.
	 */
	public Array<Bullet> activeUserBullets;
	/**
	 * Filled by spawnEnemy, spawnEnemyAt, addEnemyAt and spawnBoss; an entry is removed only after
	 * its actor has left the stage.
	 */
	public Array<EnemyPlane> activeEnemyPlanes;
	/**
	 * Filled by addEnemyBullet and pruned in render once a bullet is no longer active.
	 */
	public Array<BulletActor> activeEnemyBullets;
	/**
	 * Filled by spawnStones; a stone that stops being alive without being dead is counted as
	 * collected before it is removed.
	 */
	public Array<SettlementStone> activeStones;
	public Array<ObstacleEnemy> activeObstacles;
	/**
	 * Holds the Wingman actors from spawnWingman, which take enemy bullets and collide with
	 * enemies and obstacles during render.
	 */
	public Array<Wingman> activeShields;
	/**
	 * Static, so it is shared by every GameScreen. restoreState sets it for negative levels, and
	 * it decides whether a win ends a challenge and whether boss kills are counted.
	 */
	public static boolean isSpecialLevel = false;
	/**
	 * newGame resets this to locked and hit true with the rest false, and render refreshes the
	 * other flags every frame before testing them together.
	 */
	WinCondition winCondition;
	private BackgroundRenderer background;
	/**
	 * Stones picked up in the current level, passed to the settlement panels and reset to zero on
	 * START, NEXT_LEVEL, OVER and WIN.
	 */
	private int collectedStones = 0;
	private PlayStateImage perfectText;
	private PlayStateImage goodText;
	private PlayStateImage coolText;
	private PlayStateImage niceText;
	public int currentLevel;
	public PlayerPlane player;
	public BossWarningActor bossWarning;
	public Stage stage;
	public Group groundLayer;
	public Group explosionLayer;
	public Group enemyLayer;
	public Group bulletLayer;
	public Group stoneLayer;
	public RandomBullet skillEffect;
	/**
	 * A value of -1 means no heti scene. show consumes any other value and sets it back to -1, so
	 * the scene is built only once per request.
	 */
	int hetiIndex = -1;
	public ParticlePools particlePools;
	public BulletPoolManager projectilePool;
	public StoneManager stonePool;
	public PlaneManager wingmanPool;
	public EnemySpawner enemySpawner;
	public ObstacleManager obstacleManager;
	BloodBar leftBar;
	public BloodBar rightBar;
	FlippedImage settlementButton;
	SkillButton shieldButton;
	SkillButton bombButton;
	public MissileSpawner missileSpawner;
	public AeroliteSpawner aeroliteSpawner;
	public GiftDialog giftDialog;
	public WaveController waveController;
	MultiKillActor comboCounter;
	ComboTracker comboTracker;
	GameRecommendDialog recommendDialog;
	MissionStartEffect missionStart;
	public LevelScript levelScript;
	ExplodeEffect bombFlash;
	/**
	 * Stamped on every player bullet through setLevelIndex. It is kept in step with hasExtraAttack
	 * by setExtraAttackIndex.
	 */
	int extraAtkIndex = -1;
	boolean hasExtraAttack = false;
	public ResurgenceDialog resurgenceDialog;
	/**
	 * Stops repeated WIN transitions from redoing the level bookkeeping, and newGame clears it.
	 */
	boolean levelFinished = false;
	HetiScene hetiOverlay;
	AnimatedEffect hetiHint;
	FlippedImage pauseButton;
	ScreenButton addBloodButton;
	ScreenButton equipButton;
	DigitDisplay scoreLabel;
	PauseDialog pauseDialog;
	SettlementDialog winPanel;
	SettlementDialog overPanel;
	Image buyResultImage;
	FlippedImage recommendButton;
	public SupplyPanels supplyPanels;
	private Atlas atlas = null;
	private Atlas itemAtlas = null;
	private Atlas uiAtlas = null;
	/**
	 * Starts in START, so the first newGame takes the full reset path.
	 */
	public GameState state = GameState.START;
	public Progress progress;

	public GameScreen(MainActivity activity) {
		super(activity);
	}

	/**
	 * Centres the actor on the 480x800 layout, fades it in over 0.8 s, then fades it out while
	 * moving it 300 units up over another 0.8 s. For a 200x60 actor it starts at (140, 370) and
	 * ends at (140, 670).
	 */
	private void playEntranceAnimation(Actor actor) {
		actor.setVisible(true);
		actor.setPosition(
				240.0f - (actor.getWidth() / 2.0f),
				400.0f - (actor.getHeight() / 2.0f)
				);
		// Alpha starts at zero so the first AlphaAction fades the actor in from transparent.
		actor.setColor(1.0f, 1.0f, 1.0f, 0.0f);
		AlphaAction alphaAction = new AlphaAction();
		alphaAction.setAlpha(1.0f);
		alphaAction.setDuration(0.8f);
		AlphaAction hideAction = new HideOnFadeAction(this);
		hideAction.setAlpha(0.0f);
		hideAction.setDuration(0.8f);
		MoveToAction moveAction = new MoveToAction();
		moveAction.setDuration(0.8f);
		moveAction.setPosition(
				240.0f - (actor.getWidth() / 2.0f),
				400.0f - (actor.getHeight() / 2.0f) + 300.0f
				);
		ParallelAction parallelAction = Actions.parallel(hideAction, moveAction);
		actor.addAction(new SequenceAction(alphaAction, parallelAction));
	}

	/**
	 * Takes a wingman from the pool for the given plane type and forwards the boolean to
	 * setFiring. It then raises the player to the top z-index so the player still draws above the
	 * new actor in enemyLayer.
	 */
	private void spawnWingman(com.solnefen.qmdz.f.enemy.PlaneType type, float x, float y, boolean rotate) {
		Wingman planeEnemy = wingmanPool.obtain(type);
		planeEnemy.placeAt(x, y);
		planeEnemy.setFiring(rotate);
		activeShields.add(planeEnemy);
		enemyLayer.addActor(planeEnemy);
		player.setZIndex(Integer.MAX_VALUE);
	}

	// Places five wingmen in a V formation below the screen.
	static void spawnWingmen(GameScreen screen) {
		// The planes are 96 units apart and symmetric around x = 240, with the outer pairs lower.
		// Only the leftmost one is created with firing on.
		screen.spawnWingman(screen.player.getPlaneType(), 48.0f, -100.0f, true);
		screen.spawnWingman(screen.player.getPlaneType(), 144.0f, -50.0f, false);
		screen.spawnWingman(screen.player.getPlaneType(), 240.0f, 0.0f, false);
		screen.spawnWingman(screen.player.getPlaneType(), 336.0f, -50.0f, false);
		screen.spawnWingman(screen.player.getPlaneType(), 432.0f, -100.0f, false);
	}

	// Turns every enemy bullet into a single stone at its position.
	static void convertEnemyBulletsToStones(GameScreen screen) {
		// The array is not shrunk here, so a forward index is fine. Bullets are removed later by
		// render's prune pass, which drops any whose isActive is false.
		for (int i = 0; i < screen.activeEnemyBullets.size; i++) {
			BulletActor bullet = screen.activeEnemyBullets.get(i);
			bullet.deactivate();
			// A fresh point is used for each bullet, and its active flag is left at its default,
			// so whether the stone diffuses depends on that default.
			ScatterPoint point = new ScatterPoint();
			point.type = 1;
			point.posX = bullet.getX();
			point.posY = bullet.getY();
			screen.spawnStones(point);
		}
	}

	/**
	 * Passing -1 turns the extra attack off, and any other value turns it on.
	 */
	private void setExtraAttackIndex(int index) {
		extraAtkIndex = index;
		hasExtraAttack = index != -1;
		Logger.log(LOG_TAG, "setExtraAtkIndex:" + extraAtkIndex);
	}

	/**
	 * Reloads progress and pushes the shield, bomb and coin counts into the HUD. Each widget is
	 * null-checked, so widgets that do not exist yet are skipped.
	 */
	public final void refreshHud() {
		if (progress != null) {
			progress.load();
			if (shieldButton != null) {
				shieldButton.setCount(progress.getShieldCount());
			}
			if (bombButton != null) {
				bombButton.setCount(progress.getBombCount());
			}
			if (scoreLabel != null) {
				scoreLabel.setText(new StringBuilder().append(progress.getCoinCount()).toString());
			}
			if (scoreLabel != null) {
				scoreLabel.setScaleAndSpacing(1.0f, 12.0f);
			}
			if (pauseDialog != null) {
				pauseDialog.refresh(progress.getCoinCount());
			}
		}
	}

	/**
	 * Hits are ignored while the static ComboTracker.timerPaused flag is set.
	 */
	public final void countComboHit() {
		if (!ComboTracker.timerPaused) {
			comboTracker.onHit();
		}
	}

	/**
	 * The heti index doubles as the extra-attack index, so both stay equal until one is reset.
	 */
	public final void setHetiIndex(int index) {
		hetiIndex = index;
		setExtraAttackIndex(index);
	}

	public final void resetCombo() {
		comboTracker.resetOnMiss();
	}

	/**
	 * Back does nothing in START and leaves the screen in WIN or OVER. Otherwise it closes the
	 * supply panels and the gift dialog. If the gift dialog was open over an exploded player, it
	 * goes to WAITING, which shows the resurgence dialog. In any other case it pauses, unless the
	 * game is already WAITING or PAUSE.
	 */
	public final void handleBackKey() {
		if (state != GameState.START) {
			if (state == GameState.WIN || state == GameState.OVER) {
				activity.switchScreen(null);
			} else {
				if (supplyPanels.isShowing()) {
					supplyPanels.hideAll();
				}
				if (giftDialog.isShowing()) {
					giftDialog.hide();
					if (player.isExploded()) {
						setState(GameState.WAITING);
						return;
					}
				}
				if (state != GameState.WAITING && state != GameState.PAUSE) {
					setState(GameState.PAUSE);
				}
			}
		}
	}

	/**
	 * Only pauses from states not listed, such as PLAY, RECOMMEND or the supply and libao states.
	 */
	public final void pauseIfPlaying() {
		if (state != GameState.START && state != GameState.WAITING
				&& state != GameState.OVER && state != GameState.WIN
				&& state != GameState.PAUSE) {
			setState(GameState.PAUSE);
		}
	}

	/**
	 * Safe to call before the resurgence dialog exists; the call is then skipped.
	 */
	public final void setBonusVisible(boolean visible) {
		if (resurgenceDialog != null) {
			resurgenceDialog.onRewarded(visible);
		}
	}

	/**
	 * hetiHint is only created in show when a heti index was set, so this must not be called
	 * otherwise.
	 */
	public final void showHetiHint() {
		hetiHint.setVisible(true);
		hetiHint.start();
		player.centerPlane();
	}

	/**
	 * Every state change goes through here. PLAY, START and NEXT_LEVEL switch to game_bg, and
	 * every other state stops it. The switch then applies each state's side effects.
	 */
	public final void setState(GameState state) {
		this.state = state;
		if (this.state != GameState.PLAY &&
			this.state != GameState.START &&
			this.state != GameState.NEXT_LEVEL) {
			SoundManager.stopMusic("game_bg");
		} else {
			SoundManager.stopMusic("normal_bg");
			SoundManager.playMusic("game_bg");
		}
		Logger.log(LOG_TAG, "updateGameState " + state);
		switch (this.state) {
		case START:
			player.restartWeapon();
			collectedStones = 0;
			break;
		case NEXT_LEVEL:
			collectedStones = 0;
			break;
		case PLAY:
			comboCounter.setPaused(false);
			missileSpawner.setPaused(false);
			giftDialog.hide();
			resurgenceDialog.hide();
			break;
		case PAUSE:
		case WAITING:
			// Progress is saved before any dialog appears. An exploded player gets the resurgence
			// dialog, and otherwise the pause dialog is added and raised above all other actors.
			progress.save();
			if (player.isExploded()) {
				resurgenceDialog.show(player.getPlaneRegion());
			} else {
				stage.addActor(pauseDialog);
				pauseDialog.setZIndex(Integer.MAX_VALUE);
				pauseDialog.setVisible(true);
			}
			missileSpawner.setPaused(true);
			comboCounter.setPaused(true);
			break;
		case OVER:
			setExtraAttackIndex(-1);
			progress.save();
			levelScript.clearFlags();
			stage.addActor(overPanel);
			overPanel.setZIndex(Integer.MAX_VALUE);
			overPanel.setVisible(true);
			// Deactivating the tracker before updateState means the stats read next are from a
			// lost level, and they fill the over panel together with the stone count.
			comboTracker.setActive(false);
			comboTracker.updateState();
			int[] stats = comboTracker.getStats();
			overPanel.showResults(collectedStones, stats[0], stats[1], stats[2]);
			missileSpawner.setPaused(true);
			player.restartWeapon();
			collectedStones = 0;
			break;
		case WIN:
			// The bookkeeping runs once per level. The level only advances while it is at most 50,
			// so 50 becomes 51 and 51 stays 51. The stored level preference is only ever raised,
			// never lowered.
			if (!levelFinished) {
				setExtraAttackIndex(-1);
				progress.save();
				levelScript.clearFlags();
				comboTracker.setActive(true);
				comboTracker.updateState();
				winPanel.setStars(comboTracker.getState());
				int[] winStats = comboTracker.getStats();
				winPanel.showResults(collectedStones, winStats[0], winStats[1], winStats[2]);
				if (progress.getLevel() <= 50) {
					progress.setLevel(progress.getLevel() + 1);
					if (PrefsStore.getInstance().getInt("level", 1) < progress.getLevel()) {
						PrefsStore.getInstance().putInt("level", progress.getLevel());
					}
					comboTracker.startLevel(progress.getLevel());
				}
				comboCounter.reset();
				collectedStones = 0;
				levelFinished = true;
				if (isSpecialLevel) {
					activity.finishChallenge();
				}
			}
			// The panel is added on every WIN call, including repeats skipped by the guard above.
			stage.addActor(winPanel);
			winPanel.setVisible(true);
			break;
		case RECOMMEND:
			stage.addActor(recommendDialog);
			missileSpawner.setPaused(true);
			comboCounter.setPaused(true);
			break;
		// These states only save progress; showing their panels is handled by the caller.
		case SUPPLY_SHIELD:
		case SUPPLY_BOMB:
		case SUPPLY_LIFY:
			progress.save();
			break;
		case LIBAO_TUHAO:
		case LIBAO_XINSHOU:
			progress.save();
			break;
		default:
			break;
		}
	}

	/**
	 * Resumes play before adding the coins. The plane type is re-applied so the player picks up
	 * any changes from refreshPlaneType.
	 */
	public final void addCoins(int amount) {
		recommendButton.setVisible(false);
		player.refreshPlaneType();
		player.setPlaneType(player.getPlaneType());
		setState(GameState.PLAY);
		progress.setCoinCount(progress.getCoinCount() + amount);
		scoreLabel.setText(new StringBuilder().append(progress.getCoinCount()).toString());
	}

	/**
	 * The effect is launched and added to the stage only when shouldSpawn allows it.
	 */
	public final void spawnSkillEffect(float x, float y) {
		if (skillEffect.shouldSpawn()) {
			skillEffect.launch(x, y);
			stage.addActor(skillEffect);
		}
	}

	public final void updateLeftBar(float progress) {
		leftBar.setProgress(progress);
	}

	public final void updateRightBar(float progress) {
		rightBar.setProgress(progress);
	}

	/**
	 * Takes the boss actor from the spawner, unlocks it, makes it collidable and revives it before
	 * tracking it. It always returns true.
	 */
	public final boolean spawnBoss() {
		Boss6 enemyActor = (Boss6) enemySpawner.getEnemy(EnemyType.BOSS6);
		enemyActor.setLocked(false);
		enemyActor.setCollidable(true);
		enemyActor.setType(EnemyType.BOSS6);
		enemyActor.revive();
		activeEnemyPlanes.add(enemyActor);
		enemyLayer.addActor(enemyActor);
		player.setZIndex(Integer.MAX_VALUE);
		return true;
	}

	// Splits the point's value into big, mid and small stones.
	public final void spawnStones(ScatterPoint point) {
		// The stone counts are derived largest first. The big count is the number of whole
		// steps[2] units in type, then randomised between a third of that and all of it. For
		// example, a count of 5 becomes a random value from 1 (5/3 in integer division) to 5.
		int bigCount = point.type / ChanceRoller.chanceSteps[2];
		bigCount = MathUtils.random(bigCount / 3, bigCount);
		// The mid count is taken from what the big stones left and is randomised the same way. The
		// small count takes the rest without randomising. Every chanceSteps entry used here must
		// be nonzero.
		int midCount = (point.type - bigCount * ChanceRoller.chanceSteps[2])
				/ ChanceRoller.chanceSteps[1];
		midCount = MathUtils.random(midCount / 3, midCount);
		int smallCount = (point.type - bigCount * ChanceRoller.chanceSteps[2]
				- midCount * ChanceRoller.chanceSteps[1]) / ChanceRoller.chanceSteps[0];
		// Small stones are added first and big ones last, so big stones draw on top within
		// stoneLayer. Diffusion starts only when point.active is set.
		for (int i = 0; i < smallCount; i++) {
			SettlementStone stone = stonePool.obtain(SizeType.SMALL);
			stone.init(point.getJitteredX(), point.getJitteredY());
			if (point.active) {
				stone.startDiffusion();
			}
			activeStones.add(stone);
			stoneLayer.addActor(stone);
		}
		for (int i = 0; i < midCount; i++) {
			SettlementStone stone2 = stonePool.obtain(SizeType.MID);
			stone2.init(point.getJitteredX(), point.getJitteredY());
			if (point.active) {
				stone2.startDiffusion();
			}
			activeStones.add(stone2);
			stoneLayer.addActor(stone2);
		}
		for (int i = 0; i < bigCount; i++) {
			SettlementStone stone3 = stonePool.obtain(SizeType.BIG);
			stone3.init(point.getJitteredX(), point.getJitteredY());
			if (point.active) {
				stone3.startDiffusion();
			}
			activeStones.add(stone3);
			stoneLayer.addActor(stone3);
		}
	}

	/**
	 * Uses a hit width of zero.
	 */
	public final void addPlayerBullet(WeaponSlot type, float x, float y, float angle, float speedY) {
		addPlayerBullet(type, x, y, angle, speedY, 0.0f);
	}

	/**
	 * The flight speed comes from the caller, and the hit effect comes from particlePools.
	 */
	public final void addPlayerBullet(WeaponSlot type, float x, float y, float angle, float speedY, float offset) {
		Bullet bullet = projectilePool.getUserBullet(type);
		bullet.spawnAt(x, y);
		bullet.setEffect(particlePools.obtainHitEnemy());
		bullet.setFlightSpeed(speedY);
		bullet.setLaunchAngle(angle);
		bullet.setHitWidth(offset);
		bullet.setLevelIndex(extraAtkIndex);
		activeUserBullets.add(bullet);
		bulletLayer.addActor(bullet);
	}

	/**
	 * The int argument is passed on as damage, and the bullet does not track.
	 */
	public final void addPlayerBullet(WeaponSlot type, float x, float y, float angle, int animTime) {
		addPlayerBullet(type, x, y, angle, animTime, false);
	}

	public final void addPlayerBullet(WeaponSlot type, float x, float y, float angle, int animTime, boolean tracking) {
		addPlayerBullet(type, x, y, angle, animTime, tracking, 0.0f);
	}

	/**
	 * The speed is fixed at 15 and the int argument is passed to setDamage. A tracking bullet is
	 * not deactivated on hit in render; it damages each enemy only once by remembering the
	 * hashCode ids it has hit.
	 */
	public final void addPlayerBullet(WeaponSlot type, float x, float y, float angle, int animTime, boolean tracking, float targetOffsetX) {
		Bullet bullet = projectilePool.getUserBullet(type);
		bullet.spawnAt(x, y);
		bullet.setEffect(particlePools.obtainHitEnemy());
		bullet.setFlightSpeed(15.0f);
		bullet.setLaunchAngle(angle);
		bullet.setDamage(animTime);
		bullet.setTracking(tracking);
		bullet.setTargetOffset(targetOffsetX);
		bullet.setLevelIndex(extraAtkIndex);
		activeUserBullets.add(bullet);
		bulletLayer.addActor(bullet);
	}

	/**
	 * Unlike the other overloads, no hit effect is attached and the target position is reset. The
	 * index is passed as damage.
	 */
	public final void addPlayerBullet(WeaponSlot type, float x, float y, int index) {
		Bullet bullet = projectilePool.getUserBullet(type);
		bullet.spawnAt(x, y);
		bullet.setFlightSpeed(15.0f);
		bullet.setDamage(index);
		bullet.resetTargetPosition();
		bullet.setLevelIndex(extraAtkIndex);
		activeUserBullets.add(bullet);
		bulletLayer.addActor(bullet);
	}

	/**
	 * Defaults the spin flag to false.
	 */
	public final void addEnemyBullet(BulletType type, int index, float x, float y, float speedX, BulletPath path, float speedY, boolean flag) {
		addEnemyBullet(type, index, x, y, speedX, path, speedY, flag, false);
	}

	/**
	 * speedX is passed to setAngle and speedY to setFlightSpeed, and the flag only affects
	 * placeAt.
	 */
	public final void addEnemyBullet(BulletType type, int index, float x, float y, float speedX, BulletPath path, float speedY, boolean flag, boolean reversed) {
		BulletActor bullet = projectilePool.getEnemyBullet(type);
		bullet.setDamage(index);
		bullet.placeAt(x, y, flag);
		bullet.setFlightSpeed(speedY);
		bullet.setAngle(speedX);
		bullet.setMotion(path);
		bullet.setSpinning(reversed);
		activeEnemyBullets.add(bullet);
		bulletLayer.addActor(bullet);
	}

	/**
	 * Revives a pooled enemy of the given type. It always returns true.
	 */
	public final boolean spawnEnemy(EnemyType type) {
		EnemyPlane enemyPlane = enemySpawner.getEnemy(type);
		enemyPlane.setType(type);
		enemyPlane.revive();
		activeEnemyPlanes.add(enemyPlane);
		enemyLayer.addActor(enemyPlane);
		player.setZIndex(Integer.MAX_VALUE);
		return true;
	}

	/**
	 * Treats (x, y) as the enemy's centre: a 64-wide enemy asked for at x = 240 gets its left edge
	 * at 208. The enemy is frozen rather than revived.
	 */
	public final boolean spawnEnemyAt(EnemyType type, float x, float y) {
		EnemyPlane enemyPlane = enemySpawner.getEnemy(type);
		enemyPlane.setType(type);
		enemyPlane.freeze();
		enemyPlane.placeAt(
				x - enemyPlane.getWidth() / 2.0f,
				y - enemyPlane.getHeight() / 2.0f);
		activeEnemyPlanes.add(enemyPlane);
		enemyLayer.addActor(enemyPlane);
		player.setZIndex(Integer.MAX_VALUE);
		return true;
	}

	@Override
	public final void onProgress(int value) {
		comboCounter.setPosition(0.0f, 552.0f);
		comboCounter.clearActions();
		comboCounter.showText(String.valueOf(value));
	}

	@Override
	public final void onCancel() {
		if (comboCounter.isVisible()) {
			comboCounter.stop();
		}
	}

	/**
	 * Unlike spawnEnemyAt, (x, y) is the corner, and the enemy is neither revived nor frozen.
	 */
	public final void addEnemyAt(EnemyType type, float x, float y) {
		EnemyPlane enemy = enemySpawner.getEnemy(type);
		enemy.setType(type);
		enemy.placeAt(x, y);
		activeEnemyPlanes.add(enemy);
		enemyLayer.addActor(enemy);
		player.setZIndex(Integer.MAX_VALUE);
	}

	/**
	 * Clears the extra attack and resets the player before entering the new state.
	 */
	public final void restartWithState(GameState newState) {
		setExtraAttackIndex(-1);
		player.reset();
		setState(newState);
	}

	/**
	 * Reads only the "level" key. A negative level marks a special level, and the heti index is
	 * cleared in both cases. The state is assigned directly, not through setState, so no music or
	 * dialog changes happen. progress, player and the combo objects are touched only if they
	 * already exist.
	 */
	public final void restoreState(Bundle bundle) {
		if (bundle != null) {
			if (bundle.containsKey("level")) {
				currentLevel = bundle.getInt("level");
				setHetiIndex(-1);
				if (currentLevel < 0) {
					isSpecialLevel = true;
					if (progress != null) {
						progress.setLevel(currentLevel);
					}
					state = GameState.START;
					if (player != null) {
						player.restartWeapon();
					}
				} else {
					isSpecialLevel = false;
					if (progress != null) {
						progress.setLevel(currentLevel);
						comboTracker.startLevel(currentLevel);
						comboCounter.reset();
					}
					state = GameState.START;
					if (player != null) {
						player.restartWeapon();
					}
				}
			}
		}
	}

	/**
	 * A full reset runs only in START or NEXT_LEVEL. Any other state means the screen is coming
	 * back, so it re-adds the transient actors to the new stage and re-applies the current state.
	 */
	public final void newGame() {
		Logger.log(LOG_TAG, "newGame()");
		player.refreshPlaneType();
		if (state == GameState.START || state == GameState.NEXT_LEVEL) {
			progress.load();
			// locked and hit start true so that they can only hold back a win on the levels where
			// render overwrites them.
			WinCondition resetState = winCondition;
			resetState.active = false;
			resetState.visible = false;
			resetState.locked = true;
			resetState.hit = true;
			resetState.blinking = false;
			resetState.timer = 0.0f;
			resetState.ready = false;
			player.reset();
			player.setTagVisible(hasExtraAttack);
			missionStart.start();
			stage.addActor(missionStart);
			missionStart.setZIndex(Integer.MAX_VALUE);
			levelScript.startLevel();
			aeroliteSpawner.reset();
			missileSpawner.reset();
			waveController.reset();
			// Re-applies the current state for its music and its per-state reset, such as zeroing
			// collectedStones.
			setState(state);
			updateLeftBar(1.0f);
			// The boss bar is taken off the stage until the boss phase brings it back.
			rightBar.remove();
			updateRightBar(1.0f);
			skillEffect.remove();
			bossWarning.remove();
			// The enemy, wingman, bullet, obstacle and stone pools are emptied and reloaded for
			// the level now held in progress.
			activeEnemyPlanes.clear();
			enemySpawner.releaseAll();
			enemySpawner.loadLevel(progress.getLevel());
			wingmanPool.clear();
			projectilePool.resetEnemyBullets();
			progress.getLevel();
			projectilePool.initEnemyBullets();
			obstacleManager.clear();
			obstacleManager.registerObstacles();
			stonePool.clear();
			stonePool.registerDefaults();
			comboTracker.startLevel(progress.getLevel());
			bombFlash.start(false);
			comboCounter.clearActions();
			comboCounter.setVisible(false);
			goodText.clearActions();
			goodText.setVisible(false);
			niceText.clearActions();
			niceText.setVisible(false);
			coolText.clearActions();
			coolText.setVisible(false);
			perfectText.clearActions();
			perfectText.setVisible(false);
			// Posted to the Android UI thread rather than run on the render thread.
			activity.runOnUiThread(new EventReportTask(this));
			// The active arrays and layers are emptied. enemyLayer is not cleared here, and it
			// holds the player actor.
			activeUserBullets.clear();
			activeEnemyBullets.clear();
			activeStones.clear();
			bulletLayer.clearChildren();
			groundLayer.clearChildren();
			explosionLayer.clearChildren();
			stoneLayer.clearChildren();
			// An active heti scene replaces the mission start and puts the player straight into heti
			// mode.
			if (hetiOverlay != null && hetiOverlay.getStage() != null) {
				missionStart.remove();
				state = GameState.START;
				setState(state);
				player.resetToSpawn();
			}
			background.setLevel(progress.getLevel());
			skillEffect.reset();
			// Allows the next WIN to run its bookkeeping again.
			levelFinished = false;
			return;
		}
		// show built a new Stage, so these actors are re-added when they were on a stage or when
		// the level script says they should be showing.
		if (skillEffect.getStage() != null) {
			stage.addActor(skillEffect);
		}
		if (levelScript.isWarningShown()) {
			stage.addActor(bossWarning);
		}
		if (levelScript.isInBossPhase()) {
			stage.addActor(rightBar);
		}
		// Returning from WAITING: if GameDatabase holds more coins than itemPacks[1][1], the excess
		// is consumed and play resumes; otherwise the game is over.
		if (state == GameState.WAITING) {
			// The coin balance is read from the database to decide between resuming and ending the
			// game.
			GameDatabase.open(activity);
			int coins = GameDatabase.getCoins();
			if (coins > GameData.itemPacks[1][1]) {
				GameDatabase.setCoins(coins - GameData.itemPacks[1][1]);
				restartWithState(GameState.PLAY);
				return;
			}
			state = GameState.OVER;
			GameDatabase.close();
		}
		// Applies either the unchanged state or OVER from the branch above.
		setState(state);
	}

	/**
	 * With no blood left this returns false and changes nothing. Otherwise it spends one, adds a
	 * life, refills the left bar and returns true.
	 */
	public final boolean useBlood() {
		int bloodCount = progress.getBloodCount();
		boolean success = false;
		if (bloodCount > 0) {
			success = true;
			comboTracker.onBloodEaten();
			progress.setBloodCount(bloodCount - 1);
			player.setPlaneType(player.getPlaneType());
			player.addLife();
			updateLeftBar(1.0f);
		}
		return success;
	}

	@Override
	public final void onStop() {
		SoundManager.playSound("perfect");
		playEntranceAnimation(perfectText);
	}

	@Override
	public final void onStart() {
		// floor(random * 3) gives 0, 1 or 2. For example, 0.7 * 3 = 2.1 gives 2, which shows the
		// cool text.
		int temp = (int) Math.floor(Math.random() * 3.0d);
		if (temp == 0) {
			SoundManager.playSound("good");
			playEntranceAnimation(goodText);
		} else if (temp == 1) {
			SoundManager.playSound("nice");
			playEntranceAnimation(niceText);
		} else if (temp == 2) {
			SoundManager.playSound("cool");
			playEntranceAnimation(coolText);
		}
	}

	@Override
	public void show() {
		if (stage != null) {
			stage.dispose();
		}
		stage = new Stage();
		background = new BackgroundRenderer(this, stage.getSpriteBatch());
		stage.addActor(groundLayer);
		stage.addActor(explosionLayer);
		stage.addActor(enemyLayer);
		stage.addActor(bulletLayer);
		stage.addActor(stoneLayer);
		stage.addActor(settlementButton);
		stage.addActor(leftBar);
		stage.addActor(addBloodButton);
		stage.addActor(pauseButton);
		stage.addActor(equipButton);
		stage.addActor(shieldButton);
		stage.addActor(bombButton);
		stage.addActor(scoreLabel);
		stage.addActor(perfectText);
		stage.addActor(goodText);
		stage.addActor(coolText);
		stage.addActor(niceText);
		stage.addActor(recommendButton);
		stage.addActor(bombFlash);
		stage.addActor(comboCounter);
		// A pending heti index creates the overlay at (index / 2) + 1, so index 3 gives 2, and the
		// hint is created hidden.
		if (hetiIndex != -1) {
			SoundManager.playSound("hetiing");
			hetiOverlay = new HetiScene(this, (hetiIndex / 2) + 1);
			hetiOverlay.show(stage);
			hetiIndex = -1;
			hetiHint = new AnimatedEffect(this);
			stage.addActor(hetiHint);
			hetiHint.setVisible(false);
		}
		// Progress is loaded before newGame so the level reset uses the saved level.
		progress.load();
		newGame();
		player.resetTuhaoShown();
		player.resetBloodShown();
		refreshHud();
		// Touches on the new stage reach the buttons and dialogs.
		Gdx.input.setInputProcessor(stage);
		background.setLevel(progress.getLevel());
		int level = progress.getLevel();
		GameDatabase.open(activity);
		int recommendLevel;
		// Levels 7, 14, 22, 29, 37 and 44 recommend 0 unless FlyLight has a plane level recorded.
		// Levels 10 to 19 recommend 1, 20 to 28 recommend 2, and 29 and up recommend 3, each
		// unless its plane is recorded. Any other level gives -1. Level 29 is in the first list,
		// so it takes that path.
		if (level != 7 && level != 14 && level != 22 && level != 29 && level != 37 && level != 44) {
			if (level >= 10 && level < 20) {
				if (GameDatabase.getPlaneLevel(PlaneType.FlySmallBmob.getLabel()) != null) {
					recommendLevel = -1;
				} else {
					recommendLevel = 1;
				}
			} else if (level >= 20 && level <= 28) {
				recommendLevel = 2;
				if (GameDatabase.getPlaneLevel(PlaneType.FLyBmob.getLabel()) != null) {
					recommendLevel = -1;
				}
			} else if (level >= 29) {
				recommendLevel = 3;
				if (GameDatabase.getPlaneLevel(PlaneType.FlyZ.getLabel()) != null) {
					recommendLevel = -1;
				}
			} else {
				recommendLevel = -1;
			}
		} else if (GameDatabase.getPlaneLevel(PlaneType.FlyLight.getLabel()) != null) {
			recommendLevel = -1;
		} else {
			recommendLevel = 0;
		}
		GameDatabase.close();
		// -1 hides the recommend button.
		if (recommendLevel == -1) {
			recommendButton.setVisible(false);
		} else {
			recommendButton.setVisible(true);
		}
		recommendDialog.setLevel(recommendLevel);
	}

	@Override
	public void resize(int width, int height) {
		// The viewport stays 480x800 whatever the window size, and the aspect ratio is not kept.
		if (stage != null) {
			stage.setViewport(480, 800, false);
		}
	}

	@Override
	public void render(float delta) {
		// The background is drawn in its own batch pass before the stage acts and draws, so it
		// sits behind every actor.
		Gdx.gl.glClear(16384);
		stage.getCamera().update();
		stage.getSpriteBatch().setProjectionMatrix(stage.getCamera().combined);
		stage.getSpriteBatch().begin();
		background.render(delta);
		stage.getSpriteBatch().end();
		stage.act(delta);
		stage.draw();
		// Gameplay logic runs only in PLAY; other states only draw and update the pools below.
		switch (state) {
		case PLAY:
			comboTracker.tick(delta);
			switch (progress.getLevel()) {
			case 7:
			case 22:
			case 37:
				// On these levels the win also waits for aeroliteSpawner; on all other levels
				// locked stays true from newGame.
				winCondition.locked = aeroliteSpawner.update();
				break;
			case 14:
			case 29:
			case 44:
				// On these levels the win also waits for missileSpawner; on all other levels hit
				// stays true from newGame.
				winCondition.hit = missileSpawner.update();
				break;
			default:
				break;
			}
			levelScript.update();
			waveController.update();

			// For each visible enemy, a player collision scatters stones from the player's point.
			// Wingmen are tested last to first, stopping once the enemy is inactive.
			for (int i = 0; i < activeEnemyPlanes.size; ++i) {
				EnemyPlane enemy = activeEnemyPlanes.get(i);
				if (enemy.isVisible()) {
					if (player.tryCollide(enemy)) {
						spawnStones(player.getScatterPoint());
					}
					for (int j = activeShields.size - 1; j >= 0 && enemy.isActive(); --j) {
						activeShields.get(j).collideWith(enemy);
					}
				}
			}

			// Enemy bullets are checked last to first. Once the player's health reaches zero, the
			// loop stops for this frame. Wingmen are tested only while the bullet is still active,
			// so a bullet spent on the player or on one wingman goes no further.
			for (int i = activeEnemyBullets.size - 1; i >= 0; --i) {
				BulletActor bullet = activeEnemyBullets.get(i);
				if (player.hits(bullet.getBounds())) {
					player.takeDamage(bullet.getDamage());
					spawnStones(player.getScatterPoint());
					bullet.deactivate();
					if (player.getHealth() <= 0.0f) {
						break;
					}
				}
				for (int j = activeShields.size - 1; j >= 0 && bullet.isActive(); --j) {
					Wingman shield = activeShields.get(j);
					if (shield.getHealth() > 0.0f && shield.hits(bullet.getBounds())) {
						bullet.deactivate();
						shield.takeDamage(bullet.getDamage());
					}
				}
			}
			// Dead enemies are skipped. A normal bullet is deactivated and starts its animation on
			// hit, and a tracking bullet passes through. Once the enemy dies, the inner loop stops
			// so later bullets are not spent on it.
			for (int i = 0; i < activeEnemyPlanes.size; ++i) {
				EnemyPlane enemy = activeEnemyPlanes.get(i);
				if (enemy.getHealth() <= 0.0f) {
					continue;
				}
				for (int j = activeUserBullets.size - 1; j >= 0; --j) {
					Bullet bullet = activeUserBullets.get(j);
					if (!bullet.isActive() || !enemy.hits(bullet.getBounds())) {
						continue;
					}
					if (bullet.isTracking()) {
						int id = enemy.hashCode();
						if (!bullet.hasHitEnemy(id)) {
							bullet.addHitEnemyId(id);
							enemy.takeDamage(bullet.getDamage());
						}
					} else {
						enemy.takeDamage(bullet.getDamage());
						bullet.deactivate();
						bullet.startAnimation();
					}
					if (enemy.getHealth() <= 0.0f) {
						break;
					}
				}
			}
			// On contact, the obstacle takes the player's health cut to an int, so 37.6 gives 37
			// damage, and the player takes computeHealth. At most one player bullet is applied to
			// an obstacle per frame, since both branches break after the first hit.
			for (int i = 0; i < activeObstacles.size; ++i) {
				ObstacleEnemy meteor = activeObstacles.get(i);
				if (meteor.getHealth() <= 0.0f) {
					continue;
				}
				if (!meteor.isActive()) {
					continue;
				}
				if (meteor.getBounds2().overlaps(player.getBounds())) {
					meteor.takeDamage((int) player.getHealth());
					player.takeDamage(meteor.computeHealth());
					spawnStones(player.getScatterPoint());
					continue;
				}
				for (int j = activeShields.size - 1; j >= 0 && meteor.isActive(); --j) {
					activeShields.get(j).collideWith(meteor);
				}
				for (int j = activeUserBullets.size - 1; j >= 0; --j) {
					Bullet bullet = activeUserBullets.get(j);
					if (!bullet.isActive() || !meteor.getBounds2().overlaps(bullet.getBounds())) {
						continue;
					}
					if (bullet.isTracking()) {
						if (!bullet.hasHitEnemy(meteor.hashCode())) {
							meteor.takeDamage(bullet.getDamage());
							bullet.addHitEnemyId(meteor.hashCode());
						}
						break;
					}
					meteor.takeDamage(bullet.getDamage());
					bullet.deactivate();
					bullet.startAnimation();
					break;
				}
			}
			// On explosion with a zero life count the gift panel is offered instead of entering
			// WAITING.
			if (player.isExploded()) {
				if (progress.getLifeCount() == 0) {
					giftDialog.show(GiftType.TUHAO);
					// Leaves the switch so WAITING is not entered while the gift dialog is up.
					break;
				}
				setState(GameState.WAITING);
			}
			break;
		default:
			break;
		}
		// The pool updates below run between begin and end on the stage's sprite batch.
		stage.getSpriteBatch().begin();

		enemySpawner.updateAll();
		obstacleManager.update();
		projectilePool.updateAll();
		stonePool.update();
		wingmanPool.update();

		// Every queued point yields stones and possibly a skill effect.
		for (ScatterPoint pt : (ArrayList<ScatterPoint>) enemySpawner.takeSpawnQueue()) {
			spawnStones(pt);
			spawnSkillEffect(pt.posX, pt.posY);
		}
		// An enemy is untracked once it has left the stage. A dead enemy adds to the kill count:
		// non-boss kills raise the global counters and the combo, and boss kills count only
		// outside special levels. An enemy that left with health remaining resets the combo.
		for (int i = activeEnemyPlanes.size - 1; i >= 0; --i) {
			EnemyPlane enemy = activeEnemyPlanes.get(i);
			if (enemy.getStage() == null) {
				activeEnemyPlanes.removeIndex(i);
				if (enemy.getHealth() <= 0.0f) {
					levelScript.setKillCount(levelScript.getKillCount() + 1);
					if (!enemy.isBoss()) {
						++Assets.killEnemyCount;
						++Assets.killEnemyDayCount;
						if (!ComboTracker.timerPaused) {
							comboTracker.onHit();
						}
					} else if (!isSpecialLevel) {
						++Assets.killBossCount;
					}
				} else {
					comboTracker.resetOnMiss();
				}
			}
		}

		Logger.log(LOG_TAG, "activeEnemyPlanes.size:" + activeEnemyPlanes.size);
		// Removal uses isFinished rather than isActive, so a bullet deactivated on hit stays
		// tracked until isFinished reports true.
		for (int i = activeUserBullets.size - 1; i >= 0; --i) {
			Bullet bullet = activeUserBullets.get(i);
			if (bullet.isFinished()) {
				activeUserBullets.removeIndex(i);
			}
		}
		Logger.log(LOG_TAG, "activeUserBullets.size:" + activeUserBullets.size);
		for (int i = activeEnemyBullets.size - 1; i >= 0; --i) {
			BulletActor bullet = activeEnemyBullets.get(i);
			if (!bullet.isActive()) {
				activeEnemyBullets.removeIndex(i);
			}
		}
		Logger.log(LOG_TAG, "activeEnemyBullets.size:" + activeEnemyBullets.size);
		// A stone that stops being alive without being dead was collected: its score is added to
		// the coins, the sound plays and collectedStones grows. Dead stones are dropped without
		// credit.
		for (int i = activeStones.size - 1; i >= 0; --i) {
			SettlementStone stone = activeStones.get(i);
			if (!stone.isAlive()) {
				if (!stone.isDead()) {
					SoundManager.playSound("eat_baoshi");
					progress.setCoinCount(stone.getScore() + progress.getCoinCount());
					scoreLabel.setText(new StringBuilder().append(progress.getCoinCount()).toString());
					collectedStones++;
				}
				activeStones.removeIndex(i);
			}
		}
		Logger.log(LOG_TAG, "activeStones.size:" + activeStones.size);

		for (int i = activeObstacles.size - 1; i >= 0; --i) {
			ObstacleEnemy meteor = activeObstacles.get(i);
			if (!meteor.isActive()) {
				activeObstacles.removeIndex(i);
			}
		}
		for (int i = activeShields.size - 1; i >= 0; --i) {
			Wingman shield = activeShields.get(i);
			if (!shield.isActive()) {
				activeShields.removeIndex(i);
			}
		}

		// The flags are refreshed every frame in every state, but the timer below advances only in
		// PLAY.
		winCondition.blinking = waveController.isDone();
		winCondition.visible = activeEnemyBullets.size == 0;
		winCondition.active = levelScript.isLevelComplete();
		WinCondition winState = winCondition;
		// The level is won once every goal is met and the player has flown off screen.
		if (winState.active && winState.visible && winState.locked && winState.hit
				&& winState.blinking && !winState.ready) {
			// Once all flags hold, the timer counts play time; at about 60 frames per second, 3.5
			// s is roughly 210 frames.
			if (winState.owner.state == GameState.PLAY) {
				winState.timer += Gdx.graphics.getDeltaTime();
			}
			if (winState.owner.rightBar.getStage() != null) {
				winState.owner.rightBar.remove();
			}
			// After 3 s the player's onStop is called unless it is shielded. From 3.5 s, riseStep
			// is polled each frame until it returns true, then WIN is entered once and ready
			// blocks any repeat.
			if (!winState.owner.player.isShielded() && winState.timer > 3.0f) {
				winState.owner.player.onStop();
			}
			if (winState.timer >= 3.5f) {
				if (winState.owner.state == GameState.PLAY && winState.owner.player.riseStep()) {
					winState.owner.setState(GameState.WIN);
					winState.ready = true;
				}
			}
		}
		stage.getSpriteBatch().end();
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
		// Saves progress, swaps back to normal_bg and stores the kill counters in preferences.
		progress.save();
		SoundManager.stopMusic("game_bg");
		SoundManager.playMusic("normal_bg");
		PrefsStore.getInstance().putInt("kill_enemy", Assets.killEnemyCount);
		PrefsStore.getInstance().putInt("kill_boss", Assets.killBossCount);
		PrefsStore.getInstance().putInt("kill_enemy_day", Assets.killEnemyDayCount);
	}

	@Override
	public void pause() {
		progress.save();
	}

	@Override
	public void create() {
		atlas = Assets.getGameScreenAtlas();
		itemAtlas = Assets.getShopScreenAtlas();
		uiAtlas = Assets.getDialogAtlas();

		groundLayer = new Group();
		explosionLayer = new Group();
		enemyLayer = new Group();
		bulletLayer = new Group();
		stoneLayer = new Group();
		particlePools = new ParticlePools();
		particlePools.loadEffects();
		progress = new Progress();
		progress.setLevel(currentLevel);
		settlementButton = new FlippedImage(
				new TextureRegionDrawable(
						atlas.findRegion("settlement_stone1"))
				);
		settlementButton.setX(14.0f);
		settlementButton.setY(13.0f);
		leftBar = new BloodBar(0);
		leftBar.setX(12.0f);
		leftBar.setY(39.0f);
		rightBar = new BloodBar(1);
		rightBar.setX(12.0f);
		rightBar.setY(70.0f);
		pauseButton = new FlippedImage(
				new TextureRegionDrawable(
						atlas.findRegion("game_image_pause"))
				);
		pauseButton.setX(424.0f);
		pauseButton.setY(15.0f);
		pauseButton.addListener(new PauseToggleListener(this));
		shieldButton = new SkillButton(this);
		shieldButton.setX(405.0f);
		shieldButton.setY(735.0f);
		AtlasRegion shieldIcon = itemAtlas.findRegion("shield");
		shieldButton.setFlipped(true);
		shieldButton.setOverlay(shieldIcon, 15.0f, 5.0f);
		shieldButton.placeCountLabel(13.0f);
		shieldButton.addListener(new ShieldTouchListener(this));
		bombButton = new SkillButton(this);
		bombButton.setX(7.0f);
		bombButton.setY(735.0f);
		bombButton.setFlipped(false);
		bombButton.setOverlay(itemAtlas.findRegion("atomic_bomb"), 5.0f, 6.0f);
		bombButton.placeCountLabel(59.0f);
		bombButton.addListener(new BombTouchListener(this));
		addBloodButton = new ScreenButton(atlas.findRegion("game_add_blood"));
		addBloodButton.setX(232.0f);
		addBloodButton.setY(35.0f);
		addBloodButton.addListener(new BloodClickListener(this));
		pauseDialog = new PauseDialog(this);
		pauseDialog.setListener(new GameMenuCallback(this));
		equipButton = new ScreenButton(atlas.findRegion("game_equip_btn"));
		equipButton.setX(406.0f);
		equipButton.setY(66.0f);
		equipButton.addListener(new PauseShopListener(this));
		scoreLabel = new DigitDisplay(1);
		scoreLabel.setX(37.0f);
		scoreLabel.setY(14.0f);
		scoreLabel.setText(new StringBuilder().append(progress.getCoinCount()).toString());
		scoreLabel.setScaleAndSpacing(1.0f, 12.0f);
		comboCounter = new MultiKillActor(atlas);
		comboCounter.setPosition(0.0f, 552.0f);
		comboCounter.reset();
		comboTracker = new ComboTracker(this);
		comboTracker.startLevel(currentLevel);
		winPanel = new SettlementDialog(this, true);
		overPanel = new SettlementDialog(this, false);
		winPanel.setWidth(480.0f);
		winPanel.setHeight(800.0f);
		overPanel.setWidth(480.0f);
		overPanel.setHeight(800.0f);
		buyResultImage = new Image(uiAtlas.findRegion("buy_sucess"));
		buyResultImage.setPosition(
				(480.0f - buyResultImage.getWidth()) / 2.0f,
				(800.0f - buyResultImage.getHeight()) / 2.0f
				);
		buyResultImage.setVisible(false);
		winCondition = new WinCondition(this, (byte) 0);
		TextureRegion perfectRegion = atlas.findRegion("perfect");
		TextureRegion goodRegion = atlas.findRegion("good");
		TextureRegion coolRegion = atlas.findRegion("cool");
		TextureRegion niceRegion = atlas.findRegion("nice");
		perfectText = new PlayStateImage(perfectRegion, this);
		// Centred with integer division, so a 201-wide region is placed at x = 139.
		perfectText.setPosition(
				(480 - perfectRegion.getRegionWidth()) / 2,
				640.0f
				);
		perfectText.setVisible(false);
		goodText = new PlayStateImage(goodRegion, this);
		goodText.setPosition(
				(480 - goodRegion.getRegionWidth()) / 2,
				640.0f
				);
		goodText.setVisible(false);
		coolText = new PlayStateImage(coolRegion, this);
		coolText.setPosition(
				(480 - coolRegion.getRegionWidth()) / 2,
				640.0f
				);
		coolText.setVisible(false);
		niceText = new PlayStateImage(niceRegion, this);
		niceText.setPosition(
				(480 - niceRegion.getRegionWidth()) / 2,
				640.0f
				);
		niceText.setVisible(false);
		bombFlash = new ExplodeEffect(this);
		recommendButton = new FlippedImage(Assets.getGameScreenAtlas().findRegion("game_recommend_image"));
		recommendButton.setPosition(12.0f, 677.0f);
		recommendButton.addListener(new RecommendListener(this));
		recommendDialog = new GameRecommendDialog(this);
		missionStart = new MissionStartEffect(this);
		supplyPanels = new SupplyPanels(this);
		giftDialog = new GiftDialog(this);
		resurgenceDialog = new ResurgenceDialog(this);
		player = new PlayerPlane(this);
		player.refreshPlaneType();
		// The player lives in enemyLayer, which is why each enemy spawn raises its z-index.
		enemyLayer.addActor(player);
		activeUserBullets = new Array<Bullet>();
		activeStones = new Array<SettlementStone>();
		wingmanPool = new PlaneManager(this);
		activeShields = new Array<Wingman>();
		enemySpawner = new EnemySpawner(this);
		activeEnemyPlanes = new Array<EnemyPlane>();
		obstacleManager = new ObstacleManager(this);
		activeEnemyBullets = new Array<BulletActor>();
		activeObstacles = new Array<ObstacleEnemy>();
		skillEffect = new RandomBullet(this);
		levelScript = new LevelScript(this);
		levelScript.startLevel();
		bossWarning = new BossWarningActor(this);
		bossWarning.setX(0.0f);
		bossWarning.setY(222.0f);
		aeroliteSpawner = new AeroliteSpawner(this);
		missileSpawner = new MissileSpawner(this);
		waveController = new WaveController(this);
		projectilePool = new BulletPoolManager(this);
		stonePool = new StoneManager(this);
		player.getPlaneType();
		projectilePool.initUserBullets();
		super.create();
	}

	@Override
	public void dispose() {
		// The reference is cleared so a later show does not dispose the stage again.
		if (stage != null) {
			stage.dispose();
			stage = null;
		}
	}
}
