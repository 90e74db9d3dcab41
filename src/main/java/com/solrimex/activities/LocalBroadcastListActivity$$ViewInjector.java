/*
 * Looks up each view of a LocalBroadcastListActivity by resource id in a source object, casts it
 * to the field's declared type and stores it in the activity. Four of the views also get a click
 * listener built with the activity. reset later nulls the same seventeen fields. inject must run
 * before the activity reads any of these fields, and the two methods share no state beyond the
 * activity passed to them.
 */
package com.solrimex.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;

import unnamed.PlaybackToggleClickListener;
import unnamed.PlaySlidePanelButtonClickListener;
import unnamed.PlaySlidePanelClickListener;
import unnamed.BroadcastListActionClickListener;

public class LocalBroadcastListActivity$$ViewInjector {
  /**
   * findRequiredView throws when source has no view with the id and quotes the description string
   * in its message. So a layout that lacks any of these views stops injection partway: fields
   * assigned before the failure stay set and the rest stay untouched. A view of another type fails
   * at the cast instead.
   */
  public static void inject(Finder finder, final com.solrimex.activities.LocalBroadcastListActivity target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener below applies to the view
    // fetched just before it.
    View view;
    view = finder.findRequiredView(source, 2131361902, "field 'mPlaybackContainer'");
    target.mPlaybackContainer = (android.widget.FrameLayout) view;
    view = finder.findRequiredView(source, 2131361903, "field 'mPlaybackPanelView'");
    target.mPlaybackPanelView = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, 2131361908, "field 'mPlaybackFullScreenView'");
    target.mPlaybackFullScreenView = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, 2131361907, "field 'mPlayingTitleView'");
    target.mPlayingTitleView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131361906, "field 'mBroadcastingUserNameView'");
    target.mBroadcastingUserNameView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131361905, "field 'mProfileThumbImage' and method 'show'");
    target.mProfileThumbImage = (android.widget.ImageView) view;
    // Each of the four listeners receives the activity as its only argument. The method named in
    // the description string appears only in the error message and is not called here.
    view.setOnClickListener(new BroadcastListActionClickListener(target));
    view = finder.findRequiredView(source, 2131361904, "field 'mPlayBtn' and method 'play'");
    target.mPlayBtn = (android.widget.ImageView) view;
    view.setOnClickListener(new PlaySlidePanelButtonClickListener(target));
    view = finder.findRequiredView(source, 2131361917, "field 'mFullScreenPlayBtn' and method 'playFullScreen'");
    target.mFullScreenPlayBtn = (android.widget.ImageView) view;
    view.setOnClickListener(new PlaySlidePanelClickListener(target));
    view = finder.findRequiredView(source, 2131361909, "field 'mFullScreenCloseBtn' and method 'collapsePanel'");
    target.mFullScreenCloseBtn = (android.widget.ImageView) view;
    view.setOnClickListener(new PlaybackToggleClickListener(target));
    view = finder.findRequiredView(source, 2131361915, "field 'mPlaybackSeekbar'");
    target.mPlaybackSeekbar = (android.widget.SeekBar) view;
    view = finder.findRequiredView(source, 2131361913, "field 'mFullscreenCover'");
    target.mFullscreenCover = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, 2131361910, "field 'mUserPrimaryNameView'");
    target.mUserPrimaryNameView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131361911, "field 'mUserSecondaryNameView'");
    target.mUserSecondaryNameView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131361912, "field 'mBroadcastDescriptionView'");
    target.mBroadcastDescriptionView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131361914, "field 'mCurrentDurationView'");
    target.mCurrentDurationView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131361916, "field 'mDurationView'");
    target.mDurationView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131361871, "field 'mSlidingUpPanelLayout'");
    // Assigned last, so a failed lookup anywhere above leaves this panel layout null.
    target.mSlidingUpPanelLayout = (com.sothree.slidinguppanel.SlidingUpPanelLayout) view;
  }

  /**
   * Nulls every field that inject assigned, dropping the activity's references to the views. Click
   * listeners already set on the views stay in place.
   */
  public static void reset(com.solrimex.activities.LocalBroadcastListActivity target) {
    target.mPlaybackContainer = null;
    target.mPlaybackPanelView = null;
    target.mPlaybackFullScreenView = null;
    target.mPlayingTitleView = null;
    target.mBroadcastingUserNameView = null;
    target.mProfileThumbImage = null;
    target.mPlayBtn = null;
    target.mFullScreenPlayBtn = null;
    target.mFullScreenCloseBtn = null;
    target.mPlaybackSeekbar = null;
    target.mFullscreenCover = null;
    target.mUserPrimaryNameView = null;
    target.mUserSecondaryNameView = null;
    target.mBroadcastDescriptionView = null;
    target.mCurrentDurationView = null;
    target.mDurationView = null;
    target.mSlidingUpPanelLayout = null;
  }
}
