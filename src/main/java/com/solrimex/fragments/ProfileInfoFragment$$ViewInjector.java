/*
 * Binds the views of a ProfileInfoFragment from a source view and releases them again.
 * ButterKnife.inject and ButterKnife.reset on the fragment reach these two methods. inject asks
 * the Finder for each resource id, casts the found view to the field's type and stores it in the
 * target. findRequiredView takes the field description so that a missing view fails with a message
 * naming that field. reset sets the same eight fields back to null.
 */
package com.solrimex.fragments;

import android.view.View;

import butterknife.ButterKnife;

public class ProfileInfoFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.solrimex.fragments.ProfileInfoFragment target, Object source) {
    View view;
    // Each cast must match the view type declared in the layout, or inject throws
    // ClassCastException.
    view = finder.findRequiredView(source, 2131361885, "field 'mAvatarView'");
    target.mAvatarView = (com.solrimex.ui.AutoStateImageView) view;
    view = finder.findRequiredView(source, 2131362020, "field 'mCoverView'");
    target.mCoverView = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, 2131362022, "field 'mSetCoverView'");
    target.mSetCoverView = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, 2131362023, "field 'mSetAvatarView'");
    target.mSetAvatarView = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, 2131361852, "field 'mDescriptionView'");
    target.mDescriptionView = (android.widget.EditText) view;
    view = finder.findRequiredView(source, 2131361837, "field 'mTextCounterView'");
    target.mTextCounterView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131362026, "field 'mFullNameView'");
    target.mFullNameView = (android.widget.EditText) view;
    view = finder.findRequiredView(source, 2131362029, "field 'mLocationView'");
    target.mLocationView = (android.widget.TextView) view;
  }

  /**
   * Clears exactly the fields assigned in inject, so adding a binding means touching both methods.
   */
  public static void reset(com.solrimex.fragments.ProfileInfoFragment target) {
    target.mAvatarView = null;
    target.mCoverView = null;
    target.mSetCoverView = null;
    target.mSetAvatarView = null;
    target.mDescriptionView = null;
    target.mTextCounterView = null;
    target.mFullNameView = null;
    target.mLocationView = null;
  }
}
