/*
 * Email sign-up form: checks the email and password fields and, if both pass, shows a progress
 * dialog and sends the sign-up request. The result is forwarded to an EmailSignUpCallback built in
 * the constructor. onAttach requires the host activity to implement
 * EmailSignUpFragment$OnEmailSignUpListener. A sign-up can start from the options-menu action or
 * from the password field's editor-action listener, which is given this fragment. Static helpers
 * expose the listener, the log tag and attemptSignUp to code outside the class.
 */
package com.solrimex.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.solrimex.R;
import com.solrimex.activities.LaunchActivity;
import com.solrimex.base.BaseTrackerFragment;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.LoginResponse;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import unnamed.EmailSignUpCallback;
import unnamed.EmailSignUpEditorActionListener;

public class EmailSignUpFragment extends BaseTrackerFragment {
	private static final String TAG = LaunchActivity.class.getSimpleName();
	
	/**
	 * Set in onAttach from the host activity and read through listenerOf.
	 */
	private EmailSignUpFragment$OnEmailSignUpListener signUpListener;
	
	private ProgressDialog progressDialog;

	// UI references.
	@InjectView(R.id.email) EditText mEmailView;
	@InjectView(R.id.password) EditText mPasswordView;
	
	/**
	 * Kept on the fragment so onCreateView can put the last email back after the view is
	 * recreated; the password is stored too but never restored.
	 */
	private String email;
	private String password;

	private FutureCallback<Response<LoginResponse>> signUpCallback;
	
	public EmailSignUpFragment() {
		// Created in the constructor so it exists before any sign-up can start.
		signUpCallback = new EmailSignUpCallback(this);
	}

	public static EmailSignUpFragment$OnEmailSignUpListener listenerOf(EmailSignUpFragment fragment) {
		return fragment.signUpListener;
	}

	public static String logTag() {
		return TAG;
	}

	public static void attemptSignUp(EmailSignUpFragment fragment) {
		fragment.attemptSignUp();
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_email_signup, container, false);
        ButterKnife.inject(this, rootView);

	    // Restore the last entered email
	    mEmailView.setText(email);
        mPasswordView.setOnEditorActionListener(new EmailSignUpEditorActionListener(this));
        
        // A new dialog is made for each view, and onDestroyView dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Signing up...");
        
        return rootView;
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
        try {
        	// The cast fails at attach time with a message naming the activity, instead of failing
        	// later when the listener is used.
        	signUpListener = (EmailSignUpFragment$OnEmailSignUpListener) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnEmailSignUpListener");
        }
        
        // Without this call onCreateOptionsMenu is not invoked and the sign-up action never
        // appears.
        setHasOptionsMenu(true);
    }

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.email_sign_up, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_sign_up:
			attemptSignUp();
			return true;
			
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The dialog is dismissed before the views are reset so none stays on screen after the
		// view is gone.
		progressDialog.dismiss();
		ButterKnife.reset(this);
	}
	
	/**
	 * Attempts to sign up the account specified by the form. If there are
	 * form errors (invalid email, missing fields, etc.), the errors are
	 * presented and no actual sign up attempt is made.
	 */
	private void attemptSignUp() {
		// Reset errors.
		mEmailView.setError(null);
		mPasswordView.setError(null);

		// Store values at the time of the sign up attempt.
		email = mEmailView.getText().toString();
		password = mPasswordView.getText().toString();

		// The password is checked first and the email second, so when both fail focus goes to the
		// email field. Example: an empty email with password "abc" shows both errors and focuses
		// the email.
		boolean cancel = false;
		View focusView = null;

		// Check for a valid password.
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
			// There was an error; don't attempt sign up and focus the
			// form field with an error.
			focusView.requestFocus();
		} else {
			// The result is delivered to signUpCallback once the progress dialog is dismissed.
			final ProgressDialog dialog = progressDialog;
			dialog.show();
			// Sends the values captured above, not a fresh read of the fields, with the activity
			// as context.
			InstaradAPIController.signupWithEmail(getActivity(), email, password, new FutureCallback<Response<LoginResponse>>() {
				@Override
				public void onCompleted(Exception e, Response<LoginResponse> result) {
					dialog.dismiss();
					signUpCallback.onCompleted(e, result);
				}
			});
		}
	}
}
