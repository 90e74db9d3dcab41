/*
 * Binds the search activity's pager and root view after running the parent activity's binding
 * first, and resets in the same order. Both views are required, so a layout missing either one
 * fails during inject.
 */
package com.solrimex.base;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.solrimex.R;

public class BaseSearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.solrimex.base.BaseSearchActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.activity_rootview, "field 'mActivityRootView'");
    target.mActivityRootView = view;
  }

  public static void reset(com.solrimex.base.BaseSearchActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.mPager = null;
    target.mActivityRootView = null;
  }
}
