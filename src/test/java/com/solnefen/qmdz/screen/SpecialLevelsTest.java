/*
 * Plays meteor and missile levels to a win, and every boss level from its warning to the boss's
 * defeat. Each test starts from a fresh database and a started app, with MathUtils.random seeded
 * after startup. Helpers scroll a level card into view and walk through SHOP and HETI into GAME.
 * They drag the plane by touch, ram it into a falling meteor or missile with no neighbour close
 * by, and hold a shield while steering under enemies until WIN. Boss levels are opened directly by
 * passing negative level numbers in a Bundle.
 */
package com.solnefen.qmdz.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.MotionEvent;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.solnefen.qmdz.GameDriver;
import com.solnefen.qmdz.ScreenId;
import com.solnefen.qmdz.aerolite.AngleUtil;
import com.solnefen.qmdz.config.PrefsStore;
import com.solnefen.qmdz.db.GameDatabase;
import com.solnefen.qmdz.enemy.BaseEnemy;
import com.solnefen.qmdz.enemy.EnemyPlane;
import com.solnefen.qmdz.f.enemy.EnemyType;
import com.solnefen.qmdz.f.enemy.GameState;
import com.solnefen.qmdz.widget.LevelStarsActor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/** Meteor and missile levels, and every boss from its warning to its defeat. */
@RunWith(RobolectricTestRunner.class)
public class SpecialLevelsTest {
    /**
     * Passed to hits() so that only planes inside the 480 by 800 screen take damage.
     */
    private static final Rectangle SCREEN = new Rectangle(0, 0, 480, 800);
    private GameDriver game;

    @Before
    public void start() throws Exception {
        GameDriver.freshDatabase();
        game = GameDriver.startAtMain().frames(60);
        // The seed is set after the 60 startup frames, so play begins from the same random
        // sequence on every run.
        MathUtils.random.setSeed(7);
    }

    /**
     * Same depth-first search as levelCard in PlayLevelJobTest: the first match in child order is
     * returned, or null when none matches.
     */
    private static LevelStarsActor card(Group group, int level) {
        for (Actor a : group.getChildren()) {
            if (a instanceof LevelStarsActor && ((LevelStarsActor) a).getLevel() == level) return (LevelStarsActor) a;
            LevelStarsActor found = a instanceof Group ? card((Group) a, level) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** LEVEL → the level's card (scrolled into view with a slow drag) → SHOP → next → HETI → start → GAME. */
    private GameScreen fly(int level) {
        LevelStarsActor card = card(((Stage) GameDriver.field(game.screen(), "stage")).getRoot(), level);
        // While the card's stage y is outside 100..650, the list is dragged by 8 moves of 30 touch
        // pixels (240 in all), held 20 frames, released, and given 60 frames. A card above 650 is
        // dragged downward on the screen, and one below 100 upward.
        for (float y; (y = card.localToStageCoordinates(new Vector2()).y) < 100 || y > 650; ) {
            float step = y > 650 ? 30 : -30;
            game.phone.touch(MotionEvent.ACTION_DOWN, 240, 400);
            for (int m = 1; m <= 8; m++) {
                game.phone.touch(MotionEvent.ACTION_MOVE, 240, 400 + m * step);
                game.frames(1);
            }
            game.frames(20);
            game.phone.touch(MotionEvent.ACTION_UP, 240, 400 + 8 * step);
            game.frames(60);
        }
        // The taps follow one another with no frames between them, and GAME must be current right
        // after.
        game.tap(card);
        game.tap((Actor) GameDriver.field(game.screen(), "nextButton"));
        game.tap((Actor) GameDriver.field(game.screen(), "startButton"));
        assertEquals(ScreenId.GAME, game.activity.currentScreen);
        GameScreen play = (GameScreen) game.screen();
        assertEquals(level, play.progress.getLevel());
        return play;
    }

    private static Array<? extends BaseEnemy> falling(GameScreen play, boolean meteors) {
        // Meteors come from aeroliteSpawner.getAllActive(), missiles from
        // missileSpawner.activeMissiles.
        return meteors ? play.aeroliteSpawner.getAllActive() : play.missileSpawner.activeMissiles;
    }

    /** Drags the plane by its nose so that its centre comes to (x, y). */
    private void steer(GameScreen play, float x, float y) {
        float dx = x - play.player.getCenterX(), dy = y - play.player.getCenterY();
        // The touch starts 30 pixels above the plane's centre and moves by the offset with y
        // flipped. From centre (240, 100) to (300, 400), the finger goes from (240, 670) to (300,
        // 370), that is, stage y 430.
        float fx = play.player.getCenterX(), fy = 800 - play.player.getCenterY() - 30;
        game.phone.touch(MotionEvent.ACTION_DOWN, fx, fy);
        game.phone.touch(MotionEvent.ACTION_MOVE, fx + dx, fy - dy);
        game.phone.touch(MotionEvent.ACTION_UP, fx + dx, fy - dy);
        game.frames(1);
    }

    /** No other one is within 100 px, so the plane rams this one alone. */
    private static boolean alone(BaseEnemy e, Array<? extends BaseEnemy> all) {
        // A square test: any other object with both centre distances under 100 makes e not alone.
        // The object itself is skipped by identity.
        for (int i = 0; i < all.size; i++) {
            BaseEnemy o = all.get(i);
            if (o != e && Math.abs(o.getCenterX() - e.getCenterX()) < 100 && Math.abs(o.getCenterY() - e.getCenterY()) < 100) return false;
        }
        return true;
    }

    /** As soon as the plane's spawn shield is off, drags it onto a falling meteor (or missile): it rams and hurts the plane. */
    private void ram(GameScreen play, boolean meteors) {
        BaseEnemy meteor = null;
        // Up to 900 frames until the shield is off and a target exists. The target must be living,
        // centred below stage y 650 with x between 60 and 420, and alone. The last match in the
        // array wins.
        for (int i = 0; i < 900 && (play.player.isShielded() || meteor == null); i++) {
            game.frames(1);
            meteor = null;
            for (BaseEnemy e : falling(play, meteors)) {
                if (e.getHealth() > 0 && e.getCenterY() < 650 && e.getCenterX() > 60 && e.getCenterX() < 420 && alone(e, falling(play, meteors))) meteor = e;
            }
        }
        float health = play.player.getHealth();
        steer(play, meteor.getCenterX(), meteor.getCenterY());
        // Within the one frame of the drag, the target is exploding and the plane has lost health.
        assertTrue(meteor.isExploding());
        assertTrue(play.player.getHealth() < health);
    }

    /** Keeps the plane shielded, as its shield item does, and flies on to the win. */
    private void flyToWin(GameScreen play, boolean meteors) {
        play.player.startShield(100000);
        boolean shot = false;
        for (int i = 0; i < 20000 && play.state != GameState.WIN; i++) {
            // Like a player, it flies under the planes of the wave to shoot them down.
            if (i % 20 == 0 && play.activeEnemyPlanes.size > 0 && play.state == GameState.PLAY) {
                // Every 20th frame in PLAY, the plane moves under the first enemy. Its x is
                // clamped to 40..440 and its height kept.
                steer(play, Math.max(40, Math.min(440, play.activeEnemyPlanes.get(0).getCenterX())), play.player.getCenterY());
            }
            game.frames(1);
            // shot becomes true once any falling object has lost health without exploding.
            for (BaseEnemy e : falling(play, meteors)) shot |= !e.isExploding() && e.getHealth() < e.getMaxHealth();
            // While shielded, the game must stay in PLAY until WIN.
            assertTrue(play.state == GameState.PLAY || play.state == GameState.WIN);
        }
        assertTrue("bullets hit them", shot);
        assertEquals(GameState.WIN, play.state);
        assertSame(play.stage, play.winPanel.getStage());
    }

    @Test
    public void meteorAndMissileLevelsCanBeWon() {
        // Stored progress is raised to 14 before the level screen opens.
        PrefsStore.getInstance().putInt("level", 14);
        game.tap(((Group) GameDriver.field(game.screen(), "mainMenu")).findActor("1"));

        GameScreen play = fly(7);
        ram(play, true);
        for (int i = 0; i < 600 && play.aeroliteSpawner.getAllActive().size < 3; i++) game.frames(1);
        // Copied before the bomb, so each meteor is checked against its own health from before the
        // bomb.
        Array<BaseEnemy> meteors = new Array<BaseEnemy>(play.aeroliteSpawner.getAllActive());
        float[] health = new float[meteors.size];
        for (int i = 0; i < meteors.size; i++) health[i] = meteors.get(i).getHealth();
        game.tap(play.bombButton);
        for (int i = 0; i < meteors.size; i++) {
            // Each meteor must lose at least the bomb power, floored at zero. With 300 health and
            // power 200 it ends at 100 or less.
            assertTrue("the bomb hits every meteor", meteors.get(i).getHealth() <= Math.max(0, health[i] - play.progress.getBombPower()));
        }
        flyToWin(play, true);
        // Winning level 7 moves progress to level 8.
        assertEquals(8, play.progress.getLevel());

        game.back();
        assertEquals(ScreenId.LEVEL, game.activity.currentScreen);
        play = fly(14);
        ram(play, false);
        flyToWin(play, false);
    }

    @Test
    public void aGunRightAboveOrBelowThePlaneAimsStraightAtIt() {
        // Guns aim along angleBetween(plane, gun): from the gun to the plane.
        assertEquals(-90f, AngleUtil.angleBetween(240, 100, 240, 500, false), 0f);
        assertEquals(90f, AngleUtil.angleBetween(240, 500, 240, 100, false), 0f);
    }

    @Test
    public void everyBossComesAfterItsWarningAndIsBeaten() {
        Set<EnemyType> bosses = EnumSet.noneOf(EnemyType.class);
        Set<String> classes = new HashSet<String>();
        // Boss levels -1 to -13 are opened through a Bundle sent to SHOP and then switched to
        // GAME, without any taps.
        for (int level = -1; level >= -13; level--) {
            Bundle bundle = new Bundle();
            bundle.putInt("level", level);
            game.activity.showScreen(ScreenId.SHOP, bundle);
            game.activity.switchScreen(ScreenId.GAME);
            GameScreen play = (GameScreen) game.screen();
            // frames is shared by both waits: the warning must appear within 300 frames, and the
            // boss within 900 in all.
            int frames = 0;
            for (; play.bossWarning.getStage() == null && frames < 300; frames++) game.frames(1);
            assertNotNull("warning on level " + level, play.bossWarning.getStage());
            // rightBar is off the stage while the warning shows and appears once the boss has
            // come.
            assertNull(play.rightBar.getStage());
            for (; play.activeEnemyPlanes.size == 0 && frames < 900; frames++) game.frames(1);
            assertNull(play.bossWarning.getStage());
            assertSame(play.stage, play.rightBar.getStage());
            EnemyPlane boss = play.activeEnemyPlanes.get(0);
            bosses.add(boss.getType());
            classes.add(boss.getClass().getSimpleName());

            // The plane stays shielded (as its shield item does), so the fight needs no steering.
            play.player.startShield(600);
            // The boss's position is recorded before waiting for its fire, to check that it has
            // moved.
            float x = boss.getX(), y = boss.getY();
            for (int i = 0; i < 300 && play.activeEnemyBullets.size == 0; i++) game.frames(1);
            assertTrue(boss.getType() + " fires", play.activeEnemyBullets.size > 0);
            assertTrue(boss.getType() + " moves", boss.getX() != x || boss.getY() != y);

            // Steady fire: every plane on screen takes a share of its health each frame through
            // the game's own hit test and damage; phases, parts and escorts follow the game's rules.
            Set<EnemyType> seen = EnumSet.noneOf(EnemyType.class);
            // Up to 6000 frames. Each living on-screen plane takes max(400, maxHealth / 25) per
            // frame: maxHealth 20000 gives 800, while 5000 gives the floor of 400.
            for (int i = 0; i < 6000 && !play.levelScript.isLevelComplete(); i++) {
                for (EnemyPlane e : play.activeEnemyPlanes) {
                    seen.add(e.getType());
                    if (e.getHealth() > 0 && e.hits(SCREEN)) e.takeDamage(Math.max(400, e.getMaxHealth() / 25));
                }
                game.frames(1);
            }
            assertTrue(boss.getType() + " beaten", play.levelScript.isLevelComplete());
            assertEquals(0f, boss.getHealth(), 0f);
            // BOSS6 must show all three of its parts, and BOSS12 at least one type besides itself.
            if (boss.getType() == EnemyType.BOSS6) {
                assertTrue(seen.containsAll(EnumSet.of(EnemyType.BOSS6_1, EnemyType.BOSS6_2, EnemyType.BOSS6_3)));
            }
            if (boss.getType() == EnemyType.BOSS12) assertTrue("escorts", seen.size() > 1);
        }
        // Thirteen levels must give thirteen different boss types.
        assertEquals(13, bosses.size());
        assertTrue(classes.containsAll(java.util.Arrays.asList(
                "EnemyPlane", "Boss6", "Boss7", "Boss9", "BossCannon", "Boss12Enemy")));

        // ENEMY32 (Enemy32) comes first on level 24; beaten, it counts as a kill.
        Bundle bundle = new Bundle();
        // Level 24 is opened the same way; its first enemy must be ENEMY32.
        bundle.putInt("level", 24);
        game.activity.showScreen(ScreenId.SHOP, bundle);
        game.activity.switchScreen(ScreenId.GAME);
        GameScreen play = (GameScreen) game.screen();
        for (int i = 0; i < 600 && play.activeEnemyPlanes.size == 0; i++) game.frames(1);
        EnemyPlane enemy32 = play.activeEnemyPlanes.get(0);
        assertEquals(EnemyType.ENEMY32, enemy32.getType());
        play.player.startShield(600);
        for (int i = 0; i < 600 && enemy32.getStage() != null; i++) {
            // 400 damage per frame while it is living and on screen, for up to 600 frames or until
            // it leaves the stage.
            if (enemy32.getHealth() > 0 && enemy32.hits(SCREEN)) enemy32.takeDamage(400);
            game.frames(1);
        }
        assertNull(enemy32.getStage());
        assertEquals(0f, enemy32.getHealth(), 0f);
        assertTrue(play.levelScript.getKillCount() >= 1);
    }
}
