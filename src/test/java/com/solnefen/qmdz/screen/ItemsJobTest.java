/*
 * Robolectric tests of the in-game items (bomb, shield and blood) and of how they are bought. They
 * use PlayLevelJobTest's helpers to reset the game, enter level 1, run frames until a given state,
 * and read or write item stocks. Stock slot 0 holds blood, slot 2 shields and slot 4 bombs, as the
 * assertions below show. The tests check the bomb's and the shield's effects and stock use, the
 * supply popups shown when a stock is empty, buying from the pause dialog, and using a shield
 * twice in a row.
 */
package com.solnefen.qmdz.screen;

import static com.solnefen.qmdz.screen.PlayLevelJobTest.button;
import static com.solnefen.qmdz.screen.PlayLevelJobTest.enterLevelOne;
import static com.solnefen.qmdz.screen.PlayLevelJobTest.playUntil;
import static com.solnefen.qmdz.screen.PlayLevelJobTest.setStock;
import static com.solnefen.qmdz.screen.PlayLevelJobTest.stock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.solnefen.qmdz.GameDriver;
import com.solnefen.qmdz.ScreenId;
import com.solnefen.qmdz.config.GameData;
import com.solnefen.qmdz.enemy.BaseEnemy;
import com.solnefen.qmdz.f.bullet.BulletActor;
import com.solnefen.qmdz.f.enemy.GameState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ItemsJobTest {
    private GameDriver driver;
    private GameScreen game;

    @Before
    public void freshApp() throws Exception {
        // The same reset PlayLevelJobTest runs before its own tests.
        PlayLevelJobTest.freshGame();
    }

    private void startLevelOne() {
        driver = GameDriver.startAtMain();
        game = enterLevelOne(driver);
        // Runs frames until the game reaches PLAY, failing after 200.
        playUntil(driver, game, GameState.PLAY, 200, false);
    }

    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // Returns the newest message for the tag, or null when there is none, so a missing log
        // fails the equality check instead of throwing.
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void bombAndShieldEachSpendTheirOwnStock() {
        setStock(2, 2);
        setStock(4, 3);
        startLevelOne();
        // Waits up to 2000 frames until at least one enemy plane and one enemy bullet exist, so
        // the bomb has targets.
        for (int i = 0; i < 2000 && (game.activeEnemyPlanes.size == 0 || game.activeEnemyBullets.size == 0); i++) driver.frames(1);
        List<BaseEnemy> targets = new ArrayList<BaseEnemy>();
        for (BaseEnemy e : game.activeEnemyPlanes) targets.add(e);
        for (BaseEnemy e : game.activeObstacles) targets.add(e);
        // Snapshot of every plane's and obstacle's health, taken before the bomb so its damage can
        // be checked per target.
        float[] health = new float[targets.size()];
        for (int i = 0; i < health.length; i++) health[i] = targets.get(i).getHealth();
        BulletActor[] bullets = game.activeEnemyBullets.toArray(BulletActor.class);
        int stones = game.activeStones.size;

        driver.tap(game.bombButton);
        // The bomb spends only slot 4, from 3 to 2, and leaves the 2 shields alone.
        assertEquals(2, game.progress.getBombCount());
        assertEquals(2, game.progress.getShieldCount());
        assertTrue(game.bombFlash.isActive());
        for (int i = 0; i < health.length; i++)
            assertEquals(Math.max(0, health[i] - game.progress.getBombPower()), targets.get(i).getHealth(), 0);
        for (BulletActor b : bullets) assertFalse(b.isActive());
        // The bomb also clears every enemy bullet, adds stones, and pauses the level script while
        // it plays.
        assertTrue(game.activeStones.size > stones);
        assertTrue((Boolean) GameDriver.field(game.levelScript, "paused"));

        // A slow frame that skips the burst's frame 3 still starts the flashes, so the bomb ends.
        driver.frames(17).slowFrame(1100);
        // Waits up to 600 frames for the flash to end before the shield is tried.
        for (int i = 0; i < 600 && game.bombFlash.isActive(); i++) driver.frames(1);
        assertFalse(game.bombFlash.isActive());
        driver.tap(game.shieldButton);
        assertEquals(1, game.progress.getShieldCount());
        assertEquals(2, game.progress.getBombCount());
        assertTrue(game.player.isShielded());
        // A shield puts 5 shield actors in play and spends only slot 2, from 2 to 1.
        assertEquals(5, game.activeShields.size);
        // The shield's effect runs on the frames' time: half a second on, it has run half a second.
        driver.frames(30);
        // Slot 6 of the player's skill manager holds the shield's particle effect.
        Object slot = ((Object[]) GameDriver.field(GameDriver.field(game.player, "skillManager"), "slots"))[6];
        ParticleEffect effect = (ParticleEffect) GameDriver.field(slot, "effect");
        // Expects 31 frames of 16 ms = 496 ms, that is the 30 frames plus one, within 20 ms.
        assertEquals(31 * 16, effect.getEmitters().get(0).durationTimer, 20);

        // Pausing saves both stocks.
        driver.back();
        // Back pauses the game and saves both live counts: shields 1, bombs 2.
        assertEquals(1, stock(2));
        assertEquals(2, stock(4));
    }

    @Test
    public void anEmptyStockOpensItsSupplyPopup() {
        // Empties all three stocks: blood, shields and bombs.
        setStock(0, 0);
        setStock(2, 0);
        setStock(4, 0);
        driver = GameDriver.startAtMain();
        game = enterLevelOne(driver);
        // The empty blood stock opens its popup once the plane has flown in; it is closed first.
        playUntil(driver, game, GameState.SUPPLY_LIFY, 400, false);
        Group lifePanel = (Group) GameDriver.field(game.supplyPanels, "lifePanel");
        driver.frames(20).tap(button(lifePanel, "LifeCloseListener"));

        // Per case: the button to tap, the panel field, the expected state, the confirm listener,
        // the billing item number and the close listener.
        Object[][] cases = {
                {game.bombButton, "bombPanel", GameState.SUPPLY_BOMB, "BombSureListener", 10, "BombCloseListener"},
                {game.shieldButton, "shieldPanel", GameState.SUPPLY_SHIELD, "ShieldSureListener", 9, "ShieldCloseListener"},
                {GameDriver.field(game, "addBloodButton"), "lifePanel", GameState.SUPPLY_LIFY, "LifeSureListener", 8, "LifeCloseListener"},
        };
        for (Object[] c : cases) {
            // Each pass begins in PLAY, which shows that closing the previous popup resumed play.
            assertEquals(GameState.PLAY, game.state);
            driver.tap((Actor) c[0]);
            assertEquals(c[2], game.state);
            Group panel = (Group) GameDriver.field(game.supplyPanels, (String) c[1]);
            assertSame(game.stage, panel.getStage());
            // 20 frames let the panel come in before its confirm button is tapped.
            driver.frames(20).tap(button(panel, (String) c[3])).frames(1);
            // Confirming sends the case's billing item; it comes back unpaid and is reported to
            // the listener.
            assertEquals("pay item " + c[4] + ": unpaid", lastLog("BillingService"));
            assertEquals("onSolneFenFail:unpaid: item " + c[4], lastLog("OnSolneFenListener"));
            driver.tap(button(panel, (String) c[5]));
            assertNull(panel.getStage());
        }
        assertEquals(GameState.PLAY, game.state);
        // Nothing was granted: all three counts are still 0.
        assertEquals(0, game.progress.getBombCount() + game.progress.getShieldCount() + game.progress.getBloodCount());
    }

    @Test
    public void thePauseDialogBuysWithCoinsAndSendsAShortPurseToRecharge() {
        // itemPacks[2] holds {count, price}, so pack 2's price plus 1000 leaves exactly 1000 after
        // the purchase.
        GameDriver.setCoins(GameData.itemPacks[2][1] + 1000);
        startLevelOne();
        int shields = game.progress.getShieldCount();
        driver.tap(game.pauseButton);
        assertEquals(GameState.PAUSE, game.state);
        Group pause = (Group) GameDriver.field(game, "pauseDialog");
        assertSame(game.stage, pause.getStage());

        driver.frames(40).tap((Actor) GameDriver.field(pause, "buyButton1"));
        assertEquals(1000, game.progress.getCoinCount());
        // The pack's count is added both to the live shield count and to stored slot 2.
        assertEquals(shields + GameData.itemPacks[2][0], game.progress.getShieldCount());
        assertEquals(shields + GameData.itemPacks[2][0], stock(2));
        driver.tap((Actor) GameDriver.field(pause, "continueButton"));
        assertEquals(GameState.PLAY, game.state);
        assertNull(pause.getStage());

        // The pause button toggles: tapped again, it closes the dialog and play resumes.
        driver.tap(game.pauseButton);
        assertEquals(GameState.PAUSE, game.state);
        // The same button closes the dialog, once it has had 40 frames to appear.
        driver.frames(40).tap(game.pauseButton);
        assertEquals(GameState.PLAY, game.state);
        assertNull(pause.getStage());

        // Back pauses too; the nuke costs more than is left.
        driver.back();
        assertEquals(GameState.PAUSE, game.state);
        // buyButton2's price is more than the 1000 left, so it opens RECHARGE and the bomb stock
        // stays unchanged.
        int nukes = stock(4);
        driver.frames(40).tap((Actor) GameDriver.field(pause, "buyButton2"));
        assertEquals(ScreenId.RECHARGE, driver.activity.currentScreen);
        assertEquals(nukes, stock(4));
    }

    @Test
    public void aSecondShieldWorksAfterTheFirstEnds() {
        setStock(2, 2);
        startLevelOne();
        driver.tap(game.shieldButton);
        assertEquals(5, game.activeShields.size);
        // The wingmen fly off the top and are freed; the shield runs out.
        for (int i = 0; i < 1200 && (game.activeShields.size > 0 || game.player.isShielded()); i++) driver.frames(1);
        assertEquals(0, game.activeShields.size);
        assertFalse(game.player.isShielded());

        driver.tap(game.shieldButton);
        // The second shield spends the last one in stock and again brings 5 shield actors.
        assertEquals(0, game.progress.getShieldCount());
        assertEquals(5, game.activeShields.size);
        assertTrue(game.player.isShielded());
    }
}
