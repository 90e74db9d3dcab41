/*
 * Binds MainBroadcastActivity's views on top of the base class's bindings. The root view is stored
 * in the activity's field, and a second view gets a click listener that holds the activity. reset
 * clears the stored field.
 */
package com.solrimex.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;

import unnamed.CommentFullScreenClickListener;

public class MainBroadcastActivity$$ViewInjector {
  public static void inject(Finder finder, final com.solrimex.activities.MainBroadcastActivity target, Object source) {
    // Base bindings run first, so inherited fields are filled before this class adds its own.
    com.solrimex.base.BaseActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, 2131361872, "field 'mActivityRootView'");
    target.mActivityRootView = view;
    view = finder.findRequiredView(source, 2131361924, "method 'commentFullScreen'");
    view.setOnClickListener(
      new CommentFullScreenClickListener(
        target
      )
    );
  }

  public static void reset(MainBroadcastActivity target) {
    com.solrimex.base.BaseActivity$$ViewInjector.reset(target);

    target.mActivityRootView = null;
  }
}
