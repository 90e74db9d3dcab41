/*
 * Handles the password reset response. A 200 shows a confirmation toast and closes the screen. A
 * request error, a null response or any other code shows the generic error toast, and only request
 * errors are logged.
 */
package unnamed;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.R;
import com.solrimex.activities.PasswordResetActivity;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

public final class PasswordResetCallback implements FutureCallback<Response<String>> {
    final PasswordResetActivity activity;

    public PasswordResetCallback(PasswordResetActivity activity) {
        this.activity = activity;
    }

    @Override // com.koushikdutta.async.future.FutureCallback
    public final void onCompleted(Exception e, Response<String> result) {
        Response<String> response = result;
        if (e != null) {
            Crashlytics.log(Log.ERROR, "Password Reset", e.toString());
            DisplayUtils.showToastOnUIThread(this.activity, this.activity.getString(R.string.response_json_error));
        } else if (response != null) {
            if (response.getHeaders().getResponseCode() == 200) {
                DisplayUtils.showToastOnUIThread(this.activity, this.activity.getString(R.string.activity_password_reset_confirmation));
                // The screen closes straight after the toast is queued, so the confirmation is the
                // last thing the user sees from it.
                this.activity.finish();
            } else {
                DisplayUtils.showToastOnUIThread(this.activity, this.activity.getString(R.string.response_json_error));
            }
        } else {
            DisplayUtils.showToastOnUIThread(this.activity, this.activity.getString(R.string.response_json_error));
        }
    }
}
