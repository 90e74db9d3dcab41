/*
 * Binds ContactsActivity's required web view field by looking it up in the source by id on inject,
 * and reset sets that field back to null so the activity holds no view after teardown.
 */
package com.solrimex.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.solrimex.ui.TwitterOAuthView;

// Generated code from Butter Knife. Do not modify!
public class ContactsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.solrimex.activities.ContactsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131361870, "field 'mWebView'");
    target.mWebView = (TwitterOAuthView) view;
  }

  public static void reset(com.solrimex.activities.ContactsActivity target) {
    target.mWebView = null;
  }
}
