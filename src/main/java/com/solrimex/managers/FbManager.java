/*
 * Drives Facebook sign-in for an activity through SimpleFacebook and shows the progress and retry
 * dialogs that go with it. connect records which FBOption the caller wants and starts login with
 * an FbLoginListener. That listener, FbLoginCallback and FbConnectCallback each hold this manager
 * and reach its private state through the static accessors at the bottom, so the chosen option,
 * the fetched FacebookUser and the FacebookSession are shared through this one object. Results go
 * to the caller through OnFbApiCallListener, which showErrorDialog dereferences without a null
 * check, so setListener has to come before any path that reaches it.
 */
package com.solrimex.managers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.solrimex.R;
import com.solrimex.network.gsonmodel.LoginResponse;
import com.solrimex.network.gsonmodel.social.FacebookUser;
import com.solrimex.sessions.FacebookSession;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.listeners.OnLoginListener;

import unnamed.FbCancelClickListener;
import unnamed.FbCancelListener;
import unnamed.FbConnectCallback;
import unnamed.FacebookConnectClickListener;
import unnamed.FacebookAlertRunnable;
import unnamed.FbLoginCallback;
import unnamed.FbLoginListener;
import unnamed.FacebookDismissDialogRunnable;
import unnamed.FacebookSigninClickListener;

public class FbManager
{
    /**
     * Describes what a connect call is for; within this class only CONNECT changes behaviour, by
     * choosing the dual-connection dialog in showErrorDialog.
     */
    public enum FBOption {LOGIN, SIGNUP, CONNECT, SIGNIN, SHARE, GET_FRIENDS, GET_PHOTO}
    /**
     * Failure kinds passed to onFbApiFailure; the only one this class itself reports is GENERAL.
     */
    public enum FBError {NO_PERMISSION, NO_CONNECTION, GENERAL, CANCEL}

    public interface OnFbApiCallListener
    {
        void onFbApiSuccess(FBOption option);
        void onFbApiFailure(FBError error);
    }

    public OnFbApiCallListener listener;

    private SimpleFacebook simpleFacebook;
    private DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnCancelListener cancelListener;

    private FBOption option;
    private ProgressDialog progressDialog;
    private Activity activity;

    private FacebookUser facebookUser;
    private FacebookSession session;

    /**
     * Creates one SimpleFacebook handle and one ProgressDialog for the activity, and builds the
     * cancel-button and back-press handlers once so every error dialog reuses the same objects.
     */
    public FbManager(Activity _activity)
    {
        activity = _activity;
        simpleFacebook = SimpleFacebook.getInstance(activity);
        progressDialog = new ProgressDialog(activity);

        negativeListener = new FbCancelClickListener(this);
        cancelListener = new FbCancelListener(this);
    }

    public void connect(FBOption _option)
    {
        // The option is stored before login starts so it is already in place, and readable through
        // getOption, when login results come back.
        option = _option;
        simpleFacebook.login(loginListener);
    }

    public void setListener(OnFbApiCallListener _listener)
    {
        listener = _listener;
    }

    public FacebookUser getFacebookUser()
    {
        return facebookUser;
    }

    /**
     * Field initializers run before the constructor body, so these three objects are constructed
     * while activity, simpleFacebook and progressDialog are still null; only the manager reference
     * itself is usable at that moment.
     */
    private FutureCallback<Response<LoginResponse>> loginCallback =
            new FbLoginCallback(this);

    private FutureCallback<Response<String>> postCallback =
            new FbConnectCallback(this);

    private OnLoginListener loginListener =
            new FbLoginListener(this);

    // Static accessors used by the callback and listener classes.

    /******* ACCESSORS ********/

    public static FacebookUser setFacebookUser(FbManager thiz, FacebookUser _user)
    {return thiz.facebookUser = _user;}

    /**
     * Like setFacebookUser, returns the value just assigned so a caller can store and use it in
     * one expression.
     */
    public static FacebookSession setSession(FbManager thiz, FacebookSession _session)
    {return thiz.session = _session;}


    /******* UI **********/

    public static void showProgress(FbManager thiz)
    {
        // Posts a FacebookDismissDialogRunnable to the activity; runOnUiThread runs it at once
        // when already on the UI thread and queues it otherwise, so this can be called from any
        // thread.
        thiz.activity.runOnUiThread(new FacebookDismissDialogRunnable(thiz));
    }

    /**
     * Only configures an AlertDialog.Builder here; the dialog is created and shown later by
     * FacebookAlertRunnable on the UI thread.
     */
    public static void showErrorDialog(FbManager thiz)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(thiz.activity);

        // Sets the shared progress dialog's text to the wait message; the dialog is not shown by
        // this method.
        thiz.progressDialog.setMessage(thiz.activity.getString(R.string.wait_please));

        // With no session yet, the caller is told of a GENERAL failure first, and the retry dialog
        // is still built and posted afterwards.
        if(thiz.session == null)
        {
            thiz.listener.onFbApiFailure(FBError.GENERAL);
        }

        // CONNECT gets the dual-connection dialog, whose retry runs FacebookConnectClickListener. Every
        // other option retries through FacebookSigninClickListener. Both variants share the same cancel
        // button and back-press handlers.
        if(thiz.option == FBOption.CONNECT)
        {
            builder.setTitle(R.string.dual_connection);
            builder.setMessage(R.string.dual_connect_error);
            builder.setPositiveButton(
                    R.string.retry,
                    new FacebookConnectClickListener(thiz)
            );

            builder.setNegativeButton(R.string.cancel,
                    thiz.negativeListener);
            builder.setOnCancelListener(thiz.cancelListener);
        }
        else
        {
            builder.setTitle(R.string.connect_fail);
            builder.setMessage(R.string.fb_connection_error);
            builder.setPositiveButton(
                    R.string.retry,
                    new FacebookSigninClickListener(thiz));

            builder.setNegativeButton(
                    R.string.cancel,
                    thiz.negativeListener);
            builder.setOnCancelListener(thiz.cancelListener);
        }

        thiz.activity.runOnUiThread(new FacebookAlertRunnable(thiz, builder));
    }

    public static ProgressDialog getProgressDialog(FbManager thiz)
    {return thiz.progressDialog;}



    /*******   GETTERS   **********/

    public static SimpleFacebook getSimpleFacebook(FbManager thiz)
    {return thiz.simpleFacebook;}

    public static FacebookUser getCurrentUser(FbManager thiz)
    {return thiz.facebookUser;}

    public static FacebookSession getSession(FbManager thiz)
    {return thiz.session;}

    public static Activity getActivity(FbManager thiz)
    {return thiz.activity;}

    /**
     * Raw type: the stored object is a FutureCallback<Response<LoginResponse>>, and for
     * getPostCallback a FutureCallback<Response<String>>, but callers see neither type argument.
     */
    public static FutureCallback getLoginCallback(FbManager thiz)
    {return thiz.loginCallback;}

    public static FBOption getOption(FbManager thiz)
    {return thiz.option;}

    public static FutureCallback getPostCallback(FbManager thiz)
    {return thiz.postCallback;}
}
