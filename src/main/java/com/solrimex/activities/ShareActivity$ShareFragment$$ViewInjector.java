/*
 * Binds ShareFragment's seven view fields from its inflated layout. inject must run before
 * onCreateView touches any of these fields. Each lookup is required and is cast to the field's
 * widget type. reset sets every field back to null so the fragment no longer holds its views.
 */
package com.solrimex.activities;

import android.view.View;

import butterknife.ButterKnife;

public class ShareActivity$ShareFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.solrimex.activities.ShareActivity.ShareFragment target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, and the quoted field name names the missing view
    // in that error, so a layout without one of these ids stops injection.
    view = finder.findRequiredView(source, 2131362035, "field 'mShareEditView'");
    target.mShareEditView = (android.widget.EditText) view;
    view = finder.findRequiredView(source, 2131362036, "field 'mTextCounterContainer'");
    target.mTextCounterContainer = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, 2131361837, "field 'mTextCounter'");
    target.mTextCounter = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131361885, "field 'mAvatarView'");
    target.mAvatarView = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, 2131361953, "field 'mCoverView'");
    target.mCoverView = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, 2131361910, "field 'mUserPrimaryNameView'");
    target.mUserPrimaryNameView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131361911, "field 'mUserSecondaryNameView'");
    target.mUserSecondaryNameView = (android.widget.TextView) view;
  }

  /**
   * Clears the same seven fields in the same order that inject set them.
   */
  public static void reset(com.solrimex.activities.ShareActivity.ShareFragment target) {
    target.mShareEditView = null;
    target.mTextCounterContainer = null;
    target.mTextCounter = null;
    target.mAvatarView = null;
    target.mCoverView = null;
    target.mUserPrimaryNameView = null;
    target.mUserSecondaryNameView = null;
  }
}
