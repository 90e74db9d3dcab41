/*
 * Binds PasswordResetActivity's email field by casting the required view to EditText; reset clears
 * that field.
 */
package com.solrimex.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;

public class PasswordResetActivity$$ViewInjector {
  public static void inject(Finder finder, final com.solrimex.activities.PasswordResetActivity target, Object source) {

    View view;
    view = finder.findRequiredView(source, 2131361892, "field 'mEmailView'");
    target.mEmailView = (android.widget.EditText) view;
  }

  public static void reset(PasswordResetActivity target) {

    target.mEmailView = null;
  }
}
