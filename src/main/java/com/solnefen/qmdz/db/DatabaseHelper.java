/*
 * Creates the fight.db SQLite database at schema version 1. onCreate, which SQLiteOpenHelper runs
 * when the file does not yet exist, creates every table and seeds the equip and DayTask rows in
 * that one pass. level_star is defined inline, with level as its primary key. onUpgrade makes no
 * schema changes.
 */
package com.solnefen.qmdz.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE = "fight.db";

    public DatabaseHelper(Context context) {
        super(context, DATABASE, null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        EquipTable.createTable(database);
        FightTable.createTable(database);
        GmeTable.createTable(database);
        RankTable.createTable(database);
        StringBuilder levelStarBuilder = new StringBuilder();
        levelStarBuilder.append("create table if not exists level_star");
        levelStarBuilder.append(" (");
        levelStarBuilder.append("level integer not null primary key, ");
        levelStarBuilder.append("star_num integer");
        levelStarBuilder.append(")");
        database.execSQL(levelStarBuilder.toString());
        DayTaskTable.createTable(database);
        HonorTable.createTable(database);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
