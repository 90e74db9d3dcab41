package unnamed;

import android.preference.Preference;

import com.solrimex.activities.settings.SettingsActivity.SettingsFragment;

public final class SoundClickListener implements Preference.OnPreferenceClickListener {
	final SettingsFragment fragment;

	public SoundClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * No screen or stored setting of this version handles the sound quality, so the click is left to the
	 * default preference handling.
	 */
	@Override
	public final boolean onPreferenceClick(Preference preference) {
		return false;
	}
}
