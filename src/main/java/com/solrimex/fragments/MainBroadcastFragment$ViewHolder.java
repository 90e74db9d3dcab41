/*
 * Keeps typed references to the widgets of a broadcast header layout, so the fragment can fill
 * them without repeated lookups. The constructor hands itself and the given root view to
 * ButterKnife, which fills every annotated field from that root's view tree.
 */
package com.solrimex.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.solrimex.R;
import com.solrimex.ui.AutoStateImageView;
import com.solrimex.ui.CustomFontTextView;

public class MainBroadcastFragment$ViewHolder {
    @InjectView(R.id.broadcast_cover) ImageView coverView;
    @InjectView(R.id.avatar) AutoStateImageView avatarView;
    @InjectView(R.id.user_name) CustomFontTextView userPrimaryNameView;
    @InjectView(R.id.user_sub_name) CustomFontTextView userSecondaryNameView;
    @InjectView(R.id.description) CustomFontTextView descriptionView;
    /**
     * Only playButton, likeButton and numLikeView are public; the other fields can be reached only
     * from within this package.
     */
    @InjectView(R.id.play_button) public AutoStateImageView playButton;
    @InjectView(R.id.date_view) CustomFontTextView dateView;
    @InjectView(R.id.size_view) CustomFontTextView durationView;
    @InjectView(R.id.live_view) ImageView liveView;
    @InjectView(R.id.likes_container) LinearLayout likeContainer;
    @InjectView(R.id.like_btn) public Button likeButton;
    @InjectView(R.id.num_likes) public TextView numLikeView;
    @InjectView(R.id.num_comments) TextView numCommentView;
    @InjectView(R.id.more_btn) AutoStateImageView moreButton;
    @InjectView(R.id.play_view) TextView numPlayView;
    @InjectView(R.id.category_badge) ImageView categoryBadgeView;
    @InjectView(R.id.category_background) ImageView categoryBgView;

    /**
     * rootView must contain every annotated id, because each field is injected as required; a
     * missing id makes construction throw.
     */
    public MainBroadcastFragment$ViewHolder(View rootView) {
        ButterKnife.inject(this, rootView);
    }
}
