package com.solrimex.activities.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.view.MenuItem;

import com.solrimex.R;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.utils.DisplayUtils;

/**
 * Notification settings opened from the settings list: the push switches, shown as the server's
 * settings were stored, and the vibrate switch that the notifications read.
 */
public class NotificationSettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getFragmentManager()
			.beginTransaction()
			.replace(android.R.id.content, new NotificationSettingsFragment())
			.commit();

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(DisplayUtils.changeAbFont(this, getTitle(), null));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up finishes the screen like Back, with the settings screen's transition.
		if (item.getItemId() == android.R.id.home) {
			finish();
			overridePendingTransition(R.anim.animation_leave, R.anim.animation_enter);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Each push switch, once stored, is sent to the server; the master switch sends all of them
	 * off, or their own values when it is turned on again. Vibrate stays on the device.
	 */
	public static class NotificationSettingsFragment extends PreferenceFragment
			implements SharedPreferences.OnSharedPreferenceChangeListener {

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.notification_preferences);
		}

		@Override
		public void onResume() {
			super.onResume();
			getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		}

		@Override
		public void onPause() {
			getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
			super.onPause();
		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
			if (!getString(R.string.pref_key_notifications_enable).equals(key)) {
				InstaradAPIController.updateUserSettings(this,
						getString(R.string.pref_notifications_push_turn_off).equals(key));
			}
		}
	}
}
