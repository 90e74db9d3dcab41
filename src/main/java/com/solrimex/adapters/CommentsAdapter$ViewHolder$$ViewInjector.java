/*
 * Binds and clears the six view fields of CommentsAdapter.ViewHolder. inject looks up each view in
 * source through the ButterKnife Finder by the integer id given and casts it to the field's type.
 * reset sets every one of those fields back to null.
 */
package com.solrimex.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;

public class CommentsAdapter$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, final CommentsAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView throws when source has no view with this id, and the error names the field
    // from the description string. The cast on the next line fails if the view found has another
    // type.
    view = finder.findRequiredView(source, 2131361885, "field 'avatarView'");
    target.avatarView = (com.solrimex.ui.AutoStateImageView) view;
    view = finder.findRequiredView(source, 2131361910, "field 'userPrimaryNameView'");
    target.userPrimaryNameView = (com.solrimex.ui.CustomFontTextView) view;
    view = finder.findRequiredView(source, 2131361911, "field 'userSecondaryNameView'");
    target.userSecondaryNameView = (com.solrimex.ui.CustomFontTextView) view;
    view = finder.findRequiredView(source, 2131361982, "field 'commentView'");
    target.commentView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131361984, "field 'postedTimeView'");
    target.postedTimeView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131361983, "field 'moreOptionView'");
    target.moreOptionView = (android.widget.ImageView) view;
  }

  /**
   * This clears exactly the six fields that inject sets, so the holder stops referring to the
   * row's views.
   */
  public static void reset(CommentsAdapter.ViewHolder target) {
    target.avatarView = null;
    target.userPrimaryNameView = null;
    target.userSecondaryNameView = null;
    target.commentView = null;
    target.postedTimeView = null;
    target.moreOptionView = null;
  }
}
