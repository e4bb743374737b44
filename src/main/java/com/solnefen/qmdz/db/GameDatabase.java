/*
 * A static front for the game's saved data. It holds one SQLiteDatabase that every method passes
 * to the table classes or queries directly. open must run before the other calls: it creates the
 * DatabaseHelper on first use and reopens the database when it is missing or closed. close
 * releases the database and clears the field. Items at GameData.itemNames positions 2, 3 and 4
 * live in the equip table, while other names are handled as planes through FightTable;
 * setEquipLevel and getEquipState branch on that split.
 */
package com.solnefen.qmdz.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnefen.qmdz.asset.Logger;
import com.solnefen.qmdz.config.GameData;
import com.solnefen.qmdz.f.enemy.PlaneType;

import java.util.ArrayList;
import java.util.Date;

public final class GameDatabase {
    /**
     * Built from the Context passed to the first open call and kept afterwards.
     */
    private static DatabaseHelper helper;
    private static SQLiteDatabase database;

    public static void close() {
        if (database != null) database.close();
        database = null;
    }

    public static void setCoins(int coins) {
        GmeTable.setNum(database, coins);
    }

    // 只保存更高的星数
    public static void saveLevelStars(int level, int num) {
        // Inserts a row for a new level. For an existing level it writes num only when it beats
        // the stored value: with 2 stored, num 3 updates the row to 3, while num 1 leaves 2.
        SQLiteDatabase db = database;
        Logger.debug("TAG", "=====num=" + num + "====level=" + level);
        // The select binds level as an argument; the insert and update below build their SQL from
        // the two ints.
        Cursor cursor = db.rawQuery("select * from level_star where level=?", new String[]{String.valueOf(level)});
        if (cursor.getCount() == 0) {
            db.execSQL("insert into level_star ( level ,star_num) values (" + level + "," + num + ")");
        } else {
            cursor.moveToFirst();
            if (num > cursor.getInt(cursor.getColumnIndex("star_num"))) {
                db.execSQL("update level_star set star_num =" + num + " where level=" + level);
            }
        }
        cursor.close();
    }

    /**
     * synchronized so that two threads calling open together create a single helper and database.
     */
    public static synchronized void open(Context context) {
        if (helper == null)
            helper = new DatabaseHelper(context);

        // A database that was closed is reopened instead of reused.
        if (database == null || !database.isOpen())
            database = helper.getWritableDatabase();
    }

    // 保存记录（附当前日期）
    public static void saveScore(String score) {
        Date date = new Date(System.currentTimeMillis());
        // Formats the current date as a four-digit year, then a two-digit month and day, joined by
        // hyphens.
        String time = String.format("%tY-%<tm-%<td", date);
        RankTable.insertScore(database, score, time);
    }

    public static void setEquipCount(String type, int num) {
        EquipTable.updateCount(database, type, num);
    }

    public static void setEquipCountAndLevel(String type, int num, int level) {
        EquipTable.updateCountAndLevel(database, type, num, level);
    }

    // 设置装备等级
    public static void setEquipLevel(String type, int level, boolean isNew) {
        // Items 2 to 4 keep their level in the equip table. Every other type is a plane, and for a
        // plane isNew stores level 0 instead of the given level.
        if (type.equals(GameData.itemNames[2]) || type.equals(GameData.itemNames[3])
                || type.equals(GameData.itemNames[4])) {
            Logger.debug("TAG", "=====" + level);
            EquipTable.updateLevel(database, type, level);
        } else if (isNew) setPlaneLevel(type, 0);
        else setPlaneLevel(type, level);
    }

    public static void saveHonorAward(boolean awarded, int id) {
        // The flag is stored as 1 or 0 in the honor row with this id.
        int temp = awarded ? 1 : 0;
        HonorTable.updateAward(database, temp, id);
    }

    // 获得装备等级
    public static int getEquipLevel(String type) {
        int[] equip = EquipTable.queryEquip(database, type);
        // Slot 1 of queryEquip's result is the level; a missing row gives 0.
        return equip[1];
    }

    public static PlaneType getSelectedPlane() {
        String name = FightTable.queryCurrent(database);
        // The name is trimmed, then compared with each PlaneType texture name; null is returned
        // when none matches.
        name = name.trim();
        PlaneType[] planes = PlaneType.values();
        for (PlaneType plane : planes) {
            if (name.equals(plane.getTextureName()))
                return plane;
        }
        return null;
    }

    public static void selectPlane(String name) {
        FightTable.setCurrent(database, name);
    }

    public static void setPlaneLevel(String name, int level) {
        FightTable.updateLevel(database, name, level);
    }

    public static String getPlaneLevel(String type) {
        return FightTable.queryLevel(database, type);
    }

    public static int getCoins() {
        return GmeTable.getNum(database);
    }

    // 获得装备状态和等级
    public static int[] getEquipState(String type) {
        int[] equipLevel = new int[2];
        // For items 2 to 4 the result is {count, level} from the equip table. For a plane, slot 0
        // is 1 when FightTable has a level and slot 1 holds that level parsed as an integer;
        // otherwise both slots stay 0. A non-numeric level string throws NumberFormatException.
        if (type.equals(GameData.itemNames[2]) || type.equals(GameData.itemNames[3])
                || type.equals(GameData.itemNames[4])) {
            equipLevel = EquipTable.queryEquip(database, type);
        } else {
            String temp = FightTable.queryLevel(database, type);
            if (temp == null) {
                equipLevel[0] = 0;
                equipLevel[0] = 0;
            } else {
                equipLevel[0] = 1;
                equipLevel[1] = Integer.valueOf(temp);
            }
        }
        Logger.debug("TAG", "=====等级=" + equipLevel[1]);
        return equipLevel;
    }

    /**
     * Counts follow the order of GameData.itemNames, with 0 for a type that has no row.
     */
    public static ArrayList getAllEquipCounts() {
        ArrayList<Integer> counts = new ArrayList<Integer>();
        for (String type : GameData.itemNames)
            counts.add(EquipTable.queryEquip(database, type)[0]);
        return counts;
    }

    public static int[] getEquipCountAndLevel(String type) {
        return EquipTable.queryEquip(database, type);
    }

    // 按关卡顺序返回星数，没有记录时返回null
    public static ArrayList getLevelStars() {
        // List positions follow ascending level, not the level numbers themselves: stored levels 1
        // and 3 give a two-element list.
        SQLiteDatabase db = database;
        ArrayList<Integer> stars = new ArrayList<Integer>();
        Cursor cursor = db.rawQuery("select star_num , level from level_star order by level ASC", null);
        Logger.debug("TAG", "====levelStarTable====cursor.count=" + cursor.getCount());
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int temp = cursor.getInt(cursor.getColumnIndex("star_num"));
            Logger.debug("TAG", "=====temp=" + temp);
            stars.add(temp);
            cursor.moveToNext();
        }
        cursor.close();
        return stars;
    }

    public static ArrayList getHonors() {
        return HonorTable.loadHonors(database);
    }

    public static void saveDayTaskAward(boolean awarded, int id) {
        // Stores 1 or 0 in award_get of the DayTask row whose _id is id.
        int temp = awarded ? 1 : 0;
        DayTaskTable.updateAwardGet(database, temp, id);
    }

    public static ArrayList getDayTasks() {
        return DayTaskTable.queryTasks(database);
    }

    /**
     * Clears award_get on all three seeded task rows.
     */
    public static void resetDayTasks() {
        DayTaskTable.resetAwards(database);
    }
}
