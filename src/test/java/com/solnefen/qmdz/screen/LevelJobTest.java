/*
 * Robolectric tests of the level screen: stars loaded from the database, which cards are
 * reachable, the gift banner, and the boss and back buttons. atLevelScreen starts a new install,
 * closes the first-recharge popup and taps start. firstGroupCards returns group 0's level cards in
 * child order. Prefs and database rows are written before atLevelScreen launches, so the screen
 * reads them when it is built.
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
import com.solnefen.qmdz.db.GameDatabase;
import com.solnefen.qmdz.widget.GiftButton;
import com.solnefen.qmdz.widget.GiftType;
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
public class LevelJobTest {
    private final android.content.Context app = RuntimeEnvironment.getApplication();

    @Before
    public void freshDatabase() throws Exception {
        GameDriver.freshDatabase();
        PrefsStore.getInstance().setContext(app);
    }

    /** From a new install's main menu: closes the first-recharge popup, then taps start. */
    private static GameDriver atLevelScreen() {
        // 90 frames let the menu intro finish and the popup appear before it is closed.
        GameDriver game = GameDriver.startAtMain().frames(90);
        game.tap(((Group) GameDriver.field(game.screen(), "promoButton")).findActor("1")).frames(30);
        game.tap(((Group) GameDriver.field(game.screen(), "mainMenu")).findActor("1"));
        assertEquals(ScreenId.LEVEL, game.activity.currentScreen);
        return game.frames(10);
    }

    /** The level cards of group 0 (levels 1 to 5), the bottom item of the scrolling list. */
    private static List<Actor> firstGroupCards(GameDriver game) {
        ScrollGridPane list = (ScrollGridPane) GameDriver.field(game.screen(), "groupList");
        // Children in order, so index 0 is level 1 and index 4 is level 5.
        return java.util.Arrays.asList(((Group) list.getItems().get(11)).getChildren().toArray());
    }

    @Test
    public void savedStarsShowAndOnlyAReachedLevelOpensTheShopWithItsNumber() {
        // Saved progress is level 3, so levels 1 to 3 are reached and card 2 is marked current
        // with no stars.
        PrefsStore.getInstance().putInt("level", 3);
        GameDatabase.open(app);
        // Arguments are level and stars: level 1 gets 2 stars, level 2 gets 3.
        GameDatabase.saveLevelStars(1, 2);
        GameDatabase.saveLevelStars(2, 3);
        GameDatabase.close();
        GameDriver game = atLevelScreen();
        List<Actor> cards = firstGroupCards(game);
        assertEquals(2, GameDriver.field(cards.get(0), "stars"));
        assertEquals(3, GameDriver.field(cards.get(1), "stars"));
        assertEquals(0, GameDriver.field(cards.get(2), "stars"));
        assertEquals(true, GameDriver.field(cards.get(2), "current"));

        // Card 3 (level 4) is past the saved level, so the tap stays on LEVEL.
        game.tap(cards.get(3));
        assertEquals(ScreenId.LEVEL, game.activity.currentScreen);
        game.tap(cards.get(1));
        assertEquals(ScreenId.SHOP, game.activity.currentScreen);
        // Card 1 opens the shop and sets currentLevel to 2.
        assertEquals(2, game.activity.gameScreen.currentLevel);
        // Reported with the default device id, as the phone has none.
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("analytics");
        // The event's level part matches the saved level pref 3 rather than the tapped level 2,
        // and money is the 0 balance.
        assertEquals("event 10000 level_3;money_0;imei_5762", events.get(events.size() - 1).msg);
    }

    private static List<String> payLog() {
        List<String> out = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BillingService")) out.add(item.msg);
        return out;
    }

    @Test
    public void giftBannerFollowsThePrefsAndItsPurchaseAnsweredUnpaidGrantsNothing() {
        GameDriver game = atLevelScreen();
        LevelScreen level = (LevelScreen) game.screen();
        GiftButton banner = level.promoBanner;
        // Prefs and banner types are paired by index: the banner shows the first type whose pref
        // is still true, since each pref defaults to true.
        String[] prefs = {"first_recharge", "libao_xinshou", "libaotuhao"};
        GiftType[] types = {GiftType.SHOUCHONG, GiftType.XINSHOU, GiftType.TUHAO};
        for (int i = 0; i < 3; i++) {
            level.showPromoBanner();
            assertSame(types[i], GameDriver.field(banner, "type"));
            assertTrue(banner.getStage() != null);
            ShadowLog.clear();
            game.tap(banner).frames(1);
            // Tapping banner i requests billing item 4 + i, so 4, 5 and 6 in turn, each answered
            // unpaid.
            assertEquals("[pay item " + (4 + i) + ": unpaid]", payLog().toString());
            // An unpaid answer leaves the pref true; the test then clears it so the next type
            // shows.
            assertTrue(PrefsStore.getInstance().getBoolean(prefs[i], true));
            PrefsStore.getInstance().putBoolean(prefs[i], false);
        }
        level.showPromoBanner();
        // With all three prefs false, showPromoBanner takes the banner off the stage.
        assertNull(banner.getStage());
        GameDatabase.open(app);
        assertEquals(0, GameDatabase.getCoins());
        // The unpaid purchases left coins at 0 and this equipment's count at 1.
        assertEquals(1, GameDatabase.getEquipCountAndLevel("生命")[0]);
        GameDatabase.close();
    }

    @Test
    public void challengeOpensBossAndBackReturnsToMain() {
        GameDriver game = atLevelScreen();
        // bossButton opens BOSS, and back from there returns to LEVEL.
        game.tap((Actor) GameDriver.field(game.screen(), "bossButton"));
        assertEquals(ScreenId.BOSS, game.activity.currentScreen);
        game.frames(10).back();
        assertEquals(ScreenId.LEVEL, game.activity.currentScreen);
        game.frames(10).tap((Actor) GameDriver.field(game.screen(), "backButton"));
        assertEquals(ScreenId.MAIN, game.activity.currentScreen);
        // The level screen's backButton goes to MAIN and drops LEVEL from the history, so back
        // cannot lead to it again.
        assertFalse(game.activity.isInHistory(ScreenId.LEVEL));
        game.frames(10);
    }
}
