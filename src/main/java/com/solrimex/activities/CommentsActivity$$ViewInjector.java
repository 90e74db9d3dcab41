/*
 * Binds CommentsActivity's views: it first runs the BaseActivity binder for the inherited fields,
 * then finds the root container and the comment button. findRequiredView fails with the given
 * description when a view is missing. reset clears the bound field after the base reset.
 */
package com.solrimex.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.solrimex.R;
import com.solrimex.base.BaseActivity$$ViewInjector;

import unnamed.CommentsFullScreenClickListener;

// Generated code from Butter Knife. Do not modify!
public class CommentsActivity$$ViewInjector {
  public static void inject(Finder finder, final CommentsActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.root_container, "field 'mActivityRootView'");
    target.mActivityRootView = view;
    view = finder.findRequiredView(source, R.id.comment_btn, "method 'commentFullScreen'");
    // The button's click is routed through CommentsFullScreenClickListener, which is built with
    // the target activity.
    view.setOnClickListener(new CommentsFullScreenClickListener(target));
  }

  public static void reset(CommentsActivity target) {
    BaseActivity$$ViewInjector.reset(target);

    target.mActivityRootView = null;
  }
}
