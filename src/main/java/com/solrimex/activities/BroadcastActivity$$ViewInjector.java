/*
 * Binds the four tutorial and category views of BroadcastActivity from a view source, after the
 * base class has bound its own views, and clears them again in reset.
 */
package com.solrimex.activities;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrimex.base.BaseBroadcastActivity$$ViewInjector;
import com.solrimex.ui.CircleLayout;

public class BroadcastActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.solrimex.activities.BroadcastActivity target, Object source) {
    // The base class fields are bound first, so the inherited views are already set before this
    // class adds its own.
    BaseBroadcastActivity$$ViewInjector.inject(finder, target, source);
    // Each lookup is required, and the quoted field name labels the error if the view cannot be
    // found.
    target.mTutorialView = (RelativeLayout) finder.findRequiredView(source, 2131361856, "field 'mTutorialView'");
    target.mTutorialText = (TextView) finder.findRequiredView(source, 2131361859, "field 'mTutorialText'");
    target.mCategoryIconsContainer = (CircleLayout) finder.findRequiredView(source, 2131361867, "field 'mCategoryIconsContainer'");
    target.mArrowView = (ImageView) finder.findRequiredView(source, 2131361858, "field 'mArrowView'");
  }

  public static void reset(com.solrimex.activities.BroadcastActivity target) {
    // Reset also runs base first, then nulls this class's four fields.
    BaseBroadcastActivity$$ViewInjector.reset(target);
    target.mTutorialView = null;
    target.mTutorialText = null;
    target.mCategoryIconsContainer = null;
    target.mArrowView = null;
  }
}
