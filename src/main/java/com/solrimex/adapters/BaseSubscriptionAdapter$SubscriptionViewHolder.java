/*
 * Caches the four views of a subscription row; the constructor fills the annotated fields from the
 * row view through ButterKnife, so later binds skip view lookups.
 */
package com.solrimex.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.solrimex.R;
import com.solrimex.ui.AutoStateImageView;

public class BaseSubscriptionAdapter$SubscriptionViewHolder {
    @InjectView(R.id.avatar) AutoStateImageView avatarView;
    @InjectView(R.id.user_name) TextView userPrimaryNameView;
    @InjectView(R.id.real_user_name) TextView userSecondaryNameView;
    @InjectView(R.id.delete) Button button;

    public BaseSubscriptionAdapter$SubscriptionViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
