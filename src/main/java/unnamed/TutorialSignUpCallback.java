/*
 * Handles the result of the tutorial's sign-up request. Both outcomes open MainActivity and finish
 * the tutorial. Only a completed response with a result marks the user's sign-up as finished and
 * saves it.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.R;
import com.solrimex.activities.MainActivity;
import com.solrimex.activities.TutorialActivity;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.utils.DisplayUtils;
import com.solrimex.utils.InstaradException;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

public final class TutorialSignUpCallback implements FutureCallback {
	final TutorialActivity activity;

	public TutorialSignUpCallback(TutorialActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCompleted(Exception e, Object r) {
		// This is an unchecked cast to Response<String>; a null r stays null.
		Response<String> result = (Response<String>) r;
		
		// On error, the failure is logged locally and to Crashlytics and a toast is shown. The
		// user flag is neither changed nor saved, and MainActivity opens without extra flags.
		if (e != null) {
			Log.d("TutorialActivity",
					e.toString());
			Crashlytics.log(Log.ERROR, "Tutorial", e.toString());
			
			DisplayUtils.showToastOnUIThread(
					activity,
					activity
					.getString(R.string.error_connecting_to_server));
			
			activity.startActivity(new Intent(activity, MainActivity.class));
			activity.finish();
		} else {
			// A null result with no exception skips the save but still navigates. A failed save is
			// only printed and does not stop navigation.
			if (result != null) {
				TutorialActivity.getUser(activity).isSignUpFinished = true;
				try {
					InstaradSession.saveUserToPreferences(activity, TutorialActivity.getUser(activity));
				} catch (InstaradException e1) {
					e1.printStackTrace();
				}
			}
			
			Intent i = new Intent(activity,
					MainActivity.class);
			// The HOME category and the NEW_TASK flag are added on this success path only.
			i.addCategory(Intent.CATEGORY_HOME);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(i);
			activity.finish();
		}
	}
	}
