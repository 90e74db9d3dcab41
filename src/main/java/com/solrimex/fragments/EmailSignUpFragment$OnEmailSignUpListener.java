package com.solrimex.fragments;

/**
 * Host activities of EmailSignUpFragment must implement this, or onAttach throws.
 */
public interface EmailSignUpFragment$OnEmailSignUpListener {
	/**
	 * Callback for when the email sign up failed.
	 */
	public void onEmailSignUpFailure(Exception e);
	
	/**
	 * Callback for when a user successfully signs up with an email.
	 */
	public void onEmailSignUpSuccess();
}
