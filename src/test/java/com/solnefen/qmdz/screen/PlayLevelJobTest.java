/*
 * End-to-end Robolectric tests that drive the game through a GameDriver as a player would. Taps
 * walk the menus into the game screen, frames are stepped one at a time, and assertions read the
 * game's state, the preferences and the database. Static helpers reach level one and step frames
 * until a GameState is reached, killing every enemy on the way if asked. They also find dialog
 * buttons by listener class, read or set item stock, and hurt or drag the player's plane. Each
 * test starts from a fresh database with MathUtils.random seeded, so random spawns repeat from run
 * to run.
 */
package com.solnefen.qmdz.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.solnefen.qmdz.GameDriver;
import com.solnefen.qmdz.ScreenId;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.config.GameData;
import com.solnefen.qmdz.config.PrefsStore;
import com.solnefen.qmdz.db.GameDatabase;
import com.solnefen.qmdz.effects.SettlementStone;
import com.solnefen.qmdz.enemy.EnemyPlane;
import com.solnefen.qmdz.enemy.ObstacleEnemy;
import com.solnefen.qmdz.enemy.config.WaveSizes;
import com.solnefen.qmdz.f.bullet.BulletActor;
import com.solnefen.qmdz.f.enemy.BulletPath;
import com.solnefen.qmdz.f.enemy.BulletType;
import com.solnefen.qmdz.f.enemy.GameState;
import com.solnefen.qmdz.widget.LevelStarsActor;
import com.solnefen.qmdz.widget.SettlementDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Robolectric supplies the Android classes these tests touch, such as MotionEvent and the
 * application context, inside a plain JVM run.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayLevelJobTest {
    /**
     * Assigned inside each test rather than in setup, because each test starts the app itself with
     * startAtMain.
     */
    private GameDriver driver;
    private GameScreen game;

    @Before
    public void freshApp() throws Exception {
        // freshGame is static and package-visible, so the same reset can be called without an
        // instance of this class.
        freshGame();
    }

    static void freshGame() throws Exception {
        // The database is reset first, then MathUtils.random gets the fixed seed 11, so random
        // spawns and drops come out the same on every run.
        GameDriver.freshDatabase();
        MathUtils.random.setSeed(11);
    }

    /** MAIN, start, level 1's card, SHOP's next, HETI's start: GAME as a player reaches it. */
    static GameScreen enterLevelOne(GameDriver driver) {
        // Sixty frames pass before the first tap. Each until(...) then steps up to 60 frames
        // waiting for the next screen. Every actor tapped is read by reflection from a private
        // field of the current screen.
        driver.frames(60);
        // The main menu's child "1" leads to the LEVEL screen, where the level 1 card is found by
        // searching the whole stage tree.
        driver.tap(((Group) GameDriver.field(driver.screen(), "mainMenu")).findActor("1")).until(ScreenId.LEVEL, 60);
        driver.tap(levelCard(((Stage) GameDriver.field(driver.screen(), "stage")).getRoot(), 1)).until(ScreenId.SHOP, 60);
        // Five frames pass before each tap on the SHOP and HETI screens.
        driver.frames(5).tap((Actor) GameDriver.field(driver.screen(), "nextButton")).until(ScreenId.HETI, 60);
        driver.frames(5).tap((Actor) GameDriver.field(driver.screen(), "startButton")).until(ScreenId.GAME, 60);
        return (GameScreen) driver.screen();
    }

    /**
     * Depth-first search for the LevelStarsActor whose getLevel() equals level. Children are
     * visited in order and groups are searched recursively, so the first match wins at any depth.
     * When nothing matches, null comes back.
     */
    static LevelStarsActor levelCard(Group group, int level) {
        for (Actor a : group.getChildren()) {
            if (a instanceof LevelStarsActor && ((LevelStarsActor) a).getLevel() == level) return (LevelStarsActor) a;
            if (a instanceof Group) {
                LevelStarsActor found = levelCard((Group) a, level);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs frames until the game is in the state; with shootDown every enemy and meteor is shot down as it comes. */
    static void playUntil(GameDriver driver, GameScreen game, GameState state, int maxFrames, boolean shootDown) {
        // The state is checked before each frame, so no frame runs if the game is already in the
        // state. When maxFrames runs out first, the assert below fails the test.
        for (int i = 0; i < maxFrames && game.state != state; i++) {
            if (shootDown) {
                // Damage equal to the current health is applied to every active enemy plane and
                // obstacle before the frame is stepped.
                for (EnemyPlane e : game.activeEnemyPlanes) e.takeDamage(e.getHealth());
                for (ObstacleEnemy o : game.activeObstacles) o.takeDamage(o.getHealth());
            }
            driver.frames(1);
        }
        assertEquals(state, game.state);
    }

    /** The button of a dialog that the named listener class listens on. */
    static Actor button(Group dialog, String listener) {
        // Only the dialog's direct children are scanned, matched by the simple class name of each
        // listener. The first matching child is returned. If none matches, an AssertionError
        // carrying the listener name is thrown.
        for (Actor a : dialog.getChildren())
            for (EventListener l : a.getListeners())
                if (l.getClass().getSimpleName().equals(listener)) return a;
        throw new AssertionError(listener);
    }

    /** Sets the stock of GameData.itemNames[item] (0 blood, 1 lives, 2 shield, 4 nuke). */
    static void setStock(int item, int count) {
        // The database is opened for this single call and closed right after, so no connection
        // stays open between game frames.
        GameDatabase.open(RuntimeEnvironment.getApplication());
        GameDatabase.setEquipCount(GameData.itemNames[item], count);
        GameDatabase.close();
    }

    static int stock(int item) {
        GameDatabase.open(RuntimeEnvironment.getApplication());
        // Index 0 of getEquipCountAndLevel is the count; ShopJobTest reads index 1 as the level.
        int count = GameDatabase.getEquipCountAndLevel(GameData.itemNames[item])[0];
        GameDatabase.close();
        return count;
    }

    /** Waits out the plane's shield, then hits it as an enemy bullet would. */
    static void hitPlayer(GameDriver driver, GameScreen game, float damage) {
        // Up to 300 frames pass while the shield is on. The assert then fails if it is still up,
        // so the damage always lands on an unshielded plane.
        for (int i = 0; i < 300 && game.player.isShielded(); i++) driver.frames(1);
        assertFalse(game.player.isShielded());
        game.player.takeDamage(damage);
    }

    /** Drags the plane by touch from its centre to the stage point (x, y); screen y runs down. */
    static void dragPlane(GameDriver driver, GameScreen game, float x, float y) {
        // Touch y is 800 minus stage y. The finger goes down on the plane's centre, moves in ten
        // equal steps with one frame each, then lifts at the target. For example, from (240, 100)
        // to (240, 500), the fifth step is at stage y 300, which is touch y 500.
        float fromX = game.player.getCenterX(), fromY = game.player.getCenterY();
        driver.phone.touch(MotionEvent.ACTION_DOWN, fromX, 800 - fromY);
        driver.frames(1);
        for (int i = 1; i <= 10; i++) {
            driver.phone.touch(MotionEvent.ACTION_MOVE, fromX + (x - fromX) * i / 10, 800 - (fromY + (y - fromY) * i / 10));
            driver.frames(1);
        }
        driver.phone.touch(MotionEvent.ACTION_UP, x, 800 - y);
        driver.frames(1);
    }

    @Test
    public void levelOneFromItsStartToTheWinDialog() {
        driver = GameDriver.startAtMain();
        game = enterLevelOne(driver);
        // The missionStart banner is on the stage while the game is in START and must be gone once
        // PLAY is reached.
        Actor banner = (Actor) GameDriver.field(game, "missionStart");
        assertEquals(GameState.START, game.state);
        assertSame(game.stage, banner.getStage());
        playUntil(driver, game, GameState.PLAY, 200, false);
        assertNull(banner.getStage());

        // Up to 20000 frames with every enemy and meteor shot down as it appears.
        playUntil(driver, game, GameState.WIN, 20000, true);
        // All the level's spawns, its boss the last, were killed; the plane flew off the top.
        assertEquals(WaveSizes.totalCounts[0], game.levelScript.getKillCount());
        assertTrue(game.player.riseStep());
        SettlementDialog winPanel = (SettlementDialog) GameDriver.field(game, "winPanel");
        assertSame(game.stage, winPanel.getStage());
        // The stored "level" goes from its default of 1 to 2 after level 1 is won.
        assertEquals(2, PrefsStore.getInstance().getInt("level", 1));
        // The star count shown by the win panel's starRating must be at least one. The database
        // must hold a one-element list with that same count.
        int shown = (Integer) GameDriver.field(GameDriver.field(winPanel, "starRating"), "starCount");
        assertTrue(shown >= 1);
        GameDatabase.open(RuntimeEnvironment.getApplication());
        assertEquals(Arrays.asList(shown), GameDatabase.getLevelStars());
        GameDatabase.close();

        // Forty frames pass before primaryButton is tapped. The tap moves the game to NEXT_LEVEL
        // with progress at level 2.
        driver.frames(40).tap((Actor) GameDriver.field(winPanel, "primaryButton"));
        assertEquals(GameState.NEXT_LEVEL, game.state);
        assertEquals(2, game.progress.getLevel());
        playUntil(driver, game, GameState.PLAY, 200, false);

        // Leaving the game (Back pauses, then exit) saves the kill counters.
        driver.back();
        // Back opens pauseDialog, and its exitButton returns to the LEVEL screen.
        driver.frames(40).tap((Actor) GameDriver.field(GameDriver.field(game, "pauseDialog"), "exitButton"));
        assertEquals(ScreenId.LEVEL, driver.activity.currentScreen);
        // The kill count covers at least level 1's ordinary enemies. It is stored both under
        // "kill_enemy" and under "kill_enemy_day".
        assertTrue(Assets.killEnemyCount >= WaveSizes.ordinaryCounts[0]);
        assertEquals(Assets.killEnemyCount, PrefsStore.getInstance().getInt("kill_enemy", 0));
        assertEquals(Assets.killEnemyCount, PrefsStore.getInstance().getInt("kill_enemy_day", 0));
    }

    @Test
    public void aKillDropsStonesThatRaiseTheCoinsWhenCollected() {
        driver = GameDriver.startAtMain();
        game = enterLevelOne(driver);
        playUntil(driver, game, GameState.PLAY, 200, false);
        // Waits up to 600 frames until the first active enemy is at stage y 500 or lower.
        for (int i = 0; i < 600 && (game.activeEnemyPlanes.size == 0 || game.activeEnemyPlanes.get(0).getY() > 500); i++) driver.frames(1);
        EnemyPlane enemy = game.activeEnemyPlanes.get(0);
        int coins = game.progress.getCoinCount();
        // Stones present before the kill are recorded, so only the stones this kill drops are
        // counted.
        Set<SettlementStone> before = new HashSet<SettlementStone>(Arrays.asList(game.activeStones.toArray(SettlementStone.class)));
        enemy.takeDamage(enemy.getHealth());
        // Up to 120 frames pass for the killed enemy to leave the stage.
        for (int i = 0; i < 120 && enemy.getStage() != null; i++) driver.frames(1);
        assertNull(enemy.getStage());
        Set<SettlementStone> dropped = new HashSet<SettlementStone>(Arrays.asList(game.activeStones.toArray(SettlementStone.class)));
        dropped.removeAll(before);
        assertFalse(dropped.isEmpty());
        // score adds up the dropped stones' scores, and (x, y) is their mean position. Each
        // coordinate is divided by the count as it is added: stones at x 100 and 200 give 50 + 100
        // = 150.
        int score = 0;
        float x = 0, y = 0;
        for (SettlementStone s : dropped) {
            score += s.getScore();
            x += s.getX() / dropped.size();
            y += s.getY() / dropped.size();
        }

        // The plane flies to the stones (the player's bullets may kill more on the way).
        dragPlane(driver, game, x, y);
        // Waits up to 300 frames for every active stone to be gone.
        for (int i = 0; i < 300 && game.activeStones.size > 0; i++) driver.frames(1);
        // Each dropped stone must end neither alive nor dead after pickup.
        for (SettlementStone s : dropped) assertFalse(s.isAlive() || s.isDead());
        // The check is "at least" because stones from other kills may also be picked up.
        assertTrue(game.progress.getCoinCount() >= coins + score);
        // The scoreLabel's char[] text must spell out the current coin count.
        assertEquals(String.valueOf(game.progress.getCoinCount()), new String((char[]) GameDriver.field(GameDriver.field(game, "scoreLabel"), "text")));
    }

    @Test
    public void withNoBloodPackDeathShowsTheResurgenceDialogThenTheLoseDialog() {
        // The blood pack stock is set to zero before the app starts, so the game reads it from the
        // database.
        setStock(0, 0);
        driver = GameDriver.startAtMain();
        game = enterLevelOne(driver);
        // With no blood pack in stock its supply popup opens once the plane has flown in.
        playUntil(driver, game, GameState.SUPPLY_LIFY, 400, false);
        // Twenty frames pass, then the lifePanel is closed through its LifeCloseListener child,
        // which puts the game back in PLAY.
        driver.frames(20).tap(button((Group) GameDriver.field(game.supplyPanels, "lifePanel"), "LifeCloseListener"));
        assertEquals(GameState.PLAY, game.state);

        // Damage equal to the current health is lethal here, because no blood pack is left.
        hitPlayer(driver, game, game.player.getHealth());
        playUntil(driver, game, GameState.WAITING, 300, false);
        Group resurgence = (Group) GameDriver.field(game.resurgenceDialog, "panel");
        assertSame(game.stage, resurgence.getStage());
        // This close actor is tapped again on the second death, so the same panel object must come
        // back.
        Actor close = button(resurgence, "ResurgenceCloseListener");
        driver.frames(20).tap(close);
        assertEquals(GameState.OVER, game.state);
        assertNull(resurgence.getStage());
        SettlementDialog losePanel = (SettlementDialog) GameDriver.field(game, "overPanel");
        assertSame(game.stage, losePanel.getStage());

        // primaryButton restarts level 1 in START with the plane at full health.
        driver.frames(40).tap((Actor) GameDriver.field(losePanel, "primaryButton"));
        assertEquals(GameState.START, game.state);
        assertEquals(1, game.progress.getLevel());
        assertEquals(game.player.getMaxHealth(), game.player.getHealth(), 0);
        playUntil(driver, game, GameState.PLAY, 200, false);

        hitPlayer(driver, game, game.player.getHealth());
        playUntil(driver, game, GameState.WAITING, 300, false);
        driver.frames(20).tap(close);
        // On the second death, closing the resurgence panel and tapping the lose panel's
        // secondaryButton leads to the SHOP screen.
        driver.frames(40).tap((Actor) GameDriver.field(losePanel, "secondaryButton"));
        assertEquals(ScreenId.SHOP, driver.activity.currentScreen);
    }

    @Test
    public void aBloodPackRefillsHealthOnALethalHit() {
        driver = GameDriver.startAtMain();
        game = enterLevelOne(driver);
        playUntil(driver, game, GameState.PLAY, 200, false);
        // A fresh database starts the game with one blood pack.
        assertEquals(1, game.progress.getBloodCount());

        // The damage is 50 more than the current health. The blood pack is used up and health
        // returns to its maximum. 120 frames later the plane has not exploded and the game is
        // still in PLAY.
        hitPlayer(driver, game, game.player.getHealth() + 50);
        assertEquals(game.player.getMaxHealth(), game.player.getHealth(), 0);
        assertEquals(0, game.progress.getBloodCount());
        driver.frames(120);
        assertFalse(game.player.isExploded());
        assertEquals(GameState.PLAY, game.state);
    }

    @Test
    public void aMirrorBulletTurnsAtTheBottomEdgeAndAnUncollectedPickupDriftsOff() {
        driver = GameDriver.startAtMain();
        game = enterLevelOne(driver);
        playUntil(driver, game, GameState.PLAY, 200, false);
        // A very long shield keeps the plane untouched while the bullet and pickup are watched.
        game.player.startShield(100000);

        // Flying down-left onto the bottom edge, it turns up-left.
        game.addEnemyBullet(BulletType.BULLET2, 0, 240, 0, 225, BulletPath.MIRROR_REFLECTION, 5, false);
        BulletActor bullet = game.activeEnemyBullets.peek();
        float x = bullet.getX(), y = bullet.getY();
        driver.frames(10);
        assertTrue(bullet.isActive());
        // After ten frames the bullet is still active, and its x has fallen while its y has risen.
        assertTrue(bullet.getX() < x && bullet.getY() > y);

        // spawnSkillEffect is called up to 100 times until the effect is on the stage.
        for (int i = 0; i < 100 && game.skillEffect.getStage() == null; i++) game.spawnSkillEffect(240, 700);
        // Slow frames are stepped until the effect's time field passes 40. It must still be on the
        // stage then, and gone 200 normal frames later.
        for (int i = 0; i < 200 && (Float) GameDriver.field(game.skillEffect, "time") <= 40; i++) driver.slowFrame(1000);
        assertSame(game.stage, game.skillEffect.getStage());
        driver.frames(200);
        assertNull(game.skillEffect.getStage());
    }

    @Test
    public void anEscapeResetsTheComboCount() {
        driver = GameDriver.startAtMain();
        game = enterLevelOne(driver);
        playUntil(driver, game, GameState.PLAY, 200, false);
        // Waits for at least two active enemies, so one can be killed and another can escape.
        for (int i = 0; i < 1200 && game.activeEnemyPlanes.size < 2; i++) driver.frames(1);
        EnemyPlane killed = game.activeEnemyPlanes.get(0);
        killed.takeDamage(killed.getHealth());
        for (int i = 0; i < 120 && killed.getStage() != null; i++) driver.frames(1);
        // The kill makes comboCount positive.
        assertTrue((Integer) GameDriver.field(game.comboTracker, "comboCount") > 0);

        // Another enemy flies off the top of the screen alive.
        EnemyPlane escaping = game.activeEnemyPlanes.get(0);
        assertTrue(escaping.getHealth() > 0);
        // y 900 lies beyond the 800-pixel height the touch code flips against, so the enemy leaves
        // the stage alive within one frame.
        escaping.placeAt(escaping.getX(), 900);
        driver.frames(1);
        assertNull(escaping.getStage());
        // The escape sets comboCount back to 0.
        assertEquals(0, GameDriver.field(game.comboTracker, "comboCount"));
    }
}
