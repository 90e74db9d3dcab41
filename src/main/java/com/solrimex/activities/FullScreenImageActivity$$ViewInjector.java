/*
 * Fills FullScreenImageActivity's image view and its container frame by looking each up in the
 * source by id as a required view; reset sets both fields back to null so the activity keeps no
 * views after teardown.
 */
package com.solrimex.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class FullScreenImageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.solrimex.activities.FullScreenImageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131361878, "field 'mContentView'");
    target.mContentView = (ImageView) view;
    view = finder.findRequiredView(source, 2131361877, "field 'mContainerView'");
    target.mContainerView = (FrameLayout) view;
  }

  public static void reset(com.solrimex.activities.FullScreenImageActivity target) {
    target.mContentView = null;
    target.mContainerView = null;
  }
}
