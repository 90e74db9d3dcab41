/*
 * Binds the tutorial activity's pager, page indicator and dismiss button to their required views
 * by resource id, passing each field name as the description used if the view is missing; reset
 * sets all three back to null.
 */
package com.solrimex.activities;

import android.support.v4.view.ViewPager;
import android.widget.Button;

import butterknife.ButterKnife;

import com.solrimex.R;
import com.viewpagerindicator.CirclePageIndicator;

public class TutorialActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TutorialActivity target, Object source) {
    target.mViewPager = (ViewPager) finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mIndicator = (CirclePageIndicator) finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mDismissBtn = (Button) finder.findRequiredView(source, R.id.tuto_btn_dismiss, "field 'mDismissBtn'");
  }

  public static void reset(TutorialActivity target) {
    target.mViewPager = null;
    target.mIndicator = null;
    target.mDismissBtn = null;
  }
}
