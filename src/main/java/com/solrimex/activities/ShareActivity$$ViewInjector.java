/*
 * Binds ShareActivity's login web view: inject looks up the required view by id in the source and
 * casts it into mWebView, and reset clears it.
 */
package com.solrimex.activities;

import android.view.View;

import butterknife.ButterKnife;

public class ShareActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.solrimex.activities.ShareActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131361870, "field 'mWebView'");
    target.mWebView = (com.solrimex.ui.TwitterOAuthView) view;
  }

  public static void reset(com.solrimex.activities.ShareActivity target) {
    target.mWebView = null;
  }
}
