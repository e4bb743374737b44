/*
 * Keeps one row per plane type in a SQLite table named fight, holding whether that plane is
 * unlocked (status), its level and whether it is in use (current). createTable seeds every type,
 * updateLevel unlocks a type while setting its level, setCurrent moves the in-use flag between
 * rows, and queryLevel reports a level only for unlocked types.
 */
package com.solnefen.qmdz.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.solnefen.qmdz.asset.Logger;
import com.solnefen.qmdz.config.GameData;

public final class FightTable implements BaseColumns {

	/**
	 * 用户飞机数据表
	 */

	public static void createTable(SQLiteDatabase db) {
		String createSql = "create table if not exists fight"
				+ " (type text not null primary key, status integer, level integer,current integer "
				+ ")";
		db.execSQL(createSql);
		String insertSql;
		for (String type : GameData.planeTypeNames) {
			// The loop walks this same array, so only its first entry starts unlocked and in use;
			// every other type starts locked at level 0.
			if (type == GameData.planeTypeNames[0]) {
				insertSql = "insert into fight values ('" + type + "' , 1 ,0,1)";

			} else {
				insertSql = "insert into  fight values ('" + type
						+ "' , 0,0,0 )";
			}
			db.execSQL(insertSql);
		}
	}

	public static void setCurrent(SQLiteDatabase db, String current) {
		String curFlyType = FightTable.queryCurrent(db);
		// Nothing changes when the requested type is already current or when queryCurrent returns
		// null.
		if (curFlyType == null || !curFlyType.equals(current)) {
			if (curFlyType != null) {
				String sql = "update fight set current=0 where type=?";
				db.execSQL(sql, new Object[] { curFlyType });
				sql = "update fight set current=1 where type=?";
				db.execSQL(sql, new Object[] { current });
			}
		}

	}

	public static void updateLevel(SQLiteDatabase db, String type, int level) {
		String sql = "update fight set  status=1,level =" + level
				+ " where  type=?";
		Logger.log("TAG", "fightTable====updateTable====sql=" + sql);
		db.execSQL(sql, new Object[] { type });

	}

	public static String queryCurrent(SQLiteDatabase db) {
		String sql = "select type from fight where current=1";
		Cursor cursor = db.rawQuery(sql, null);
		String str = null;
		if (cursor != null) {
			cursor.moveToFirst();
			str = cursor.getString(cursor.getColumnIndex("type"));
			Logger.log("TAG", "====FightTable==queryCurrentFly==str=" + str);
			cursor.close();
		}
		return str;
	}

	public static String queryLevel(SQLiteDatabase db, String type) {
		Cursor cursor = db.query("fight", new String[] {
				"status", "level" }, "type=?",
				new String[] { type }, null, null, null);
		if (cursor.getCount() == 0) {
			cursor.close();
			return null;
		}
		cursor.moveToFirst();
		int status = cursor
				.getInt(cursor.getColumnIndex("status"));
		String level = cursor.getString(cursor
				.getColumnIndex("level"));
		if (cursor != null) {
			cursor.close();
		}
		// A locked type yields null even though its row holds a level, which is the same answer as
		// for an unknown type.
		if (status == 0) {
			return null;
		} else {
			return level;
		}
	}

}
