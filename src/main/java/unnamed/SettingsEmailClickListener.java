/*
 * Opens an email composer with the subject and body from string resources. If no app can take the
 * intent, an error toast is shown instead.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.preference.Preference;

import com.solrimex.R;
import com.solrimex.activities.settings.SettingsActivity.SettingsFragment;
import com.solrimex.utils.DisplayUtils;
import com.solrimex.utils.ShareUtils;

public final class SettingsEmailClickListener implements Preference.OnPreferenceClickListener {
	final SettingsFragment fragment;

	public SettingsEmailClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent email = ShareUtils.getEmailIntent(
                "",
                fragment.getString(R.string.email_subject),
                fragment.getString(R.string.email_body));
        // startActivity throws ActivityNotFoundException when no installed app matches. The toast
        // replaces the crash, and the click still returns false.
        try {
            fragment.startActivity(email);
        } catch (ActivityNotFoundException e) {
            DisplayUtils.showToastOnUIThread(fragment.getActivity(),
                    fragment.getString(R.string.no_email_client_error));
        }
        return false;
    }
}
