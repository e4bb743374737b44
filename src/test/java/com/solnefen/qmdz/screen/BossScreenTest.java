/*
 * Drives the boss screen reached from the main menu. It covers paging between bosses and the
 * buttons each state shows, a fight through the shop to a win against the first boss and the
 * unlock it saves, the paid boss-mode popup, and the mode button's route to the level screen and
 * back. Each test starts with a new database on the main menu and a fixed random seed.
 */
package com.solnefen.qmdz.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.solnefen.billing.BillingService;
import com.solnefen.qmdz.GameDriver;
import com.solnefen.qmdz.ScreenId;
import com.solnefen.qmdz.config.GameData;
import com.solnefen.qmdz.config.PrefsStore;
import com.solnefen.qmdz.db.GameDatabase;
import com.solnefen.qmdz.enemy.EnemyPlane;
import com.solnefen.qmdz.f.enemy.EnemyType;
import com.solnefen.qmdz.f.enemy.GameState;
import com.solnefen.qmdz.widget.BossSprite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The boss challenge screen (BOSS), reached from the main menu's boss button. */
@RunWith(RobolectricTestRunner.class)
public class BossScreenTest {
    private GameDriver game;
    private BossScreen boss;

    @Before
    public void openBossScreen() throws Exception {
        GameDriver.freshDatabase();
        // Sixty frames past the switch let the main menu settle before it is tapped.
        game = GameDriver.startAtMain().frames(60);
        // A fixed seed makes the game's MathUtils random draws repeat from run to run.
        MathUtils.random.setSeed(3);
        // The main menu child named "2" opens the boss screen.
        game.tap(((Group) GameDriver.field(game.screen(), "mainMenu")).findActor("2"));
        assertEquals(ScreenId.BOSS, game.activity.currentScreen);
        boss = (BossScreen) game.screen();
    }

    @After
    public void unpaid() {
        BillingService.setPaid(false);
    }

    /**
     * Reads one of the boss screen's actor fields by name through reflection.
     */
    private Actor actor(String name) {
        return (Actor) GameDriver.field(boss, name);
    }

    @Test
    public void beatingTheFirstBossUnlocksTheSecond() {
        assertTrue(actor("modeButton").isVisible() && actor("modeButton").getStage() == boss.stage);
        game.tap(actor("rightArrow"));
        // The right arrow pages to the second boss, index 1.
        assertEquals(1, boss.currentLevel);
        BossSprite[] icons = (BossSprite[]) GameDriver.field(boss, "bossIcons");
        // Only the current boss's icon is shown.
        assertTrue(icons[1].isVisible() && !icons[0].isVisible());
        // The second boss is still locked, so it offers the open button instead of challenge.
        assertTrue(actor("openButton").isVisible() && !actor("challengeButton").isVisible());
        game.tap(actor("leftArrow"));
        assertEquals(0, boss.currentLevel);
        // The first boss has no left arrow.
        assertFalse(actor("leftArrow").isVisible());

        game.tap(actor("challengeButton"));
        assertEquals(ScreenId.SHOP, game.activity.currentScreen);
        // The challenge goes through the shop with the game screen's level set to -1.
        assertEquals(-1, game.activity.gameScreen.currentLevel);
        game.tap((Actor) GameDriver.field(game.screen(), "nextButton"));
        game.tap((Actor) GameDriver.field(game.screen(), "startButton"));
        assertEquals(ScreenId.GAME, game.activity.currentScreen);
        GameScreen play = (GameScreen) game.screen();
        // Waits up to 900 frames for the first enemy to appear.
        for (int i = 0; i < 900 && play.activeEnemyPlanes.size == 0; i++) game.frames(1);
        // Only the challenged boss comes.
        assertEquals(1, play.activeEnemyPlanes.size);
        EnemyPlane boss1 = play.activeEnemyPlanes.get(0);
        assertEquals(EnemyType.BOSS1, boss1.getType());
        // The plane stays shielded (as its shield item does); the boss takes steady fire through the
        // game's own hit test and damage, and its defeat follows the game's rules.
        play.player.startShield(600);
        Rectangle screen = new Rectangle(0, 0, 480, 800);
        for (int i = 0; i < 1200 && play.state != GameState.WIN; i++) {
            // Damages the boss only while it overlaps the 480 by 800 screen, a twentieth of its
            // maximum health per frame, so at least 20 hits are needed.
            if (boss1.getHealth() > 0 && boss1.hits(screen)) boss1.takeDamage(boss1.getMaxHealth() / 20);
            // No other enemy ever joins the boss.
            assertTrue(play.activeEnemyPlanes.size <= 1);
            game.frames(1);
        }
        assertEquals(GameState.WIN, play.state);
        // Thirteen flags with only the first two true: the first boss beaten opens the second.
        assertEquals("true,true,false,false,false,false,false,false,false,false,false,false,false",
                PrefsStore.getInstance().getString("boss_state", ""));
        // The challenge is recorded as done for the first boss only.
        assertTrue(PrefsStore.getInstance().getString("boss_challenge_state", "").startsWith("true,false,"));

        game.back();
        assertEquals(ScreenId.BOSS, game.activity.currentScreen);
        // The beaten first boss shows its seal.
        assertTrue(actor("sealImage").isVisible());
        game.tap(actor("rightArrow"));
        // The second boss is now unlocked but not yet challenged.
        assertTrue(boss.unlocked[1]);
        assertTrue(boss.challengeDone[0] && !boss.challengeDone[1]);
    }

    @Test
    public void bossModeOpensOnlyWhenItsPurchaseIsPaid() {
        game.tap(actor("rightArrow"));
        game.tap(actor("openButton"));
        // Opening the locked boss shows its challenge popup on the stage.
        Group popup = boss.challengePopup;
        assertSame(boss.stage, popup.getStage());
        Actor start = null;
        for (Actor a : popup.getChildren()) {
            // The start button is found by its ChallengeStartListener, not by name.
            for (Object l : a.getListeners()) if (l instanceof ChallengeStartListener) start = a;
        }
        // The extra frame runs the posted purchase result; unpaid, boss mode stays off and the
        // popup stays.
        game.tap(start).frames(1);
        assertFalse(PrefsStore.getInstance().getBoolean("boss_mode", false));
        assertSame(boss.stage, popup.getStage());
        assertTrue(actor("openButton").isVisible());

        BillingService.setPaid(true);
        // Paid, boss mode turns on and the popup leaves the stage.
        game.tap(start).frames(1);
        assertTrue(PrefsStore.getInstance().getBoolean("boss_mode", false));
        assertNull(popup.getStage());
        // Boss mode: the second boss is still locked, so it shows "unopen" and no open button.
        assertTrue(actor("unopenButton").isVisible());
        assertFalse(actor("openButton").isVisible() || actor("challengeButton").isVisible());
        GameDatabase.open(RuntimeEnvironment.getApplication());
        // Items 2 and 4 each reach 6: the seeded 1 plus the 5 that code 11 adds in
        // PayListenerTest.
        assertEquals(6, GameDatabase.getEquipCountAndLevel(GameData.itemNames[2])[0]);
        assertEquals(6, GameDatabase.getEquipCountAndLevel(GameData.itemNames[4])[0]);
        GameDatabase.close();
    }

    @Test
    public void modeButtonLeadsToLevelsAndIsHiddenWhenComingFromThere() {
        // The mode button leads to the level screen.
        game.tap(actor("modeButton"));
        assertEquals(ScreenId.LEVEL, game.activity.currentScreen);
        game.tap((Actor) GameDriver.field(game.screen(), "bossButton"));
        assertEquals(ScreenId.BOSS, game.activity.currentScreen);
        // Arriving from the level screen hides the mode button.
        assertFalse(actor("modeButton").isVisible());
        game.back();
        // Back returns to the level screen it came from.
        assertEquals(ScreenId.LEVEL, game.activity.currentScreen);
    }
}
