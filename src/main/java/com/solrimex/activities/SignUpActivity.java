/*
 * Runs the multi-page sign-up wizard: an email flow of three pages or a social flow of two, chosen
 * from an intent extra in onCreate. Swiping is disabled, so pages advance only when fragment
 * callbacks arrive here: email success moves to the username page, a valid username moves to the
 * profile page, and a profile update stores the user and opens the tutorial. The adapter reads
 * fromEmailSignUp and pageCount back from this activity. Failures are shown as toasts chosen by
 * the kind of exception.
 */
package com.solrimex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.SolrimexApplication;
import com.solrimex.R;
import com.solrimex.base.BaseTrackerActivity;
import com.solrimex.fragments.EmailSignUpFragment$OnEmailSignUpListener;
import com.solrimex.fragments.ProfileInfoFragment;
import com.solrimex.fragments.ProfileInfoFragment$OnProfileUpdateListener;
import com.solrimex.fragments.SetUserNameFragment;
import com.solrimex.fragments.SetUserNameFragment$OnUserNameValidListener;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.network.gsonmodel.social.FacebookUser;
import com.solrimex.network.gsonmodel.social.TwitterUser;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.ui.CustomViewPager;
import com.solrimex.utils.DisplayUtils;
import com.solrimex.utils.InstaradException;
import com.sromku.simple.fb.SimpleFacebook;

import java.util.concurrent.TimeoutException;

public class SignUpActivity extends BaseTrackerActivity implements
		EmailSignUpFragment$OnEmailSignUpListener,
		ProfileInfoFragment$OnProfileUpdateListener,
		SetUserNameFragment$OnUserNameValidListener {

	public static final String EXTRA_FROM_EMAIL_SIGN_UP = "extra_email_sign_up";
	public static final String EXTRA_FACEBOOK_USER = "extra_facebook_user";
	public static final String EXTRA_TWITTER_USER = "extra_twitter_user";

	/**
	 * Social profiles passed in by the caller; they are read only in the social flow, so both stay
	 * null in the email flow.
	 */
	private FacebookUser facebookUser;
	private TwitterUser twitterUser;
	/**
	 * Username accepted by the username page, kept so later pages can read it through getUsername.
	 */
	private String username;

	@InjectView(R.id.pager)
	CustomViewPager mPager;
	/**
	 * Package-visible so the pager adapter can read it; false when the extra is absent.
	 */
	boolean fromEmailSignUp;
	// Number of pages in view pager.
	int pageCount;

	private SignUpActivity$SectionsPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signup);
		ButterKnife.inject(this);

		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setTitle(DisplayUtils.changeAbFont(this, getTitle(), null));

		fromEmailSignUp = getIntent().getBooleanExtra(EXTRA_FROM_EMAIL_SIGN_UP,
				false);

		// The email flow adds the email form as an extra first page: 3 pages versus 2.
		pageCount = fromEmailSignUp ? 3 : 2;

		if (!fromEmailSignUp) {
			facebookUser = (FacebookUser) getIntent().getSerializableExtra(
					EXTRA_FACEBOOK_USER);
			twitterUser = (TwitterUser) getIntent().getSerializableExtra(
					EXTRA_TWITTER_USER);
		}

		// The analytics screen name is only set on first creation, not when the activity is
		// recreated from saved state.
		if (savedInstanceState == null) {
			if (fromEmailSignUp) {
				SolrimexApplication.getGaTracker().set(
						"&cd", "register_email");
			} else {
				SolrimexApplication.getGaTracker().set(
						"&cd", "register_sns");
			}
		}
		// Created only after fromEmailSignUp and pageCount are set, because the adapter's getItem
		// and getCount read them from this activity.
		pagerAdapter = new SignUpActivity$SectionsPagerAdapter(this, getFragmentManager());

		// Set up the ViewPager with the sections adapter.
		mPager.setPagingEnabled(false);
		mPager.setAdapter(pagerAdapter);
		// With at most three pages, an offscreen limit of 2 keeps every page of either flow
		// instantiated, so the callbacks below can fetch the target fragment right after switching
		// pages.
		mPager.setOffscreenPageLimit(2);
	}

	public TwitterUser getTwitterUser() {
		return twitterUser;
	}

	public FacebookUser getFacebookUser() {
		return facebookUser;
	}

	public String getUsername() {
		return username;
	}

	public void setUserName(String username) {
		this.username = username;
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Sends an app-view hit each time the activity becomes visible, using the screen name last
		// set on the shared tracker.
		SolrimexApplication.getGaTracker().send(
				MapBuilder.createAppView().build());
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Make sure the Social network handles it's own callback
		SimpleFacebook.getInstance(this).onActivityResult(this, requestCode,
				resultCode, intent);
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onEmailSignUpFailure(Exception exception) {
		if (exception != null) {
			String excpetionString = exception.toString();
			// A message containing "connection" or a TimeoutException counts as a network problem,
			// and any other exception shows the generic failure text; a null exception selects the
			// email_sign_up_existed message.
			if (excpetionString.contains("connection") || exception instanceof TimeoutException) {
				DisplayUtils.showToastOnUIThread(SignUpActivity.this, getString(R.string.check_network_connection));
			} else {
				DisplayUtils.showToastOnUIThread(SignUpActivity.this, getString(R.string.email_sign_up_fail));
			}
		} else {
			DisplayUtils.showToastOnUIThread(SignUpActivity.this, getString(R.string.email_sign_up_existed));
		}
	}

	@Override
	public void onEmailSignUpSuccess() {
		// Page 1 holds SetUserNameFragment in the email flow; the cast depends on that page order.
		mPager.setCurrentItem(1, true);
		((SetUserNameFragment)pagerAdapter.getRegisteredFragment(1)).setUserNameView();
	}

	@Override
	public void onUserNameInvalid(Exception exception) {
		// A non-null exception is reported as a network problem, while null means the name was
		// rejected and shows the email_invalid text.
		if (exception != null) {
			DisplayUtils.showToastOnUIThread(SignUpActivity.this, 
											 getString(R.string.check_network_connection));
		} else {
			DisplayUtils.showToastOnUIThread(SignUpActivity.this, getString(R.string.email_invalid));
		}
	}

	@Override
	public void onUserNameValid(String username) {
		// Store username for later use
		setUserName(username);
		mPager.setCurrentItem(2, true);
		// The profile page sits at index 2 in the email flow and at index 1 in the social flow.
		if (fromEmailSignUp) {
			((ProfileInfoFragment)pagerAdapter.getRegisteredFragment(2)).setUser();
		} else {
			((ProfileInfoFragment)pagerAdapter.getRegisteredFragment(1)).setUser();
		}
	}

	@Override
	public void onProfileUpdateSuccess(User user) {
		try {
			// A failed save is only logged; the flow still moves on to the tutorial.
			InstaradSession.saveUserToPreferences(SignUpActivity.this, user);
		} catch (InstaradException e) {
			Log.d("Signup - Save user to preference fail", e.toString());
		}
		startActivity(new Intent(SignUpActivity.this, TutorialActivity.class));
		// Finishing removes sign-up from the back stack, so pressing back from the tutorial does
		// not return here.
		finish();
	}

	@Override
	public void onProfileUpdateFail() {
		DisplayUtils.showToastOnUIThread(SignUpActivity.this, getString(R.string.check_network_connection));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// When pressing up button, finish activity
		if (id == android.R.id.home) {
			finish();
		}

		// Home still reaches super, so the returned value is whatever the base class decides, even
		// after finish.
		return super.onOptionsItemSelected(item);
	}
}
