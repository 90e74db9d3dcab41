/*
 * Binds three views from the launch layout into LaunchActivity's fields by resource id, and nulls
 * them again in reset. inject must run after the layout is set, because each lookup requires the
 * view to exist.
 */
package com.solrimex.activities;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.solrimex.R;
import com.solrimex.ui.TwitterOAuthView;

public class LaunchActivity$$ViewInjector {
  public static void inject(Finder finder, final LaunchActivity target, Object source) {
    // The last argument names the field in the failure message when the id is absent from the
    // source.
    target.mSignInEmail = (TextView) finder.findRequiredView(source, R.id.launch_email_sign_up, "field 'mSignInEmail'");
    target.mWebView = (TwitterOAuthView) finder.findRequiredView(source, R.id.launch_activity_twitter_webview, "field 'mWebView'");
    target.mTransitionBgView = (ImageView) finder.findRequiredView(source, R.id.launch_activity_transition_bg, "field 'mTransitionBgView'");
  }

  public static void reset(LaunchActivity target) {
    target.mSignInEmail = null;
    target.mWebView = null;
    target.mTransitionBgView = null;
  }
}
