/*
 * Binds a nav-drawer row holder: inject finds the icon, title and badge views in the source by id
 * and casts each into its field, and reset sets all three back to null.
 */
package com.solrimex.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class NavDrawerAdapter$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, final NavDrawerAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131362050, "field 'iconView'");
    target.iconView = (ImageView) view;
    view = finder.findRequiredView(source, 2131362051, "field 'titleView'");
    target.titleView = (TextView) view;
    view = finder.findRequiredView(source, 2131362052, "field 'badgeCountView'");
    target.badgeCountView = (TextView) view;
  }

  public static void reset(NavDrawerAdapter.ViewHolder target) {
    target.iconView = null;
    target.titleView = null;
    target.badgeCountView = null;
  }
}
