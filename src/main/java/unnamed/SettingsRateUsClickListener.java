/*
 * Opens the app's store listing through a market URI. The rate_us analytics event is logged only
 * when that launch succeeds.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.activities.settings.SettingsActivity.SettingsFragment;

public final class SettingsRateUsClickListener implements Preference.OnPreferenceClickListener {
	final SettingsFragment fragment;

	public SettingsRateUsClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent rateUsIntent = new Intent(Intent.ACTION_VIEW, Uri
                .parse("market://details?id=com.solrimex"));
        // With no app for the market scheme, startActivity throws ActivityNotFoundException. The
        // early return skips the event, so rate_us counts only launches that actually started.
        try {
            fragment.startActivity(rateUsIntent);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        SettingsFragment.getTracker(fragment).send(
                MapBuilder.createEvent("app_action", // Event category
                        "rate_us", // Event
                        null,
                        null)
                        .build());
        return false;
    }
}
