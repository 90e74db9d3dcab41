/*
 * Opens a support email to a fixed address after logging a contact_support analytics event. The
 * subject carries the app version and the body the device manufacturer and model. If no email app
 * exists, an error toast is shown instead.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.preference.Preference;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.R;
import com.solrimex.activities.settings.SettingsActivity.SettingsFragment;
import com.solrimex.utils.DisplayUtils;
import com.solrimex.utils.ShareUtils;

public final class SettingsSupportClickListener implements Preference.OnPreferenceClickListener {
	final SettingsFragment fragment;
	final String appVersion;

	public SettingsSupportClickListener(SettingsFragment fragment, String appVersion) {
		this.fragment = fragment;
		this.appVersion = appVersion;
	}
	
	@Override
    public final boolean onPreferenceClick(Preference preference) {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The subject places appVersion between the fixed prefix and " Support", e.g. "2.1" ends
        // up followed by " Support". A null appVersion appears as the text "null".
        String subject = "Radioapp for Android "
                + appVersion + " Support";
        // The body has two lines read from Build when clicked, "Manufacturer: X", then a newline,
        // then "Model: Y".
        String body = "Manufacturer: " + manufacturer + "\nModel: "
                + model;

        // Send the Analytics event for contact support.
        SettingsFragment.getTracker(fragment).send(
                MapBuilder.createEvent("app_action", // Event category
                        "contact_support", // Event
                        null,
                        null)
                        .build());
        Intent support = ShareUtils.getEmailIntent(
                "support@radioapp.example", subject, body);
        // The event has already been sent at this point, so it counts even when the launch fails
        // and the toast appears.
        try {
            fragment.startActivity(support);
        } catch (ActivityNotFoundException e) {
            DisplayUtils.showToastOnUIThread(fragment.getActivity(),
                    fragment.getString(R.string.no_email_client_error));
        }
        return false;
    }
}
