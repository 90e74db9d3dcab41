/*
 * The home screen activity. onCreate checks the signed-in user and routes it: with no user it
 * opens LaunchActivity, with an unfinished sign-up it opens SignUpActivity, and otherwise it logs
 * in again through a stored Twitter or Facebook session or loads profile images. It then registers
 * for push messaging, requests categories, settings and recent activity, may show a dialog about a
 * failed upload, and sets up the navigation drawer. Drawer choices swap one of five fragments into
 * R.id.container, and navIndex records which one is showing. onSaveInstanceState and onCreate use
 * navIndex to save and restore just that fragment, and refreshCurrentTab uses it to decide what to
 * reload. The avatar and profile observers added in onCreate are removed in onDestroy, and their
 * changes reach this activity through update().
 */
package com.solrimex.activities;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.solrimex.SolrimexApplication;
import com.solrimex.SolrimexApplication.AvatarUpdateObserver;
import com.solrimex.SolrimexApplication.ProfileUpdateObserver;
import com.solrimex.R;
import com.solrimex.activities.settings.SettingsActivity;
import com.solrimex.base.BaseActivity;
import com.solrimex.base.BaseActivity$OnLikedListener;
import com.solrimex.fragments.ActivityFragment;
import com.solrimex.fragments.BroadcastFeedFragment;
import com.solrimex.fragments.DiscoverFragment;
import com.solrimex.fragments.FindFriendsFragment;
import com.solrimex.fragments.NavigationDrawerFragment;
import com.solrimex.fragments.NavigationDrawerFragment.NavigationDrawerCallbacks;
import com.solrimex.fragments.StationFragment;
import com.solrimex.managers.FbManager;
import com.solrimex.managers.FbManager.FBError;
import com.solrimex.managers.FbManager.FBOption;
import com.solrimex.managers.FbManager.OnFbApiCallListener;
import com.solrimex.managers.TwitterManager;
import com.solrimex.managers.TwitterManager.OnTwApiCallListener;
import com.solrimex.managers.TwitterManager.TWOption;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.ActivityObject;
import com.solrimex.network.gsonmodel.Category;
import com.solrimex.network.gsonmodel.Settings;
import com.solrimex.network.gsonmodel.UserResponse;
import com.solrimex.sessions.FacebookSession;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.sessions.TwitterSession;
import com.solrimex.ui.CustomDialogBuilder;
import com.solrimex.ui.TwitterOAuthView.Result;
import com.solrimex.utils.ContentProviderUtils;
import com.solrimex.utils.DisplayUtils;
import com.solrimex.utils.NetworkUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import unnamed.AvatarTarget;
import unnamed.DialogShowListener;
import unnamed.MainActivityReceiver;
import unnamed.MainCoverBitmapTarget;
import unnamed.MainSaveCategoriesCallback;
import unnamed.SaveActivitiesCallback;
import unnamed.SaveSettingsCallback;
import unnamed.MainSaveFollowingCallback;
import unnamed.DismissOnCancelListener;
import unnamed.DismissOnClickListener;
import unnamed.LocalBroadcastListClickListener;

/**
 * The listener interfaces let FbManager, TwitterManager, the drawer fragment, the base class's
 * like handling and the application-level observables call back into this activity.
 */
public class MainActivity extends BaseActivity implements BaseActivity$OnLikedListener,
		NavigationDrawerCallbacks, OnFbApiCallListener, OnTwApiCallListener, Observer {
	/**
	 * Intent extra keys; when ARG_UPLOAD_FAILED is true in the launching intent, onCreate shows
	 * the upload-failed dialog.
	 */
	public static final String ARG_UPLOAD_FAILED = "broadcast_upload_failed";
	public static final String ARG_UPLOAD_BROADCAST_ID = "broadcast_upload_id";

	/**
	 * Read once in onCreate and used for the activity fetch; loadUserProfileImages reads the
	 * session id from preferences again instead of using this copy.
	 */
	private String sessionId;
	/**
	 * navIndex uses drawer positions 0 station, 1 activity, 2 broadcast feed, 3 discover, 4 find
	 * friends, and starts at 0. pendingNavIndex is only written, through setPendingNavIndex.
	 */
	private int navIndex, pendingNavIndex;
	private FbManager fbManager;
	private TwitterManager twManager;

	/* Fragments */
	private StationFragment stationFragment;
	/**
	 * Each field holds the last instance created for its slot. Only the one matching navIndex is
	 * saved and restored, so after a restore the others are null, and callers switch on navIndex
	 * before using one.
	 */
	private ActivityFragment activityFragment;
	private BroadcastFeedFragment broadcastFeedFragment;
	private DiscoverFragment discoverFragment;
	private FindFriendsFragment findFriendsFragment;
	/* fragments end */
	private CharSequence title;

	/**
	 * Held in final fields because Picasso keeps only a weak reference to a Target, and an
	 * unreferenced target could be collected before the image arrives.
	 */
	private final Target avatarTarget = new AvatarTarget(this);
	private final Target coverTarget = new MainCoverBitmapTarget(this);

	/**
	 * Callbacks for the API requests made in onCreate and loadUserProfileImages; each is built
	 * with this activity so its result can reach it.
	 */
	private FutureCallback<Response<ArrayList<Category>>> categoryCallback =
			new MainSaveCategoriesCallback(this);
	private FutureCallback<Response<ArrayList<ActivityObject>>> activityCallback =
			new SaveActivitiesCallback(this);
	private FutureCallback<Response<Settings>> settingsCallback =
			new SaveSettingsCallback(this);
	private FutureCallback<Response<UserResponse>> userCallback =
			new MainSaveFollowingCallback(this);

	// Accessors used by the helper classes of this activity
	public static void refreshCurrentSection(MainActivity activity) {
		activity.refreshCurrentTab();
	}

	public static TwitterManager getTwitterManager(MainActivity activity) {
		return activity.twManager;
	}

	/**
	 * Returns the value just stored so a caller can use the assignment inside an expression.
	 */
	public static int setPendingNavIndex(MainActivity activity, int pendingNavIndex) {
		activity.pendingNavIndex = pendingNavIndex;
		return pendingNavIndex;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Injection must come after setContentView, because the views it binds only exist once the
		// layout is inflated.
		ButterKnife.inject(this);

		sessionId = InstaradSession.getSessionIdFromPreference(this);
		// These registrations are balanced by deleteObserver in onDestroy; without that, the
		// application-level observables would keep this activity alive.
		SolrimexApplication.getAvatarObserver().addObserver(this);
		SolrimexApplication.getProfileObserver().addObserver(this);

		fbManager = new FbManager(this);
		// With this activity as listener, a successful Facebook or Twitter login reaches
		// onFbApiSuccess or onTwSuccess, and those load the profile images.
		fbManager.setListener(this);

		twManager = new TwitterManager(this, null);
		twManager.setListener(this);

		// mLikedListener is a base-class field; setting it routes likes made through the base
		// class to onLiked, which refreshes the current tab.
		mLikedListener = this;

		// mUser is inherited from BaseActivity and is read here after super.onCreate.
		if (mUser != null) {
			// A negative value means no login method is recorded. The code then tries a Twitter
			// session, then a Facebook session, and otherwise takes the same path as an email
			// login. When the network is unavailable none of this runs, so no login is retried and
			// no images are loaded.
			int loginBy = InstaradSession.getUserLoginFromPreferences(this);

			if (NetworkUtils.isNetworkAvailable(this)) {
				if (loginBy < 0) {
					// Check twitter session
					if (TwitterSession.hasValidSession(this))
						twManager.login();
						// Check facebook session
					else if (FacebookSession.hasValidSession(this))
						fbManager.connect(FBOption.LOGIN);
						// Make sure user isn't in middle of sign up process
					else {
						// Loads the images directly on this path; on the social paths they load
						// only after the login succeeds.
						loadUserProfileImages();

						// User is returning from previous login and needs to be
						// redirected to sign up
						if (!mUser.isSignUpFinished) {
							Intent intent = new Intent(this, SignUpActivity.class);
							intent.putExtra("extra_email_sign_up", false);
							// finish() follows each redirect so that Back from SignUpActivity does
							// not return to this screen.
							startActivity(intent);

							finish();
						}
					}
				} else {
					// Values other than EMAIL, FB and TW match no case and do nothing.
					switch (loginBy) {
						case InstaradSession.EMAIL: {
							loadUserProfileImages();

							// User is returning from previous login and needs to be
							// redirected to sign up
							if (!mUser.isSignUpFinished) {
								Intent intent = new Intent(this, SignUpActivity.class);
								intent.putExtra("extra_email_sign_up", false);
								startActivity(intent);

								finish();
							}
							break;
						}
						// If the stored session is no longer valid, no login is attempted and no
						// profile images are loaded on this launch.
						case InstaradSession.FB: {
							if (FacebookSession.hasValidSession(this))
								fbManager.connect(FBOption.LOGIN);
							break;
						}
						case InstaradSession.TW: {
							if (TwitterSession.hasValidSession(this))
								twManager.login();
							break;
						}
					}
				}
			}
		} else {
			// Need to redirect if user isn't logged in
			Intent intent = new Intent(this, LaunchActivity.class);
			startActivity(intent);

			// Execution continues past finish(), so later steps must tolerate a null mUser; the
			// settings and activity fetches below check for it, and the drawer setup still runs.
			finish();
		}

		// mGcm and mRegid are base-class fields. A registration runs in the background only when
		// no id is stored.
		if (checkPlayServices()) {
			mGcm = GoogleCloudMessaging.getInstance(this);
			mRegid = getRegistrationId(this);

			if (mRegid.isEmpty())
				registerInBackground();
		}

		// Track initial feed screen.
		SolrimexApplication.getGaTracker().set("&cd", "feed");

		// First, make sure we have categories
		if (!ContentProviderUtils.haveCategories(this))
			InstaradAPIController.getCategoryList(this, categoryCallback);

		// Get user settings
		if (mUser != null && !InstaradSession.haveSettings(this))
			InstaradAPIController.getUserSettings(this, settingsCallback);

		// Get user's initial activity
		if (mUser != null)
			InstaradAPIController.getUserActivites(this, mUser.id, sessionId,
					activityCallback);

		// The failure flag defaults to false when the extra is absent, so normal launches skip the
		// dialog.
		Intent intent = getIntent();
		if (intent != null) {
			Intent oldIntent = getIntent();
			boolean failed = oldIntent.getBooleanExtra(ARG_UPLOAD_FAILED, false);

			// Broadcast upload failure
			if (failed) {
				// The positive button gets the launching intent, so its listener can act on the
				// failed upload's extras; No and cancelling go to the dismiss listeners.
				AlertDialog.Builder builder = new CustomDialogBuilder(this)
						.setTitleColor("#21B9B2")
						.setDividerColor("#21B9B2")
						.setTitle(R.string.alert_broadcast_upload_failed_title)
						.setMessage(R.string.alert_broadcast_upload_failed_message)
						.setPositiveButton(R.string.yes,
								new LocalBroadcastListClickListener(this, oldIntent))
						.setNegativeButton(R.string.no,
								new DismissOnClickListener(this))
						.setOnCancelListener(new DismissOnCancelListener(this));

				AlertDialog alertDialog = builder.create();
				// The show listener is attached before show() is called, so it is in place when
				// the dialog first appears.
				alertDialog.setOnShowListener(new DialogShowListener(this, alertDialog));

				alertDialog.show();
			}
		}

		// mReceiver is a base-class field, given an instance bound to this activity.
		mReceiver = new MainActivityReceiver(this);

		// Setup the navigation drawer.
		mNavigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager()
				.findFragmentById(R.id.navigation_drawer);
		// The activity label is the default title until a restore or onSectionAttached replaces
		// it.
		title = getTitle();
		mNavigationDrawerFragment.setUp(
				R.id.navigation_drawer,
				(DrawerLayout) findViewById(R.id.drawer_layout));

		// If we are restoring from a state
		if (savedInstanceState != null) {
			FragmentManager fragmentManager = getFragmentManager();
			// getInt falls back to 0 (station) when the key is missing.
			navIndex = savedInstanceState.getInt("extra_nav_index");
			title = savedInstanceState.getCharSequence("extra_current_title");

			// Only the fragment saved for this navIndex is looked up, under the same keys
			// onSaveInstanceState writes, so the two switches must keep matching keys.
			switch (navIndex) {
				case 0: {
					stationFragment = (StationFragment) fragmentManager.getFragment(
							savedInstanceState, "mStationFrag");
					break;
				}
				case 1: {
					activityFragment = (ActivityFragment) fragmentManager.getFragment(
							savedInstanceState, "mActivityFrag");
					break;
				}
				case 2: {
					broadcastFeedFragment = (BroadcastFeedFragment) fragmentManager
							.getFragment(savedInstanceState, "mBroadcastFrag");
					break;
				}
				case 3: {
					discoverFragment = (DiscoverFragment) fragmentManager.getFragment(
							savedInstanceState, "mDiscoverFrag");
					break;
				}
				case 4: {
					findFriendsFragment = (FindFriendsFragment) fragmentManager
							.getFragment(savedInstanceState, "mFindFriendsFrag");
					break;
				}
			}
		}
	}

	/**
	 * Notifies the user has selected from nav drawer
	 */
	@Override
	public void onNavigationDrawerItemSelected(int position) {
		// Only replace if different menu item has been selected
		// Otherwise don't need to replace like we save from previous
		if (position != navIndex) {
			// Each fragment gets position + 1, the 1-based section number that onSectionAttached
			// maps to a title. Positions outside 0 to 4 match no case and leave navIndex
			// unchanged.
			FragmentManager fragmentManager = getFragmentManager();

			// Display different fragment (that with this position
			switch (position) {
				case 0: {
					// Station
					stationFragment = StationFragment.newInstance(position + 1, true,
							mUser.userName, mUser.id, false);

					fragmentManager.beginTransaction()
							.replace(R.id.container, stationFragment).commit();

					navIndex = position;

					break;
				}
				case 1: {
					// Activity
					activityFragment = ActivityFragment.newInstance(position + 1);
					fragmentManager.beginTransaction()
							.replace(R.id.container, activityFragment).commit();

					navIndex = position;

					// Clear notifications
					mNavigationDrawerFragment.setActivityBadgeNum(0);

					break;
				}
				case 2: {
					// Broadcast feed
					broadcastFeedFragment = BroadcastFeedFragment.newInstance(position + 1);
					fragmentManager.beginTransaction()
							.replace(R.id.container, broadcastFeedFragment).commit();

					navIndex = position;

					break;
				}
				case 3: {
					// Discover
					discoverFragment = DiscoverFragment.newInstance(position + 1);
					fragmentManager.beginTransaction()
							.replace(R.id.container, discoverFragment).commit();

					navIndex = position;

					break;
				}
				case 4: {
					// Find friends
					findFriendsFragment = FindFriendsFragment.newInstance(position + 1);
					fragmentManager.beginTransaction().replace(R.id.container,
							findFriendsFragment).commit();

					navIndex = position;

					break;
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-applies the current title to the action bar whenever the activity comes back to the
		// foreground.
		restoreActionBar();
	}

	/**
	 * Display find friends fragment
	 */
	public void showFindFriends() {
		// Opens the find friends tab without going through the drawer. It passes section 5 (index
		// 4 + 1) and sets navIndex to 4, so saving state keeps this fragment and a later drawer
		// pick of that item is treated as already shown.
		findFriendsFragment = FindFriendsFragment.newInstance(5);
		getFragmentManager().beginTransaction()
				.replace(R.id.container, findFriendsFragment).commit();

		navIndex = 4;
		restoreActionBar();
	}

	public void onSectionAttached(int number) {
		// Numbers outside 1 to 5 leave the title unchanged, but the action bar is still refreshed.
		switch (number) {
			case 1:
				title = getString(R.string.title_section1);
				break;
			case 2:
				title = getString(R.string.title_section2);
				break;
			case 3:
				title = getString(R.string.title_section3);
				break;
			case 4:
				title = getString(R.string.title_section4);
				break;
			case 5:
				title = getString(R.string.title_section5);
				break;
		}

		restoreActionBar();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is passed to the Facebook helper first, whatever the request code, so its
		// login results are handled.
		mSimpleFacebook.onActivityResult(this, requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			// Only a successful return from the broadcast editor triggers a reload of the current
			// tab.
			if (requestCode == BroadcastEditActivity.BROADCAST_EDIT) {
				// Refresh the current tab after a successful result
				refreshCurrentTab();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	public void restoreActionBar() {
		// The action bar is fetched again on each call and the stored title is set on it through
		// DisplayUtils.changeAbFont.
		mActionBar = getActionBar();
		mActionBar.setTitle(DisplayUtils.changeAbFont(this, title, null));
	}

	@Override
	public void onBackPressed() {
		// Close sliding panel
		if (mSlidingUpPanelLayout.isPanelExpanded())
			mSlidingUpPanelLayout.collapsePanel();
			// Otherwise go to the home screen
		else {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any pending avatar load so Picasso does not deliver a bitmap after destroy, then
		// removes the observers added in onCreate.
		Picasso.with(this).cancelRequest(avatarTarget);
		SolrimexApplication.getAvatarObserver().deleteObserver(this);
		SolrimexApplication.getProfileObserver().deleteObserver(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// mRecordService can be null, for example before the service is bound. In that case the
		// broadcast item keeps its current title.
		if (mRecordService != null) {
			MenuItem item = menu.findItem(R.id.action_broadcast);

			if (mRecordService.isRecording())
				item.setTitle(R.string.menu_broadcast_live);
			else
				item.setTitle(R.string.menu_broadcast);
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays true for the three items handled here; any other item takes the base class's
		// answer.
		boolean handled = true;

		switch (item.getItemId()) {
			case R.id.action_broadcast: {
				// Go to broadcast activity
				if (isRecording())
					// Still recording
					showConfirmDialog();
				else {
					// Both a playing and a paused stream are completed, but the toast appears only
					// while it is playing, since a paused stream is already silent.
					if (mStreamService.isPlaying() || mStreamService.isPaused()) {
						// Tell user audio stopped
						if (mStreamService.isPlaying())
							DisplayUtils.showToastOnUIThread(this, getString(R.string.alert_audio_stopped));

						// Finish off playing broadcast
						mStreamService.completeAudio();
					}

					Intent intent = new Intent(this, BroadcastActivity.class);
					startActivity(intent);
				}

				break;
			}
			case R.id.action_search: {
				// Track open search.
				mEasyTracker.send(
						MapBuilder.createEvent("app_action", "open_search", null, null)
								.build()
				);

				// Go to search function
				Intent intent = new Intent(this, SearchActivity.class);
				startActivity(intent);

				break;
			}
			case R.id.action_settings: {
				// Go to settings
				Intent intent = new Intent(this, SettingsActivity.class);
				startActivity(intent);
				// Settings slides in from the right, and this screen holds in place behind it.
				overridePendingTransition(R.anim.right_slide_in, R.anim.hold);

				break;
			}
			default: {
				// Let the base class handle other options
				handled = super.onOptionsItemSelected(item);
			}
		}

		return handled;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Only the fragment for the current navIndex is stored, under the key onCreate reads for
		// that index. A null fragment is skipped, and onCreate then gets null back for it.
		FragmentManager fragmentManager = getFragmentManager();

		switch (navIndex) {
			case 0: {
				// Save station
				if (stationFragment != null)
					fragmentManager.putFragment(outState, "mStationFrag", stationFragment);
				break;
			}
			case 1: {
				// Save activity
				if (activityFragment != null)
					fragmentManager.putFragment(outState, "mActivityFrag", activityFragment);
				break;
			}
			case 2: {
				// Save broadcast feed
				if (broadcastFeedFragment != null)
					fragmentManager.putFragment(outState, "mBroadcastFrag", broadcastFeedFragment);
				break;
			}
			case 3: {
				// Save discover
				if (discoverFragment != null)
					fragmentManager.putFragment(outState, "mDiscoverFrag", discoverFragment);
				break;
			}
			case 4: {
				// Save find friends
				if (findFriendsFragment != null)
					fragmentManager.putFragment(outState, "mFindFriendsFrag",
							findFriendsFragment);
				break;
			}
		}

		// Index and title are saved so onCreate can restore the tab and its action bar title.
		outState.putInt("extra_nav_index", navIndex);
		outState.putCharSequence("extra_current_title", title);

		if (outState.isEmpty())
			// Keep the saved state from being empty
			outState.putBoolean("bug:fix", true);
	}

	public boolean isDrawerOpened() {
		// Reports the drawer fragment's open state; mNavigationDrawerFragment is set in onCreate,
		// so this must not be called before then.
		return mNavigationDrawerFragment.isDrawerOpen();
	}

	/**
	 * Update view with presumably finished broadcast
	 */
	@Override
	public void onConfirm() {
		// Invalidating the menu makes onPrepareOptionsMenu run again and reset the broadcast
		// item's title.
		invalidateOptionsMenu();
		super.onConfirm();

		// Only need to change fragment if live broadcast
		if (mRecordService.isLive()) {
			// If the feed is already showing it reloads with scrolling. Otherwise a new feed
			// replaces the current tab, using section 3 (index 2 + 1), and navIndex and the title
			// are updated.
			if (navIndex == 2)
				broadcastFeedFragment.getBroadcastsWithScroll(true);
			else {
				// Display user's broadcasts
				broadcastFeedFragment = BroadcastFeedFragment.newInstance(3);
				getFragmentManager().beginTransaction()
						.replace(R.id.container, broadcastFeedFragment).commit();

				navIndex = 2;
				restoreActionBar();
			}
		}
	}

	/**
	 * Broadcast has been deleted
	 */
	@Override
	public void onBroadcastDeleteSuccess() {
		super.onBroadcastDeleteSuccess();
		// After a delete the current tab is reloaded so the removed broadcast disappears.
		refreshCurrentTab();
	}

	@Override
	public void onLiked() {
		refreshCurrentTab();
	}

	@Override
	public void onFbApiSuccess(FBOption option) {
		// Load up new profile photos
		loadUserProfileImages();
	}

	@Override
	public void onFbApiFailure(FBError error) {
	}

	@Override
	public void onTwSuccess(TWOption option) {
		// Load up new profile photos
		loadUserProfileImages();
	}

	@Override
	public void onTwFailure(Result result) {
	}

	@Override
	public void update(Observable observable, Object data) {
		// isAvatar tells an avatar change apart from a cover change. The drawer updates only for
		// avatars, while the station fragment gets both kinds and refreshes. A profile change
		// updates the drawer's user info and flags the station fragment to update its own.
		if (observable instanceof AvatarUpdateObserver) {
			AvatarUpdateObserver updateObserver = (AvatarUpdateObserver) observable;
			boolean isAvatar = updateObserver.isAvatar();

			// Only update drawer if avatar changed
			if (mNavigationDrawerFragment != null && isAvatar)
				mNavigationDrawerFragment.updateUserAvatar();

			// Notify station fragment of updated pictures
			if (stationFragment != null) {
				stationFragment.updatePhotos(isAvatar);
				stationFragment.refresh();
			}
		} else if (observable instanceof ProfileUpdateObserver) {
			if (mNavigationDrawerFragment != null) {
				mNavigationDrawerFragment.updateUserInfo();
			}

			if (stationFragment != null)
				stationFragment.needToUpdateUserInfo();
		}
	}

	/**
	 * Fetches the user and loads profile/cover photos that aren't stored locally yet
	 */
	private void loadUserProfileImages() {
		// Does nothing when offline. Otherwise it always requests the user, downloads the avatar
		// only when no local copy exists, and downloads the cover only when there is no local copy
		// and the cover URL is non-empty.
		if (NetworkUtils.isNetworkAvailable(MainActivity.this)) {
			// Download new user and update profile
			InstaradAPIController.getUser(MainActivity.this, mUser.id,
					InstaradSession.getSessionIdFromPreference(this), userCallback);

			if (!DisplayUtils.haveLocalAvatar(getApplicationContext()))
				Picasso.with(MainActivity.this).load(mUser.avatarUrl).into(avatarTarget);

			if (!DisplayUtils.haveLocalCover(getApplicationContext())
					&& !TextUtils.isEmpty(mUser.coverUrl))
				Picasso.with(MainActivity.this).load(mUser.coverUrl).into(coverTarget);
		}
	}

	/**
	 * Updates displayed tab/fragment
	 */
	private void refreshCurrentTab() {
		// Tabs 1 (activity) and 4 (find friends) have no reload step here, so likes, deletes and
		// edit results refresh only the station, broadcast feed and discover tabs.
		switch (navIndex) {
			case 0:
				stationFragment.refresh();
				break;
			case 2:
				broadcastFeedFragment.getBroadcasts(false);
				break;
			case 3:
				discoverFragment.getBroadcasts(false);
				break;
		}
	}
}
