/*
 * Binds the views of a LocalBroadcastListFragment by resource id, casting each one to the type of
 * its field, and clears them again in reset. inject fills all seven view fields from the given
 * source, and reset sets the same seven back to null.
 */
package com.solrimex.fragments;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public class LocalBroadcastListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.solrimex.fragments.LocalBroadcastListFragment target, Object source) {
    // findRequiredView fails when the id is missing from the layout, using the quoted text to name
    // the field in its error.
    target.mEmptyView = finder.findRequiredView(source, 2131362017, "field 'mEmptyView'");
    target.mEmptyText = (TextView) finder.findRequiredView(source, 2131362012, "field 'mEmptyText'");
    target.mEmptyBtn = (Button) finder.findRequiredView(source, 2131362013, "field 'mEmptyBtn'");
    target.mEmptyImage = (ImageView) finder.findRequiredView(source, 2131362011, "field 'mEmptyImage'");
    target.mPullToRefreshLayout = (PullToRefreshLayout) finder.findRequiredView(source, 2131362015, "field 'mPullToRefreshLayout'");
    target.mLoadingView = (LinearLayout) finder.findRequiredView(source, 2131362016, "field 'mLoadingView'");
    target.mListView = (ListView) finder.findRequiredView(source, 16908298, "field 'mListView'");
  }

  /**
   * Called when the view is destroyed so the fragment keeps no references to views that are gone.
   */
  public static void reset(com.solrimex.fragments.LocalBroadcastListFragment target) {
    target.mEmptyView = null;
    target.mEmptyText = null;
    target.mEmptyBtn = null;
    target.mEmptyImage = null;
    target.mPullToRefreshLayout = null;
    target.mLoadingView = null;
    target.mListView = null;
  }
}
