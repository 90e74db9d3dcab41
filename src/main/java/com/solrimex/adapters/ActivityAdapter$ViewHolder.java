/*
 * Keeps the views of one activity row so they are looked up once per inflated row, not on every
 * bind. The constructor fills the annotated fields from the row view through ButterKnife, using
 * the view id named in each annotation.
 */
package com.solrimex.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.solrimex.R;
import com.solrimex.ui.AutoStateImageView;
import com.solrimex.ui.CustomFontTextView;

public class ActivityAdapter$ViewHolder {
    @InjectView(R.id.activity_icon_container)
    FrameLayout iconContainer;
    @InjectView(R.id.avatar) AutoStateImageView avatarView;
    @InjectView(R.id.activity_icon) ImageView activityIconView;
    @InjectView(R.id.activity_message) CustomFontTextView messageView;
    @InjectView(R.id.date) CustomFontTextView dateView;

    public ActivityAdapter$ViewHolder(View itemView) {
        ButterKnife.inject(this, itemView);
    }
}
