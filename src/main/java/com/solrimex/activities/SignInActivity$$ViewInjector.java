/*
 * Binds SignInActivity's six view fields: inject looks each one up as a required view by id and
 * assigns it, and reset clears all of them.
 */
package com.solrimex.activities;

import android.view.View;

import butterknife.ButterKnife;

public class SignInActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.solrimex.activities.SignInActivity target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if the id is absent from the source.
    view = finder.findRequiredView(source, 2131361892, "field 'mEmailView'");
    target.mEmailView = (android.widget.EditText) view;
    view = finder.findRequiredView(source, 2131361897, "field 'mPasswordView'");
    target.mPasswordView = (android.widget.EditText) view;
    view = finder.findRequiredView(source, 2131361899, "field 'mForgotPassword'");
    target.mForgotPassword = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131361891, "field 'mLoginFormView'");
    // The login form and status containers are stored as plain View values without a cast.
    target.mLoginFormView = view;
    view = finder.findRequiredView(source, 2131361895, "field 'mLoginStatusView'");
    target.mLoginStatusView = view;
    view = finder.findRequiredView(source, 2131361896, "field 'mLoginStatusMessageView'");
    target.mLoginStatusMessageView = (android.widget.TextView) view;
  }

  /**
   * Sets every field that inject assigned back to null.
   */
  public static void reset(com.solrimex.activities.SignInActivity target) {
    target.mEmailView = null;
    target.mPasswordView = null;
    target.mForgotPassword = null;
    target.mLoginFormView = null;
    target.mLoginStatusView = null;
    target.mLoginStatusMessageView = null;
  }
}
