/*
 * Logs a visit_faq analytics event, then opens the FAQ page in whatever app handles ACTION_VIEW
 * for a web address.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.activities.settings.SettingsActivity.SettingsFragment;

public final class SettingsFaqClickListener implements Preference.OnPreferenceClickListener {
	final SettingsFragment fragment;

	public SettingsFaqClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
    public final boolean onPreferenceClick(Preference preference) {
        
        SettingsFragment.getTracker(fragment).send(
                MapBuilder.createEvent("app_action", // Event category
                        "visit_faq", // Event
                        null, null)
                        .build());

        // The event has already been sent here, so it is recorded whether or not a viewer is
        // found. The URI is a fixed string parsed on each click.
        Intent faqIntent = new Intent(Intent.ACTION_VIEW, Uri
                .parse("http://radioapp.example/faq.html"));
        fragment.startActivity(faqIntent);

        return false;
    }
}
