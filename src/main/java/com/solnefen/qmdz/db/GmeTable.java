/*
 * Keeps the coin count in a table named gme that createTable seeds with one row of 0. setNum
 * overwrites num in every row, and getNum reads the first row, returning 0 when there is none.
 */
package com.solnefen.qmdz.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.solnefen.qmdz.asset.Logger;

public final class GmeTable implements BaseColumns {

	/**
	 * 金币数据表
	 */

	public static void createTable(SQLiteDatabase db) {
		String createSql = "create table if not exists gme"
				+ " ( _id integer primary key AUTOINCREMENT,num integer )";
		Logger.log("TAG", "=====GmeTable===onCreateTable====" + createSql);
		db.execSQL(createSql);
		String sql = "insert into gme(num) values(0)";
		db.execSQL(sql);
	}

	public static void setNum(SQLiteDatabase db, int numParam) {
		// There is no where clause, so with the single seeded row this sets the one stored count.
		String sql = "update gme set num =" + numParam;
		db.execSQL(sql);

	}

	public static int getNum(SQLiteDatabase db) {
		int num = 0;
		String sql = "select *from gme";
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			num = cursor.getInt(cursor.getColumnIndex("num"));
		}
		if (cursor != null)
			cursor.close();
		return num;
	}

}
