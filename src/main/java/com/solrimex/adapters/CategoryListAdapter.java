/*
 * Shows categories from a Cursor as a list of category tiles. The constructor loads the titles and
 * computes a tile height from the screen width. bindView reads each row's cid, uses it to choose
 * the title and the tile art, and applies that height to the background view.
 */
package com.solrimex.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import com.solrimex.R;
import com.solrimex.utils.DisplayUtils;

public class CategoryListAdapter extends CursorAdapter
{
	/**
	 * Shared by all instances and reloaded by each constructor.
	 */
	private static String[] titles;
	private int itemSize;
	
	private Activity activity;
	/**
	 * bindView uses the cursor it is passed, not this field.
	 */
	private Cursor cursor;
	
	public CategoryListAdapter(Activity activity, Cursor cursor)
	{
		super(activity, cursor, 0);
		this.activity = activity;
		this.cursor = cursor;
		
		// Load category information
		titles = activity.getResources().getStringArray(R.array.categories);
		
		// Calculate item size;
		Display display = activity.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// The 32 dp of margins converted to pixels. Example: a 1080 px screen at density 3 gives
		// 96 px, so itemSize is (1080 - 96) / 3 = 328 px.
		float margins = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32.0f, activity.getResources().getDisplayMetrics());
		// The int cast drops any fraction of a pixel.
		itemSize = (int)((size.x - margins) / 3.0f);
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.listview_category_item, parent, false);
		view.setTag(new CategoryListAdapter$ViewHolder(view));
		return view;
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		CategoryListAdapter$ViewHolder holder = (CategoryListAdapter$ViewHolder)view.getTag();
		// Requires a "cid" column; the titles array is in id order, so the title follows the id.
		int categoryId = cursor.getInt(cursor.getColumnIndex("cid"));
		
		holder.categoryTitleView.setText(titles[categoryId - 1]);
		// The same cid that picked the title also picks the tile art.
		DisplayUtils.setCategoryPickerItem(activity, categoryId, holder.bgView, holder.imageView);
		
		// Only the height is changed; the background's width still comes from the layout.
		ViewGroup.LayoutParams params = holder.bgView.getLayoutParams();
		params.height = itemSize;
		holder.bgView.setLayoutParams(params);
	}

}
