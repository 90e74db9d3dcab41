/*
 * Holds the views of one recommended-user row: the category header parts, avatar, two name lines
 * and follow button. It also holds the category id of the user last bound to the row. ButterKnife
 * fills the views in the constructor.
 */
package com.solrimex.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.solrimex.ui.AutoStateImageView;

class FindFriendsAdapter$RecommendedFriendsViewHolder
{

    @InjectView(2131362063) LinearLayout separator;
    @InjectView(2131361853) RelativeLayout categoryContainer;
    @InjectView(2131361854) ImageView categoryBg;
    @InjectView(2131361956) ImageView categoryIcon;
    @InjectView(2131362064) TextView separaterText;

    @InjectView(2131361885) AutoStateImageView avatarView;
    @InjectView(2131361910) TextView userPrimaryNameView;
    @InjectView(2131361911) TextView userSecondaryNameView;

    @InjectView(2131361985) Button button;

    /**
     * Starts at -1 and is overwritten with the bound user's category each time the adapter binds
     * this row.
     */
    public int categoryId = -1;


    public FindFriendsAdapter$RecommendedFriendsViewHolder(View view)
    {
        ButterKnife.inject(this, view);
    }
}
