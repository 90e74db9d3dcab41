/*
 * Binds and unbinds EmailSignUpFragment's two EditText fields: inject looks each one up by id as a
 * required view and casts it, and reset nulls both so the fragment keeps no views after its view
 * is destroyed.
 */
package com.solrimex.fragments;

import android.view.View;

import butterknife.ButterKnife;

public class EmailSignUpFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.solrimex.fragments.EmailSignUpFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131361892, "field 'mEmailView'");
    target.mEmailView = (android.widget.EditText) view;
    view = finder.findRequiredView(source, 2131361897, "field 'mPasswordView'");
    target.mPasswordView = (android.widget.EditText) view;
  }

  public static void reset(com.solrimex.fragments.EmailSignUpFragment target) {
    target.mEmailView = null;
    target.mPasswordView = null;
  }
}
