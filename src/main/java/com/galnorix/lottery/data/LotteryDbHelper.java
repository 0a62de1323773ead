/*
 * Opens the database file for a single table named at construction: onCreate runs that table's
 * create statement and only logs a failure, and onUpgrade drops the table and builds it again.
 */
package com.galnorix.lottery.data;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class LotteryDbHelper extends SQLiteOpenHelper {
 private String createSql;
 private String tableName;
	public LotteryDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, 
			int version,String tableName,String createSql) {
		super(context, name, factory, version);
		this.tableName = tableName;
		this.createSql = createSql;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try{
		  db.execSQL(createSql);
		}
		catch(SQLException e){
			Log.i("SQLiteHelper", "DbHelper onCreate:" + e.getMessage());
		}
	}

	/**
	 * 当数据库版本有更新时，onUpgrade被调用。
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Existing rows are discarded, not migrated, so raising the version empties the table.
		db.execSQL("DROP TABLE IF EXISTS " + this.tableName);
		onCreate(db);
	}
}
