/*
 * Handles the server's reply to a Twitter sign-in. The progress dialog is dismissed first. Then an
 * exception, a null LoginResponse or a status other than 200/201 each shows a toast, logs to
 * Crashlytics and offers a retry dialog only when the option is SIGNIN. On 200 or 201 the user and
 * session id are saved. After that, 200 reports LOGIN success, while 201 reads the Twitter user id
 * from preferences and starts the manager's user task on the thread pool.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.managers.TwitterManager;
import com.solrimex.managers.TwitterManager.TWOption;
import com.solrimex.network.gsonmodel.LoginResponse;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.sessions.TwitterSession;
import com.solrimex.utils.DisplayUtils;
import com.solrimex.utils.InstaradException;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

public final class TwitterLoginCallback implements FutureCallback {

    final TwitterManager twitterManager;

    public TwitterLoginCallback(TwitterManager twitterManager) {
        this.twitterManager = twitterManager;
    }

    /**
     * Method overridden for the Callback that handles the response from the
     * API server and allows us to route whether or not we need to log-in or sign-up.
     *
     * @param e        Exception thrown - set to <code>null</code> if there isn't one
     * @param response The payload from the server
     */
    @Override
    public final void onCompleted(Exception e, Object response) {
        response = (Response) response;
        // Placed before any branch so that it runs on every path, including the early returns
        // below.
        TwitterManager.dismissProgressFor(this.twitterManager);
        if (e != null) { // If there was an error, then we need to display an error toast
            // The string is fetched by its numeric resource id, the same id used in all three
            // failure branches.
            DisplayUtils.showToastOnUIThread(TwitterManager.getActivity(
                    this.twitterManager), TwitterManager.getActivity(this.twitterManager)
                    .getString(2131624154));
            Crashlytics.log(Log.ERROR, "TwitterManager Login", e.toString());
            // Only the SIGNIN option gets a retry dialog; other options end with the toast alone.
            if (TwitterManager.getOption(this.twitterManager) == TWOption.SIGNIN) {
                TwitterManager.showRetryDialog(this.twitterManager);
            }
        } else {
            LoginResponse loginResponse = (LoginResponse) ((Response) response).getResult();
            // Ion can complete without an exception and still give a null result, so that case is
            // handled like an error, with an empty log message.
            if (loginResponse == null) {
                DisplayUtils.showToastOnUIThread(TwitterManager.getActivity(
                        this.twitterManager), TwitterManager.getActivity(this.twitterManager)
                        .getString(2131624154));
                Crashlytics.log(Log.ERROR, "TwitterManager Login", "");
                if (TwitterManager.getOption(this.twitterManager) == TWOption.SIGNIN) {
                    TwitterManager.showRetryDialog(this.twitterManager);
                }
            } else {
                int responseCode = ((Response) response).getHeaders().getResponseCode();
                // Both codes count as success; 201 is sent down the user-fetch path instead of
                // reporting LOGIN.
                if (responseCode == 200 || responseCode == 201) {
                    try {
                        // Saving happens before any success is reported, so a failure here sends
                        // onTwFailure(null) and returns without reaching onTwSuccess.
                        InstaradSession.saveUserAndAuthentication(
                                TwitterManager.getActivity(this.twitterManager), loginResponse
                                        .user, loginResponse.session.id);
                    } catch (InstaradException eSession) {
                        Crashlytics.logException(eSession);
                        Log.e("TwitterManager", "No Instarad session");
                        this.twitterManager.listener.onTwFailure(null);
                        return;
                    } catch (Exception ee) {
                        Crashlytics.logException(ee);
                        Log.e("TwitterManager", "EXCEPTION" + ee.toString());
                        this.twitterManager.listener.onTwFailure(null);
                        return;
                    }

                    if (responseCode == 200) {
                        this.twitterManager.listener.onTwSuccess(TWOption.LOGIN);
                    } else {
                        // The id must be stored on the manager first, because the next line reads
                        // it back through getUserId.
                        TwitterManager.setUserId(this.twitterManager, TwitterSession
                                .getUserIdFromPreferences(TwitterManager.getActivity(this.twitterManager)));
                        // THREAD_POOL_EXECUTOR lets the task run in parallel rather than on
                        // AsyncTask's serial default; an AsyncTask instance can execute only once,
                        // so running the same task twice throws IllegalStateException.
                        TwitterManager.getUserTask(this.twitterManager).executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR, new Long[]{TwitterManager.getUserId(this.twitterManager)});
                    }
                } else {
                    // Only the numeric status is logged, before the toast and the retry check.
                    Crashlytics.log(Log.ERROR, "TwitterManager Login", String.valueOf(responseCode));

                    DisplayUtils.showToastOnUIThread(TwitterManager.getActivity(
                            this.twitterManager), TwitterManager.getActivity(this.twitterManager)
                            .getString(2131624154));
                    if (TwitterManager.getOption(this.twitterManager) == TWOption.SIGNIN) {
                        TwitterManager.showRetryDialog(this.twitterManager);
                    }
                }
            }

        }
    }
}
