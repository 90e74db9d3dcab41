package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.solrimex.activities.settings.NotificationSettingsActivity;
import com.solrimex.activities.settings.SettingsActivity.SettingsFragment;

public final class NotificationsClickListener implements Preference.OnPreferenceClickListener {
	final SettingsFragment fragment;

	public NotificationsClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Opens the notification settings screen and leaves the click to the default handling.
	 */
	@Override
	public final boolean onPreferenceClick(Preference preference) {
		Intent settingsIntent = new Intent(fragment.getActivity(),
				NotificationSettingsActivity.class);
		fragment.startActivity(settingsIntent);
		return false;
	}
}
