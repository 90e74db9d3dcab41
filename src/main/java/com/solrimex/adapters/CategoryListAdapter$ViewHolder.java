/*
 * Keeps the middle image, background and title views of one category list row; the constructor
 * fills all three through ButterKnife so bindView can reuse them.
 */
package com.solrimex.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.solrimex.R;

class CategoryListAdapter$ViewHolder 
{
	@InjectView(R.id.fns_item_category_middle) ImageView imageView;
	@InjectView(R.id.fns_item_category_bg) View bgView;
    @InjectView(R.id.fns_item_category_title) TextView categoryTitleView;
	
    public CategoryListAdapter$ViewHolder(View view)
	{
		// Inject Views
		ButterKnife.inject(this, view);
	}
}
