/*
 * Fills and clears the three views of a category list row holder: the middle image, the background
 * view and the title.
 */
package com.solrimex.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.solrimex.R;

public class CategoryListAdapter$ViewHolder$$ViewInjector {
  /**
   * bgView is not cast, so any view type under that id works. The other two lookups must find an
   * ImageView and a TextView.
   */
  public static void inject(Finder finder, final com.solrimex.adapters.CategoryListAdapter$ViewHolder target, Object source) {
    target.imageView = (ImageView) finder.findRequiredView(source, R.id.fns_item_category_middle, "field 'imageView'");
    target.bgView = finder.findRequiredView(source, R.id.fns_item_category_bg, "field 'bgView'");
    target.categoryTitleView = (TextView) finder.findRequiredView(source, R.id.fns_item_category_title, "field 'categoryTitleView'");
  }

  public static void reset(com.solrimex.adapters.CategoryListAdapter$ViewHolder target) {
    target.imageView = null;
    target.bgView = null;
    target.categoryTitleView = null;
  }
}
