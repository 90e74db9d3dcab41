/*
 * Saves a newly picked display name through InstaradSession and sets the list preference's summary
 * to the matching entry label.
 */
package unnamed;

import android.preference.ListPreference;
import android.preference.Preference;

import com.solrimex.activities.settings.SettingsActivity.SettingsFragment;
import com.solrimex.sessions.InstaradSession;

public final class SettingsDisplayNameChangeListener implements Preference.OnPreferenceChangeListener {
	final SettingsFragment fragment;

	public SettingsDisplayNameChangeListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
	
        InstaradSession.saveDisplayNameToPreferences(fragment.getActivity(),
                newValue.toString());

        // Set the summary to reflect the new value.
        ListPreference listPreference = (ListPreference) preference;
        // newValue must be one of the list's entry values. Otherwise findIndexOfValue returns -1
        // and the entry lookup throws.
        preference.setSummary((String) listPreference.getEntries()[listPreference
                .findIndexOfValue(newValue.toString())]);
        preference.setDefaultValue(newValue.toString());

        // false stops the framework from storing newValue itself. The value is kept through
        // InstaradSession and setDefaultValue instead.
        return false;
	}
	}
