/*
 * Content provider over one SQLite table named categories, opened through a database helper
 * created in onCreate. Every operation ignores the URI path and acts on that table; the URI is
 * used only for change notifications and error text. Writes call notifyChange so that cursors
 * returned by query, which register the query URI, can reload. bulkInsert swaps the whole table
 * contents in one transaction, and both insert paths replace rows that clash on a unique
 * constraint.
 */
package com.solrimex.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

import unnamed.CategoriesDatabaseHelper;

public class CategoriesContentProvider extends ContentProvider {
	private static final String TAG = CategoriesContentProvider.class.getSimpleName();
	private CategoriesDatabaseHelper dbHelper;

	public static final class Contract {
		public static final Uri CONTENT_URI = Uri.parse("content://com.solrimex.providers.categories/categories");

		public static final class Columns implements BaseColumns {
			public static final String CID = "cid";
			public static final String NAME = "category_name";
			public static final String ORDER = "category_order";

			/**
			 * Fixed cursor positions read by Category's constructor; they hold only when the
			 * query's columns come in this order, and a custom projection can shift them.
			 */
			public static final int INDEX_CID = 1;
			public static final int INDEX_ORDER = 2;
			public static final int INDEX_NAME = 3;
		}
	}

	@Override
	public boolean onCreate() {
		dbHelper = new CategoriesDatabaseHelper(getContext());
		return true;
	}
	@Override
	public String getType(Uri uri) {
		// Returns the same directory MIME type for every URI, including the single-row URIs that
		// insert builds.
		return "vnd.android.cursor.dir/com.solrimex.providers.categories.category";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// CID is the null-column hack: an empty values object still inserts a row, with cid NULL.
		// CONFLICT_REPLACE deletes any existing row that clashes on a unique constraint before
		// storing the new one.
		long rowId = db.insertWithOnConflict("categories", Contract.Columns.CID,
				values, SQLiteDatabase.CONFLICT_REPLACE);
		// A -1 row id is turned into an SQLException naming the requested URI. On success the new
		// row's URI, for example CONTENT_URI/5 for row 5, is both notified and returned.
		if (rowId >= 0) {
			Uri elementUri = ContentUris.withAppendedId(Contract.CONTENT_URI, rowId);
			getContext().getContentResolver().notifyChange(elementUri, null);
			return elementUri;
		} else {
			throw new SQLException("Failed to insert row into " + uri);
		}
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		int insertCount = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		try {
			// If an exception skips setTransactionSuccessful, endTransaction rolls back the delete
			// and the inserts, so the old rows stay.
			db.beginTransaction();
			// the whole table is replaced by the given rows
			db.delete("categories", null, null);
			for (ContentValues value : values) {
				long rowId = db.insertWithOnConflict("categories", Contract.Columns.CID,
						value, SQLiteDatabase.CONFLICT_REPLACE);
				// A row that returns -1 is skipped without stopping the batch; for example, four
				// values with one failed insert return 3.
				if (rowId >= 0) {
					insertCount++;
				}
			}
			db.setTransactionSuccessful();

		} catch (SQLException e) {
			Log.e(TAG, "bulkInsert(..) e: " + e);
			// A thrown SQLException reports 0, even though earlier rows were counted before the
			// rollback. An empty values array clears the table and returns 0.
			insertCount = 0;
		} finally {
			db.endTransaction();
		}
		// The change is notified whether or not the transaction committed.
		getContext().getContentResolver().notifyChange(uri, null);
		return insertCount;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
	                    String[] selectionArgs, String sortOrder) {
		// Without a caller-supplied order, rows come back by cid ascending.
		String orderBy = sortOrder == null ? Contract.Columns.CID + " ASC" : sortOrder;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = db.query("categories", projection, selection,
				selectionArgs, null, null, orderBy);
		if (c != null) {
			// Ties the cursor to the request URI, so a later notifyChange on that URI tells the
			// cursor's observers to reload.
			c.setNotificationUri(getContext().getContentResolver(), uri);
		}
		return c;
	}

	@Override
	public int delete(Uri uri, String whereClause, String[] whereArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// A null whereClause removes every row in the table.
		int count = db.delete("categories", whereClause, whereArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String whereClause, String[] whereArgs) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The URI does not narrow the rows; only whereClause does, and a null whereClause updates
		// every row.
		int count = db.update("categories", values, whereClause, whereArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
