/*
 * Handles the result of an email login request. On a 200 it clears the Facebook and Twitter
 * sessions, stores the user and session id, records email as the login method and continues with
 * fetchUser. A request error, a 403, any other code or a failed save instead shows an error toast
 * and calls showProgress on the activity.
 */
package unnamed;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.SolrimexApplication;
import com.solrimex.R;
import com.solrimex.activities.SignInActivity;
import com.solrimex.network.gsonmodel.LoginResponse;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.utils.DisplayUtils;
import com.solrimex.utils.InstaradException;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

public final class EmailSignInCallback implements FutureCallback<Response<LoginResponse>> {
    final SignInActivity activity;

    public EmailSignInCallback(SignInActivity activity) {
        this.activity = activity;
    }

    @Override // com.koushikdutta.async.future.FutureCallback
    public final void onCompleted(Exception e, Response<LoginResponse> result) {
        Response<LoginResponse> response = result;
        // A non-null e means the request failed and no response can be read.
        if (e != null) {
            DisplayUtils.showToastOnUIThread(this.activity, this.activity.getString(R.string.response_json_error));
            Crashlytics.log(Log.ERROR, "Email Login", e.toString());
            SignInActivity.showProgress(this.activity);
            return;
        }
        int responseCode = response.getHeaders().getResponseCode();
        // 403 is read as wrong credentials and gets its own message, unlike every other failure.
        if (responseCode == 403) {
            DisplayUtils.showToastOnUIThread(this.activity, this.activity.getString(R.string.activity_login_incorrect));
            Crashlytics.log(Log.ERROR, "Email Login", "Wrong Email/password");
            SignInActivity.showProgress(this.activity);
            return;
        }
        if (responseCode == 200) {
            try {
                User u = response.getResult().user;
                // Facebook and Twitter sessions are cleared first, so an earlier login by either
                // does not remain next to the email one.
                SolrimexApplication.clearFacebookSession();
                SolrimexApplication.clearTwitterSession();
                InstaradSession.saveUserAndAuthentication(this.activity, u, response.getResult().session.id);
                InstaradSession.saveUserLoginToPreferences(this.activity, InstaradSession.EMAIL);
                // fetchUser carries sign-in on; returning here skips the fallback toast below.
                SignInActivity.fetchUser(this.activity, u);
                return;
            } catch (InstaradException ei) {
                // The save failed, so the user sees the generic error and is not signed in.
                Log.d(SignInActivity.getTag(), ei.getDebugMessage());
                DisplayUtils.showToastOnUIThread(this.activity, this.activity.getString(R.string.response_json_error));
                SignInActivity.showProgress(this.activity);
                return;
            }
        }
        // Reached for any code other than 200 or 403, for example 500.
        DisplayUtils.showToastOnUIThread(this.activity, this.activity.getString(R.string.response_json_error));
        SignInActivity.showProgress(this.activity);
    }
}
