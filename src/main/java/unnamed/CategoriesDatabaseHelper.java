/*
 * Keeps a local SQLite table of categories, keyed by the server category id with an ordering
 * column, and exposes public column names for callers. Opening creates the table if it is absent,
 * and any version change, higher or lower, drops and recreates it empty.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/***
 * Database helper for the locally stored categories
 */
public final class CategoriesDatabaseHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 3;
    private static final String TABLE_NAME = "categories";
    /**
     * Derived from the table name, so the file is "categories.db".
     */
    private static final String DATABASE_NAME = TABLE_NAME + ".db";
    /**
     * Private, so code outside this class refers to this column only by its literal name.
     */
    private static final String CATEGORY_ORDER = "category_order";
    public static final String CID = "cid";
    public static final String TABLE_ROW_ID = "_id";
    public static final String CATEGORY_NAME = "category_name";

    public CategoriesDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        // cid is UNIQUE, so inserting a second row with the same category id fails with a
        // constraint error unless the caller picks a conflict strategy.
        String SQL_CREATE_ENTRIES =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                        TABLE_ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        CID + " INTEGER UNIQUE, " +
                        CATEGORY_ORDER + " INTEGER, " +
                        CATEGORY_NAME + " STRING);";
        sqLiteDatabase.execSQL(SQL_CREATE_ENTRIES);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        String SQL_DROP_ENTRIES =
                "DROP TABLE IF EXISTS " + TABLE_NAME;
        // Drops first so that onCreate's IF NOT EXISTS builds the current schema instead of
        // keeping the old one.
        sqLiteDatabase.execSQL(SQL_DROP_ENTRIES);
        this.onCreate(sqLiteDatabase);
    }

    @Override
    public final void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        String SQL_DROP_ENTRIES =
                "DROP TABLE IF EXISTS " + TABLE_NAME;
        sqLiteDatabase.execSQL(SQL_DROP_ENTRIES);
        this.onCreate(sqLiteDatabase);
    }
}
