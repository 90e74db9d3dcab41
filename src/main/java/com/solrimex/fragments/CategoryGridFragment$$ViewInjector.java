/*
 * Binds the grid view into CategoryGridFragment.mCategoryGridView and nulls it on reset.
 * findRequiredView fails with the given field description when the view is absent.
 */
package com.solrimex.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;

// Generated code from Butter Knife. Do not modify!
public class CategoryGridFragment$$ViewInjector {
  public static void inject(Finder finder, final com.solrimex.fragments.CategoryGridFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131361958, "field 'mCategoryGridView'");
    target.mCategoryGridView = (android.widget.GridView) view;
  }

  public static void reset(com.solrimex.fragments.CategoryGridFragment target) {
    target.mCategoryGridView = null;
  }
}
