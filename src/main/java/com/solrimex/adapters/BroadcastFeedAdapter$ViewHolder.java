/*
 * Holds the nineteen views of one broadcast feed row, so the adapter can rebind a recycled row
 * without searching its view tree again. Each field is tagged with the layout id it maps to, and
 * the constructor fills them all in one step through ButterKnife.
 */
package com.solrimex.adapters;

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

public class BroadcastFeedAdapter$ViewHolder 
{
	@InjectView(R.id.postAvatarView) AutoStateImageView avatarView;
    @InjectView(R.id.postPrimaryNameView) CustomFontTextView userPrimaryNameView;
    @InjectView(R.id.postSecondaryNameView) CustomFontTextView userSecondaryNameView;
    @InjectView(R.id.fns_item_description) CustomFontTextView descriptionView;
    @InjectView(R.id.fns_item_play_button) AutoStateImageView playButton;
    @InjectView(R.id.fns_item_date) CustomFontTextView dateView;
    @InjectView(R.id.fns_item_duration) CustomFontTextView durationView;
    @InjectView(R.id.fns_item_live) ImageView liveView;
    @InjectView(R.id.fns_item_like_status) LinearLayout likeContainer;
    /**
     * likeButton and numLikeView are the only public fields; the others are package-private.
     */
    @InjectView(R.id.fns_item_like_button) public Button likeButton;
    @InjectView(R.id.fns_item_num_likes) public TextView numLikeView;
    @InjectView(R.id.fns_item_comment_container) LinearLayout commentContainer;
    @InjectView(R.id.fns_item_comment_button) Button commentButton;
    @InjectView(R.id.fns_item_num_comments) TextView numCommentView;
    @InjectView(R.id.fns_item_more) AutoStateImageView moreButton;
    @InjectView(R.id.fns_item_num_plays) TextView numPlayView;
    @InjectView(R.id.fns_item_category_badge) ImageView categoryBadgeView;
    @InjectView(R.id.fns_item_category_bg) ImageView categoryBgView;
    @InjectView(R.id.fns_item_cover) ImageView coverView;
	
	/**
	 * view must be the inflated row layout containing every id above, or injection fails. The
	 * adapter stores the holder as the row's tag after this returns.
	 */
	public BroadcastFeedAdapter$ViewHolder(View view)
	{
		// Inject Views
		ButterKnife.inject(this, view);
	}
}
