/*
 * Keeps one row per item type in the equip table, holding a count and a level. createTable seeds a
 * row for each name in GameData.itemNames with count 1 and level 0. Because type is the primary
 * key, a name listed twice would make the second insert throw. The update methods change only
 * matching rows, so an unknown type is silently ignored. queryEquip returns the count and level as
 * a two-slot array.
 */
package com.solnefen.qmdz.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.solnefen.qmdz.asset.Logger;
import com.solnefen.qmdz.config.GameData;

public final class EquipTable implements BaseColumns {
    public static void createTable(SQLiteDatabase database) {
        StringBuilder builder1 = new StringBuilder();
        builder1.append("create table if not exists equip (");
        builder1.append("type text not null primary key, ");
        builder1.append("num integer, ");
        builder1.append("level integer )");
        database.execSQL(builder1.toString());

        // Called from DatabaseHelper.onCreate, so these rows are inserted when the database is
        // created.
        for (String temp : GameData.itemNames) {
            StringBuilder builder = new StringBuilder();
            builder.append("insert into equip values('");
            builder.append(temp);
            builder.append("', 1,0)");
            Logger.debug("TAG", "==EquipTable==initTable==sql=" + builder.toString());
            database.execSQL(builder.toString());
        }
    }

    // 修改某个装备等级
    public static void updateLevel(SQLiteDatabase database, String type, int level) {
        StringBuilder sql = new StringBuilder();
        sql.append("update equip set level= ");
        sql.append(level);
        sql.append(" where type = '");
        sql.append(type);
        sql.append("'");
        Logger.debug("TAG", "===EquipTable==updateTable=" + sql.toString());

        database.execSQL(sql.toString());
    }

    // 修改某个装备的数量和等级
    public static void updateCountAndLevel(SQLiteDatabase database, String type, int num, int level) {
        Logger.debug("TAG", "EquipTable===updateTable===name=" + type + "====num=" + num);
        StringBuilder sql = new StringBuilder();
        sql.append("update equip set num=");
        sql.append(num);
        sql.append(",level= ");
        sql.append(level);
        sql.append(" where type = '");
        sql.append(type);
        sql.append("'");

        database.execSQL(sql.toString());
    }

    // 查询某个装备的数量和等级
    public static int[] queryEquip(SQLiteDatabase database, String type) {
        // Returns {num, level} from the first matching row, or {0, 0} when no row matches.
        int[] array;
        StringBuilder sql = new StringBuilder();
        sql.append("select * from equip");
        sql.append(" where type='");
        sql.append(type);
        sql.append("'");
        Cursor cursor = database.rawQuery(sql.toString(), null);
        // A missing row leaves both slots at Java's default of 0.
        if (cursor == null || cursor.getCount() == 0) array = new int[2];
        else {
            array = new int[2];
            cursor.moveToFirst();
            // Columns are looked up by name, so their order in the table does not matter.
            array[0] = cursor.getInt(cursor.getColumnIndex("num"));
            Logger.debug("TAG", "===EquipTable=queryTable==name=" + type + "====" + array[0]);
            array[1] = cursor.getInt(cursor.getColumnIndex("level"));
            cursor.close();
        }
        return array;
    }

    // 修改某个装备数量
    public static void updateCount(SQLiteDatabase database, String type, int num) {
        StringBuilder sql = new StringBuilder();
        sql.append("update equip set num= ");
        sql.append(num);
        sql.append(" where type = '");
        sql.append(type);
        sql.append("'");

        Logger.debug("TAG", "===EquipTable==updateTable=" + sql.toString());
        database.execSQL(sql.toString());
    }
}
