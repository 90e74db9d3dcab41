/*
 * Save button handler that shows the progress dialog first and then asks the profile info fragment
 * to update the profile, so the dialog is up before the update starts.
 */
package unnamed;

import android.view.View;

import com.solrimex.activities.UpdateProfileActivity;

public final class UpdateProfileSaveListener implements View.OnClickListener {
	final UpdateProfileActivity activity;

	public UpdateProfileSaveListener(UpdateProfileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		UpdateProfileActivity.getProgressDialog(activity).show();
		UpdateProfileActivity.getProfileInfoFragment(activity).updateProfile();
	}
}
