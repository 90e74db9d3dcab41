/*
 * A tap on this preference starts the connect flow by calling connectFacebook() on the hosting
 * activity.
 */
package unnamed;

import android.preference.Preference;

import com.solrimex.activities.settings.SettingsActivity;
import com.solrimex.activities.settings.SettingsActivity.SettingsFragment;

public final class SettingsFacebookClickListener implements Preference.OnPreferenceClickListener {
	final SettingsFragment fragment;

	public SettingsFacebookClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * The fragment must be attached to a SettingsActivity, or getActivity() gives null or the cast
	 * throws. The handler returns false, leaving the click unconsumed.
	 */
	@Override
	public final boolean onPreferenceClick(Preference preference) {
        ((SettingsActivity) fragment.getActivity()).connectFacebook();
		return false;
	}
}
