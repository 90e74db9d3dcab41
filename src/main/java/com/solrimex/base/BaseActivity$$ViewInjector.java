/*
 * Binds BaseActivity's view fields from a layout source, attaches click listeners, and clears
 * those fields again. inject looks up each resource id through the ButterKnife Finder, casts the
 * result to the field's widget type and stores it. Every lookup is optional, so a layout that
 * lacks an id leaves that field null. Clickable views get a listener built around the target
 * activity, attached only when the view was found. reset nulls every field that inject assigns, so
 * both methods must list the same fields as the annotated view fields in BaseActivity.
 */
package com.solrimex.base;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.solrimex.ui.AutoStateImageView;

import unnamed.BaseShowClickListener;
import unnamed.BaseFullScreenSubmitListener;
import unnamed.BasePlayClickListener;
import unnamed.BasePlayFullScreenListener;
import unnamed.BaseLikeFullScreenListener;
import unnamed.BaseCommentFullScreenListener;
import unnamed.BaseShareDialogListener;
import unnamed.BaseCollapsePanelListener;
import unnamed.BaseCollapseRecordPanelListener;
import unnamed.BaseSubmitListener;

public class BaseActivity$$ViewInjector {
  /**
   * source is whatever the Finder searches, such as the activity or a view, and target is the
   * activity whose fields are filled. A found view whose type differs from its field's cast throws
   * ClassCastException here.
   */
  public static void inject(Finder finder, final com.solrimex.base.BaseActivity target, Object source) {
    // Scratch reference reused so that each clickable view can be both stored in its field and
    // given its listener.
    View view;
    target.mPlaybackContainer = (android.widget.FrameLayout) finder.findOptionalView(source, 2131361902);
    target.mPlaybackPanelView = (android.widget.RelativeLayout) finder.findOptionalView(source, 2131361903);
    target.mPlaybackFullScreenView = (android.widget.LinearLayout) finder.findOptionalView(source, 2131361908);
    target.mPlayingTitleView = (android.widget.TextView) finder.findOptionalView(source, 2131361907);
    target.mBroadcastingUserNameView = (android.widget.TextView) finder.findOptionalView(source, 2131361906);
    // Pattern for clickable views: store the lookup, then attach a listener only if it is
    // non-null, because findOptionalView returns null for an id absent from the layout.
    view = finder.findOptionalView(source, 2131361905);
    target.mProfileThumbImage = (android.widget.ImageView) view;
    if (view != null) {
      view.setOnClickListener(new BaseShowClickListener(target));
    }
    view = finder.findOptionalView(source, 2131361904);
    target.mPlayBtn = (android.widget.ImageView) view;
    if (view != null) {
      view.setOnClickListener(new BasePlayClickListener(target));
    }
    // The full-screen controls follow the same rule, and each gets its own listener instance bound
    // to target.
    view = finder.findOptionalView(source, 2131361917);
    target.mFullScreenPlayBtn = (android.widget.ImageView) view;
    if (view != null) {
      view.setOnClickListener(new BasePlayFullScreenListener(target));
    }
    view = finder.findOptionalView(source, 2131361922);
    target.mFullScreenLikeBtn = (android.widget.ImageView) view;
    if (view != null) {
      view.setOnClickListener(new BaseLikeFullScreenListener(target));
    }
    view = finder.findOptionalView(source, 2131361924);
    target.mFullScreenCommentBtn = (android.widget.ImageView) view;
    if (view != null) {
      view.setOnClickListener(new BaseCommentFullScreenListener(target));
    }
    view = finder.findOptionalView(source, 2131361919);
    target.mFullScreenShareBtn = (android.widget.ImageView) view;
    if (view != null) {
      view.setOnClickListener(new BaseShareDialogListener(target));
    }
    view = finder.findOptionalView(source, 2131361909);
    target.mFullScreenCloseBtn = (android.widget.ImageView) view;
    if (view != null) {
      view.setOnClickListener(new BaseCollapsePanelListener(target));
    }
    // Display-only views are assigned without listeners here. The seek bar's change listener and
    // the panel and pager listeners are wired later in BaseActivity.onPostCreate.
    target.mPlaybackSeekbar = (android.widget.SeekBar) finder.findOptionalView(source, 2131361915);
    target.mFullscreenViewPager = (com.solrimex.ui.CustomViewPager) finder.findOptionalView(source, 2131361920);
    target.mUserPrimaryNameView = (android.widget.TextView) finder.findOptionalView(source, 2131361910);
    target.mUserSecondaryNameView = (android.widget.TextView) finder.findOptionalView(source, 2131361911);
    target.mBroadcastDescriptionView = (android.widget.TextView) finder.findOptionalView(source, 2131361912);
    target.mNumLikeView = (android.widget.TextView) finder.findOptionalView(source, 2131361923);
    target.mNumCommentView = (android.widget.TextView) finder.findOptionalView(source, 2131361925);
    target.mCurrentDurationView = (android.widget.TextView) finder.findOptionalView(source, 2131361914);
    target.mDurationView = (android.widget.TextView) finder.findOptionalView(source, 2131361916);
    // Record panel views: only the close and submit buttons below get listeners, while the labels
    // and animator images do not.
    target.mRecordContainer = (android.widget.FrameLayout) finder.findOptionalView(source, 2131361926);
    target.mRecordPanelView = (android.widget.RelativeLayout) finder.findOptionalView(source, 2131361927);
    target.mRecordFullScreenView = (android.widget.LinearLayout) finder.findOptionalView(source, 2131361931);
    target.mRecordAnimatorView = (android.widget.ImageView) finder.findOptionalView(source, 2131361928);
    target.mRecordingDurationView = (android.widget.TextView) finder.findOptionalView(source, 2131361930);
    target.mRecordingDurationFullScreenView = (android.widget.TextView) finder.findOptionalView(source, 2131361933);
    view = finder.findOptionalView(source, 2131361932);
    target.mRecordFullScreenCloseBtn = (android.widget.ImageView) view;
    if (view != null) {
      view.setOnClickListener(new BaseCollapseRecordPanelListener(target));
    }
    target.mRecordFullScreenAnimator = (android.widget.ImageView) finder.findOptionalView(source, 2131361934);
    view = finder.findOptionalView(source, 2131361929);
    target.mSubmitRecordBtn = (AutoStateImageView) view;
    if (view != null) {
      view.setOnClickListener(new BaseSubmitListener(target));
    }
    view = finder.findOptionalView(source, 2131361935);
    target.mSubmitBigRecordBtn = (android.widget.Button) view;
    if (view != null) {
      view.setOnClickListener(new BaseFullScreenSubmitListener(target));
    }
    // Looked up last. BaseActivity.onPostCreate uses this panel without a null check, so layouts
    // for that activity need it.
    target.mSlidingUpPanelLayout = (com.sothree.slidinguppanel.SlidingUpPanelLayout) finder.findOptionalView(source, 2131361871);
  }

  /**
   * Nulls exactly the fields that inject assigns, dropping the activity's references to the views.
   * Listeners already set on those views stay attached to them.
   */
  public static void reset(com.solrimex.base.BaseActivity target) {
    target.mPlaybackContainer = null;
    target.mPlaybackPanelView = null;
    target.mPlaybackFullScreenView = null;
    target.mPlayingTitleView = null;
    target.mBroadcastingUserNameView = null;
    target.mProfileThumbImage = null;
    target.mPlayBtn = null;
    target.mFullScreenPlayBtn = null;
    target.mFullScreenLikeBtn = null;
    target.mFullScreenCommentBtn = null;
    target.mFullScreenShareBtn = null;
    target.mFullScreenCloseBtn = null;
    target.mPlaybackSeekbar = null;
    target.mFullscreenViewPager = null;
    target.mUserPrimaryNameView = null;
    target.mUserSecondaryNameView = null;
    target.mBroadcastDescriptionView = null;
    target.mNumLikeView = null;
    target.mNumCommentView = null;
    target.mCurrentDurationView = null;
    target.mDurationView = null;
    target.mRecordContainer = null;
    target.mRecordPanelView = null;
    target.mRecordFullScreenView = null;
    target.mRecordAnimatorView = null;
    target.mRecordingDurationView = null;
    target.mRecordingDurationFullScreenView = null;
    target.mRecordFullScreenCloseBtn = null;
    target.mRecordFullScreenAnimator = null;
    target.mSubmitRecordBtn = null;
    target.mSubmitBigRecordBtn = null;
    target.mSlidingUpPanelLayout = null;
  }
}
