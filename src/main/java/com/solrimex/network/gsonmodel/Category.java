/*
 * Category built from one cursor row of the categories provider, ordered by numeric id.
 */
package com.solrimex.network.gsonmodel;

import android.database.Cursor;

import com.solrimex.providers.CategoriesContentProvider;

public class Category implements Comparable<Category> {
	public int id;
	public String name;

	/**
	 * Reads the cursor's current row by fixed positions, so the query must return cid at position
	 * 1 and category_name at position 3.
	 */
	public Category(Cursor cursor) {
		id = cursor.getInt(CategoriesContentProvider.Contract.Columns.INDEX_CID);
		name = cursor.getString(CategoriesContentProvider.Contract.Columns.INDEX_NAME);
	}

	@Override
	public int compareTo(Category another) {
		if (this.id < another.id) {
			return -1;
		} else if (this.id > another.id) {
			return 1;
		} else {
			return 0;
		}
	}
}
