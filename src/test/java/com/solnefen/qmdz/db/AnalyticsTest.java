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
public class AnalyticsTest {
    @Before
    public void open() throws Exception {
        GameDriver.freshDatabase();
        Analytics.open(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        Analytics.close();
    }

    @Test
    public void seededRowsOnANewInstall() {
        assertEquals(Arrays.asList(1, 1, 1, 1, 1), Analytics.getAllEquipCounts());
        assertEquals(0, Analytics.getCoins());
        assertEquals(PlaneType.PLANE1, Analytics.getSelectedPlane());
        assertEquals("0", Analytics.getPlaneLevel(GameData.planeTypeNames[0]));
        assertNull(Analytics.getPlaneLevel(GameData.planeTypeNames[1]));
        assertEquals(3, Analytics.getDayTasks().size());
        assertEquals(15, Analytics.getHonors().size());
        assertNull(Analytics.getLevelStars());
    }

    @Test
    public void coinBalanceItemsAndPlanesAreWrittenAndReadBack() {
        Analytics.setCoins(250);
        assertEquals(250, Analytics.getCoins());

        Analytics.setEquipCountAndLevel(GameData.itemNames[2], 7, 3);
        assertArrayEquals(new int[]{7, 3}, Analytics.getEquipCountAndLevel(GameData.itemNames[2]));
        assertEquals(3, Analytics.getEquipLevel(GameData.itemNames[2]));

        Analytics.setPlaneLevel(GameData.planeTypeNames[3], 2);
        Analytics.selectPlane(GameData.planeTypeNames[3]);
        assertEquals(PlaneType.PLANE4, Analytics.getSelectedPlane());
        assertEquals("2", Analytics.getPlaneLevel(GameData.planeTypeNames[3]));

        Analytics.saveLevelStars(1, 2);
        Analytics.saveLevelStars(1, 1);
        assertEquals(Arrays.asList(2), Analytics.getLevelStars());
    }

    @Test
    public void aFullRankDropsItsLowestScoreByNumber() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        RankTable.createTable(db);
        RankTable.insertScore(db, "9", "2026-12-01");
        for (int i = 0; i < 19; i++) RankTable.insertScore(db, "100", "2026-12-01");
        RankTable.insertScore(db, "50", "2026-12-02");
        Cursor cursor = db.rawQuery("select count(*), min(cast(score as integer)) from rank", null);
        cursor.moveToFirst();
        assertEquals(20, cursor.getInt(0));
        assertEquals(50, cursor.getInt(1));
        cursor.close();
        db.close();
    }

    @Test
    public void dayTasksAreResetForANewDay() {
        Analytics.saveDayTaskAward(true, 2);
        ArrayList tasks = Analytics.getDayTasks();
        assertFalse(((HonorRecord) tasks.get(0)).awarded);
        assertTrue(((HonorRecord) tasks.get(1)).awarded);

        Analytics.resetDayTasks();
        for (Object task : Analytics.getDayTasks()) assertFalse(((HonorRecord) task).awarded);
    }
}
