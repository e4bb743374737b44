/*
 * Tests the settings screen, which opens after the main screen's promoButton child "1" and then
 * its menuPanel child "3" are tapped. The panel's private rectangles are hit boxes: tapping the
 * centre of the music box twice turns music off and on, checked through SoundManager's flags and
 * the normal_bg track. The sound box toggles only the sound flag, and the back box returns to
 * MAIN.
 */
package com.solnefen.qmdz.screen;

import static com.solnefen.qmdz.GameDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.solnefen.qmdz.GameDriver;
import com.solnefen.qmdz.ScreenId;
import com.solnefen.qmdz.asset.SoundManager;
import com.solnefen.qmdz.db.GameDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
    private GameDriver game;
    private Actor panel;

    @Before
    public void freshDatabase() throws Exception {
        GameDriver.freshDatabase();
    }

    /** Taps the middle of one of the panel's hit boxes (panel-local, y up). */
    private void tapBox(String name) {
        // The box is in panel coordinates, so the panel's position is added to get stage
        // coordinates, and y is flipped against 800. For example, panel y 342 with a box at y 100
        // and 60 high gives stage y 472, which is touch y 328.
        Rectangle box = (Rectangle) field(panel, name);
        float x = panel.getX() + box.x + box.width / 2, y = panel.getY() + box.y + box.height / 2;
        game.phone.tap(x, 800 - y);
        game.frames(1);
    }

    private static boolean musicPlaying() throws Exception {
        // The musics map is a private static field, so it is read by reflection with get(null).
        java.lang.reflect.Field musics = SoundManager.class.getDeclaredField("musics");
        musics.setAccessible(true);
        return ((Music) ((HashMap) musics.get(null)).get("normal_bg")).isPlaying();
    }

    @Test
    public void settingsJob() throws Exception {
        game = GameDriver.startAtMain().frames(80);
        MainScreen main = (MainScreen) game.screen();
        game.tap(((Group) field(main, "promoButton")).findActor("1")).frames(30);
        game.tap(((Group) field(main, "menuPanel")).findActor("3")).frames(30);
        assertEquals(ScreenId.SETTING, game.activity.currentScreen);
        panel = ((Stage) field(game.screen(), "stage")).getActors().get(0);
        // The panel must be at y 342 before tapBox runs, because tapBox adds the panel's position
        // to each box.
        assertEquals(342f, panel.getY(), 0f);
        assertTrue(SoundManager.musicEnabled);
        assertTrue(musicPlaying());

        tapBox("musicBounds");
        assertFalse(SoundManager.musicEnabled);
        assertFalse(musicPlaying());
        tapBox("musicBounds");
        assertTrue(SoundManager.musicEnabled);
        assertTrue(musicPlaying());

        tapBox("soundBounds");
        assertFalse(SoundManager.soundEnabled);
        // Turning sound off leaves music on.
        assertTrue(SoundManager.musicEnabled);
        tapBox("soundBounds");
        assertTrue(SoundManager.soundEnabled);

        tapBox("backBounds");
        assertEquals(ScreenId.MAIN, game.activity.currentScreen);
    }
}
