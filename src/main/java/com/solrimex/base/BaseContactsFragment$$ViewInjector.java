/*
 * Binds the five view fields of BaseContactsFragment and clears them. inject looks up each view by
 * integer id in source through the Butter Knife Finder and casts it; every lookup is required, so
 * a missing view throws. reset nulls all five fields.
 */
package com.solrimex.base;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class BaseContactsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.solrimex.base.BaseContactsFragment target, Object source) {
    target.mEmptyView = (android.widget.LinearLayout) finder.findRequiredView(source, 2131362017, "field 'mEmptyView'");
    target.mEmptyText = (android.widget.TextView) finder.findRequiredView(source, 2131362012, "field 'mEmptyText'");
    target.mEmptyImage = (android.widget.ImageView) finder.findRequiredView(source, 2131362011, "field 'mEmptyImage'");
    target.mEmptyBtn = (android.widget.Button) finder.findRequiredView(source, 2131362013, "field 'mEmptyBtn'");
    target.mLoadingView = (android.widget.LinearLayout) finder.findRequiredView(source, 2131362016, "field 'mLoadingView'");
  }

  public static void reset(com.solrimex.base.BaseContactsFragment target) {
    target.mEmptyView = null;
    target.mEmptyText = null;
    target.mEmptyImage = null;
    target.mEmptyBtn = null;
    target.mLoadingView = null;
  }
}
