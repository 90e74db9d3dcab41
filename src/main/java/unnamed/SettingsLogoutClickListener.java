/*
 * Picks which confirmation to show when logout is tapped, based on the settings activity's
 * playback and recording state.
 */
package unnamed;

import android.preference.Preference;

import com.solrimex.activities.settings.SettingsActivity;
import com.solrimex.activities.settings.SettingsActivity.SettingsFragment;

public final class SettingsLogoutClickListener implements Preference.OnPreferenceClickListener {
	final SettingsFragment fragment;

	public SettingsLogoutClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final boolean onPreferenceClick(Preference preference) {
        // If a stream is playing or paused, the audio is stopped before the logout confirmation.
        // This check comes first, so it wins when a stream and a recording are both active.
        if (SettingsFragment.getSettingsActivity(fragment).isPlaying()
                || SettingsFragment.getSettingsActivity(fragment).isPausd()) {
            SettingsActivity.stopStreamAudio(SettingsFragment.getSettingsActivity(fragment));
            SettingsFragment.getSettingsActivity(fragment).showLogoutConfirmDialog();
        } else if (SettingsFragment.getSettingsActivity(fragment).isRecording()) {
            // A recording gets showConfirmDialog rather than the logout confirmation.
            SettingsFragment.getSettingsActivity(fragment).showConfirmDialog();
        } else {
            SettingsFragment.getSettingsActivity(fragment).showLogoutConfirmDialog();
        }

        return false;
	    }
	}
