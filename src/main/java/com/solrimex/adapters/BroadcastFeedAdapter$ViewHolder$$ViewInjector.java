/*
 * Binds each view field of the broadcast feed row holder to its view in a row layout, and clears
 * those fields again. inject looks up every view by its R.id through the ButterKnife Finder and
 * casts it to the field's type. reset sets the same nineteen fields to null. ButterKnife.inject in
 * the holder's constructor is what reaches inject, so the fields are filled before the adapter
 * reads them.
 */
package com.solrimex.adapters;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.solrimex.R;
import com.solrimex.ui.AutoStateImageView;
import com.solrimex.ui.CustomFontTextView;

public class BroadcastFeedAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView throws when an id is missing from source, and its message names the field. A
   * row layout lacking any of these ids therefore fails here at bind time, not later as a null
   * field. Each cast relies on the layout: if a view of another type sits under one of these ids,
   * a ClassCastException is thrown at that line.
   */
  public static void inject(Finder finder, final com.solrimex.adapters.BroadcastFeedAdapter$ViewHolder target, Object source) {
    target.avatarView = (AutoStateImageView) finder.findRequiredView(source, R.id.postAvatarView, "field 'avatarView'");
    target.userPrimaryNameView = (CustomFontTextView) finder.findRequiredView(source, R.id.postPrimaryNameView, "field 'userPrimaryNameView'");
    target.userSecondaryNameView = (CustomFontTextView) finder.findRequiredView(source, R.id.postSecondaryNameView, "field 'userSecondaryNameView'");
    target.descriptionView = (CustomFontTextView) finder.findRequiredView(source, R.id.fns_item_description, "field 'descriptionView'");
    target.playButton = (AutoStateImageView) finder.findRequiredView(source, R.id.fns_item_play_button, "field 'playButton'");
    target.dateView = (CustomFontTextView) finder.findRequiredView(source, R.id.fns_item_date, "field 'dateView'");
    target.durationView = (CustomFontTextView) finder.findRequiredView(source, R.id.fns_item_duration, "field 'durationView'");
    target.liveView = (ImageView) finder.findRequiredView(source, R.id.fns_item_live, "field 'liveView'");
    target.likeContainer = (LinearLayout) finder.findRequiredView(source, R.id.fns_item_like_status, "field 'likeContainer'");
    target.likeButton = (Button) finder.findRequiredView(source, R.id.fns_item_like_button, "field 'likeButton'");
    target.numLikeView = (TextView) finder.findRequiredView(source, R.id.fns_item_num_likes, "field 'numLikeView'");
    target.commentContainer = (LinearLayout) finder.findRequiredView(source, R.id.fns_item_comment_container, "field 'commentContainer'");
    target.commentButton = (Button) finder.findRequiredView(source, R.id.fns_item_comment_button, "field 'commentButton'");
    target.numCommentView = (TextView) finder.findRequiredView(source, R.id.fns_item_num_comments, "field 'numCommentView'");
    target.moreButton = (AutoStateImageView) finder.findRequiredView(source, R.id.fns_item_more, "field 'moreButton'");
    target.numPlayView = (TextView) finder.findRequiredView(source, R.id.fns_item_num_plays, "field 'numPlayView'");
    target.categoryBadgeView = (ImageView) finder.findRequiredView(source, R.id.fns_item_category_badge, "field 'categoryBadgeView'");
    target.categoryBgView = (ImageView) finder.findRequiredView(source, R.id.fns_item_category_bg, "field 'categoryBgView'");
    target.coverView = (ImageView) finder.findRequiredView(source, R.id.fns_item_cover, "field 'coverView'");
  }

  /**
   * Undoes inject by dropping every view reference, so the holder no longer keeps those views
   * reachable through its fields.
   */
  public static void reset(com.solrimex.adapters.BroadcastFeedAdapter$ViewHolder target) {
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
    target.commentContainer = null;
    target.commentButton = null;
    target.numCommentView = null;
    target.moreButton = null;
    target.numPlayView = null;
    target.categoryBadgeView = null;
    target.categoryBgView = null;
    target.coverView = null;
  }
}
