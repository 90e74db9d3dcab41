/*
 * Runs the settings screen: onCreate puts a SettingsFragment into the container and builds the
 * logout dialog and recording confirm dialog once for reuse. The activity binds StreamService and
 * RecordService in onStart and unbinds them in onStop. The static setters below store each service
 * and its bound flag, and the bound flags gate the service calls that check them. Both the confirm
 * dialog's onConfirm and the fragment's own listeners end in SettingsFragment.logout, which closes
 * Facebook, starts LaunchActivity in a cleared task and finishes. FbManager reports back through
 * onFbApiSuccess and onFbApiFailure, because the activity registers itself as its listener.
 */
package com.solrimex.activities.settings;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.Session;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.SolrimexApplication;
import com.solrimex.R;
import com.solrimex.activities.LaunchActivity;
import com.solrimex.fragments.ConfirmDialogFragment;
import com.solrimex.managers.FbManager;
import com.solrimex.managers.FbManager.FBError;
import com.solrimex.managers.FbManager.FBOption;
import com.solrimex.managers.FbManager.OnFbApiCallListener;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.services.RecordService;
import com.solrimex.services.StreamService;
import com.solrimex.sessions.FacebookSession;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.ui.CustomDialogBuilder;
import com.solrimex.ui.TwitterOAuthView;
import com.solrimex.utils.DisplayUtils;
import com.solrimex.utils.InstaradException;
import com.sromku.simple.fb.SimpleFacebook;

import unnamed.SettingsAboutClickListener;
import unnamed.SettingsDialogShowListener;
import unnamed.SettingsDismissListener;
import unnamed.SettingsDisplayNameChangeListener;
import unnamed.SettingsEmailClickListener;
import unnamed.SettingsFacebookClickListener;
import unnamed.SettingsFacebookConnectListener;
import unnamed.SettingsFaqClickListener;
import unnamed.SettingsLogoutClickListener;
import unnamed.SettingsLogoutListener;
import unnamed.SettingsNotificationClickListener;
import unnamed.SettingsRateUsClickListener;
import unnamed.SettingsRecordServiceConnection;
import unnamed.SettingsStreamServiceConnection;
import unnamed.SettingsSupportClickListener;
import unnamed.SoundClickListener;
import unnamed.ThemeClickListener;

public class SettingsActivity extends PreferenceActivity implements ConfirmDialogFragment.OnConfirmListener, OnFbApiCallListener {
	
	private ServiceConnection streamConnection = new SettingsStreamServiceConnection(this);
	private StreamService streamService;
	/**
	 * Gates the calls into streamService in stopStreamAudio, isPlaying and isPausd; setStreamBound
	 * sets it and onStop clears it.
	 */
	private boolean streamBound = false;
	/**
	 * Holds the result of bindService, so onStart binds at most once per start and onStop unbinds
	 * only after an accepted bind.
	 */
	private boolean streamBindRequested = false;
	
	private ServiceConnection recordConnection = new SettingsRecordServiceConnection(this);
	private RecordService recordService;
	/**
	 * Gates isRecording and the stopRecording call in onConfirm; setRecordBound sets it and onStop
	 * clears it.
	 */
	private boolean recordBound = false;
	private boolean recordBindRequested = false;
	
	/**
	 * Filled by ButterKnife.inject in onCreate; onBackPressed reads it, so it must be set before
	 * any back press.
	 */
	@InjectView(R.id.web_view) TwitterOAuthView mWebView;
	
	private FbManager facebookManager;

	private EasyTracker tracker;

	private AlertDialog logoutDialog;

	private ConfirmDialogFragment confirmDialog;

	private SettingsFragment settingsFragment;
	
	// Accessors used by the service connections and dialog listeners
	public static SettingsFragment getSettingsFragment(SettingsActivity settingsActivity) {
		return settingsActivity.settingsFragment;
	}

	public static AlertDialog getLogoutDialog(SettingsActivity settingsActivity) {
		return settingsActivity.logoutDialog;
	}

	/**
	 * Does nothing while the stream service is not bound.
	 */
	public static void stopStreamAudio(SettingsActivity settingsActivity) {
		if (settingsActivity.streamBound) {
			settingsActivity.streamService.stopAudio(true);
		}
	}

	/**
	 * Returns the value it was given, like an assignment expression; setRecordService and the two
	 * bound setters work the same way.
	 */
	public static StreamService setStreamService(SettingsActivity settingsActivity, StreamService streamService) {
		settingsActivity.streamService = streamService;
		return streamService;
	}
	
	public static RecordService setRecordService(SettingsActivity settingsActivity, RecordService recordService) {
		settingsActivity.recordService = recordService;
		return recordService;
	}
	
	public static boolean setStreamBound(SettingsActivity settingsActivity, boolean b) {
		settingsActivity.streamBound = b;
		return b;
	}
	
	public static boolean setRecordBound(SettingsActivity settingsActivity, boolean b) {
		settingsActivity.recordBound = b;
		return b;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_settings);
		
		// Must follow setContentView, because the required web_view lookup searches the layout set
		// there.
		ButterKnife.inject(this);

		settingsFragment = new SettingsFragment();
		
		// Built once and reused by showConfirmDialog; registering this activity routes the
		// dialog's choices to onConfirm and onCancel.
		confirmDialog = ConfirmDialogFragment.newInstance(R.string.settings_recording_dialog_title);
		confirmDialog.setOnConfirmListener(this);
		
		// Adding the fragment attaches it to this activity, and its onAttach stores the reference
		// that its listeners read.
		getFragmentManager()
			.beginTransaction()
			.replace(R.id.container, settingsFragment)
			.commit();
		
		tracker = EasyTracker.getInstance(this);

		// The value set here stays on the shared tracker, so it is carried by later hits such as
		// the app view sent in onStart.
		SolrimexApplication.getGaTracker().set("&cd", "user_settings");

		ActionBar actionBar = getActionBar();
	    actionBar.setDisplayHomeAsUpEnabled(true);
	    actionBar.setTitle(DisplayUtils.changeAbFont(this, getTitle(), null));
	    
	    facebookManager = new FbManager(this);
	    facebookManager.setListener(this);
	    
	    // The positive button runs SettingsLogoutListener and the negative button runs
	    // SettingsDismissListener; showLogoutConfirmDialog only shows this prebuilt dialog.
	    AlertDialog.Builder builder = new CustomDialogBuilder(this);
	    builder.setMessage(getString(R.string.global_logout_dialog_desc))
		    .setPositiveButton(getString(R.string.global_sdcard_dialog_ok), new SettingsLogoutListener(this))
		    .setNegativeButton(getString(R.string.global_cancel), new SettingsDismissListener(this));
	    
	    logoutDialog = builder.create();
		// Requested before the dialog is first shown, because a window feature cannot be requested
		// after the dialog's content is added.
		logoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		logoutDialog.setCanceledOnTouchOutside(true);
		logoutDialog.setCancelable(true);
		logoutDialog.setOnShowListener(new SettingsDialogShowListener(this));
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		SolrimexApplication.getGaTracker().send(MapBuilder.createAppView().build());
		
		// Binds through the application context, which onStop must match when it unbinds.
		if (!streamBindRequested) {
			Intent streamIntent = new Intent(this, StreamService.class);
			streamIntent.setAction("INIT");
			if (streamConnection != null) {
				// If bindService returns false, the flag stays false and the next onStart tries
				// again.
				streamBindRequested = getApplicationContext().bindService(streamIntent, streamConnection, Context.BIND_AUTO_CREATE);
			}
		}
		
		if (!recordBindRequested) {
			Intent recordIntent = new Intent(this, RecordService.class);
			if (recordConnection != null) {
				recordBindRequested = getApplicationContext().bindService(recordIntent, recordConnection, Context.BIND_AUTO_CREATE);
			}
		}
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		EasyTracker.getInstance(this).activityStop(this);
		
		// Unbinding a connection that was never bound throws IllegalArgumentException, so the
		// requested flag guards it. The bound flag is cleared here because unbinding does not call
		// onServiceDisconnected.
		if (streamBindRequested) {
			getApplicationContext().unbindService(streamConnection);
			streamBindRequested = false;
			streamBound = false;
		}
		if (recordBindRequested) {
			getApplicationContext().unbindService(recordConnection);
			recordBindRequested = false;
			recordBound = false;
		}
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean executed = false;
		
		// The up button closes the screen with the same exit animation pair as a back press.
		if (item.getItemId() == android.R.id.home) {
			finish();
			overridePendingTransition(R.anim.animation_leave, R.anim.animation_enter);
			executed = true;
		} else {
			executed = super.onOptionsItemSelected(item);
		}
		
		return executed;
	}
	
	@Override
	public void onBackPressed() {
		
		// Back steps through the OAuth web view's history first. When no history is left, it
		// cancels and hides the view, and only a back press while the view is hidden leaves the
		// activity.
		if (mWebView.getVisibility() == View.VISIBLE) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				mWebView.cancel();
				mWebView.setVisibility(View.GONE);
			}
		} else {
			super.onBackPressed();
			overridePendingTransition(R.anim.animation_leave, R.anim.animation_enter);
		}
	}
	
	public boolean isPlaying() {
		// Reports false while unbound rather than touching a null or stale service.
		return streamBound ? streamService.isPlaying() : false;
	}
	
	public boolean isPausd() {
		return streamBound ? streamService.isPaused() : false;
	}
	
	public boolean isRecording() {
		return recordBound ? recordService.isRecording() : false;
	}
	
	public void showConfirmDialog() {
		
		// A recording that cannot be cancelled yet shows a toast instead of the dialog.
		if (recordService.isCancelable()) {
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			// The same confirmDialog instance may still be added under this tag. Removing it and
			// running the removal at once lets show add it again without a duplicate fragment.
			Fragment prev = getFragmentManager().findFragmentByTag("settings_recording_dialog");
			if (prev != null) {
				((DialogFragment)prev).dismiss();
				ft.remove(prev).addToBackStack(null).commit();
				getFragmentManager().executePendingTransactions();
			}
			
			confirmDialog.show(getFragmentManager(), "settings_recording_dialog");
			
		} else {
			DisplayUtils.showToastOnUIThread(this, "The recording can be stopped when it's more than 5 seconds");
		}
		
	}
	
	public void showLogoutConfirmDialog() {
		logoutDialog.show();
	}
	
	/**
	 * The outcome arrives in onFbApiSuccess or onFbApiFailure through the listener set in
	 * onCreate.
	 */
	public void connectFacebook() {
		facebookManager.connect(FBOption.CONNECT);
	}
	
	@Override
	public void onConfirm() {
		// The broadcast id is read from the service before stopRecording runs. Logout follows the
		// stop. Only a live recording has a broadcast; a recording into a draft has none yet.
		if (recordService.isLive()) {
			tracker.send(MapBuilder.createEvent("app_action", "created_broadcast", "" + recordService.getCurrentBroadcast().id, null).build());
		}
		// Stopping runs only while bound, but the logout below runs either way and finishes this
		// activity.
		if (recordBound) {
			recordService.stopRecording();
		}

		settingsFragment.logout();
	}

	@Override
	public void onCancel() {
		// Only closes the dialog; the recording and the session are left as they were.
		confirmDialog.dismiss();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes the result to SimpleFacebook first, so a pending Facebook login gets its result
		// before the default handling.
		SimpleFacebook.getInstance(this).onActivityResult(this, requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onFbApiFailure(FBError error) {
		// An error value that matches none of the cases below shows no toast.
		switch(error) {
		case CANCEL:
			DisplayUtils.showToastOnUIThread(this, getString(R.string.error_cancel));
			break;
		case GENERAL:
			DisplayUtils.showToastOnUIThread(this, getString(R.string.error_general));
			break;
		case NO_CONNECTION:
			DisplayUtils.showToastOnUIThread(this, getString(R.string.error_no_connectiviy));
			break;
		case NO_PERMISSION:
			DisplayUtils.showToastOnUIThread(this, getString(R.string.error_no_facebook_publish_permission));
			break;
		}
	}
	
	@Override
	public void onFbApiSuccess(FBOption option) {
		// Options other than CONNECT are ignored.
		if (option == FBOption.CONNECT) {
			// The stored user takes the linked account's id, so the row shows it linked later.
			User user = InstaradSession.getUserFromPreferences(this);
			user.facebookId = facebookManager.getFacebookUser().id;
			// If saving fails, the stack trace is printed and the success toast and tracking event
			// still follow.
			try {
				InstaradSession.saveUserToPreferences(this, user);
			} catch (InstaradException e) {
				e.printStackTrace();
			}
			DisplayUtils.showToastOnUIThread(this, getString(R.string.settings_facebook_successful_login));
			tracker.send(MapBuilder.createEvent("app_action", "linked_with_facebook_account", null, null).build());
		}
	}
	
	/**
	 * Loads the preference screen, attaches a listener to each row and chooses the Facebook row's
	 * state. It also performs the logout that the activity's confirm path calls, using the
	 * activity stored in onAttach.
	 */
	public static class SettingsFragment extends PreferenceFragment {
		
		private SettingsActivity settingsActivity;

		private EasyTracker tracker;
		
		private Preference accountPreference;
		private Preference profilePreference;
		private Preference privacyPreference;
		private Preference facebookPreference;
		private ListPreference languagePreference;

		// Accessors used by the preference listeners
		public static EasyTracker getTracker(SettingsFragment settingsFragment) {
			return settingsFragment.tracker;
		}

		public static SettingsActivity getSettingsActivity(SettingsFragment settingsFragment) {
			return settingsFragment.settingsActivity;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Must run before the findPreference calls below, which look only in the hierarchy
			// loaded here.
			addPreferencesFromResource(R.xml.preferences);
			
			tracker = EasyTracker.getInstance(getActivity());

			accountPreference = findPreference(getString(R.string.pref_key_general));
			profilePreference = findPreference(getString(R.string.pref_key_profile_settings));
			languagePreference = (ListPreference) findPreference(getString(R.string.pref_key_language));
			
			// Notifications
			Preference notificationsPreference = findPreference(getString(R.string.pref_key_notifications));
			notificationsPreference.setOnPreferenceClickListener(new SettingsNotificationClickListener(this));

			// Broadcast settings
			Preference primaryNotification = findPreference(getString(R.string.pref_key_broadcast_settings));
			primaryNotification.setOnPreferenceClickListener(new SettingsNotificationClickListener(this));

			// Sound quality
			Preference sound = findPreference(getString(R.string.pref_key_sound_quality));
			sound.setOnPreferenceClickListener(new SoundClickListener(this));

			// Theme
			Preference theme = findPreference(getString(R.string.pref_key_theme));
			theme.setOnPreferenceClickListener(new ThemeClickListener(this));

			// Support - Email
			Preference email = findPreference(getString(R.string.pref_key_support_email));
			email.setOnPreferenceClickListener(new SettingsEmailClickListener(this));

			// Support - FAQ
			Preference faq = findPreference(getString(R.string.pref_key_support_faq));
			faq.setOnPreferenceClickListener(new SettingsFaqClickListener(this));

			// Support - About
			Preference about = findPreference(getString(R.string.pref_key_support_about));
			about.setOnPreferenceClickListener(new SettingsAboutClickListener(this));

			// Version name followed by the version code in parentheses
			PackageManager manager = getActivity().getPackageManager();
			String version = "", platform = "";
			try {
			    PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
			    platform = String.valueOf(info.versionCode);
			    version = info.versionName;
			} catch (Exception e) {
			    e.printStackTrace();
			}

			// With versionName 2.1 and versionCode 14, version becomes "2.1 (14)"; if the lookup
			// fails, the strings keep their initial values and the trace is printed.
			version += " (" + platform + ")";
			
			// The composed version string is passed only to the listener of the general-key row.
			accountPreference.setOnPreferenceClickListener(new SettingsSupportClickListener(this, version));

			profilePreference.setOnPreferenceClickListener(new SettingsRateUsClickListener(this));
			
			facebookPreference = findPreference(getString(R.string.pref_key_facebook));
			
			// There are three cases. A valid session plus a stored facebookId shows the row as
			// linked and disabled. A valid session without a stored id clears that session and
			// uses SettingsFacebookClickListener. No valid session uses
			// SettingsFacebookConnectListener.
			if (FacebookSession.hasValidSession(getActivity())) {
				if (!TextUtils.isEmpty(InstaradSession.getUserFromPreferences(getActivity()).facebookId)) {
					facebookPreference.setSummary(getString(R.string.settings_facebook_linked));
					facebookPreference.setEnabled(false);
				} else {
					FacebookSession.clearSessionFromPreferences(getActivity());
					facebookPreference.setEnabled(true);
					facebookPreference.setOnPreferenceClickListener(new SettingsFacebookClickListener(this));
				}
			} else {
				facebookPreference.setEnabled(true);
				facebookPreference.setOnPreferenceClickListener(new SettingsFacebookConnectListener(this));
			}
			
			// Display name
			languagePreference.setOnPreferenceChangeListener(new SettingsDisplayNameChangeListener(this));

			// Logout
			privacyPreference = findPreference(getString(R.string.pref_key_logout));
			// The row under the logout key gets the logout click listener.
			privacyPreference.setOnPreferenceClickListener(new SettingsLogoutClickListener(this));
		}

		@Override
		public void onResume() {
			super.onResume();

			// Runs on every resume, so a display name changed while the screen was away is shown
			// again. The stored value's index picks the entry, so index 2 shows the third entry.
			CharSequence[] entries = languagePreference.getEntries();
			int index = languagePreference.findIndexOfValue(InstaradSession.getDisplayNameFromPreferences(getActivity()));
			String summary = (String) entries[index];
			languagePreference.setSummary(summary);

		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			
			View view = super.onCreateView(inflater, container, savedInstanceState);
			// The list view from the superclass gets a solid background before it is returned.
			view.setBackgroundColor(getResources().getColor(R.color.blackGreyDark));
			return view;
		}
		
		/**
		 * Clears the Facebook token only when an open session exists, starts the background
		 * logout, then starts LaunchActivity and finishes the host activity.
		 */
		public void logout() {
			Session session = SimpleFacebook.getInstance(getActivity()).getSession();
			if (session != null && !session.isClosed()) {
				session.closeAndClearTokenInformation();
			}
			SolrimexApplication.logoutInBackground();
			// FLAG_ACTIVITY_CLEAR_TASK takes effect only together with FLAG_ACTIVITY_NEW_TASK;
			// together they clear the existing task, including this screen, so LaunchActivity
			// starts a fresh one.
			getActivity().startActivity(new Intent(getActivity(), LaunchActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TASK));
			tracker.send(MapBuilder.createEvent("app_action", "logout", null, null).build());
			getActivity().finish();
		}
		
		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			// Attaching this fragment to any other activity type throws ClassCastException here.
			settingsActivity = (SettingsActivity)activity;
		}
	}
	
}
