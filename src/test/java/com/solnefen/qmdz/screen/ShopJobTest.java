/*
 * Tests the hangar (SHOP) screen. It covers buying a plane, an item pack and a shield upgrade with
 * coins, and switching tabs by touch. It also covers the toast, gift popups and recharge jump when
 * coins run short, the upgrade limit, and when the next button shows. Setup resets the database
 * and writes "first_recharge" as false. Helpers enter the shop through level selection, scroll a
 * list item's button into view before tapping it, and read [count, level] for an item from the
 * database.
 */
package com.solnefen.qmdz.screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.solnefen.qmdz.GameDriver;
import com.solnefen.qmdz.ScreenId;
import com.solnefen.qmdz.config.GameData;
import com.solnefen.qmdz.config.PrefsStore;
import com.solnefen.qmdz.db.GameDatabase;
import com.solnefen.qmdz.f.enemy.PlaneType;
import com.solnefen.qmdz.widget.GiftDialog;
import com.solnefen.qmdz.widget.ScrollGridPane;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShopJobTest {
    private static final String LIGHT = GameData.planeTypeNames[1];
    private static final String BLOOD = GameData.itemNames[0];
    private static final String SHIELD = GameData.itemNames[2];
    private final android.content.Context app = RuntimeEnvironment.getApplication();
    private GameDriver game;
    private HangarScreen shop;

    @Before
    public void freshDatabase() throws Exception {
        GameDriver.freshDatabase();
        // The store gets the application context before the flag is written.
        PrefsStore.getInstance().setContext(app);
        PrefsStore.getInstance().putBoolean("first_recharge", false);
    }



    /**
     * Returns [count, level] for the item, with the database opened only for this read.
     */
    private int[] equip(String type) {
        GameDatabase.open(app);
        int[] state = GameDatabase.getEquipCountAndLevel(type);
        GameDatabase.close();
        return state;
    }

    /** Main menu, start, then level 1 on the level screen. */
    private void openShopFromLevel() {
        game = GameDriver.startAtMain().frames(90);
        game.tap(((Group) GameDriver.field(game.screen(), "mainMenu")).findActor("1")).frames(10);
        ScrollGridPane groups = (ScrollGridPane) GameDriver.field(game.screen(), "groupList");
        // On the LEVEL screen, item 11 of groupList is tapped through its first child, and that
        // tap opens SHOP.
        game.tap(((Group) groups.getItems().get(11)).getChildren().get(0)).frames(10);
        assertEquals(ScreenId.SHOP, game.activity.currentScreen);
        shop = (HangarScreen) game.screen();
    }

    private ScrollGridPane list(String panel) {
        return (ScrollGridPane) GameDriver.field(GameDriver.field(shop, panel), "list");
    }

    /** Touches the middle of a tab's pressed icon (stage coordinates, y up). */
    private void touchTab(float x) {
        // x is the tab's left edge in stage coordinates. The touch lands 60 px right of it, at
        // stage y 684, which is touch y 116.
        game.phone.tap(x + 60, 800 - 684);
        game.frames(1);
    }

    /** Scrolls a panel's list as a player drags it, until the item's button is in view, and taps it. */
    private void tapInList(ScrollGridPane list, int index, String button) {
        Actor item = list.getItems().get(index);
        Actor target = (Actor) GameDriver.field(item, button);
        // The button's rectangle is moved into the list's coordinates by adding the item's
        // position, scrolled into view, and tapped after one frame.
        list.scrollTo(item.getX() + target.getX(), item.getY() + target.getY(), target.getWidth(), target.getHeight());
        list.updateVisualScroll();
        game.frames(1).tap(target);
    }

    private Actor button(String name) {
        return (Actor) GameDriver.field(shop, name);
    }

    private static List<String> payLog() {
        List<String> out = new ArrayList<String>();
        // Collects the messages logged under the BillingService tag, which the purchase checks
        // compare as one string.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BillingService")) out.add(item.msg);
        return out;
    }

    @Test
    public void buysAPlaneAnItemPackAndAnUpgradeThenNextOpensBattlePrep() {
        // 60000 coins. The plane in row 1 costs 20000 here, leaving 40000.
        GameDriver.setCoins(60000);
        openShopFromLevel();
        assertTrue(list("planePanel").isVisible());
        assertTrue(button("nextButton").isVisible());

        tapInList(list("planePanel"), 1, "buyImage");
        assertEquals(40000, GameDriver.coins());
        GameDatabase.open(app);
        // A bought plane has level "0"; an unbought one reads as null.
        assertEquals("0", GameDatabase.getPlaneLevel(LIGHT));
        GameDatabase.close();
        tapInList(list("planePanel"), 1, "useImage");
        GameDatabase.open(app);
        // useImage on the same row makes PLANE2 the selected plane.
        assertSame(PlaneType.PLANE2, GameDatabase.getSelectedPlane());
        GameDatabase.close();

        // Tab x 148 is WEAPON; x 271 is UPGRADE and x 33 goes back to the planes.
        touchTab(148);
        assertSame(HangarTab.WEAPON, shop.currentTab);
        assertTrue(list("itemPanel").isVisible());
        assertFalse(list("planePanel").isVisible());
        tapInList(list("itemPanel"), 0, "buyButton");
        // itemPacks[0] holds {count, cost}: coins drop by [0][1], and blood rises from 1 by
        // [0][0].
        assertEquals(40000 - GameData.itemPacks[0][1], GameDriver.coins());
        assertEquals(1 + GameData.itemPacks[0][0], equip(BLOOD)[0]);

        touchTab(271);
        assertSame(HangarTab.UPGRADE, shop.currentTab);
        assertTrue(list("powerPanel").isVisible());
        assertFalse(list("itemPanel").isVisible());
        tapInList(list("powerPanel"), 0, "buyButton");
        assertEquals(40000 - GameData.itemPacks[0][1] - GameData.shieldUpgradeCosts[0], GameDriver.coins());
        // One upgrade turns shield from count 1, level 0 into count 1, level 1. The gemCount label
        // then matches the coins.
        assertArrayEquals(new int[]{1, 1}, equip(SHIELD));
        assertEquals(String.valueOf(GameDriver.coins()), new String((char[]) GameDriver.field(button("gemCount"), "text")));

        touchTab(33);
        assertTrue(list("planePanel").isVisible());
        game.tap(button("nextButton"));
        assertEquals(ScreenId.HETI, game.activity.currentScreen);
    }

    @Test
    public void tooFewGemsShowTheToastAndGiftPopupOrGoToRecharge() {
        openShopFromLevel();
        GiftDialog gift = shop.giftDialog;

        // A plane: toast and the newbie gift, whose purchase is answered unpaid; close opens RECHARGE.
        tapInList(list("planePanel"), 1, "buyImage");
        // The toast text is compared exactly, so any change to the string breaks this check.
        assertEquals("宝石数量不足，请先购买！", ShadowToast.getTextOfLatestToast());
        Group xinshou = (Group) GameDriver.field(gift, "xinshouPopup");
        assertSame(shop.stage, xinshou.getStage());
        game.frames(20);
        ShadowLog.clear();
        // By position in the popup, child 3 starts the purchase and child 2 closes it and opens
        // RECHARGE.
        game.tap(xinshou.getChildren().get(3)).frames(1);
        assertEquals("[pay item 5: unpaid]", payLog().toString());
        // An unpaid purchase leaves "libao_xinshou" true and the plane unbought.
        assertTrue(PrefsStore.getInstance().getBoolean("libao_xinshou", true));
        GameDatabase.open(app);
        assertNull(GameDatabase.getPlaneLevel(LIGHT));
        GameDatabase.close();
        game.tap(xinshou.getChildren().get(2));
        assertEquals(ScreenId.RECHARGE, game.activity.currentScreen);
        game.frames(5).back();
        assertEquals(ScreenId.SHOP, game.activity.currentScreen);
        // Coming back from RECHARGE leaves the gift dialog closed.
        assertFalse(gift.isShowing());

        // An item pack goes straight to RECHARGE.
        touchTab(148);
        tapInList(list("itemPanel"), 0, "buyButton");
        assertEquals(ScreenId.RECHARGE, game.activity.currentScreen);
        // The blood count stays at its starting 1.
        assertEquals(1, equip(BLOOD)[0]);
        game.frames(5).back();

        // An upgrade once the newbie gift is bought: toast and the tuhao gift.
        PrefsStore.getInstance().putBoolean("libao_xinshou", false);
        touchTab(271);
        ShadowToast.reset();
        tapInList(list("powerPanel"), 0, "buyButton");
        assertEquals("宝石数量不足，请先购买！", ShadowToast.getTextOfLatestToast());
        // The shield stays at count 1, level 0.
        assertArrayEquals(new int[]{1, 0}, equip(SHIELD));
        Group tuhao = (Group) GameDriver.field(gift, "tuhaoPopup");
        assertSame(shop.stage, tuhao.getStage());
        game.frames(20);
        ShadowLog.clear();
        game.tap(tuhao.getChildren().get(3)).frames(1);
        assertEquals("[pay item 6: unpaid]", payLog().toString());
        game.tap(tuhao.getChildren().get(2));
        assertEquals(ScreenId.RECHARGE, game.activity.currentScreen);
        assertEquals(0, GameDriver.coins());
    }

    @Test
    public void anUpgradeStopsAtItsMaximumLevel() {
        // Shield is preset to level 4 with coins for shieldUpgradeCosts[4] plus 100. One upgrade
        // reaches level 5 and leaves 100.
        GameDriver.setCoins(GameData.shieldUpgradeCosts[4] + 100);
        GameDatabase.open(app);
        GameDatabase.setEquipLevel(SHIELD, 4, false);
        GameDatabase.close();
        openShopFromLevel();
        touchTab(271);
        tapInList(list("powerPanel"), 0, "buyButton");
        assertEquals(100, GameDriver.coins());
        assertEquals(5, equip(SHIELD)[1]);
        game.frames(1);
        Actor upgrade = (Actor) GameDriver.field(list("powerPanel").getItems().get(0), "buyButton");
        // At level 5 the buy button is hidden. Tapping it anyway with enough coins leaves both the
        // coins and the level unchanged.
        assertFalse(upgrade.isVisible());
        GameDriver.setCoins(GameData.shieldUpgradeCosts[4]);
        game.tap(upgrade);
        assertEquals(GameData.shieldUpgradeCosts[4], GameDriver.coins());
        assertEquals(5, equip(SHIELD)[1]);
    }

    @Test
    public void nextShowsOnlyAfterLevelOrBossAndBeforeGame() {
        game = GameDriver.startAtMain().frames(90);
        // Reached from the main menu's child "3", the shop hides nextButton.
        game.tap(((Group) GameDriver.field(game.screen(), "mainMenu")).findActor("3")).frames(5);
        assertEquals(ScreenId.SHOP, game.activity.currentScreen);
        shop = (HangarScreen) game.screen();
        assertFalse(button("nextButton").isVisible());
        game.tap(button("enterButton"));
        assertEquals(ScreenId.RECHARGE, game.activity.currentScreen);
        game.frames(5).back();
        assertEquals(ScreenId.SHOP, game.activity.currentScreen);
        game.frames(5).tap(button("backButton"));
        assertEquals(ScreenId.MAIN, game.activity.currentScreen);

        game.frames(5).tap(((Group) GameDriver.field(game.screen(), "mainMenu")).findActor("1")).frames(10);
        ScrollGridPane groups = (ScrollGridPane) GameDriver.field(game.screen(), "groupList");
        // Reached from the level list, nextButton is visible and leads on to HETI and the game.
        game.tap(((Group) groups.getItems().get(11)).getChildren().get(0)).frames(5);
        assertTrue(button("nextButton").isVisible());
        game.tap(button("nextButton")).frames(5);
        game.tap((Actor) GameDriver.field(game.screen(), "startButton"));
        assertEquals(ScreenId.GAME, game.activity.currentScreen);
        // The game's equipButton opens SHOP with nextButton hidden again.
        game.frames(5).tap((Actor) GameDriver.field(game.activity.gameScreen, "equipButton"));
        assertEquals(ScreenId.SHOP, game.activity.currentScreen);
        assertFalse(button("nextButton").isVisible());
    }
}
