/*
 * Holds the icon, title and info views of one header row, which ButterKnife fills from the row
 * view in the constructor.
 */
package com.solrimex.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

class FindFriendsAdapter$FindFriendsViewHolder
{

    @InjectView(2131362014) ImageView iconView;
    @InjectView(2131361987) TextView infoView;
    @InjectView(2131361952) TextView titleView;


    public FindFriendsAdapter$FindFriendsViewHolder(View view)
    {
        ButterKnife.inject(this, view);
    }
}
