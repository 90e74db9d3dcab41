/*
 * Keeps a one-table SQLite database of broadcasts saved on the device, and exposes public
 * column-name constants that callers use to build queries and content values. The schema is
 * created on first open. Any change of DATABASE_VERSION, up or down, drops the table and rebuilds
 * it empty, so saved rows do not survive a version change.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/***
 * Database helper to handle saving local broadcast information.
 */
public final class BroadcastsDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Passed to SQLiteOpenHelper, which compares it with the version stored in the file on the
     * next open and calls onUpgrade or onDowngrade when they differ.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "local_broadcasts";
    private static final String DATABASE_NAME = "broadcasts.db";
    public static final String TABLE_ROW_ID = "_id";
    public static final String BROADCAST_DESCRIPTION = "broadcast_description";
    public static final String BROADCAST_DURATION = "broadcast_duration";
    public static final String BROADCAST_DATE = "broadcast_date";
    public static final String BROADCAST_DIRECTORY = "broadcast_directory";
    public static final String CATEGORY_ID = "category_id";
    public static final String COVER_DIRECTORY = "cover_directory";

    public BroadcastsDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        // AUTOINCREMENT in SQLite keeps row ids from being reused after deletes, so an _id held
        // elsewhere cannot later point at a different broadcast.
        String SQL_CREATE_ENTRIES =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                        TABLE_ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        BROADCAST_DESCRIPTION + " STRING, " +
                        BROADCAST_DURATION + " INGEGER, " +
                        BROADCAST_DATE + " STRING, " +
                        BROADCAST_DIRECTORY + " STRING, " +
                        CATEGORY_ID + " INTEGER, " +
                        COVER_DIRECTORY + " STRING);";
        sqLiteDatabase.execSQL(SQL_CREATE_ENTRIES);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        String SQL_DROP_ENTRIES =
                "DROP TABLE IF EXISTS " + TABLE_NAME;
        // The drop must come before onCreate, because CREATE TABLE IF NOT EXISTS would otherwise
        // leave the old table and its schema in place.
        sqLiteDatabase.execSQL(SQL_DROP_ENTRIES);
        this.onCreate(sqLiteDatabase);
    }

    @Override
    public final void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        String SQL_DROP_ENTRIES =
                "DROP TABLE IF EXISTS " + TABLE_NAME;
        // Overriding onDowngrade replaces SQLiteOpenHelper's default, which throws on a downgrade,
        // with the same drop-and-rebuild as an upgrade.
        sqLiteDatabase.execSQL(SQL_DROP_ENTRIES);
        this.onCreate(sqLiteDatabase);
    }
}
