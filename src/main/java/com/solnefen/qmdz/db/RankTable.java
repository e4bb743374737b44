package com.solnefen.qmdz.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.solnefen.qmdz.asset.Logger;

/**
 * A high-score list capped at 20 rows. score is stored as text and ordered by its number.
 */
public final class RankTable implements BaseColumns {

	/**
	 * 排行榜内容表
	 */

	public static void createTable(SQLiteDatabase db) {
		// score、score_date
		String createSql = "create table if not exists rank"
				+ " (_id integer primary key AUTOINCREMENT,score text not null , score_date text"
				+ ")";
		db.execSQL(createSql);
	}

	public static void insertScore(SQLiteDatabase db, String score,
			String scoreDate) {
		// score is a text column, so it is cast to sort by number: "10" sorts above "9".
		String sqlQuery = "select * from rank  order by cast(score as integer) desc";
		Cursor cursor = db.rawQuery(sqlQuery, null);
		Logger.log("TAG", "=====cursor====" + cursor.getCount());
		String sql;
		// While there are fewer than 20 rows, every score is added without comparison.
		if (cursor.getCount() <= 19) {
			sql = "insert into rank ( score,score_date) values(?, ? )";
			db.execSQL(sql, new Object[] { score, scoreDate });
			cursor.close();
			return;
		}
		// The last row in this order is treated as the lowest entry. It is replaced only by a
		// strictly higher score.
		cursor.moveToLast();
		int lastScore = cursor.getInt(cursor.getColumnIndex("score"));
		int lastId = cursor.getInt(cursor.getColumnIndex("_id"));
		// The score must be a decimal integer string, or this line throws.
		int score_i = Integer.valueOf(score);
		cursor.close();
		if (score_i > lastScore) {
			sql = " delete  from rank where  _id=" + lastId;
			db.execSQL(sql);
			sql = "insert into rank ( score,score_date) values(?, ? )";
			db.execSQL(sql, new Object[] { score, scoreDate });
		}
	}

}
