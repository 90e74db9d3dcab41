/*
 * Lets the user request a password reset for an email address. onCreate pre-fills the email field
 * from the intent and attaches an editor-action listener that holds this activity. The menu's
 * sign-up item calls attempReset. attempReset checks the field and sends the request through
 * InstaradAPIController with a callback that holds the activity only if the check passes. A failed
 * check shows an error on the field and moves focus there instead of sending.
 */
package com.solrimex.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.analytics.tracking.android.Fields;
import com.solrimex.SolrimexApplication;
import com.solrimex.R;
import com.solrimex.base.BaseTrackerActivity;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import unnamed.PasswordResetCallback;
import unnamed.PasswordResetEditorActionListener;

public class PasswordResetActivity extends BaseTrackerActivity {
    public final static String ARG_EMAIL = "email";

    private String email;
    /**
     * Built at construction, so it already holds the activity when attempReset sends the request.
     */
    private FutureCallback<Response<String>> resetCallback = new PasswordResetCallback(this);

    // UI references.
    @InjectView(R.id.signup_email) EditText mEmailView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        ButterKnife.inject(this);

        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle(DisplayUtils.changeAbFont(this, getTitle(),null));

        SolrimexApplication.getGaTracker().set(Fields.SCREEN_NAME, "password_reset");

        email = getIntent().getStringExtra(ARG_EMAIL);

        // Set up the email field.
        mEmailView = (EditText) findViewById(R.id.signup_email);
        mEmailView.setText(email);

        mEmailView.setOnEditorActionListener(new PasswordResetEditorActionListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.activity_sign_up,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_signup:
                attempReset();
                return true;
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void attempReset(){
        // Reset errors.
        mEmailView.setError(null);

        // Store values at the time of the reset attempt.
        email = mEmailView.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Checks run in order, empty first and then the '@': "" gets the required error, "bob"
        // gets the invalid error, and "a@b" passes, since only the presence of '@' is tested.
        if (TextUtils.isEmpty(email)) {
            // Check that an email was entered.
            mEmailView.setError(getString(R.string.error_field_required));
            focusView = mEmailView;
            cancel = true;
        } else if (!email.contains("@")) {
            mEmailView.setError(getString(R.string.error_invalid_email));
            focusView = mEmailView;
            cancel = true;
        }

        // focusView is set in both branches that set cancel, so it is non-null here.
        if (cancel) {
            focusView.requestFocus();
        } else {
            InstaradAPIController.resetPassword(this, email, resetCallback);
        }
    }
}
