/*
 * Wraps one SQLite table behind insert, batch insert, existence check and raw query, with
 * subclasses setting tableName, columns, createSql and helper before any call. Each method holds
 * the class-wide LOCK, opens the database through helper into the shared database field and works
 * inside a transaction; all but queryRaw end the transaction and close the database before
 * returning.
 */
package com.galnorix.lottery.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class BaseTable {
	/**
	 * Static, so every instance of every subclass serializes on this one monitor; the notifyAll in
	 * each method wakes any thread waiting on it.
	 */
	protected static final int[] LOCK = new int[0];
	protected LotteryDbHelper helper;
	protected String tableName = "";
	protected String[] columns = new String[0];
	protected String createSql = "";
	/**
	 * Each call reassigns this, so close() acts on whichever connection the most recent call
	 * opened.
	 */
	protected SQLiteDatabase database;

	public long insert(ContentValues values) {
		synchronized (LOCK) {
			long result = -1;
			try {
				database = helper.getWritableDatabase();
				database.beginTransaction();
				// replace overwrites an existing row with the same primary key; the new row id is
				// returned, or -1 when opening or writing fails.
				result = database.replace(tableName, null, values);
				database.setTransactionSuccessful();

			} catch (SQLException e) {
				result = -1;
			} finally {
				if (database != null) {
					database.endTransaction();
					database.close();
				}
				LOCK.notifyAll();
			}
			return result;
		}
	}

	public long insertAll(List values) {
		synchronized (LOCK) {
			long result = -1;

			try {
				database = helper.getWritableDatabase();
				database.beginTransaction();
				// The whole list goes in one transaction, and an empty list still returns 1.
				// replace reports a failed row only through its return value, which is not read,
				// so 1 means the loop finished.
				for (Iterator iterator = values.iterator(); iterator.hasNext();) {
					ContentValues value = (ContentValues) iterator.next();
					database.replace(tableName, null, value);
				}
				database.setTransactionSuccessful();
				result = 1;
			} catch (SQLException e) {
				result = -1;

			} finally {
				if (database != null) {
					database.endTransaction();
					database.close();
				}
				LOCK.notifyAll();
			}
			return result;
		}

	}

	public void close() {
		synchronized (LOCK) {
			if (database != null)
				database.close();
			LOCK.notifyAll();
		}
	}

	public boolean exists(String where, String[] args) {
		synchronized (LOCK) {
			boolean result = false;
			try {
				database = helper.getReadableDatabase();
				database.beginTransaction();
				// With a null where every row matches, so the result is true for any non-empty
				// table.
				Cursor cursor = database.query(tableName, columns, where, args,
						null, null, null);
				int count = cursor.getCount();
				cursor.close();
				database.setTransactionSuccessful();

				result = count > 0;
			} catch (SQLException e) {
				result = false;

			} finally {
				if (database != null) {
					database.endTransaction();
					database.close();
				}
				LOCK.notifyAll();
			}
			return result;
		}
	}

	// The database stays open for the returned cursor; callers close it with close().
	public Cursor queryRaw(String sql, String[] args) {
		synchronized (LOCK) {
			Cursor cursor = null;
			try {
				database = helper.getReadableDatabase();
				database.setLocale(Locale.CHINA);
				database.beginTransaction();
				cursor = database.rawQuery(sql, args);
				database.setTransactionSuccessful();
				return cursor;
			} catch (Exception e) {
				// Any exception, not only SQLException, gives null here, so callers must check
				// before reading.
				return null;
			} finally {
				LOCK.notifyAll();
				database.endTransaction();
			}

		}
	}
}
