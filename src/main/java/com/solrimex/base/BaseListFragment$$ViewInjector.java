/*
 * Fills the list fragment's view fields from a layout source in inject and sets each one back to
 * null in reset. Only the pull-to-refresh layout is looked up as required. The empty view, its
 * text, button and image, and the loading view are optional, so any of them may stay null when the
 * layout lacks it.
 */
package com.solrimex.base;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrimex.R;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public class BaseListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.solrimex.base.BaseListFragment target, Object source) {
    View view;
    target.mEmptyView = finder.findOptionalView(source, R.id.empty);
    target.mEmptyText = (TextView) finder.findOptionalView(source, R.id.empty_text);
    target.mEmptyBtn = (Button) finder.findOptionalView(source, R.id.empty_button);
    target.mEmptyImage = (ImageView) finder.findOptionalView(source, R.id.empty_image);
    // A missing pull-to-refresh view is reported using the field name passed here.
    view = finder.findRequiredView(source, R.id.pull_to_refresh, "field 'mPullToRefreshLayout'");
    target.mPullToRefreshLayout = (PullToRefreshLayout) view;
    target.mLoadingView = (LinearLayout) finder.findOptionalView(source, R.id.loading);
  }

  public static void reset(com.solrimex.base.BaseListFragment target) {
    target.mEmptyView = null;
    target.mEmptyText = null;
    target.mEmptyBtn = null;
    target.mEmptyImage = null;
    target.mPullToRefreshLayout = null;
    target.mLoadingView = null;
  }
}
