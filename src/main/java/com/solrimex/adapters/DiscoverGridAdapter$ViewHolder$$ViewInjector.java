/*
 * Binds the single coverImage field of DiscoverGridAdapter.ViewHolder from source through the
 * ButterKnife Finder, and reset sets it back to null.
 */
package com.solrimex.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;

public class DiscoverGridAdapter$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, final DiscoverGridAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131361953, "field 'coverImage'");
    target.coverImage = (android.widget.ImageView) view;
  }

  public static void reset(DiscoverGridAdapter.ViewHolder target) {
    target.coverImage = null;
  }
}
