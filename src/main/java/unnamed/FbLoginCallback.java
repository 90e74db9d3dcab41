/*
 * Handles the server's reply to the Facebook sign-in request. Failures are checked in order: a
 * transport exception, then a null LoginResponse, then a status other than 200 or 201. Each shows
 * a toast, and shows FbManager's error dialog only when the current option is SIGNIN. On success
 * the returned user and session id are saved, and the listener gets LOGIN for 200 or SIGNUP for
 * 201.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.solrimex.managers.FbManager;
import com.solrimex.network.gsonmodel.LoginResponse;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.utils.DisplayUtils;
import com.solrimex.utils.InstaradException;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

public final class FbLoginCallback
    implements FutureCallback {
    final FbManager manager;

    public FbLoginCallback(FbManager fbManager) {
        this.manager = fbManager;
    }

    @Override
    public final void onCompleted(Exception exception, Object result) {
        Response response = (Response) result;
        // Runs before any check, so it applies to failures and successes alike.
        FbManager.showProgress(this.manager);
        if (exception != null) {
            Crashlytics.log(Log.ERROR, "FbManager Login", exception.toString());
            DisplayUtils.showToastOnUIThread(FbManager.getActivity(this.manager), FbManager.getActivity(this.manager).getString(2131624127));
            if (FbManager.getOption(this.manager) == FbManager.FBOption.SIGNIN) {
                FbManager.showErrorDialog(this.manager);
            }
            return;
        }
        // A null body is treated as a failed login even though no exception was raised.
        LoginResponse loginResponse = (LoginResponse) response.getResult();
        if (loginResponse == null) {
            DisplayUtils.showToastOnUIThread(FbManager.getActivity(this.manager), FbManager.getActivity(this.manager).getString(2131624127));
            Crashlytics.log(Log.ERROR, "FbManager Login", "");
            if (FbManager.getOption(this.manager) == FbManager.FBOption.SIGNIN) {
                FbManager.showErrorDialog(this.manager);
            }
            return;
        }
        int responseCode = response.getHeaders().getResponseCode();
        // Only 200 and 201 pass; a 401 or 500, for example, is logged with its code and treated as
        // a failure.
        if ((responseCode != 200) && (responseCode != 201)) {
            Crashlytics.log(Log.ERROR, "FbManager Login", String.valueOf(responseCode));
            Toast.makeText(FbManager.getActivity(this.manager), FbManager.getActivity(this.manager).getString(2131624127), Toast.LENGTH_SHORT).show();
            if (FbManager.getOption(this.manager) == FbManager.FBOption.SIGNIN) {
                FbManager.showErrorDialog(this.manager);
            }
            return;
        }
        try {
            // Saving must succeed before success is reported. Any exception here becomes a GENERAL
            // failure, with no toast and no error dialog.
            InstaradSession.saveUserAndAuthentication(FbManager.getActivity(this.manager), loginResponse.user, loginResponse.session.id);
        } catch (InstaradException sessionException) {
            Crashlytics.logException(sessionException);
            Log.e("FbManager", "No Instarad session");
            this.manager.listener.onFbApiFailure(FbManager.FBError.GENERAL);
            return;
        } catch (Exception saveException) {
            Crashlytics.logException(saveException);
            Log.e("FbManager", "EXCEPTION" + saveException.toString());
            this.manager.listener.onFbApiFailure(FbManager.FBError.GENERAL);
            return;
        }
        // 200 means an existing account, 201 a newly created one
        if (responseCode == 200) {
            this.manager.listener.onFbApiSuccess(FbManager.FBOption.LOGIN);
            return;
        }
        // Reached only for 201, since every other code returned above.
        this.manager.listener.onFbApiSuccess(FbManager.FBOption.SIGNUP);
    }
}
