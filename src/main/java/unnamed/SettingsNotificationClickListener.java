/*
 * Opens the notification settings screen from its preference with an explicit intent, with no
 * analytics event or custom transition.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.solrimex.activities.settings.NotificationSettingsActivity;
import com.solrimex.activities.settings.SettingsActivity.SettingsFragment;

public final class SettingsNotificationClickListener implements Preference.OnPreferenceClickListener {
	final SettingsFragment fragment;

	public SettingsNotificationClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent settingsIntent = new Intent(fragment.getActivity(),
                NotificationSettingsActivity.class);
        fragment.startActivity(settingsIntent);
        // false leaves the click unconsumed, so the preference's default handling still runs.
        return false;
    }
}
