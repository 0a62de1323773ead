/*
 * Defines lottery_tab in lottery.db, keyed by invoicenumber, and converts between RecordData and
 * its rows. The constructor builds the create statement, passes it to the helper and runs it at
 * once, so the table exists before any insert or query.
 */
package com.galnorix.lottery.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

public class LotteryTable extends BaseTable{
	private static final String[] COLUMNS = {"invoicenumber",
		"invoicecode", "bonus",
		"beneficiary","prize"};
	public LotteryTable(Context context) {
		
		this.tableName = "lottery_tab";
		this.columns = COLUMNS;
		// tableName must already be set because both this string and the helper read it.
		this.createSql = "CREATE TABLE IF NOT EXISTS " + tableName + "( "
				+ "invoicenumber" + " TEXT PRIMARY KEY,"
				+ "invoicecode" + " TEXT,"
				+ "bonus" + " TEXT,"
				+ "beneficiary" + " TEXT,"
				+ "prize" + " TEXT);";
		helper = new LotteryDbHelper(context, "lottery.db",
				null, 1, tableName, createSql);

		createTable();
	}


	public ContentValues toValues(RecordData record) {
		ContentValues values = new ContentValues();
		// Null fields become "" so every column is filled; two records with a null number both key
		// on "" and the later replace overwrites the earlier.
		values.put("invoicenumber", record.invoiceNumber != null? record.invoiceNumber : "");
		values.put("invoicecode", record.invoiceCode != null?record.invoiceCode : "");
		values.put("bonus", record.bonus != null? record.bonus : "");
		values.put("prize", record.prize != null? record.prize : "");
		values.put("beneficiary", record.beneficiary != null? record.beneficiary : "");
		return values;
	}
	
	/**
	 * Reads the cursor's current row, so the cursor must already be positioned on one.
	 */
	public RecordData fromCursor(Cursor cursor) {
		RecordData data = new RecordData();
		data.invoiceNumber = cursor.getString(cursor.getColumnIndex("invoicenumber"));
		data.invoiceCode = cursor.getString(cursor.getColumnIndex("invoicecode"));
		data.prize = cursor.getString(cursor.getColumnIndex("prize"));
		data.bonus = cursor.getString(cursor.getColumnIndex("bonus"));
		data.beneficiary = cursor.getString(cursor.getColumnIndex("beneficiary"));
		return data;
	}

	public void createTable() {
		synchronized (LOCK) {
			try {
				database = helper.getWritableDatabase();
				// IF NOT EXISTS turns this into a no-op when the table is already there, so
				// building a second LotteryTable keeps the stored rows.
				database.execSQL(createSql);
			} catch (SQLException e) {
				// the table is left as it is
			} finally {
				if (database != null) {
					database.close();
				}
				LOCK.notifyAll();
			}
		}
	}
}
