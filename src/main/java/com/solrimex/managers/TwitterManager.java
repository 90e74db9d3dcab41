/*
 * Handles Twitter sign-in, account connection and status posting for an activity. connect stores a
 * TWOption and starts the in-app OAuth web view with this class as its listener; onSuccess saves
 * the access token to preferences and then, by the stored option, signs in to the backend, reports
 * the connection, or finishes a pending post. postToWall posts at once when a saved token exists
 * and otherwise runs connect(SHARE) first, keeping the text in fields so the post resumes after
 * OAuth. Helper classes hold this manager and read or update its state through the static
 * accessors.
 */
package com.solrimex.managers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.SolrimexApplication;
import com.solrimex.R;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.LoginResponse;
import com.solrimex.network.gsonmodel.social.TwitterUser;
import com.solrimex.sessions.TwitterSession;
import com.solrimex.ui.TwitterOAuthView;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import twitter4j.AsyncTwitter;
import twitter4j.auth.AccessToken;

import unnamed.TwitterDismissDialogRunnable;
import unnamed.TwitterLoginCallback;
import unnamed.TwitterStatusListener;
import unnamed.TwitterCancelListener;
import unnamed.TwitterAlertRunnable;
import unnamed.TwitterClearSessionClickListener;
import unnamed.TwitterSigninClickListener;
import unnamed.TwitterUserFetchTask;

public class TwitterManager implements TwitterOAuthView.Listener
{
    public enum TWOption{SIGNIN, CONNECT, LOGIN, SIGNUP, SHARE}

    public interface OnTwApiCallListener
    {
        void onTwSuccess(TWOption option);
        void onTwFailure(TwitterOAuthView.Result result);
    }

    public OnTwApiCallListener listener;

    private long userId;
    private TwitterUser twitterUser;
    private Activity activity;
    private TwitterOAuthView oauthView;
    private String oauthTitle;
    private TWOption option;
    private AccessToken accessToken;

    private ProgressDialog progressDialog;

    private String status;

    private String extraText;

    public TwitterManager(Activity _activity, TwitterOAuthView _oauthView)
    {
        activity = _activity;
        oauthView = _oauthView;

        // The OAuth title is resolved once here and reused by every connect call.
        oauthTitle = activity.getString(R.string.twitter_oauth);
        progressDialog = new ProgressDialog(activity);
    }

    public TwitterUser getTwitterUser()
    {
        return twitterUser;
    }

    public void setListener(OnTwApiCallListener _listener)
    {
        listener = _listener;
    }

    public void connect(TWOption _option)
    {
        option = _option;
        oauthView.setDebugEnabled(true);
        oauthView.start(oauthTitle, this);
    }

    /**
     * Signs in to the backend with whatever token is already saved in preferences, with no OAuth
     * round trip; the token is passed on without a null check.
     */
    public void login()
    {
        option = TWOption.LOGIN;
        accessToken = TwitterSession.getAccessTokenFromPreferences(activity);
        InstaradAPIController.signinWithTwitter(
                activity, accessToken, loginCallback);
    }

    /**
     * An AsyncTask instance can be executed only once, so this single task, created with the
     * manager, allows one user fetch per manager; like loginCallback it is built before the
     * constructor body assigns activity.
     */
    private AsyncTask<Long, Void, TwitterUser> userTask =
            new TwitterUserFetchTask(this);

    private FutureCallback<Response<LoginResponse>> loginCallback =
            new TwitterLoginCallback(this);

    public void postToWall(String _status, String _extraText, boolean showDialog)
    {
        // Kept in fields rather than used locally because the no-token branch must post the same
        // text later, when onSuccess handles the SHARE option.
        status = _status;
        extraText = _extraText;

        // The string resource is formatted with "Twitter" as its argument; the message is set even
        // when the dialog is not shown.
        progressDialog.setMessage(
                activity.getString(R.string.posting_to, "Twitter"));

        AccessToken token =
                TwitterSession.getAccessTokenFromPreferences(activity);

        // No saved token: OAuth starts with SHARE, and onSuccess then calls postToWall(status,
        // extraText, true), which finds the newly saved token and takes the else branch.
        if(token == null)
        {
            connect(TWOption.SHARE);
        }
        else
        {
            if(showDialog)
                progressDialog.show();

            TwitterStatusListener asyncTwitterListener =
                    new TwitterStatusListener(this);

            // The application-wide client gets this token and a new TwitterStatusListener before
            // the asynchronous updateStatus; for status "Hi" and extra text "link" the posted text
            // is "Hi\nlink".
            AsyncTwitter client = SolrimexApplication.getAsyncTwitterClient();
            client.setOAuthAccessToken(token);
            client.addListener(asyncTwitterListener);
            client.updateStatus(status + "\n" + extraText);
        }
    }


    /**
     * Static wrapper so helper classes can reach the private dismissProgress.
     */
    public static void dismissProgressFor(TwitterManager thiz)
    {
        thiz.dismissProgress();
    }

    private void dismissProgress()
    {
        // runOnUiThread lets this be called from any thread while the dialog itself is touched
        // only on the UI thread.
        activity.runOnUiThread(new TwitterDismissDialogRunnable(this));
    }

    @Override
    public void onSuccess(TwitterOAuthView view, AccessToken accessToken)
    {
        // The token is persisted before dispatch so that login and the SHARE path of postToWall
        // can read it back from preferences.
        TwitterSession.saveAccessTokenToPreferences(activity, accessToken);
        this.accessToken = accessToken;
        // Clears cached pages, history and form data from the OAuth view after each successful
        // authorization.
        oauthView.clearCache(true);
        oauthView.clearHistory();
        oauthView.clearFormData();

        // LOGIN and SIGNUP have no case, so for them nothing follows the token being saved.
        switch (option)
        {
            case SIGNIN:
                InstaradAPIController.signinWithTwitter(
                        activity, accessToken, loginCallback);
                break;
            case CONNECT:
                listener.onTwSuccess(TWOption.CONNECT);
                break;
            case SHARE:
                listener.onTwSuccess(TWOption.SHARE);
                postToWall(status, extraText, true);
                break;
        }
    }

    @Override
    public void onFailure(TwitterOAuthView view, TwitterOAuthView.Result result)
    {
        // Dismisses progress, tells the caller, then logs the result's text to Crashlytics at
        // error level under the class tag.
        dismissProgress();
        listener.onTwFailure(result);
        Crashlytics.log(Log.ERROR, "TwitterManager", result.toString());
    }

    // Static accessors used by the callback and listener classes.

    public static Activity getActivity(TwitterManager thiz)
    {return thiz.activity;}

    public static TWOption getOption(TwitterManager thiz)
    {return thiz.option;}

    /**
     * Like setUserId, returns the value just assigned.
     */
    public static TwitterUser setTwitterUser(
            TwitterManager man, TwitterUser _user)
    {return man.twitterUser = _user;}

    public static long setUserId(TwitterManager thiz, long _userId)
    {return thiz.userId = _userId;}

    public static long getUserId(TwitterManager thiz)
    {return thiz.userId;}

    public static TwitterUser peekTwitterUser(TwitterManager thiz)
    {return thiz.twitterUser;}

    public static AccessToken getAccessToken(TwitterManager thiz)
    {return thiz.accessToken;}

    public static ProgressDialog getProgressDialog(TwitterManager thiz)
    {return thiz.progressDialog;}

    public static AsyncTask getUserTask(TwitterManager thiz)
    {return thiz.userTask;}

    public static FutureCallback getLoginCallback(TwitterManager thiz)
    {return thiz.loginCallback;}

    /**
     * Retry runs TwitterSigninClickListener, cancel runs TwitterClearSessionClickListener and a
     * back press runs TwitterCancelListener; new listener objects are made on each call, and
     * TwitterAlertRunnable shows the dialog on the UI thread.
     */
    public static void showRetryDialog(TwitterManager thiz)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(thiz.activity);

        TwitterClearSessionClickListener negativeListener =
                new TwitterClearSessionClickListener(thiz);

        TwitterCancelListener cancelListener =
                new TwitterCancelListener(thiz);

        builder.setTitle(R.string.connect_fail);
        builder.setMessage(R.string.twitter_connection_error);
        builder.setPositiveButton(
                R.string.retry,
                new TwitterSigninClickListener(thiz));

        builder.setNegativeButton(
                R.string.cancel,
                negativeListener);
        builder.setOnCancelListener(cancelListener);

        thiz.activity.runOnUiThread(new TwitterAlertRunnable(thiz,
                builder));
    }
}
