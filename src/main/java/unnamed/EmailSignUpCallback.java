/*
 * Handles the result of the email sign-up request and reports to the fragment's listener. An
 * exception is logged and passed to onEmailSignUpFailure. A 201 response saves the returned user
 * and session id, stores the EMAIL login type in preferences, then calls onEmailSignUpSuccess. Any
 * other status is logged and reported as a failure with null. When both arguments are null,
 * nothing happens.
 */
package unnamed;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.fragments.EmailSignUpFragment;
import com.solrimex.network.gsonmodel.LoginResponse;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.utils.InstaradException;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

public final class EmailSignUpCallback implements FutureCallback<Response<LoginResponse>> {
    final EmailSignUpFragment fragment;

    public EmailSignUpCallback(EmailSignUpFragment fragment) {
        this.fragment = fragment;
    }

    public void onCompleted(Exception exception, Response<LoginResponse> response) {
        if (exception != null) {
            Crashlytics.log(Log.ERROR, "Email Signup", exception.toString());
            EmailSignUpFragment.listenerOf(this.fragment).onEmailSignUpFailure(exception);
        } else if (response != null) {
            int responseCode = response.getHeaders().getResponseCode();
            // Only 201 counts as success; a 200 or 409 falls through to the failure path below.
            if (responseCode == 201) {
                try {
                    InstaradSession.saveUserAndAuthentication(this.fragment.getActivity().getBaseContext(), response.getResult().user, response.getResult().session.id);
                    InstaradSession.saveUserLoginToPreferences(this.fragment.getActivity().getBaseContext(), InstaradSession.EMAIL);
                    // Reached only after both saves finish; an InstaradException from either jumps
                    // to the catch instead.
                    EmailSignUpFragment.listenerOf(this.fragment).onEmailSignUpSuccess();
                    return;
                } catch (InstaradException e) {
                    // If saving throws, a debug line is logged and the failure listener is
                    // notified.
                    Log.d(EmailSignUpFragment.logTag(), e.getDebugMessage());
                    EmailSignUpFragment.listenerOf(this.fragment).onEmailSignUpFailure(e);
                    return;
                }
            }
            Crashlytics.log(Log.ERROR, "Email Signup", "Existing Email/password");
            EmailSignUpFragment.listenerOf(this.fragment).onEmailSignUpFailure(null);
        }
    }
}
