/*
 * Cancel button handler that closes the profile edit screen by finishing the activity, with no
 * save.
 */
package unnamed;

import android.view.View;

import com.solrimex.activities.UpdateProfileActivity;

public final class UpdateProfileCancelListener implements View.OnClickListener {
	final UpdateProfileActivity activity;

	public UpdateProfileCancelListener(UpdateProfileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
