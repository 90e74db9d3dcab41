/*
 * Shows categories from a Cursor as a grid of titled cover images, and opens a category screen on
 * tap. Titles come from a string array resource and covers from coverResIds, both indexed by the
 * cursor row position, so row n gets the nth title and the nth image. onItemClick moves the cursor
 * to the tapped position and starts CategoryActivity with that row's cid and title.
 */
package com.solrimex.adapters;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;

import com.solrimex.R;
import com.solrimex.activities.CategoryActivity;
import com.squareup.picasso.Picasso;

public class CategoryGridAdapter extends CursorAdapter implements AdapterView.OnItemClickListener
{
	/**
	 * Cover images in row order; bindView takes the entry at the cursor position, so the cursor
	 * rows must follow this order.
	 */
	public static final int[] coverResIds = {
			R.drawable.national,
			R.drawable.hiphop,
			R.drawable.house,
			2130837964,
			R.drawable.jfunk,
			R.drawable.rnb,
			R.drawable.drumandbass,
			R.drawable.dubstep,
			R.drawable.altrock,
			R.drawable.jazzfusion,
			2130837965,
			R.drawable.progressive,
			R.drawable.alternative,
			R.drawable.world,
			R.drawable.electronica,
			R.drawable.oldschoolrock,
			R.drawable.oldschoolno
	};
	/**
	 * Shared by all instances and reloaded by each constructor.
	 */
	private static String[] titles;
	
	private Context context;
	
	public CategoryGridAdapter(Context ctx, Cursor cursor)
	{
		super(ctx, cursor, 0);
		
		this.context = ctx;
		
		// Load data
		titles = context.getResources().getStringArray(R.array.categories);
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.gridview_category_item, parent, false);
		view.setTag(new CategoryGridAdapter$ViewHolder(view));
		return view;
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		CategoryGridAdapter$ViewHolder holder = (CategoryGridAdapter$ViewHolder)view.getTag();
		int position = cursor.getPosition();
		
		// The title is chosen by row position, not by the row's cid.
		holder.categoryTitleView.setText(titles[position]);
		
		// resizeDimen takes dimension resource ids for the width and height.
		Picasso.with(context).load(coverResIds[position])
				.resizeDimen(R.dimen.category_grid_width, 2131427335).into(holder.imageView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Cursor cursor = getCursor();
		if (cursor != null) 
		{
			// The cursor is positioned before cid is read because getCursor returns the same
			// cursor that bindView moves through.
			cursor.moveToPosition(position);
			
			Intent intent = new Intent(context, CategoryActivity.class);
			// Needs a "cid" column. The title sent with it is looked up by position, not by that
			// id.
			intent.putExtra("category_id", getCursor().getInt(getCursor().getColumnIndex("cid")));
			intent.putExtra("category_name", titles[position]);
			context.startActivity(intent);
		}
	}
	
}
