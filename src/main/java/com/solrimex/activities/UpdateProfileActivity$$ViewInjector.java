/*
 * Binds the profile editor's save and cancel containers, both LinearLayouts, to their required
 * views, and reset clears both references.
 */
package com.solrimex.activities;

import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.solrimex.R;

public class UpdateProfileActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UpdateProfileActivity target, Object source) {
    target.mSaveBtn = (LinearLayout) finder.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn'");
    target.mCancelBtn = (LinearLayout) finder.findRequiredView(source, R.id.cancel_btn, "field 'mCancelBtn'");
  }

  public static void reset(UpdateProfileActivity target) {
    target.mSaveBtn = null;
    target.mCancelBtn = null;
  }
}
