/*
 * Continues sign-in from the full user response. It saves the followed users, tags Crashlytics
 * reports with the user name and hands the user to navigateAfterLogin. A request error shows a
 * toast and a null result does nothing, so navigation does not happen in either case.
 */
package unnamed;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.R;
import com.solrimex.activities.SignInActivity;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.network.gsonmodel.UserResponse;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

public final class SignInSaveFollowingCallback implements FutureCallback<Response<UserResponse>> {
    final SignInActivity activity;

    public SignInSaveFollowingCallback(SignInActivity activity) {
        this.activity = activity;
    }

    @Override // com.koushikdutta.async.future.FutureCallback
    public final void onCompleted(Exception e, Response<UserResponse> result) {
        Response<UserResponse> response = result;
        if (e != null) {
            Crashlytics.log(Log.ERROR, "Save Following", e.toString());
            DisplayUtils.showToastOnUIThread(this.activity, this.activity.getString(R.string.response_json_error));
        } else if (response.getResult() != null) {
            // The user from this response, not the one from login, is what gets passed on.
            User fullUser = response.getResult().user;
            InstaradSession.saveFollowingUsersToPreferences(this.activity, response.getResult().following);
            Crashlytics.setUserIdentifier(fullUser.userName);
            SignInActivity.navigateAfterLogin(this.activity, fullUser);
        }
    }
}
