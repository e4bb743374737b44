/*
 * Robolectric tests that drive the whole game through GameDriver, from the main menu to the
 * battle-prep screen, and check how choosing a row there is charged and carried into the game
 * screen. openBattlePrep sets the coin balance and taps through the start menu, the level-1 card
 * and the shop's next button. row, button and selectedRows then read the screen's private widgets
 * by reflection through GameDriver.field. One test shows that selecting a row is free and that its
 * price is taken only at start. The other shows that an unaffordable row turns into a billing
 * request, and that starting with no row selected costs nothing.
 */
package com.solnefen.qmdz.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.solnefen.qmdz.GameDriver;
import com.solnefen.qmdz.ScreenId;
import com.solnefen.qmdz.config.PrefsStore;
import com.solnefen.qmdz.config.ScreenMetrics;
import com.solnefen.qmdz.effects.HetiScene;
import com.solnefen.qmdz.f.enemy.GameState;
import com.solnefen.qmdz.widget.ScrollGridPane;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HetiJobTest {
    /**
     * Robolectric's application context, handed to PrefsStore before each test so the prefs
     * written here are the ones the game reads.
     */
    private final android.content.Context app = RuntimeEnvironment.getApplication();
    private GameDriver game;
    private BattlePrepScreen heti;

    @Before
    public void freshDatabase() throws Exception {
        // The database is reset first, then PrefsStore gets its context, and only then is the
        // first pref written.
        GameDriver.freshDatabase();
        PrefsStore.getInstance().setContext(app);
        PrefsStore.getInstance().putBoolean("first_recharge", false);
    }


    /** With the given balance: main menu, start, level 1, then the shop's next button. */
    private void openBattlePrep(int coins) {
        GameDriver.setCoins(coins);
        // The main menu slides in from x 480 to 0 within 80 frames (see MainMenuJobTest), so 90
        // frames leave it in place before the first tap.
        game = GameDriver.startAtMain().frames(90);
        game.tap(((Group) GameDriver.field(game.screen(), "mainMenu")).findActor("1")).frames(10);
        ScrollGridPane groups = (ScrollGridPane) GameDriver.field(game.screen(), "groupList");
        // Item 11 of groupList holds group 0 (levels 1 to 5), and its child 0 is the level-1 card.
        game.tap(((Group) groups.getItems().get(11)).getChildren().get(0)).frames(10);
        game.tap((Actor) GameDriver.field(game.screen(), "nextButton")).frames(10);
        // Fails here, at the navigation step, if any tap above led elsewhere.
        assertEquals(ScreenId.HETI, game.activity.currentScreen);
        heti = (BattlePrepScreen) game.screen();
    }

    private Actor row(int index) {
        // A row's index is also the index into ScreenMetrics.levelAttacks that the tests use as
        // that row's price.
        return heti.itemList.getItems().get(index);
    }

    private Actor button(String name) {
        return (Actor) GameDriver.field(heti, name);
    }

    private List<Integer> selectedRows() {
        List<Integer> rows = new ArrayList<Integer>();
        for (int i = 0; i < heti.itemList.getItems().size(); i++) {
            // Reads each row's private selected flag, so one selected row 2 gives "[2]".
            if ((Boolean) GameDriver.field(row(i), "selected")) rows.add(i);
        }
        return rows;
    }

    @Test
    public void aSelectedRowIsChargedAtStartAndGameOpensWithTheCombinedPlane() {
        // The extra 200 makes the charge exact to check: price + 200 before start, 200 after.
        int price = ScreenMetrics.levelAttacks[2];
        openBattlePrep(price + 200);
        // The label keeps its text as a char[], so it is wrapped in a String to compare with the
        // balance.
        assertEquals(String.valueOf(price + 200), new String((char[]) GameDriver.field(button("goldLabel"), "text")));
        game.tap(button("backButton"));
        assertEquals(ScreenId.SHOP, game.activity.currentScreen);
        game.frames(5).tap((Actor) GameDriver.field(game.screen(), "nextButton")).frames(5);
        assertEquals(ScreenId.HETI, game.activity.currentScreen);

        // Each tap toggles the row, so three taps leave it selected without touching the balance.
        game.tap(row(2));
        assertEquals("[2]", selectedRows().toString());
        game.tap(row(2));
        assertEquals("[]", selectedRows().toString());
        game.tap(row(2));
        assertEquals(price + 200, GameDriver.coins());

        game.tap(button("startButton"));
        assertEquals(ScreenId.GAME, game.activity.currentScreen);
        // Start charges the selected row's price: (price + 200) - price = 200.
        assertEquals(200, GameDriver.coins());
        GameScreen play = game.activity.gameScreen;
        // The game screen receives the chosen row index and the extra-attack flag, and attaches
        // the intro overlay to its own stage while still in START.
        assertEquals(2, GameDriver.field(play, "extraAtkIndex"));
        assertEquals(true, GameDriver.field(play, "hasExtraAttack"));
        HetiScene intro = (HetiScene) GameDriver.field(play, "hetiOverlay");
        assertSame(play.stage, intro.getStage());
        assertSame(GameState.START, play.state);

        // The intro removes itself and shows the combined-plane hint, whose end starts play.
        game.frames(150);
        assertNull(intro.getStage());
        assertTrue(((Actor) GameDriver.field(play, "hetiHint")).isVisible());
        // A further 250 frames (400 in all) let the hint end and switch the state to PLAY.
        game.frames(250);
        assertSame(GameState.PLAY, play.state);
        assertNull(((Actor) GameDriver.field(play, "hetiHint")).getStage());
    }

    @Test
    public void anUnaffordableRowAsksForGemsAndStartWithoutSelectionIsFree() {
        // One coin short of row 3's price.
        int coins = ScreenMetrics.levelAttacks[3] - 1;
        openBattlePrep(coins);
        // enterButton opens RECHARGE, and back returns to the same battle-prep screen.
        game.tap(button("enterButton"));
        assertEquals(ScreenId.RECHARGE, game.activity.currentScreen);
        game.frames(5).back();
        assertEquals(ScreenId.HETI, game.activity.currentScreen);

        // Clears the log so only the messages caused by the row tap are collected.
        ShadowLog.clear();
        game.tap(row(3)).frames(1);
        List<String> pay = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BillingService")) pay.add(item.msg);
        // Exactly one billing request (item 0), answered unpaid, and the row stays unselected with
        // selectedIndex -1.
        assertEquals("[pay item 0: unpaid]", pay.toString());
        assertEquals(-1, heti.selectedIndex);
        assertEquals("[]", selectedRows().toString());

        game.tap(button("startButton"));
        assertEquals(ScreenId.GAME, game.activity.currentScreen);
        // Starting without a row leaves the balance as it was, sets no extra attack and creates no
        // intro overlay.
        assertEquals(coins, GameDriver.coins());
        GameScreen play = game.activity.gameScreen;
        assertEquals(-1, GameDriver.field(play, "extraAtkIndex"));
        assertNull(GameDriver.field(play, "hetiOverlay"));
        assertFalse((Boolean) GameDriver.field(play, "hasExtraAttack"));
    }
}
