/*
 * Binds the thirteen annotated view fields of BaseBroadcastActivity from a view source, and later
 * clears them. inject looks up each view by its integer id through the Butter Knife Finder and
 * casts it to the field's declared type. reset sets the same fields back to null.
 * ButterKnife.inject(this) in the activity's onCreate reaches this class, so the fields hold views
 * only after that call.
 */
package com.solrimex.base;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class BaseBroadcastActivity$$ViewInjector {
  /**
   * Every lookup here is required. If the source has no view with the given id, the Finder throws,
   * and the quoted text after the id names the field in that error. A layout that lacks any one of
   * these views therefore fails at the first missing one.
   */
  public static void inject(ButterKnife.Finder finder, final com.solrimex.base.BaseBroadcastActivity target, Object source) {
    // The cast is checked at runtime. If the view at this id has a different type, injection
    // throws a ClassCastException here, not at a later use of the field.
    target.mDescriptionEdit = (android.widget.EditText) finder.findRequiredView(source, 2131361852, "field 'mDescriptionEdit'");
    target.mTextCounterView = (android.widget.TextView) finder.findRequiredView(source, 2131361837, "field 'mTextCounterView'");
    target.mFacebookSwitch = (android.widget.ToggleButton) finder.findRequiredView(source, 2131361840, "field 'mFacebookSwitch'");
    target.mTwitterSwitch = (android.widget.ToggleButton) finder.findRequiredView(source, 2131361841, "field 'mTwitterSwitch'");
    target.mWebView = (com.solrimex.ui.TwitterOAuthView) finder.findRequiredView(source, 2131361870, "field 'mWebView'");
    target.mCategoryView = (com.solrimex.ui.AutoStateImageView) finder.findRequiredView(source, 2131361844, "field 'mCategoryView'");
    target.mBroadcastLiveView = (com.solrimex.ui.AutoStateImageView) finder.findRequiredView(source, 2131361842, "field 'mBroadcastLiveView'");
    target.mBroadcastCoverPickView = (com.solrimex.ui.AutoStateImageView) finder.findRequiredView(source, 2131361845, "field 'mBroadcastCoverPickView'");
    target.mShareLabel = (android.widget.TextView) finder.findRequiredView(source, 2131361839, "field 'mShareLabel'");
    target.mLiveDisabledText = (android.widget.TextView) finder.findRequiredView(source, 2131361847, "field 'mLiveDisabledText'");
    target.mCategoryBgView = (android.widget.ImageView) finder.findRequiredView(source, 2131361854, "field 'mCategoryBgView'");
    target.mCategoryBadgeView = (android.widget.ImageView) finder.findRequiredView(source, 2131361855, "field 'mCategoryBadgeView'");
    target.mBroadcastCoverView = (android.widget.ImageView) finder.findRequiredView(source, 2131361850, "field 'mBroadcastCoverView'");
  }

  /**
   * After reset the activity holds no view references. Any read of these fields throws a
   * NullPointerException until inject runs again.
   */
  public static void reset(com.solrimex.base.BaseBroadcastActivity target) {
    target.mDescriptionEdit = null;
    target.mTextCounterView = null;
    target.mFacebookSwitch = null;
    target.mTwitterSwitch = null;
    target.mWebView = null;
    target.mCategoryView = null;
    target.mBroadcastLiveView = null;
    target.mBroadcastCoverPickView = null;
    target.mShareLabel = null;
    target.mLiveDisabledText = null;
    target.mCategoryBgView = null;
    target.mCategoryBadgeView = null;
    target.mBroadcastCoverView = null;
  }
}
