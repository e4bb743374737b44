/*
 * Keeps one honor row per entry of GameData.levelTable, holding a kill count, a boss flag, a coin
 * award and whether that award was taken. createTable makes the honor table and seeds it,
 * loadHonors turns the rows into HonorRecord objects in _id order, and updateAward writes the
 * taken flag for one row.
 */
package com.solnefen.qmdz.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.solnefen.qmdz.asset.Logger;
import com.solnefen.qmdz.config.GameData;

import java.util.ArrayList;

public final class HonorTable implements BaseColumns {

	public static void createTable(SQLiteDatabase db) {

		String createSql = "create table if not exists honor"
				+ " ( _id integer primary key AUTOINCREMENT,kill_num integer,is_boss integer,award_gme integer,award_get integer"
				+ ")";
		Logger.log("TAG", "=====GmeTable===onCreateTable====" + createSql);
		db.execSQL(createSql);
		seedHonors(db);

	}

	/**
	 * awarded is written as given; loadHonors later reads it back as true only when it is 1.
	 */
	public static void updateAward(SQLiteDatabase db, int awarded, int id) {
		String sql = "update honor set award_get =" + awarded + " where _id="
				+ id;
		db.execSQL(sql);
	}

	public static ArrayList loadHonors(SQLiteDatabase db) {
		ArrayList list = new ArrayList();
		String sql = "select * from honor order by _id ASC";
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor == null) {
			return null;
		}
		// An empty table yields null rather than an empty list, so callers have to handle null.
		if (cursor.getCount() == 0) {
			cursor.close();
			return null;
		}
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			HonorRecord record = new HonorRecord();
			int killNum = cursor.getInt(cursor
					.getColumnIndex("kill_num"));
			int isBoss = cursor.getInt(cursor
					.getColumnIndex("is_boss"));
			int awardGme = cursor.getInt(cursor
					.getColumnIndex("award_gme"));
			int awardGet = cursor.getInt(cursor
					.getColumnIndex("award_get"));
			record.boss = HonorRecord.parseFlag(isBoss);
			record.killNum = killNum;
			record.awardGme = awardGme;
			record.awarded = HonorRecord.parseFlag(awardGet);
			list.add(record);
			cursor.moveToNext();
		}
		cursor.close();
		return list;

	}

	private static void seedHonors(SQLiteDatabase db) {
		for (int i = 0; i < GameData.levelTable.length; i++) {
			// Each levelTable row supplies kill_num, is_boss and award_gme from its first three
			// entries, and award_get always starts at 0.
			String sql = "insert into honor(kill_num,is_boss,award_gme,award_get)"
					+ "values("
					+ GameData.levelTable[i][0]
					+ ","
					+ GameData.levelTable[i][1]
					+ "," + GameData.levelTable[i][2] + ",0)";
			db.execSQL(sql);
		}

	}

}
