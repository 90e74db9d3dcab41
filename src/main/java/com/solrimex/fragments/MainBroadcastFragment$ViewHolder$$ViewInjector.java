/*
 * Copies the widgets of an inflated broadcast header into a holder's fields, and clears them
 * again. inject looks up each view by its numeric id through the finder, searching inside the
 * source object, and casts it to the field's declared widget type. reset nulls the same seventeen
 * fields so the holder stops referencing that view tree.
 */
package com.solrimex.fragments;

import android.view.View;

import butterknife.ButterKnife;

public class MainBroadcastFragment$ViewHolder$$ViewInjector {
  /**
   * Every lookup is required: findRequiredView fails with the quoted field description instead of
   * returning null, so a missing id stops injection part way. Fields assigned before that point
   * stay set. A view of the wrong widget type fails at its cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final com.solrimex.fragments.MainBroadcastFragment$ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131361885, "field 'avatarView'");
    target.avatarView = (com.solrimex.ui.AutoStateImageView) view;
    view = finder.findRequiredView(source, 2131361910, "field 'userPrimaryNameView'");
    target.userPrimaryNameView = (com.solrimex.ui.CustomFontTextView) view;
    view = finder.findRequiredView(source, 2131361911, "field 'userSecondaryNameView'");
    target.userSecondaryNameView = (com.solrimex.ui.CustomFontTextView) view;
    view = finder.findRequiredView(source, 2131361947, "field 'descriptionView'");
    target.descriptionView = (com.solrimex.ui.CustomFontTextView) view;
    view = finder.findRequiredView(source, 2131361939, "field 'playButton'");
    target.playButton = (com.solrimex.ui.AutoStateImageView) view;
    view = finder.findRequiredView(source, 2131361888, "field 'dateView'");
    target.dateView = (com.solrimex.ui.CustomFontTextView) view;
    view = finder.findRequiredView(source, 2131361940, "field 'durationView'");
    target.durationView = (com.solrimex.ui.CustomFontTextView) view;
    view = finder.findRequiredView(source, 2131361938, "field 'liveView'");
    target.liveView = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, 2131361943, "field 'likeContainer'");
    target.likeContainer = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, 2131361948, "field 'likeButton'");
    target.likeButton = (android.widget.Button) view;
    view = finder.findRequiredView(source, 2131361923, "field 'numLikeView'");
    target.numLikeView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131361925, "field 'numCommentView'");
    target.numCommentView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131361950, "field 'moreButton'");
    target.moreButton = (com.solrimex.ui.AutoStateImageView) view;
    view = finder.findRequiredView(source, 2131361942, "field 'numPlayView'");
    target.numPlayView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131361855, "field 'categoryBadgeView'");
    target.categoryBadgeView = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, 2131361854, "field 'categoryBgView'");
    target.categoryBgView = (android.widget.ImageView) view;
    // The cover view is looked up last even though the holder declares it first; order only
    // decides which fields are already set if a lookup fails.
    view = finder.findRequiredView(source, 2131361850, "field 'coverView'");
    target.coverView = (android.widget.ImageView) view;
  }

  /**
   * Nulls exactly the fields inject assigns. It reads nothing from the views, so it also works on
   * a holder that was never injected.
   */
  public static void reset(com.solrimex.fragments.MainBroadcastFragment$ViewHolder target) {
    target.avatarView = null;
    target.userPrimaryNameView = null;
    target.userSecondaryNameView = null;
    target.descriptionView = null;
    target.playButton = null;
    target.dateView = null;
    target.durationView = null;
    target.liveView = null;
    target.likeContainer = null;
    target.likeButton = null;
    target.numLikeView = null;
    target.numCommentView = null;
    target.moreButton = null;
    target.numPlayView = null;
    target.categoryBadgeView = null;
    target.categoryBgView = null;
    target.coverView = null;
  }
}
