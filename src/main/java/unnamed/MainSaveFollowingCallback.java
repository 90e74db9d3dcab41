/*
 * Handles the current user's profile response on the main screen. It saves the followed users and
 * the user to preferences, tags Crashlytics reports with the user name, and opens the tutorial if
 * sign-up is not finished. A request error shows a toast; a null result does nothing.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.R;
import com.solrimex.activities.MainActivity;
import com.solrimex.activities.TutorialActivity;
import com.solrimex.network.gsonmodel.UserResponse;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.utils.DisplayUtils;
import com.solrimex.utils.InstaradException;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

public final class MainSaveFollowingCallback implements FutureCallback<Response<UserResponse>> {
    final MainActivity activity;

    public MainSaveFollowingCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override // com.koushikdutta.async.future.FutureCallback
    public final void onCompleted(Exception e, Response<UserResponse> result) {
        Response<UserResponse> response = result;
        if (e != null) {
            Crashlytics.log(Log.ERROR, "Save Following", e.toString());
            DisplayUtils.showToastOnUIThread(this.activity, this.activity.getString(R.string.response_json_error));
            return;
        }
        if (response.getResult() != null) {
            InstaradSession.saveFollowingUsersToPreferences(this.activity, response.getResult().following);
            // A failed user save is only printed: the following list is already stored and the
            // steps below still run.
            try {
                InstaradSession.saveUserToPreferences(this.activity, response.getResult().user);
            } catch (InstaradException ei) {
                ei.printStackTrace();
            }
            Crashlytics.setUserIdentifier(response.getResult().user.userName);
            // Tests the activity's own mUser, not the user that just arrived in this response.
            if (!this.activity.mUser.isSignUpFinished) {
                this.activity.startActivity(new Intent(this.activity, TutorialActivity.class));
            }
        }
    }
}
