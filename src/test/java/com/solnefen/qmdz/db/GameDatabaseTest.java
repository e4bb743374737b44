/*
 * Exercises GameDatabase against a new database per test. It covers the rows seeded on install;
 * writing and reading back coins, item counts and levels, plane levels, plane selection and level
 * stars; the rank table's size limit; and resetting day tasks. Each test drops the static helper
 * left by an earlier test before opening and closes the database afterwards.
 */
package com.solnefen.qmdz.db;

import com.solnefen.qmdz.GameDriver;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnefen.qmdz.config.GameData;
import com.solnefen.qmdz.f.enemy.PlaneType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameDatabaseTest {
    @Before
    public void open() throws Exception {
        GameDriver.freshDatabase();
        GameDatabase.open(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        GameDatabase.close();
    }

    @Test
    public void seededRowsOnANewInstall() {
        // Five items, each seeded with a count of 1.
        assertEquals(Arrays.asList(1, 1, 1, 1, 1), GameDatabase.getAllEquipCounts());
        assertEquals(0, GameDatabase.getCoins());
        assertEquals(PlaneType.PLANE1, GameDatabase.getSelectedPlane());
        // Plane levels come back as strings: the first plane starts at "0" and the second has no
        // level, read as null.
        assertEquals("0", GameDatabase.getPlaneLevel(GameData.planeTypeNames[0]));
        assertNull(GameDatabase.getPlaneLevel(GameData.planeTypeNames[1]));
        assertEquals(3, GameDatabase.getDayTasks().size());
        assertEquals(15, GameDatabase.getHonors().size());
        assertNull(GameDatabase.getLevelStars());
    }

    @Test
    public void coinBalanceItemsAndPlanesAreWrittenAndReadBack() {
        GameDatabase.setCoins(250);
        assertEquals(250, GameDatabase.getCoins());

        // The pair is read back as {count, level}.
        GameDatabase.setEquipCountAndLevel(GameData.itemNames[2], 7, 3);
        assertArrayEquals(new int[]{7, 3}, GameDatabase.getEquipCountAndLevel(GameData.itemNames[2]));
        assertEquals(3, GameDatabase.getEquipLevel(GameData.itemNames[2]));

        GameDatabase.setPlaneLevel(GameData.planeTypeNames[3], 2);
        GameDatabase.selectPlane(GameData.planeTypeNames[3]);
        // Name index 3 maps to PLANE4.
        assertEquals(PlaneType.PLANE4, GameDatabase.getSelectedPlane());
        assertEquals("2", GameDatabase.getPlaneLevel(GameData.planeTypeNames[3]));

        GameDatabase.saveLevelStars(1, 2);
        // A second save with the same first argument and a lower value leaves a single entry of 2.
        GameDatabase.saveLevelStars(1, 1);
        assertEquals(Arrays.asList(2), GameDatabase.getLevelStars());
    }

    @Test
    public void aFullRankDropsItsLowestScoreByNumber() {
        // An in-memory database keeps the rank test apart from the game database.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        RankTable.createTable(db);
        RankTable.insertScore(db, "9", "2026-12-01");
        // The table fills to 20 rows; the 21st insert must push one out.
        for (int i = 0; i < 19; i++) RankTable.insertScore(db, "100", "2026-12-01");
        RankTable.insertScore(db, "50", "2026-12-02");
        // Casting to integer makes the minimum numeric: "9" is dropped even though it sorts above
        // "100" as text, leaving 20 rows with a lowest score of 50.
        Cursor cursor = db.rawQuery("select count(*), min(cast(score as integer)) from rank", null);
        cursor.moveToFirst();
        assertEquals(20, cursor.getInt(0));
        assertEquals(50, cursor.getInt(1));
        cursor.close();
        db.close();
    }

    @Test
    public void dayTasksAreResetForANewDay() {
        // Argument 2 marks the second task, read back as index 1.
        GameDatabase.saveDayTaskAward(true, 2);
        ArrayList tasks = GameDatabase.getDayTasks();
        assertFalse(((HonorRecord) tasks.get(0)).awarded);
        assertTrue(((HonorRecord) tasks.get(1)).awarded);

        GameDatabase.resetDayTasks();
        for (Object task : GameDatabase.getDayTasks()) assertFalse(((HonorRecord) task).awarded);
    }
}
