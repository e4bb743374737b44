/*
 * Tests the recharge screen, which is reached from the main menu's child "3" and then the shop's
 * enterButton. The test checks the texts on its four product rows, then taps one row's buy image
 * twice: once while BillingService is unpaid and once paid. Only the paid tap changes the coin
 * labels, the database coins and the "money" preference. The After method puts the paid flag back
 * to unpaid for the tests that follow.
 */
package com.solnefen.qmdz.screen;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.solnefen.billing.BillingService;
import com.solnefen.qmdz.GameDriver;
import com.solnefen.qmdz.ScreenId;
import com.solnefen.qmdz.config.PrefsStore;
import com.solnefen.qmdz.db.GameDatabase;
import com.solnefen.qmdz.purchase.Products;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RechargeJobTest {
    @Before
    public void freshDatabase() throws Exception {
        GameDriver.freshDatabase();
    }

    @After
    public void unpaid() {
        // setPaid is called on the class, so a paid flag left on would carry into later tests.
        BillingService.setPaid(false);
    }

    private static String digits(Object owner, String display) {
        // Reads the char[] text of the named field inside owner and returns it as a String.
        return new String((char[]) GameDriver.field(GameDriver.field(owner, display), "text"));
    }

    @Test
    public void rowsShowTheirPacksAndBuyCoinsOnlyWhenPaid() {
        GameDriver game = GameDriver.startAtMain().frames(60);
        Group menu = (Group) GameDriver.field(game.screen(), "mainMenu");
        game.tap(menu.findActor("3")).until(ScreenId.SHOP, 5);
        Object hangar = game.screen();
        game.tap((Actor) GameDriver.field(hangar, "enterButton")).until(ScreenId.RECHARGE, 5);
        Object recharge = game.screen();
        // The rows come from the private items list of itemList.
        List<?> rows = (List<?>) GameDriver.field(GameDriver.field(recharge, "itemList"), "items");
        assertEquals(4, rows.size());
        for (int i = 0; i < 4; i++) {
            // Each row's countDisplay shows priceValues[i], and its priceLabel is "￥" followed by
            // rewardCounts[i].
            assertEquals(String.valueOf(Products.priceValues[i]), digits(rows.get(i), "countDisplay"));
            assertEquals("￥" + Products.rewardCounts[i], GameDriver.field(GameDriver.field(rows.get(i), "priceLabel"), "text"));
        }
        // A fresh database shows zero coins.
        assertEquals("0", digits(recharge, "coinLabel"));

        Actor buy = (Actor) GameDriver.field(rows.get(2), "buyImage");
        // The unpaid tap changes neither the coin label nor the "money" preference.
        game.tap(buy).frames(1);
        assertEquals("0", digits(recharge, "coinLabel"));
        assertEquals(0, PrefsStore.getInstance().getInt("money", 0));

        // Once paid, the recharge label, the shop screen's gemCount and the database coins all
        // become priceValues[2]. The "money" preference becomes rewardCounts[2].
        BillingService.setPaid(true);
        game.tap(buy).frames(1);
        String coins = String.valueOf(Products.priceValues[2]);
        assertEquals(coins, digits(recharge, "coinLabel"));
        assertEquals(coins, digits(hangar, "gemCount"));
        GameDatabase.open(game.activity);
        assertEquals(Products.priceValues[2], GameDatabase.getCoins());
        GameDatabase.close();
        assertEquals(Products.rewardCounts[2], PrefsStore.getInstance().getInt("money", 0));

        // Back from RECHARGE returns to SHOP.
        game.back();
        assertEquals(ScreenId.SHOP, game.activity.currentScreen);
    }
}
