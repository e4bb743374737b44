/*
 * Stores the three daily tasks in the DayTask table, each with a kill target, a reward amount and
 * an award_get flag. createTable seeds one row from each of the first three entries of
 * GameData.levelBonuses, with the flag at 0. The other methods address rows by _id 1 to 3, the ids
 * that AUTOINCREMENT gives those seed rows in a new table. queryTasks reads the rows back in _id
 * order as HonorRecord objects.
 */
package com.solnefen.qmdz.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.solnefen.qmdz.config.GameData;

import java.util.ArrayList;

public final class DayTaskTable implements BaseColumns {
    public static void createTable(SQLiteDatabase database) {
        StringBuilder builder = new StringBuilder();
        builder.append("create table if not exists DayTask ( ");
        builder.append(DayTaskTable._ID + " integer primary key AUTOINCREMENT,");
        builder.append("kill_num integer,");
        builder.append("award_gme integer,");
        builder.append("award_get integer");
        builder.append(")");
        database.execSQL(builder.toString());

        // Each levelBonuses row supplies the kill target at [0] and the reward at [1].
        insertTask(database, GameData.levelBonuses[0][0], GameData.levelBonuses[0][1]);
        insertTask(database, GameData.levelBonuses[1][0], GameData.levelBonuses[1][1]);
        insertTask(database, GameData.levelBonuses[2][0], GameData.levelBonuses[2][1]);
    }

    /**
     * Writes award_get on the row whose _id equals pos; an id with no row changes nothing.
     */
    public static void updateAwardGet(SQLiteDatabase database, int value, int pos) {
        StringBuilder builder = new StringBuilder();
        builder.append("update DayTask set award_get =");
        builder.append(value);
        builder.append(" where _id=");
        builder.append(pos);
        database.execSQL(builder.toString());
    }

    /**
     * Clears award_get on ids 1, 2 and 3, the three seeded rows.
     */
    public static void resetAwards(SQLiteDatabase database) {
        for (int i = 1; i < 4; i++)
            updateAwardGet(database, 0, i);
    }

    private static void insertTask(SQLiteDatabase database, int kill_num, int award_gme) {
        StringBuilder builder = new StringBuilder();
        builder.append("insert into DayTask");
        builder.append("(kill_num,award_gme,award_get)");
        builder.append(" values");
        builder.append("(");
        builder.append(kill_num);
        builder.append(",");
        builder.append(award_gme);
        builder.append(",");
        builder.append(0);
        builder.append(")");
        database.execSQL(builder.toString());
    }

    public static ArrayList queryTasks(SQLiteDatabase database) {
        ArrayList tasks = new ArrayList();
        StringBuilder builder = new StringBuilder();
        builder.append("select * from DayTask");
        builder.append(" order by ");
        builder.append(DayTaskTable._ID);
        builder.append(" ASC");
        Cursor cursor = database.rawQuery(builder.toString(), null);
        // An empty table yields null rather than an empty list, so callers must check for null.
        if (cursor == null) return null;
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            HonorRecord honor = new HonorRecord();
            int killNum = cursor.getInt(cursor.getColumnIndex("kill_num"));
            int awardGme = cursor.getInt(cursor.getColumnIndex("award_gme"));
            int awardGet = cursor.getInt(cursor.getColumnIndex("award_get"));
            honor.killNum = killNum;
            honor.awardGme = awardGme;
            // award_get is stored as an integer and converted through HonorRecord.parseFlag.
            honor.awarded = HonorRecord.parseFlag(awardGet);
            tasks.add(honor);
            cursor.moveToNext();
        }
        cursor.close();
        return tasks;
    }
}
