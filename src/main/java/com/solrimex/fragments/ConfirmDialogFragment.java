/*
 * Builds a cancellable two-button confirmation dialog and reports the choice to an
 * OnConfirmListener set by the caller. A fragment created with only a message uses fixed button
 * texts and the Confirm/Cancel listener classes. One created with explicit button ids uses those
 * texts and the Positive/Negative listener classes. An on-show listener receives the fragment and
 * dialog each time the dialog appears.
 */
package com.solrimex.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.solrimex.ui.CustomDialogBuilder;

import unnamed.ConfirmDialogNegativeListener;
import unnamed.ConfirmDialogPositiveListener;
import unnamed.ConfirmDialogCancelListener;
import unnamed.ConfirmDialogConfirmListener;
import unnamed.ConfirmDialogTypefaceListener;

public class ConfirmDialogFragment extends DialogFragment {

	/**
	 * Set through setOnConfirmListener and read by the button listeners through getListener.
	 * onCancel also calls it, so it must be set before the dialog can be cancelled.
	 */
	private OnConfirmListener listener;

	public interface OnConfirmListener {
		public void onConfirm();

		public void onCancel();
	}

	/**
	 * The "title" key holds the dialog message. No button ids are stored, so onCreateDialog takes
	 * its default branch.
	 */
	public static ConfirmDialogFragment newInstance(final int messageResId) {

		final ConfirmDialogFragment fragment = new ConfirmDialogFragment();

		final Bundle args = new Bundle();
		args.putInt("title", messageResId);

		fragment.setArguments(args);

		return fragment;
	}
	
	public static ConfirmDialogFragment newInstance(final int titleResId, int confirmBtnResId, int cancelBtnResId) {

		final ConfirmDialogFragment fragment = new ConfirmDialogFragment();

		final Bundle args = new Bundle();
		args.putInt("title", titleResId);
		args.putInt("confirm", confirmBtnResId);
		args.putInt("cancel", cancelBtnResId);

		fragment.setArguments(args);

		return fragment;
	}

	public static OnConfirmListener getListener(ConfirmDialogFragment fragment) {
		return fragment.listener;
	}

	public void setOnConfirmListener(OnConfirmListener callback) {
		listener = callback;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		final Bundle args = getArguments();

		// Missing keys read as 0. Example: a fragment from the one-argument newInstance has
		// confirmResId 0 and falls to the default buttons.
		final int titleResId = args.getInt("title");
		final int confirmResId = args.getInt("confirm");
		final int cancelResId = args.getInt("cancel");

		// if we passed additional resource ids for confirm and cancel buttons then we have to explicitly
		// include them 
		final AlertDialog dialog;
		// Only a positive confirm id selects the custom labels. cancelResId is then used as
		// stored, even if it is 0.
		if (confirmResId > 0) {
			dialog = new CustomDialogBuilder(getActivity())
			.setMessage(titleResId)
			.setPositiveButton(confirmResId,
					new ConfirmDialogPositiveListener(this))
					.setNegativeButton(cancelResId,
							new ConfirmDialogNegativeListener(this))
							.create();
		} else {
			dialog = new CustomDialogBuilder(getActivity())
			.setMessage(titleResId)
			.setPositiveButton(2131623985,
							new ConfirmDialogConfirmListener(this))
							.setNegativeButton(2131623977,
									new ConfirmDialogCancelListener(this))
									.create();
		}

		// custom listener run when the dialog is shown
		dialog.setOnShowListener(new ConfirmDialogTypefaceListener(this, dialog));

		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);

		return dialog;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);

		// Back presses and outside touches also count as a cancel and are forwarded to the
		// listener.
		listener.onCancel();
	}
}
