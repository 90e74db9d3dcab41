/*
 * Binds the fragment's user name field and check icon from an inflated source into its public
 * fields, and nulls both again when the view is torn down.
 */
package com.solrimex.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;

public class SetUserNameFragment$$ViewInjector {
  public static void inject(Finder finder, final com.solrimex.fragments.SetUserNameFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131362031, "field 'mUserNameView'");
    target.mUserNameView = (android.widget.EditText) view;
    view = finder.findRequiredView(source, 2131362032, "field 'mUserNameCheck'");
    target.mUserNameCheck = (android.widget.ImageView) view;
  }

  /**
   * Called through ButterKnife.reset in onDestroyView, so the fragment keeps no view references
   * after its view is destroyed.
   */
  public static void reset(com.solrimex.fragments.SetUserNameFragment target) {
    target.mUserNameView = null;
    target.mUserNameCheck = null;
  }
}
