package com.solrimex.activities.settings;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuItem;

import com.solrimex.R;
import com.solrimex.utils.DisplayUtils;

/**
 * About screen opened from the settings list: what the app is, its version from the package info
 * and the copyright line.
 */
public class AboutSettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.about_preferences);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(DisplayUtils.changeAbFont(this, getTitle(), null));

		// A failed lookup leaves the version row without a summary.
		try {
			findPreference(getString(R.string.prefs_build_ver)).setSummary(
					getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up leaves with the fade the settings list opened this screen with.
		if (item.getItemId() == android.R.id.home) {
			finish();
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
