/*
 * Robolectric tests of the main menu: its intro animation, the first-recharge popup, the
 * daily-task panel and its claims, the navigation buttons, and exiting with the back key.
 * startWithDayKills saves today's kill count with a last_time of now, then launches straight to
 * the main menu. row, badge and taken read panel widgets and the day-task database rows. Billing
 * is set to unpaid before each test, so purchase attempts change nothing.
 */
package com.solnefen.qmdz.screen;

import static com.solnefen.qmdz.GameDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.solnefen.billing.BillingService;
import com.solnefen.qmdz.GameDriver;
import com.solnefen.qmdz.ScreenId;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.config.PrefsStore;
import com.solnefen.qmdz.db.GameDatabase;
import com.solnefen.qmdz.db.HonorRecord;
import com.solnefen.qmdz.scene.TaskMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainMenuJobTest {
    private GameDriver game;
    private MainScreen main;
    private Group menu, tasks, promo, panel;

    @Before
    public void freshDatabase() throws Exception {
        GameDriver.freshDatabase();
        // Every purchase in these tests gets an unpaid answer.
        BillingService.setPaid(false);
    }

    /** Starts the game (a new process) with the day's kills saved earlier today; stops on the main menu. */
    private void startWithDayKills(int kills) {
        // Static, so it is reset by hand; it would otherwise keep a value from an earlier test run
        // in the same process.
        Assets.lastTime = 0;
        PrefsStore.getInstance().setContext(RuntimeEnvironment.getApplication());
        PrefsStore.getInstance().putInt("kill_enemy_day", kills);
        // last_time is now, so the saved day kills count as today's.
        PrefsStore.getInstance().putLong("last_time", System.currentTimeMillis());
        game = GameDriver.startAtMain();
        main = (MainScreen) game.screen();
        menu = (Group) field(main, "mainMenu");
        tasks = (Group) field(main, "menuPanel");
        promo = (Group) field(main, "promoButton");
        panel = (Group) field(main, "taskPanel");
    }

    private Actor row(int n) {
        // Rows are named from 1: task1Row to task3Row.
        return (Actor) field(panel, "task" + n + "Row");
    }

    private boolean badge(String name) {
        return ((Actor) field(tasks, name)).isVisible();
    }


    private boolean[] taken() {
        GameDatabase.open(game.activity);
        ArrayList rows = GameDatabase.getDayTasks();
        GameDatabase.close();
        boolean[] taken = new boolean[rows.size()];
        // One flag per day-task row in database order, so index 0 is task row 1.
        for (int i = 0; i < taken.length; i++) taken[i] = ((HonorRecord) rows.get(i)).awarded;
        return taken;
    }

    private void goAndBack(Group owner, String button, ScreenId expected) {
        game.tap(owner.findActor(button));
        assertEquals(expected, game.activity.currentScreen);
        game.back();
        assertEquals(ScreenId.MAIN, game.activity.currentScreen);
    }

    @Test
    public void mainMenuJob() {
        startWithDayKills(1200);
        // The intro: the plane flies in, then the menu enters, then the task row and the popup.
        assertEquals(480f, menu.getX(), 0f);
        assertFalse(tasks.isVisible());
        assertFalse(promo.isVisible());
        game.frames(80);
        assertEquals(0f, menu.getX(), 0f);
        assertTrue(((Actor) field(main, "particles")).isVisible());
        assertTrue(((TaskMenu) tasks).isReady());
        assertTrue(promo.isVisible());
        assertEquals(0f, promo.getY(), 0f);
        // 1200 kills today finish at least one task, so the task badge is on; no honor is waiting.
        assertTrue(badge("taskNew"));
        assertFalse(badge("honorNew"));

        // First recharge: the stand-in answers unpaid, so nothing changes.
        game.tap(promo.findActor("2")).frames(1);
        // The first-recharge purchase asks for item 4 and comes back unpaid, so the popup and its
        // pref stay.
        assertTrue(ShadowLog.getLogsForTag("OnSolneFenListener").get(0).msg.endsWith("unpaid: item 4"));
        assertTrue(promo.isVisible());
        assertTrue(PrefsStore.getInstance().getBoolean("first_recharge", true));
        assertEquals(0, GameDriver.coins());
        game.tap(promo.findActor("1")).frames(30);
        assertFalse(promo.isVisible());

        // Daily tasks: 200 -> 200 coins, 1000 -> 1500, 2000 -> 3000; 1200 killed today.
        game.tap(tasks.findActor("1")).frames(30);
        assertTrue(panel.isVisible());
        assertEquals(14f, panel.getX(), 0f);
        assertEquals(1500, field(row(2), "reward"));
        assertTrue((Boolean) field(row(1), "readToGet"));
        assertTrue((Boolean) field(row(2), "readToGet"));
        assertFalse((Boolean) field(row(3), "readToGet"));
        // Row 3 is at 1200 / 2000 = 60 percent.
        assertEquals(60f, (Float) field(row(3), "percent"), 0.01f);
        game.tap((Actor) field(row(2), "icon"));
        assertEquals(1500, GameDriver.coins());
        // Only row 2 is taken; row 1 is finished but unclaimed, so each row is claimed on its own.
        assertEquals("[false, true, false]", java.util.Arrays.toString(taken()));
        assertTrue(((Actor) field(row(2), "doneIcon")).isVisible());
        game.tap((Actor) field(panel, "closeButton")).frames(30);
        assertFalse(panel.isVisible());

        // Each target screen opens from its button, and back returns to MAIN.
        goAndBack(tasks, "2", ScreenId.HONOR);
        goAndBack(tasks, "3", ScreenId.SETTING);
        goAndBack(menu, "1", ScreenId.LEVEL);
        goAndBack(menu, "2", ScreenId.BOSS);
        goAndBack(menu, "3", ScreenId.SHOP);

        // Back closes the panel first, then asks before leaving.
        game.tap(tasks.findActor("1")).frames(30).back().frames(30);
        assertFalse(panel.isVisible());
        game.back();
        // The first back with nothing open only shows a toast, and the second one finishes the
        // activity.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(game.activity.isFinishing());
        game.back();
        assertTrue(game.activity.isFinishing());
    }

    @Test
    public void anUnfinishedRowCannotBeClaimedAndARowIsClaimedOnce() {
        startWithDayKills(200);
        game.frames(80).tap(promo.findActor("1")).frames(30);
        assertTrue(badge("taskNew"));
        game.tap(tasks.findActor("1")).frames(30);

        // Row 2 needs 1000 kills and only 200 are saved, so its icon pays nothing.
        game.tap((Actor) field(row(2), "icon"));
        assertEquals(0, GameDriver.coins());
        // Two taps on row 1 pay its 200 coins once.
        game.tap((Actor) field(row(1), "icon")).tap((Actor) field(row(1), "icon"));
        assertEquals(200, GameDriver.coins());
        assertEquals("[true, false, false]", java.util.Arrays.toString(taken()));
        // No row is left to claim, so the task badge goes.
        assertFalse(badge("taskNew"));

        // Opened again, the taken row offers nothing.
        game.back().frames(30).tap(tasks.findActor("1")).frames(30);
        // Reopened, the taken row hides its icon, and tapping it still adds nothing.
        assertFalse(((Actor) field(row(1), "icon")).isVisible());
        game.tap((Actor) field(row(1), "icon"));
        assertEquals(200, GameDriver.coins());
    }

    @Test
    public void backClosesThePopupThenAsksTwiceWithinTwoSeconds() throws Exception {
        startWithDayKills(0);
        game.frames(80);
        // With the popup still up, the first back closes it and shows no toast.
        game.back().frames(30);
        assertFalse(promo.isVisible());
        assertEquals(0, ShadowToast.shownToastCount());

        game.back();
        assertEquals(1, ShadowToast.shownToastCount());
        // The second press comes later than two seconds after the first: it only asks again.
        java.lang.reflect.Field last = game.activity.getClass().getDeclaredField("lastBackPressTime");
        last.setAccessible(true);
        last.setLong(game.activity, last.getLong(game.activity) - 2001);
        game.back();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(game.activity.isFinishing());
        // This back comes right after the previous one, inside the window, so the activity
        // finishes.
        game.back();
        assertTrue(game.activity.isFinishing());
    }
}
