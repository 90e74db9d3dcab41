/*
 * Fills and clears the two view fields of the category grid holder, using the same numeric ids as
 * the holder's annotations.
 */
package com.solrimex.adapters;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.solrimex.ui.AutoStateImageView;

public class CategoryGridAdapter$ViewHolder$$ViewInjector {
  /**
   * Both lookups are required, so a cell missing either id fails here. The casts expect an
   * AutoStateImageView and a TextView.
   */
  public static void inject(Finder finder, final com.solrimex.adapters.CategoryGridAdapter$ViewHolder target, Object source) {
    target.imageView = (AutoStateImageView) finder.findRequiredView(source, 2131361951, "field 'imageView'");
    target.categoryTitleView = (TextView) finder.findRequiredView(source, 2131361952, "field 'categoryTitleView'");
  }

  /**
   * Drops both view references.
   */
  public static void reset(com.solrimex.adapters.CategoryGridAdapter$ViewHolder target) {
    target.imageView = null;
    target.categoryTitleView = null;
  }
}
