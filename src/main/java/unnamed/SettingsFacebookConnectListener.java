/*
 * A preference tap is passed to connectFacebook() on the hosting settings activity.
 */
package unnamed;

import android.preference.Preference;

import com.solrimex.activities.settings.SettingsActivity;
import com.solrimex.activities.settings.SettingsActivity.SettingsFragment;

public final class SettingsFacebookConnectListener implements Preference.OnPreferenceClickListener {
	final SettingsFragment fragment;

	public SettingsFacebookConnectListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * The hosting activity must be a SettingsActivity, since the cast throws for any other host.
	 * false leaves default preference handling in place.
	 */
	@Override
	public final boolean onPreferenceClick(Preference preference) {
	
        ((SettingsActivity) fragment.getActivity()).connectFacebook();
	    return false;
	}
	}
