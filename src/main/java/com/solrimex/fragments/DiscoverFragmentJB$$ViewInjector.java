/*
 * Binds DiscoverFragmentJB's pager and tab indicator. inject finds each required view in source by
 * resource id and casts it into its field, and reset nulls both fields.
 */
package com.solrimex.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.viewpagerindicator.TabPageIndicator;

public class DiscoverFragmentJB$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DiscoverFragmentJB target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131361894, "field 'mPager'");
    target.mPager = (ViewPager) view;
    view = finder.findRequiredView(source, 2131362015, "field 'mIndicator'");
    target.mIndicator = (TabPageIndicator) view;
  }

  /**
   * DiscoverFragmentJB reaches this through ButterKnife.reset in onDestroyView, so the fields let
   * go of the destroyed views.
   */
  public static void reset(DiscoverFragmentJB target) {
    target.mPager = null;
    target.mIndicator = null;
  }
}
