/*
 * Activity base that sends analytics. Each start reports an app view to the application's tracker,
 * and each resume activates app event logging with the app id string. Each stop reports the stop
 * to the EasyTracker instance.
 */
package com.solrimex.base;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;

import com.facebook.AppEventsLogger;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.SolrimexApplication;
import com.solrimex.R;

import io.vov.vitamio.LibsChecker;

/**
 * Base Activity class that loads GA EasyTracker
 */
public class BaseTrackerActivity extends Activity {

	public ActionBar mActionBar;
	public EasyTracker mEasyTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mEasyTracker stays null unless this library check returns true.
		if (LibsChecker.checkVitamioLibs(this)) {
			mEasyTracker = EasyTracker.getInstance(this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		SolrimexApplication.getGaTracker().send(MapBuilder.createAppView().build());
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppEventsLogger.activateApp(this, getString(R.string.facebook_app_id));
	}

	@Override
	protected void onStop() {
		super.onStop();
		mEasyTracker.activityStop(this);
	}

}
