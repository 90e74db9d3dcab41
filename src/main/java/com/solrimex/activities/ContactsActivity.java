/*
 * Shows one friends list, chosen by a ContactsOption read from the launching intent or from saved
 * state, by placing the matching fragment in the container. Twitter and Facebook also get a
 * manager that reports back here: a successful connect makes the fragment fetch followers or
 * friends, and a failure shows a message and finishes. The stored option decides which fragment
 * task back, up and destroy cancel, and onSaveInstanceState saves it along with whichever fragment
 * exists.
 */
package com.solrimex.activities;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.crashlytics.android.Crashlytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.SolrimexApplication;
import com.solrimex.R;
import com.solrimex.base.BaseContactsFragment$OnFriendsFetchListener;
import com.solrimex.base.BaseTrackerActivity;
import com.solrimex.fragments.DeviceContactsFragment;
import com.solrimex.fragments.FacebookContactsFragment;
import com.solrimex.fragments.TwitterContactsFragment;
import com.solrimex.managers.FbManager;
import com.solrimex.managers.FbManager.FBError;
import com.solrimex.managers.FbManager.FBOption;
import com.solrimex.managers.FbManager.OnFbApiCallListener;
import com.solrimex.managers.TwitterManager;
import com.solrimex.managers.TwitterManager.OnTwApiCallListener;
import com.solrimex.managers.TwitterManager.TWOption;
import com.solrimex.ui.TwitterOAuthView;
import com.solrimex.ui.TwitterOAuthView.Result;
import com.solrimex.utils.DisplayUtils;
import com.sromku.simple.fb.SimpleFacebook;

public class ContactsActivity extends BaseTrackerActivity implements
		BaseContactsFragment$OnFriendsFetchListener, FbManager.OnFbApiCallListener,
		TwitterManager.OnTwApiCallListener {

	/**
	 * Read only on a fresh start; a restore takes the option from the bundle key extra_option
	 * instead.
	 */
	public static final String ARGS_CONTACTS_OPTION = "args_option";

	/**
	 * Only the fragment matching contactsOption is ever set; the other two stay null, hence the
	 * null checks in the save and cancel paths.
	 */
	private DeviceContactsFragment deviceFragment;
	private TwitterContactsFragment twitterFragment;
	private FacebookContactsFragment facebookFragment;
	/**
	 * twitterManager exists only for the Twitter option and fbManager only for Facebook, which
	 * connectTwitter and connectFacebook assume.
	 */
	private TwitterManager twitterManager;
	private FbManager fbManager;
	private ContactsActivity$ContactsOption contactsOption;

	/**
	 * Twitter sign-in view passed to TwitterManager; whether it is visible decides what back does.
	 */
	@InjectView(R.id.web_view)
	TwitterOAuthView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_containter);
		ButterKnife.inject(this);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		FragmentManager fm = getFragmentManager();
		String title = null;
		// A fresh start creates the fragment and sets the tracker screen name and the action bar
		// title; a restore only recovers the fragment stored under the matching key.
		if (savedInstanceState == null) {
			// Retrieve Contacts option from intent
			Intent intent = getIntent();
			contactsOption = (ContactsActivity$ContactsOption) intent.getSerializableExtra(ARGS_CONTACTS_OPTION);
			switch (contactsOption) {
			case Device:
				deviceFragment = DeviceContactsFragment.newInstance();
				SolrimexApplication.getGaTracker().set("&cd", "find_friends_contacts");
				title = getString(R.string.device_contacts);
				break;
			case Twitter:
				twitterFragment = TwitterContactsFragment.newInstance();
				SolrimexApplication.getGaTracker().set("&cd", "find_friends_twitter");
				title = getString(R.string.twitter_contacts);
				break;
			case Facebook:
				facebookFragment = FacebookContactsFragment.newInstance();
				SolrimexApplication.getGaTracker().set("&cd", "find_friends_facebook");
				title = getString(R.string.facebook_contacts);
				break;
			}

			mActionBar = getActionBar();
			mActionBar.setTitle(DisplayUtils.changeAbFont(this, title, null));

		} else {
			contactsOption = (ContactsActivity$ContactsOption) savedInstanceState
					.getSerializable("extra_option");
			switch (contactsOption) {
			case Device:
				deviceFragment = (DeviceContactsFragment) fm.getFragment(
						savedInstanceState, "mDeviceFrag");
				break;
			case Twitter:
				twitterFragment = (TwitterContactsFragment) fm.getFragment(
						savedInstanceState, "mTwitterFrag");
				break;
			case Facebook:
				facebookFragment = (FacebookContactsFragment) fm.getFragment(
						savedInstanceState, "mFacebookFrag");
				break;
			}

		}

		// Runs on both paths, so a restored fragment goes back into the container, and the
		// managers, which are never saved, are rebuilt with this activity as listener.
		switch (contactsOption) {
		case Device:
			fm.beginTransaction()
					.replace(2131361835, deviceFragment).commit();
			break;
		case Twitter:
			fm.beginTransaction()
					.replace(2131361835, twitterFragment).commit();
			twitterManager = new TwitterManager(this, mWebView);
			twitterManager.setListener(this);
			break;
		case Facebook:
			fm.beginTransaction()
					.replace(2131361835, facebookFragment).commit();
			fbManager = new FbManager(this);
			fbManager.setListener(this);
			break;
		}

	}

	@Override
	public void onBackPressed() {
		// While the sign-in view is shown, back steps through its history; with none left it hides
		// and cancels the flow, logs an exit event and shows a cancel toast, staying on this
		// screen.
		if (mWebView.getVisibility() == View.VISIBLE) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				mWebView.setVisibility(View.GONE);
				mWebView.cancel();
				mEasyTracker
				.send(MapBuilder.createEvent("app_action",
						"exit_from_twitter_webview", null, null).build());
				DisplayUtils.showToastOnUIThread(this,
						getString(R.string.twErrorCancelOAuth));
			}

		} else {
			// Otherwise the device or Twitter fragment task is cancelled before the normal back
			// handling; no Facebook task is cancelled here.
			if (contactsOption.equals(ContactsActivity$ContactsOption.Device)) {
				if (deviceFragment != null) {
					deviceFragment.cancelTask();
				}
			} else if (contactsOption.equals(ContactsActivity$ContactsOption.Twitter)) {
				if (twitterFragment != null) {
					twitterFragment.cancelTask();
				}
			}
			super.onBackPressed();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Repeats the back and up cancellation so a task is also stopped when the activity ends
		// through finish in a failure callback.
		if (contactsOption.equals(ContactsActivity$ContactsOption.Device)) {
			if (deviceFragment != null) {
				deviceFragment.cancelTask();
			}
		} else if (contactsOption.equals(ContactsActivity$ContactsOption.Twitter)) {
			if (twitterFragment != null) {
				twitterFragment.cancelTask();
			}
		}

	}

	/**
	 * Success returns through onTwSuccess, which starts the follower fetch.
	 */
	public void connectTwitter() {
		twitterManager.connect(TwitterManager.TWOption.CONNECT);
	}

	/**
	 * Success returns through onFbApiSuccess with GET_FRIENDS.
	 */
	public void connectFacebook() {
		fbManager.connect(FbManager.FBOption.GET_FRIENDS);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Keys written here must match those onCreate reads on restore.
		outState.putSerializable("extra_option", contactsOption);
		FragmentManager fm = getFragmentManager();
		if (facebookFragment != null) {
			fm.putFragment(outState, "mFacebookFrag", facebookFragment);
		}
		if (deviceFragment != null) {
			fm.putFragment(outState, "mDeviceFrag", deviceFragment);
		}
		if (twitterFragment != null) {
			fm.putFragment(outState, "mTwitterFrag", twitterFragment);
		}

		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			// Up cancels the fragment task like back but finishes directly rather than using the
			// default back handling.
			if (contactsOption.equals(ContactsActivity$ContactsOption.Device)) {
				if (deviceFragment != null) {
					deviceFragment.cancelTask();
				}
			} else if (contactsOption.equals(ContactsActivity$ContactsOption.Twitter)) {
				if (twitterFragment != null) {
					twitterFragment.cancelTask();
				}
			}
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// this is only for Facebook mechanism
		SimpleFacebook.getInstance(this).onActivityResult(this, requestCode,
				resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	/***************************************************
	 * 
	 * 
	 * Listeners
	 * 
	 * 
	 **************************************************/

	@Override
	public void onFriendsSuccess() {
	}

	/**
	 * Called when the fragment fails to load friends; the flag picks a no-connection message or a
	 * general one before closing.
	 */
	@Override
	public void onFriendsFail(boolean isNoConnection)
	{
		if (isNoConnection) {
			DisplayUtils.showToastOnUIThread(this, getString(2131624151));
		} else {
			DisplayUtils.showToastOnUIThread(this, getString(2131624124));
		}
		finish();
	}

	/**
	 * A user cancellation or authorization error shows the cancel message, any other result the
	 * error message, and the activity finishes in every case.
	 */
	@Override
	public void onTwFailure(TwitterOAuthView.Result result) {
		if (mWebView.getVisibility() == View.VISIBLE) {
			mWebView.setVisibility(View.GONE);
		}
		if (result.equals(TwitterOAuthView.Result.CANCELLATION)
				|| result.equals(TwitterOAuthView.Result.AUTHORIZATION_ERROR)) {
			DisplayUtils.showToastOnUIThread(this,
					getString(R.string.twErrorCancelOAuth));
		} else {
			DisplayUtils.showToastOnUIThread(this,
					getString(R.string.twErrorErrOAuth));
		}
		finish();
	}

	@Override
	public void onTwSuccess(TwitterManager.TWOption option) {
		if (twitterFragment != null) {
			twitterFragment.getTwitterFollowers();
		}
	}

	/**
	 * Logs the failure to Crashlytics, then shows a message for the error kind and finishes.
	 */
	@Override
	public void onFbApiFailure(FbManager.FBError result) {
		Crashlytics.log(Log.ERROR, "ContactsActivity", "Facebook Signin Error");
		switch (result) {
		case NO_PERMISSION:
			DisplayUtils.showToastOnUIThread(this,
					getString(2131624128));
			break;
		case CANCEL:
			DisplayUtils.showToastOnUIThread(this, getString(R.string.fb_cancel_oauth));
			break;
		case GENERAL:
			DisplayUtils.showToastOnUIThread(this, getString(R.string.fb_signin_error));
			break;
		case NO_CONNECTION:
			DisplayUtils.showToastOnUIThread(this, getString(2131623993));
			break;
		}
		finish();
	}

	@Override
	public void onFbApiSuccess(FbManager.FBOption option) {
		// Only a GET_FRIENDS result starts the friend fetch.
		if (option == FbManager.FBOption.GET_FRIENDS) {
			facebookFragment.getFacebookFriends();
		}
	}

}
