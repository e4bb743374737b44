/*
 * Robolectric tests of the honor screen, opened from the main menu's task panel, and of how kill
 * counters reach the saved prefs. startWithKills writes the kill_enemy and kill_boss prefs before
 * launching, then closes the opening popup. openHonor taps panel item "2" and returns the card
 * actors. check, progress and honorBadge read widgets by reflection, while taken reads the awarded
 * flags straight from GameDatabase. The tests claim a finished card, refuse an unfinished card and
 * a second claim, and check that boss kills are saved when leaving a game.
 */
package com.solnefen.qmdz.screen;

import static com.solnefen.qmdz.GameDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.solnefen.qmdz.GameDriver;
import com.solnefen.qmdz.ScreenId;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.config.PrefsStore;
import com.solnefen.qmdz.db.GameDatabase;
import com.solnefen.qmdz.db.HonorRecord;
import com.solnefen.qmdz.f.enemy.GameState;
import com.solnefen.qmdz.widget.ScrollGridPane;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HonorJobTest {
    private GameDriver game;
    private Group tasks;

    @Before
    public void freshDatabase() throws Exception {
        GameDriver.freshDatabase();
        PrefsStore.getInstance().setContext(RuntimeEnvironment.getApplication());
    }

    /** Starts with the saved kill counters and waits on the main menu with the popup closed. */
    private void startWithKills(int enemies, int bosses) {
        // Written before startAtMain, so the launch reads these counters.
        PrefsStore.getInstance().putInt("kill_enemy", enemies);
        PrefsStore.getInstance().putInt("kill_boss", bosses);
        game = GameDriver.startAtMain().frames(80);
        MainScreen main = (MainScreen) game.screen();
        tasks = (Group) field(main, "menuPanel");
        // 80 frames let the intro finish; promoButton's child "1" closes the popup, and 30 more
        // frames let it go.
        game.tap(((Group) field(main, "promoButton")).findActor("1")).frames(30);
    }

    private ArrayList<Actor> openHonor() {
        game.tap(tasks.findActor("2"));
        assertEquals(ScreenId.HONOR, game.activity.currentScreen);
        // Cards are compared position by position with the taken() string, so their order has to
        // follow the database's honor rows.
        return ((ScrollGridPane) field(game.screen(), "honorList")).getItems();
    }

    private static Actor check(Actor card) {
        return (Actor) field(card, "checkImage");
    }

    private static String progress(Actor card) {
        return (String) field(field(card, "progressLabel"), "text");
    }

    private boolean honorBadge() {
        return ((Actor) field(tasks, "honorNew")).isVisible();
    }


    private String taken() {
        // The database is opened only for this one read and closed right after.
        GameDatabase.open(game.activity);
        ArrayList records = GameDatabase.getHonors();
        GameDatabase.close();
        StringBuilder s = new StringBuilder();
        // One character per honor row: 'x' if awarded, '-' if not, so a claimed first card alone
        // gives "x--------------".
        for (Object r : records) s.append(((HonorRecord) r).awarded ? 'x' : '-');
        return s.toString();
    }

    @Test
    public void honorJob() {
        // Card 0: kill 1 plane (50 coins); card 5: kill 5 bosses.
        startWithKills(1, 4);
        // The badge is on because card 0 (1 kill needed) is already finished.
        assertTrue(honorBadge());
        ArrayList<Actor> cards = openHonor();
        assertEquals(15, cards.size());
        assertEquals("1/1", progress(cards.get(0)));
        assertEquals("1/100", progress(cards.get(1)));
        // Progress reads count/target, so 4 of 5 bosses is "4/5", and an unfinished card hides its
        // check image.
        assertEquals("4/5", progress(cards.get(5)));
        assertFalse(check(cards.get(5)).isVisible());

        game.tap(check(cards.get(0)));
        // Claiming card 0 adds its 50 coins to a zero balance and marks the card done, both on
        // screen and in the database.
        assertEquals(50, GameDriver.coins());
        assertEquals("x--------------", taken());
        assertTrue(((Actor) field(cards.get(0), "doneImage")).isVisible());

        game.tap((Actor) field(game.screen(), "backButton"));
        assertEquals(ScreenId.MAIN, game.activity.currentScreen);
        // After back the badge is off, since no other finished card is waiting to be claimed.
        assertFalse(honorBadge());
    }

    @Test
    public void anUnfinishedCardCannotBeClaimedAndASecondClaimAddsNothing() {
        // Cards 0 and 1 (1 and 100 planes; 50 and 200 coins) are finished, card 2 (500) is not.
        startWithKills(150, 0);
        ArrayList<Actor> cards = openHonor();
        // Card 2 needs 500 kills and only 150 are saved, so the tap adds nothing.
        game.tap(check(cards.get(2)));
        assertEquals(0, GameDriver.coins());
        // The second tap on card 1 adds nothing: 0 + 200 = 200.
        game.tap(check(cards.get(1))).tap(check(cards.get(1)));
        assertEquals(200, GameDriver.coins());
        assertEquals("-x-------------", taken());

        // Card 0 is still claimable, so the badge stays; card 1 stays taken.
        game.back();
        assertTrue(honorBadge());
        cards = openHonor();
        // Reopened, a taken card hides its check, and tapping it still pays nothing.
        assertFalse(check(cards.get(1)).isVisible());
        game.tap(check(cards.get(1)));
        assertEquals(200, GameDriver.coins());
    }

    @Test
    public void leavingAGameSavesTheBossKillsUnderKillBoss() {
        startWithKills(0, 2);
        // Into a game: start, level 1, the hangar's next, the heti screen's start.
        game.tap(((Group) field(game.screen(), "mainMenu")).findActor("1")).frames(30);
        // levelCard finds the level-1 card anywhere in the stage's actor tree.
        game.tap(levelCard(((Stage) field(game.screen(), "stage")).getRoot(), 1)).frames(30);
        game.tap((Actor) field(game.screen(), "nextButton")).frames(30);
        game.tap((Actor) field(game.screen(), "startButton"));
        GameScreen play = (GameScreen) game.screen();
        // Polls at most 600 frames for PLAY instead of waiting a fixed count.
        for (int i = 0; i < 600 && play.state != GameState.PLAY; i++) game.frames(1);

        // Adds one boss kill to the in-game counter: with 2 saved, kill_boss should read 3 after
        // leaving.
        Assets.killBossCount++;
        play.setState(GameState.OVER);
        // Back from an OVER game returns to the level screen, and that is when the counter is
        // saved.
        game.back();
        assertEquals(ScreenId.LEVEL, game.activity.currentScreen);
        assertEquals(3, PrefsStore.getInstance().getInt("kill_boss", 0));
    }

    private static Actor levelCard(Group group, int level) {
        for (Actor a : group.getChildren()) {
            // Depth-first search matching the class by its simple name and its private level
            // field; returns the first match, or null if none.
            if (a.getClass().getSimpleName().equals("LevelStarsActor") && (Integer) field(a, "level") == level) return a;
            Actor found = a instanceof Group ? levelCard((Group) a, level) : null;
            if (found != null) return found;
        }
        return null;
    }
}
