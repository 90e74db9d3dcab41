package unnamed;

import android.preference.Preference;

import com.solrimex.activities.settings.SettingsActivity.SettingsFragment;

public final class ThemeClickListener implements Preference.OnPreferenceClickListener {
	final SettingsFragment fragment;

	public ThemeClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * No screen or stored setting of this version handles the theme, so the click is left to the
	 * default preference handling.
	 */
	@Override
	public final boolean onPreferenceClick(Preference preference) {
		return false;
	}
}
