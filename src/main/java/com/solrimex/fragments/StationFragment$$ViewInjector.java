/*
 * Binds the station fragment's empty-list text view after the base list fragment's views, and in
 * reset clears it only after the base reset has run.
 */
package com.solrimex.fragments;

import butterknife.ButterKnife.Finder;

import com.solrimex.base.BaseListFragment$$ViewInjector;

public class StationFragment$$ViewInjector {
  public static void inject(Finder finder, final com.solrimex.fragments.StationFragment target, Object source) {
    BaseListFragment$$ViewInjector.inject(finder, target, source);

    target.mEmptyTextView = (android.widget.TextView) finder.findRequiredView(source, 2131362037, "field 'mEmptyTextView'");
  }

  public static void reset(com.solrimex.fragments.StationFragment target) {
    BaseListFragment$$ViewInjector.reset(target);

    target.mEmptyTextView = null;
  }
}
