/*
 * Ion callback for the user lookup started by the launch screen. A failure is logged to
 * Crashlytics and shown as a toast. On success it saves the followed users and the user to
 * preferences, tags crash reports with the user name, then moves on to the next screen.
 */
package unnamed;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.activities.LaunchActivity;
import com.solrimex.network.gsonmodel.UserResponse;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.utils.DisplayUtils;
import com.solrimex.utils.InstaradException;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

public final class SaveFollowingCallback implements FutureCallback<Response<UserResponse>> {
    final LaunchActivity activity;

    public SaveFollowingCallback(LaunchActivity launchActivity) {
        this.activity = launchActivity;
    }

    @Override
    public final void onCompleted(Exception exception, Response<UserResponse> response) {
        if (exception != null) {
            Crashlytics.log(Log.ERROR, "Save Following", exception.toString());
            // The toast is posted through the UI-thread helper, since this callback may run off
            // the main thread.
            DisplayUtils.showToastOnUIThread(this.activity, this.activity.getString(2131623993));
        } else if (response.getResult() != null) {
            // The following list is saved before the user record, and both are saved before the
            // next screen starts, so that screen can read them from preferences.
            InstaradSession.saveFollowingUsersToPreferences(this.activity, response.getResult().following);
            // A failure to save the user is only printed; the flow still goes on to the next
            // screen.
            try {
                InstaradSession.saveUserToPreferences(this.activity, response.getResult().user);
            } catch (InstaradException e) {
                e.printStackTrace();
            }
            // Reads user.userName directly, so a response whose user field is null throws here.
            Crashlytics.setUserIdentifier(response.getResult().user.userName);
            LaunchActivity.startNextScreen(this.activity);
        }
    }
}
