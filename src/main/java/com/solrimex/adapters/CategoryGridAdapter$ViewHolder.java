/*
 * Keeps the image and title views of one category grid cell so bindView can set them without
 * searching the cell again; the constructor fills both through ButterKnife.
 */
package com.solrimex.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.solrimex.ui.AutoStateImageView;

class CategoryGridAdapter$ViewHolder 
{
	@InjectView(2131361951) AutoStateImageView imageView;
    @InjectView(2131361952) TextView categoryTitleView;
	
    public CategoryGridAdapter$ViewHolder(View view)
	{
		// Inject Views
		ButterKnife.inject(this, view);
	}
}
