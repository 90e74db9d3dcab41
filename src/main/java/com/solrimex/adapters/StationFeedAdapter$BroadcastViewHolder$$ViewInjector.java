/*
 * Binds each view of a broadcast list row to the matching field of a
 * StationFeedAdapter.BroadcastViewHolder, and unbinds them again. inject looks up each of nineteen
 * ids in source through the ButterKnife Finder and casts the result to the field's type. reset
 * sets the same nineteen fields to null so the holder no longer points at the row's views.
 * ButterKnife.inject, called in the holder's constructor, is what reaches inject here, so this
 * field list must match the holder's @InjectView annotations one for one.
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

public class StationFeedAdapter$BroadcastViewHolder$$ViewInjector {
    /**
     * findRequiredView fails with an error naming the quoted field when an id is absent from
     * source. Each cast fails if the layout declares an incompatible widget class. So the inflated
     * row must contain all nineteen ids, each with a matching type.
     */
    public static void inject(Finder finder, StationFeedAdapter.BroadcastViewHolder target, Object source) {
        target.avatarView = (AutoStateImageView) finder.findRequiredView(source, R.id.track_avatar_view, "field 'avatarView'");
        target.userPrimaryNameView = (CustomFontTextView) finder.findRequiredView(source, R.id.track_user_primary_name_view, "field 'userPrimaryNameView'");
        target.userSecondaryNameView = (CustomFontTextView) finder.findRequiredView(source, R.id.track_user_secondary_name_view, "field 'userSecondaryNameView'");
        target.descriptionView = (TextView) finder.findRequiredView(source, R.id.track_description, "field 'descriptionView'");
        // playButton is read from the track_play_container id and cast to ImageView, so that id
        // must name an ImageView or a subclass of it.
        target.playButton = (ImageView) finder.findRequiredView(source, R.id.track_play_container, "field 'playButton'");
        target.dateView = (TextView) finder.findRequiredView(source, R.id.track_date_view, "field 'dateView'");
        target.durationView = (TextView) finder.findRequiredView(source, R.id.track_duration_view, "field 'durationView'");
        target.liveView = (ImageView) finder.findRequiredView(source, R.id.track_live_view, "field 'liveView'");
        target.likeContainer = (LinearLayout) finder.findRequiredView(source, R.id.track_like_container, "field 'likeContainer'");
        target.likeButton = (Button) finder.findRequiredView(source, R.id.track_like_button, "field 'likeButton'");
        target.numLikeView = (TextView) finder.findRequiredView(source, R.id.track_num_like_view, "field 'numLikeView'");
        target.commentContainer = (LinearLayout) finder.findRequiredView(source, R.id.track_comment_container, "field 'commentContainer'");
        target.commentButton = (Button) finder.findRequiredView(source, R.id.track_comment_button, "field 'commentButton'");
        target.numCommentView = (TextView) finder.findRequiredView(source, R.id.track_num_comment_view, "field 'numCommentView'");
        target.moreButton = (AutoStateImageView) finder.findRequiredView(source, R.id.track_more_button, "field 'moreButton'");
        target.numPlayView = (TextView) finder.findRequiredView(source, R.id.track_num_play_view, "field 'numPlayView'");
        target.categoryBadgeView = (ImageView) finder.findRequiredView(source, R.id.track_category_badge_view, "field 'categoryBadgeView'");
        target.categoryBgView = (ImageView) finder.findRequiredView(source, R.id.track_category_background, "field 'categoryBgView'");
        target.coverView = (ImageView) finder.findRequiredView(source, R.id.track_image_view, "field 'coverView'");
    }

    /**
     * Clears exactly the fields inject sets. Calling inject on the same holder again rebinds them
     * from a new source.
     */
    public static void reset(StationFeedAdapter.BroadcastViewHolder target) {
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
