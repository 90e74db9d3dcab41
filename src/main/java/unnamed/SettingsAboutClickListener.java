/*
 * Handles a tap on the About preference. It logs a visit_about analytics event, opens the about
 * settings screen and applies a fade transition.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.R;
import com.solrimex.activities.settings.AboutSettingsActivity;
import com.solrimex.activities.settings.SettingsActivity.SettingsFragment;

public final class SettingsAboutClickListener implements Preference.OnPreferenceClickListener {
	final SettingsFragment fragment;

	public SettingsAboutClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
    public final boolean onPreferenceClick(Preference preference) {
        
        SettingsFragment.getTracker(fragment).send(
                MapBuilder.createEvent("app_action", // Event category
                        "visit_about", // Event
                        null,
                        null)
                        .build());
        Intent settingsIntent = new Intent(fragment.getActivity(),
                AboutSettingsActivity.class);
        fragment.startActivity(settingsIntent);
        // overridePendingTransition must come right after startActivity to swap the default
        // animation for fade_in/fade_out.
        fragment.getActivity().overridePendingTransition(R.anim.fade_in,
                R.anim.fade_out);
        // false tells the preference framework the click was not consumed, so its default handling
        // still runs.
        return false;
    }
}
