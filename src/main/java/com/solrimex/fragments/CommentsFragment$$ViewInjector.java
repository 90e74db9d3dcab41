/*
 * Binds the comment input and post button into CommentsFragment and nulls them on reset, along
 * with the fields it inherits.
 */
package com.solrimex.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;

// Generated code from Butter Knife. Do not modify!
public class CommentsFragment$$ViewInjector {
  public static void inject(Finder finder, final com.solrimex.fragments.CommentsFragment target, Object source) {
    // The base list fragment's injector runs first so the inherited views are bound too. reset
    // mirrors this order.
    com.solrimex.base.BaseListFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, 2131361981, "field 'mCommentEditView'");
    target.mCommentEditView = (android.widget.EditText) view;
    view = finder.findRequiredView(source, 2131361949, "field 'mCommentBtn'");
    target.mCommentBtn = (android.widget.ImageView) view;
  }

  public static void reset(com.solrimex.fragments.CommentsFragment target) {
    com.solrimex.base.BaseListFragment$$ViewInjector.reset(target);
    target.mCommentEditView = null;
    target.mCommentBtn = null;
  }
}
