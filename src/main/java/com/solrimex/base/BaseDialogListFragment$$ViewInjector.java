/*
 * Binds and clears the seven view fields of BaseDialogListFragment through the Butter Knife
 * Finder. Six lookups are required and throw if their view is missing. mLoadingView uses
 * findOptionalView and is left null instead, which is why the fragment null-checks it before each
 * use. reset nulls every field.
 */
package com.solrimex.base;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class BaseDialogListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.solrimex.base.BaseDialogListFragment target, Object source) {
    // No cast is needed because mEmptyView is declared as a plain View.
    target.mEmptyView = finder.findRequiredView(source, 2131362017, "field 'mEmptyView'");
    target.mEmptyText = (android.widget.TextView) finder.findRequiredView(source, 2131362012, "field 'mEmptyText'");
    target.mEmptyBtn = (android.widget.Button) finder.findRequiredView(source, 2131362013, "field 'mEmptyBtn'");
    target.mEmptyImage = (android.widget.ImageView) finder.findRequiredView(source, 2131362011, "field 'mEmptyImage'");
    target.mPullToRefreshLayout = (uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout) finder.findRequiredView(source, 2131362015, "field 'mPullToRefreshLayout'");
    target.mLoadingView = (android.widget.LinearLayout) finder.findOptionalView(source, 2131362016);
    // The list is found under the platform id android.R.id.list, not an app id.
    target.mListView = (android.widget.ListView) finder.findRequiredView(source, android.R.id.list, "field 'mListView'");
  }

  public static void reset(com.solrimex.base.BaseDialogListFragment target) {
    target.mEmptyView = null;
    target.mEmptyText = null;
    target.mEmptyBtn = null;
    target.mEmptyImage = null;
    target.mPullToRefreshLayout = null;
    target.mLoadingView = null;
    target.mListView = null;
  }
}
