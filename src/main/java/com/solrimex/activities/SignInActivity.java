package com.solrimex.activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.solrimex.SolrimexApplication;
import com.solrimex.R;
import com.solrimex.base.BaseTrackerActivity;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.LoginResponse;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.network.gsonmodel.UserResponse;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import unnamed.EmailSignInCallback;
import unnamed.SignInSaveFollowingCallback;
import unnamed.SignInEditorActionListener;
import unnamed.SignInForgotPasswordListener;
import unnamed.LoginAnimationRunnable;

/**
 * Email sign-in screen. Login runs through InstaradAPIController, and its callbacks reach back
 * into this activity through the static helpers below.
 */
public class SignInActivity extends BaseTrackerActivity {

    // UI references.
    @InjectView(R.id.email)
    public EditText mEmailView;
    @InjectView(R.id.password)
    EditText mPasswordView;
    @InjectView(R.id.forgot_password)
    TextView mForgotPassword;

    // Values for email and password at the time of the login attempt.
    private String email;
    private String password;

    public static String getTag() {
        return TAG;
    }

    private static final String TAG = SignInActivity.class.getSimpleName();

    /**
     * Created by field initializers, so both callbacks hold this activity from construction
     * onward.
     */
    private FutureCallback<Response<LoginResponse>> loginCallback = new EmailSignInCallback(this);
    private FutureCallback<Response<UserResponse>> userCallback = new SignInSaveFollowingCallback(this);
    @InjectView(R.id.login_form)
    public View mLoginFormView;
    @InjectView(R.id.login_status)
    public View mLoginStatusView;
    @InjectView(R.id.login_status_message)
    TextView mLoginStatusMessageView;

    /**
     * Entry point for callbacks outside this class; it always passes false.
     */
    public static void showProgress(final SignInActivity instance) {
        instance.setProgressVisible(false);
    }

    /**
     * Reads the session id from preferences, so it must run after login has stored one. The reply
     * goes to userCallback.
     */
    public static void fetchUser(SignInActivity instance, User user) {
        InstaradAPIController.getUser(instance, user.id,
                InstaradSession.getSessionIdFromPreference(instance),
                instance.userCallback);
    }

    /**
     * Users who have not finished sign-up go to TutorialActivity, and the rest open MainActivity
     * in a new task. This activity finishes either way.
     */
    public static void navigateAfterLogin(SignInActivity instance, User user) {
        if (!user.isSignUpFinished) {
            // go to finish sign up screen
            instance.startActivity(new Intent(instance, TutorialActivity.class));
        } else {
            // normal flow
            Intent intent = new Intent(instance, MainActivity.class);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            instance.startActivity(intent);
        }
        instance.finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        ButterKnife.inject(this);

        SolrimexApplication.getGaTracker().set("&cd", "login");

        // Set up the login form.
        mEmailView = (EditText) findViewById(R.id.email);

        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle(DisplayUtils
                .changeAbFont(this, getTitle(), null));

        mPasswordView = (EditText) findViewById(R.id.password);
        mPasswordView.setOnEditorActionListener(new SignInEditorActionListener(this));
        mForgotPassword.setOnClickListener(new SignInForgotPasswordListener(this));
        mLoginFormView = findViewById(R.id.login_form);
        mLoginStatusView = findViewById(R.id.login_status);
        mLoginStatusMessageView = (TextView) findViewById(R.id.login_status_message);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.activity_sign_in, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean itemSelected = true;
        int id = item.getItemId();
        if (id == R.id.log_in) {
            attemptLogin();
        } else {
            // Home closes the screen but is still passed on to super, whose return value is used.
            if (id == android.R.id.home) {
                finish();
            }
            itemSelected = super.onOptionsItemSelected(item);
        }
        return itemSelected;
    }


    /**
     * Attempts to sign in the account specified by the login form.
     * If there are form errors (invalid email, missing fields, etc.), the
     * errors are presented and no actual login attempt is made.
     */
    public void attemptLogin() {

        // Reset both errors.
        mEmailView.setError(null);
        mPasswordView.setError(null);

        // Store values at the time of the login attempt.
        email = mEmailView.getText().toString();
        password = mPasswordView.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid password, if the user entered one.
        if (TextUtils.isEmpty(password)) {
            mPasswordView.setError(getString(R.string.error_field_required));
            focusView = mPasswordView;
            cancel = true;
        } else if (password.length() < 4) {
            mPasswordView.setError(getString(R.string.error_invalid_password));
            focusView = mPasswordView;
            cancel = true;
        }

        // Check for a valid email address.
        if (TextUtils.isEmpty(email)) {
            mEmailView.setError(getString(R.string.error_field_required));
            focusView = mEmailView;
            cancel = true;
        } else if (!email.contains("@")) {
            mEmailView.setError(getString(R.string.error_invalid_email));
            focusView = mEmailView;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner, and kick off a background task to
            // perform the user login attempt.
            mLoginStatusMessageView.setText(R.string.login_progress_signing_in);
            // The progress view is shown before the request starts, and loginCallback handles the
            // reply.
            setProgressVisible(true);
            InstaradAPIController.loginWithEmail(this, email, password,
                    loginCallback);
        }
    }

    /**
     * Shows or hides the login progress UI on the UI thread.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void setProgressVisible(final boolean isProgressVisible) {
        // Posted to the UI thread so callbacks running on other threads can call it.
        runOnUiThread(new LoginAnimationRunnable(this, isProgressVisible));
    }

}
