/*
 * Binds the sign-up activity's pager field to its required view, and reset clears that reference
 * again after use.
 */
package com.solrimex.activities;

import butterknife.ButterKnife;

import com.solrimex.ui.CustomViewPager;

public class SignUpActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SignUpActivity target, Object source) {
    target.mPager = (CustomViewPager) finder.findRequiredView(source, 2131361894, "field 'mPager'");
  }

  public static void reset(SignUpActivity target) {
    target.mPager = null;
  }
}
