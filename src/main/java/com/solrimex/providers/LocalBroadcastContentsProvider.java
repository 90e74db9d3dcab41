/*
 * Content provider over one SQLite table named local_broadcasts, opened through a database helper
 * created in onCreate. It works like the categories provider: every call acts on the whole table
 * whatever the URI path, writes call notifyChange, and queries register their cursor for the
 * request URI. bulkInsert swaps the full table contents in one transaction, and inserts replace
 * rows that clash on a unique constraint. Rows default to _id order.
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

import unnamed.BroadcastsDatabaseHelper;

public class LocalBroadcastContentsProvider extends ContentProvider {
	private static final String TAG = LocalBroadcastContentsProvider.class.getSimpleName();

	private BroadcastsDatabaseHelper dbHelper;

	public static final class Contract {
		public static final Uri CONTENT_URI = Uri.parse("content://com.solrimex.providers.localbroadcasts/broadcasts");

		public static final class Columns implements BaseColumns {
			public static final String DESCRIPTION = "broadcast_description";
			public static final String DIRECTORY = "broadcast_directory";
			public static final String COVER_DIRECTORY = "cover_directory";
			public static final String DURATION = "broadcast_duration";
			public static final String DATE = "broadcast_date";
			public static final String CATEGORY_ID = "category_id";

			/**
			 * Cursor positions for reading rows. They follow a different order than the names
			 * above (duration at 2, directory at 4, cover directory at 6), and they hold only when
			 * the query returns columns in exactly this order.
			 */
			public static final int INDEX_DESCRIPTION = 1;
			public static final int INDEX_DURATION = 2;
			public static final int INDEX_DATE = 3;
			public static final int INDEX_DIRECTORY = 4;
			public static final int INDEX_CATEGORY_ID = 5;
			public static final int INDEX_COVER_DIRECTORY = 6;
		}
	}

	@Override
	public boolean onCreate() {
		dbHelper = new BroadcastsDatabaseHelper(getContext());
		return true;
	}

	@Override
	public String getType(Uri uri) {
		// Returns one directory MIME type for every URI, single-row URIs included.
		return "vnd.android.cursor.dir/com.solrimex.providers.localbroadcasts.category";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// _ID is the null-column hack, so empty values still insert a row. With CONFLICT_REPLACE,
		// a row clashing on a unique constraint is deleted and the new one stored.
		long rowID = db.insertWithOnConflict("local_broadcasts", BaseColumns._ID,
				values, SQLiteDatabase.CONFLICT_REPLACE);
		if (rowID >= 0) {
			// The returned URI appends the new row id, for example CONTENT_URI/7 for row 7, and
			// that URI is the one notified.
			Uri _uri = ContentUris.withAppendedId(Contract.CONTENT_URI, rowID);
			getContext().getContentResolver().notifyChange(_uri, null);
			return _uri;
		}
		// Reached only when the insert returned -1; the message names the URI the caller passed.
		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		int insertCount = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		try {
			// The delete and all inserts share one transaction; an exception skips
			// setTransactionSuccessful, so endTransaction rolls everything back and the previous
			// rows stay.
			db.beginTransaction();
			// the whole table is replaced by the given rows
			db.delete("local_broadcasts", null, null);
			for (ContentValues value : values) {
				long rowId = db.insertWithOnConflict("local_broadcasts", BaseColumns._ID,
						value, SQLiteDatabase.CONFLICT_REPLACE);
				// A row that returns -1 is skipped without stopping the batch; for example, three
				// values with one failed insert return 2.
				if (rowId >= 0) {
					insertCount++;
				}
			}
			db.setTransactionSuccessful();

		} catch (SQLException e) {
			Log.e(TAG, "bulkInsert(..) e: " + e);
			// After a rollback the caller sees 0, not the number counted before the exception.
			insertCount = 0;
		} finally {
			db.endTransaction();
		}
		// Observers are notified even when the transaction rolled back.
		getContext().getContentResolver().notifyChange(uri, null);
		return insertCount;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
	                    String[] selectionArgs, String sortOrder) {
		// Default order is _id ascending, whereas categories sort by cid.
		String orderBy = sortOrder == null ? BaseColumns._ID + " ASC" : sortOrder;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("local_broadcasts", projection, selection, selectionArgs, null, null, orderBy);
		if (cursor != null) {
			// Registers the request URI so that write notifications on it reach this cursor's
			// observers.
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		}
		return cursor;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// A null selection removes every row.
		int count = db.delete("local_broadcasts", selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Rows are picked only by selection; a null selection updates every row.
		int count = db.update("local_broadcasts", values, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
