/*
 * Starts the game on a database and preferences left from the previous day. It checks that the
 * splash screen clears the daily kill count and the day-task award, reloads its textures after a
 * pause and resume, loads the plane, level and particle atlases, and then hands over to the main
 * menu.
 */
package com.solnefen.qmdz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solnefen.qmdz.asset.Assets;
import com.solnefen.qmdz.asset.SoundManager;
import com.solnefen.qmdz.config.PrefsStore;
import com.solnefen.qmdz.config.ScreenMetrics;
import com.solnefen.qmdz.db.GameDatabase;
import com.solnefen.qmdz.db.HonorRecord;
import com.solnefen.qmdz.screen.MainScreen;
import com.solnefen.qmdz.screen.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    @Test
    public void splashLoadsEverythingThenShowsTheMainMenu() throws Exception {
        // Yesterday's kills and a claimed day task, left from the day before.
        GameDriver.freshDatabase();
        android.content.Context app = RuntimeEnvironment.getApplication();
        PrefsStore.getInstance().setContext(app);
        // A last_time one day (24 * 3600 * 1000 ms) in the past makes this launch count as a new
        // day.
        PrefsStore.getInstance().putLong("last_time", System.currentTimeMillis() - 24 * 3600 * 1000L);
        PrefsStore.getInstance().putInt("kill_enemy_day", 40);
        GameDatabase.open(app);
        // Index 1 marks the first day task, the one read back as get(0) below.
        GameDatabase.saveDayTaskAward(true, 1);
        GameDatabase.close();

        GameDriver game = GameDriver.start();
        // The package check fails under the test build, which is why GameDriver renders each
        // screen itself.
        assertFalse(ScreenMetrics.isGenuinePackage);
        assertTrue(game.screen() instanceof SplashScreen);
        // The 40 kills saved for the previous day were cleared on start.
        assertEquals(0, Assets.killEnemyDayCount);
        GameDatabase.open(app);
        assertFalse(((HonorRecord) GameDatabase.getDayTasks().get(0)).awarded);
        GameDatabase.close();

        // Paused and resumed while loading, the splash screen draws from live atlases again.
        Gdx.app.getApplicationListener().pause();
        Gdx.app.getApplicationListener().resume();
        // A nonzero handle means the logo texture has a live GL texture again after the resume.
        assertTrue(((TextureRegion) GameDriver.field(game.screen(), "logoRegion")).getTexture().getTextureObjectHandle() != 0);

        // After 30 frames the splash screen is still showing, but the atlases are already loaded.
        game.frames(30);
        assertEquals(ScreenId.SPLASH, game.activity.currentScreen);
        assertNotNull(Assets.getPlaneAtlas().findRegion("plane1"));
        assertNotNull(Assets.getLevelScreenAtlas().findRegions("constellation"));
        assertNotNull(Assets.particleAtlas.findRegion("spark"));

        // Allows up to 300 frames for the switch, then runs 60 more on the main menu.
        game.until(ScreenId.MAIN, 300).frames(60);
        assertTrue(game.screen() instanceof MainScreen);
    }
}
