/*
 * Binds the avatar, the two name views and the action button of a subscription row to a holder's
 * fields. Each view is found by resource id in the source and cast to its field type, and a
 * missing view fails with the quoted field name. reset clears all four fields so the holder no
 * longer references the row.
 */
package com.solrimex.adapters;

import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.solrimex.R;
import com.solrimex.ui.AutoStateImageView;

public class BaseSubscriptionAdapter$SubscriptionViewHolder$$ViewInjector {
  public static void inject(Finder finder, final BaseSubscriptionAdapter$SubscriptionViewHolder target, Object source) {
    target.avatarView = ((AutoStateImageView) finder.findRequiredView(source, R.id.avatar, "field 'avatarView'"));
    target.userPrimaryNameView = ((TextView) finder.findRequiredView(source, R.id.user_name, "field 'userPrimaryNameView'"));
    target.userSecondaryNameView = ((TextView) finder.findRequiredView(source, R.id.real_user_name, "field 'userSecondaryNameView'"));
    target.button = ((Button) finder.findRequiredView(source, R.id.delete, "field 'button'"));
  }

  public static void reset(BaseSubscriptionAdapter$SubscriptionViewHolder target) {
    target.avatarView = null;
    target.userPrimaryNameView = null;
    target.userSecondaryNameView = null;
    target.button = null;
  }
}
