/*
 * Finds the required view with the given resource id in source and stores it, cast to
 * TwitterOAuthView, in the activity's mWebView field; reset sets that field back to null.
 */
package com.solrimex.activities.settings;

import android.view.View;

import butterknife.ButterKnife;

public class SettingsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.solrimex.activities.settings.SettingsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131361870, "field 'mWebView'");
    target.mWebView = (com.solrimex.ui.TwitterOAuthView) view;
  }

  public static void reset(com.solrimex.activities.settings.SettingsActivity target) {
    target.mWebView = null;
  }
}
