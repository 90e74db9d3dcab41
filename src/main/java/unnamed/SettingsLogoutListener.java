/*
 * Logout dialog button handler that calls logout() on the activity's settings fragment, whichever
 * button value arrives.
 */
package unnamed;

import android.content.DialogInterface;

import com.solrimex.activities.settings.SettingsActivity;

public final class SettingsLogoutListener implements DialogInterface.OnClickListener {
	final SettingsActivity activity;

	public SettingsLogoutListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	SettingsActivity.getSettingsFragment(activity).logout();
    }
}
