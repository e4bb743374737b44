/*
 * Checks that each purchase code, once paid, adds its goods to the game database and preferences.
 * For codes 4 through 12 it reads the equipment counts, the coin balance and the "money"
 * preference, buys, runs one frame, and compares the differences and three preference flags with a
 * table. The database statics are dropped before the test, and the paid flag is reset after it.
 */
package com.solnefen.qmdz;

import static org.junit.Assert.assertEquals;

import com.solnefen.billing.BillingService;
import com.solnefen.qmdz.config.PrefsStore;
import com.solnefen.qmdz.db.GameDatabase;
import com.solnefen.qmdz.purchase.Products;
import com.solnefen.qmdz.purchase.PurchaseManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayListenerTest {
    @Before
    public void freshDatabase() throws Exception {
        // Closes GameDatabase and clears its static helper, so this test opens the new app's
        // database rather than one an earlier test left open.
        GameDriver.freshDatabase();
    }

    @After
    public void unpaid() {
        // The paid flag is static in BillingService; leaving it set would let purchases in later
        // tests succeed.
        BillingService.setPaid(false);
    }

    @Test
    public void eachItemCodeGrantsItsGoods() {
        GameDriver game = GameDriver.start();
        // With paid set, every purchase takes the success path, including code 12, which has no
        // table entry.
        BillingService.setPaid(true);
        PrefsStore prefs = PrefsStore.getInstance();
        // Added counts of blood, life, shield, bomb, nuke; then first_recharge, libao_xinshou,
        // boss_mode after the purchase. Code 12 is past the table.
        Object[][] rules = {
                {4, Arrays.asList(0, 0, 0, 0, 0), "FTF"},
                {5, Arrays.asList(0, 5, 5, 0, 5), "FFF"},
                {6, Arrays.asList(0, 9, 9, 0, 9), "FFF"},
                {7, Arrays.asList(0, 2, 0, 0, 0), "FFF"},
                {8, Arrays.asList(10, 0, 0, 0, 0), "FFF"},
                {9, Arrays.asList(0, 0, 10, 0, 0), "FFF"},
                {10, Arrays.asList(0, 0, 0, 0, 10), "FFF"},
                {11, Arrays.asList(0, 0, 5, 0, 5), "FFT"},
                {12, Arrays.asList(0, 0, 0, 0, 0), "FFT"}};
        // Rules run in order on one database and one set of preferences, so each is checked
        // against the state left by the rules before it.
        for (Object[] rule : rules) {
            int code = (Integer) rule[0];
            GameDatabase.open(game.activity);
            // Copied into its own list so the later read cannot disturb the before values.
            List<Integer> before = new ArrayList<Integer>(GameDatabase.getAllEquipCounts());
            int coins = GameDatabase.getCoins();
            GameDatabase.close();
            int money = prefs.getInt("money", 0);

            PurchaseManager.getInstance().purchase(code);
            // The purchase result is posted to the game thread, as PurchaseManagerTest shows, so
            // one frame is needed before the goods appear.
            game.frames(1);

            GameDatabase.open(game.activity);
            List<Integer> added = new ArrayList<Integer>(GameDatabase.getAllEquipCounts());
            // Turns the after counts into added counts; for example, life going from 1 to 6 under
            // code 5 gives 5.
            for (int i = 0; i < 5; i++) added.set(i, added.get(i) - before.get(i));
            assertEquals("code " + code, rule[1], added);
            // Only codes inside Products.priceValues have a price and a reward entry; code 12 adds
            // neither coins nor money.
            boolean known = code < Products.priceValues.length;
            assertEquals("code " + code, coins + (known ? Products.priceValues[code] : 0), GameDatabase.getCoins());
            GameDatabase.close();
            assertEquals("code " + code, money + (known ? Products.rewardCounts[code] : 0), prefs.getInt("money", 0));
            String flags = "";
            for (String key : new String[]{"first_recharge", "libao_xinshou", "boss_mode"})
                flags += prefs.getBoolean(key, !key.equals("boss_mode")) ? "T" : "F";
            assertEquals("code " + code, rule[2], flags);
        }
    }
}
