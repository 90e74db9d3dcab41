/*
 * Lets the signed-in user edit bio, full name and location in a ProfileInfoFragment seeded from
 * intent extras. The save and cancel listeners receive this activity, and the static accessors
 * expose its fragment and progress dialog. The fragment reports back through the profile-update
 * callbacks. Success dismisses the dialog, sends an analytics event, stores the returned user and
 * notifies the profile observer before finishing. Failure dismisses the dialog and shows a network
 * toast.
 */
package com.solrimex.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.SolrimexApplication;
import com.solrimex.R;
import com.solrimex.base.BaseTrackerActivity;
import com.solrimex.fragments.ProfileInfoFragment;
import com.solrimex.fragments.ProfileInfoFragment$OnProfileUpdateListener;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.utils.DisplayUtils;
import com.solrimex.utils.InstaradException;
import com.sromku.simple.fb.SimpleFacebook;

import unnamed.UpdateProfileCancelListener;
import unnamed.UpdateProfileSaveListener;

public class UpdateProfileActivity extends BaseTrackerActivity
											implements ProfileInfoFragment$OnProfileUpdateListener {


	public static final String EXTRA_CURRENT_BIO = "current_bio";
	public static final String EXTRA_CURRENT_FULL_NAME = "full_name";
	public static final String EXTRA_CURRENT_LOCATION = "location";

	private ProfileInfoFragment profileInfoFragment;
	private ProgressDialog progressDialog;

	@InjectView(R.id.save_btn) LinearLayout mSaveBtn;
	@InjectView(R.id.cancel_btn) LinearLayout mCancelBtn;

	public static ProgressDialog getProgressDialog(UpdateProfileActivity activity) {
		return activity.progressDialog;
	}

	public static ProfileInfoFragment getProfileInfoFragment(UpdateProfileActivity activity) {
		return activity.profileInfoFragment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_profile);
		ButterKnife.inject(this);
		// Hidden because saving and cancelling go through the layout's own buttons.
		getActionBar().hide();

		SolrimexApplication.getGaTracker().set(
				"&cd", "edit_profile");

		// Missing extras arrive as null strings and are passed to the fragment unchanged.
		profileInfoFragment = ProfileInfoFragment.newInstance(
				getIntent().getStringExtra(EXTRA_CURRENT_BIO),
				getIntent().getStringExtra(EXTRA_CURRENT_FULL_NAME),
				getIntent().getStringExtra(EXTRA_CURRENT_LOCATION));
		getFragmentManager().beginTransaction()
				.replace(R.id.container, profileInfoFragment)
				.commit();

		// Only created and given its message here; both update callbacks dismiss it.
		progressDialog = new ProgressDialog(UpdateProfileActivity.this);
		progressDialog.setMessage(getString(R.string.updating_profile));

		// Cancel and save button listeners
		mCancelBtn.setOnClickListener(new UpdateProfileCancelListener(this));
		mSaveBtn.setOnClickListener(new UpdateProfileSaveListener(this));

	}

	@Override
	public void onProfileUpdateSuccess(User user) {
		progressDialog.dismiss();
		// GA event
		mEasyTracker.send(MapBuilder.createEvent("app_action", "set_bio", null,
				null).build());

		// If saving throws, the observer is not notified and the stack trace is printed, yet the
		// activity still finishes.
		try {
			InstaradSession.saveUserToPreferences(this, user);
			SolrimexApplication.getProfileObserver().update();
		} catch (InstaradException e) {
			e.printStackTrace();
		}
		finish();
	}

	@Override
	public void onProfileUpdateFail() {
		progressDialog.dismiss();
		DisplayUtils.showToastOnUIThread(UpdateProfileActivity.this,
				getString(R.string.check_network_connection));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Make sure the Social network handles it's own callback
		SimpleFacebook.getInstance(this).onActivityResult(this, requestCode,
				resultCode, intent);
		super.onActivityResult(requestCode, resultCode, intent);
	}
}
