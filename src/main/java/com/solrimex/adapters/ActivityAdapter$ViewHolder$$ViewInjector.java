/*
 * Binds the five row views of an activity list item to a holder's fields, and releases them again.
 * inject looks up each view by resource id in the given source through the finder and casts it to
 * the field's type. The quoted field name labels the failure when a required view is absent. reset
 * nulls the same fields so the holder no longer references the row's views.
 */
package com.solrimex.adapters;

import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;

import com.solrimex.R;
import com.solrimex.ui.AutoStateImageView;
import com.solrimex.ui.CustomFontTextView;

public class ActivityAdapter$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, final ActivityAdapter$ViewHolder target, Object source) {
    target.avatarView = ((AutoStateImageView) finder.findRequiredView(source, R.id.avatar, "field 'avatarView'"));
    target.activityIconView = ((ImageView) finder.findRequiredView(source, R.id.activity_icon, "field 'activityIconView'"));
    target.iconContainer = ((FrameLayout) finder.findRequiredView(source, R.id.activity_icon_container, "field 'iconContainer'"));
    target.messageView = ((CustomFontTextView) finder.findRequiredView(source, R.id.activity_message, "field 'messageView'"));
    target.dateView = ((CustomFontTextView) finder.findRequiredView(source, R.id.date, "field 'dateView'"));
  }

  public static void reset(ActivityAdapter$ViewHolder target) {
    target.avatarView = null;
    target.activityIconView = null;
    target.iconContainer = null;
    target.messageView = null;
    target.dateView = null;
  }
}
