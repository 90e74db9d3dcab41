/*
 * Hooks analytics into the activity lifecycle. onCreate checks the Vitamio libraries and only then
 * gets the EasyTracker instance. onStart sends an app-view hit through the application's shared
 * tracker. onResume activates Facebook app events with the app id string. onStop reports the stop
 * to the EasyTracker obtained in onCreate.
 */
package com.solrimex.base;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.facebook.AppEventsLogger;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.SolrimexApplication;
import com.solrimex.R;

import io.vov.vitamio.LibsChecker;

public class BaseTrackerSupportActivity extends FragmentActivity {
	protected EasyTracker mEasyTracker;
	protected ActionBar mActionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the check fails, onCreate returns before mEasyTracker is assigned.
		if (!LibsChecker.checkVitamioLibs(this)) {
			return;
		}
		mEasyTracker = EasyTracker.getInstance(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		SolrimexApplication.getGaTracker().send(
				MapBuilder.createAppView().build());
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppEventsLogger.activateApp(this,
				this.getString(R.string.facebook_api_id));
	}

	@Override
	protected void onStop() {
		super.onStop();
		mEasyTracker.activityStop(this);
	}
}
