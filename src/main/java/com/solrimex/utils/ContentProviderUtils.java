/*
 * Static helpers that read and write two content providers through the ContentResolver: one
 * holding a replaceable list of categories with a fixed display order, and one holding locally
 * recorded broadcasts keyed by their broadcast_directory column. Rows are written by
 * storeCategories and storeBroadcast, read through cursors that the caller must close, and later
 * changed or removed by matching broadcast_directory. The have methods check for any rows and
 * close their own cursors.
 */
package com.solrimex.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.solrimex.network.gsonmodel.Category;
import com.solrimex.network.gsonmodel.LocalBroadcast;
import com.solrimex.providers.CategoriesContentProvider;
import com.solrimex.providers.LocalBroadcastContentsProvider;

import java.util.ArrayList;

public class ContentProviderUtils {

    public static void storeCategories(Context context, ArrayList<Category> categories) {

        ContentResolver resolver = context.getContentResolver();

        // Exactly 17 entries are read: a list shorter than 17 makes categories.get throw, and
        // entries past the 17th are not stored.
        int numCategoryLength = 17;
        ContentValues[] contentValues = new ContentValues[numCategoryLength];

        for (int index = 0; index < numCategoryLength; index++) {

            Category category = categories.get(index);
            ContentValues values = new ContentValues();
            values.put("cid", category.id);
            values.put("category_name", category.name);

            // Maps each server id to a fixed display order used when sorting; for example, id 3
            // gets order 1 and is listed first, while id 9 gets 16. Ids outside 1 to 17 get no
            // category_order value.
            switch (category.id) {
                case 1:
                    values.put("category_order", 6);
                    break;
                case 2:
                    values.put("category_order", 3);
                    break;
                case 3:
                    values.put("category_order", 1);
                    break;
                case 4:
                    values.put("category_order", 7);
                    break;
                case 5:
                    values.put("category_order", 13);
                    break;
                case 6:
                    values.put("category_order", 8);
                    break;
                case 7:
                    values.put("category_order", 4);
                    break;
                case 8:
                    values.put("category_order", 10);
                    break;
                case 9:
                    values.put("category_order", 16);
                    break;
                case 10:
                    values.put("category_order", 9);
                    break;
                case 11:
                    values.put("category_order", 11);
                    break;
                case 12:
                    values.put("category_order", 15);
                    break;
                case 13:
                    values.put("category_order", 12);
                    break;
                case 14:
                    values.put("category_order", 5);
                    break;
                case 15:
                    values.put("category_order", 14);
                    break;
                case 16:
                    values.put("category_order", 2);
                    break;
                case 17:
                    values.put("category_order", 17);
                    break;
            }

            contentValues[index] = values;
        }

        // A delete with a null selection removes every existing row, so the insert that follows
        // replaces the whole table. Reversing the order would delete the new rows.
        resolver.delete(CategoriesContentProvider.Contract.CONTENT_URI, null, null);
        resolver.bulkInsert(CategoriesContentProvider.Contract.CONTENT_URI, contentValues);
    }

    /**
     * Sorts by the order assigned in storeCategories, so id 3 comes first and id 17 last; the
     * caller owns the cursor and must close it.
     */
    public static Cursor getCursorForCategories(ContentResolver resolver) {

        return resolver.query(
                CategoriesContentProvider.Contract.CONTENT_URI,
                null,
                null,
                null,
                "category_order ASC");
    }

    public static boolean haveCategories(Context context) {

        ContentResolver cr = context.getContentResolver();
        Cursor c = cr.query(CategoriesContentProvider.Contract.CONTENT_URI, null,
                null,
                null,
                null);

        // A null cursor is treated like an empty table; the cursor is closed before the result is
        // returned.
        if (c != null) {

            int count = c.getCount();
            c.close();
            if (count > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inserts one new row on each call; nothing here checks whether a row with the same directory
     * already exists.
     */
    public static void storeBroadcast(Context context, LocalBroadcast broadcast) {

        ContentResolver resolver = context.getContentResolver();

        Uri uri = LocalBroadcastContentsProvider.Contract.CONTENT_URI;

        ContentValues values = new ContentValues();
        values.put("broadcast_date", broadcast.date);
        values.put("broadcast_description", broadcast.description);
        values.put("broadcast_directory", broadcast.directory);
        values.put("broadcast_duration", broadcast.duration);

        values.put("category_id", broadcast.categoryId);
        values.put("cover_directory", broadcast.coverDirectory);

        resolver.insert(uri, values);
    }

    /**
     * Only rows with a directory are returned, newest first by descending _id; the caller must
     * close the cursor.
     */
    public static Cursor getCursorForLocalBroadcasts(ContentResolver resolver) {

        return resolver.query(
                LocalBroadcastContentsProvider.Contract.CONTENT_URI,
                null,
                "broadcast_directory IS NOT NULL",
                null,
                "_id DESC");
    }

    public static boolean haveBroadcasts(Context context) {

        ContentResolver cr = context.getContentResolver();
        // Counts all rows, including those without a broadcast_directory that
        // getCursorForLocalBroadcasts would leave out.
        Cursor c = cr.query(LocalBroadcastContentsProvider.Contract.CONTENT_URI, null,
                null,
                null,
                null);

        if (c != null) {

            int count = c.getCount();
            c.close();
            if (count > 0) {
                return true;
            }
        }
        return false;
    }

    public static int deleteLocalBroadcast(Context context, String broadcastId) {

        // The given string is matched against the broadcast_directory column; the result is the
        // number of rows deleted, which is 0 when none match.
        return context.getContentResolver().delete(
                LocalBroadcastContentsProvider.Contract.CONTENT_URI,
                "broadcast_directory=?",
                new String[] {broadcastId});
    }

    /**
     * Changes only the description and category of rows with the given directory, leaving date,
     * duration and cover as they were; the result is the number of rows updated.
     */
    public static int updateLocalBroadcast(Context context, String directory, String description, int categoryId) {

        ContentResolver resolver = context.getContentResolver();

        ContentValues values = new ContentValues();
        values.put("broadcast_description", description);
        values.put("category_id", categoryId);

        return resolver.update(LocalBroadcastContentsProvider.Contract.CONTENT_URI,
                values,
                "broadcast_directory=?",
                new String[] {directory});
    }

    /**
     * Changes only the duration of the row or rows with the given directory, using the same key as
     * the other update methods.
     */
    public static int updateLocalBroadcastDuration(Context context, String directory, int duration) {

        ContentResolver resolver = context.getContentResolver();

        ContentValues values = new ContentValues();
        values.put("broadcast_duration", duration);

        return resolver.update(LocalBroadcastContentsProvider.Contract.CONTENT_URI,
                values,
                "broadcast_directory=?",
                new String[] {directory});
    }

    /**
     * Replaces the cover path of the rows with the given directory; the result is 0 if no stored
     * broadcast has that directory.
     */
    public static int updateLocalBroadcastCover(Context context, String directory, String coverDirectory) {

        ContentResolver resolver = context.getContentResolver();

        ContentValues values = new ContentValues();
        values.put("cover_directory", coverDirectory);

        return resolver.update(LocalBroadcastContentsProvider.Contract.CONTENT_URI,
                values,
                "broadcast_directory=?",
                new String[] {directory});
    }
}
