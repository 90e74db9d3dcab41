/*
 * Shows a titleless, cancellable list dialog with one option to delete a comment. The broadcast
 * and comment ids travel in the arguments and are passed with the fragment to
 * CommentDeleteClickListener, which handles the item tap. The delete listener must be set through
 * setCommentDeleteListener and is read back through the static accessor.
 */
package com.solrimex.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;
import com.solrimex.R;

import unnamed.CommentDeleteClickListener;

public class CommentOptionDialogFragment extends DialogFragment {

	private EasyTracker easyTracker;
	private Dialog dialog;
	
	private OnCommentDeleteListener deleteListener;
	
	/**
	 * A static accessor so code outside this class can reach the private delete listener.
	 */
	public static OnCommentDeleteListener getDeleteListener(CommentOptionDialogFragment fragment) {
		return fragment.deleteListener;
	}
	
	/**
	 * Receives the ids of the comment chosen for deletion.
	 */
	public interface OnCommentDeleteListener {
		public void onCommentDelete(int broadcastId, int commentId);
	}
	
	public static CommentOptionDialogFragment newInstance(int broadcastId, int commentId) {
		
		CommentOptionDialogFragment fragment = new CommentOptionDialogFragment();
		
		Bundle bundle = new Bundle();
		bundle.putInt("broadcast_id", broadcastId);
		bundle.putInt("comment_id", commentId);
		
		fragment.setArguments(bundle);
		
		return fragment;
	}
	
	public void setCommentDeleteListener(OnCommentDeleteListener callback) {
		deleteListener = callback;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		easyTracker = EasyTracker.getInstance(getActivity());
		
		// now create a list to display the options
		ListView listView = new ListView(getActivity());
		
		final int broadcastId = getArguments().getInt("broadcast_id");
		final int commentId = getArguments().getInt("comment_id");

		// The array holds one entry, so the list shows a single delete row at position 0.
		String[] listData = new String[] {
				getString(R.string.cmt_option_delete)

		};
		
		// use the custom item layout
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.dialog_item, R.id.dialog_item, listData);
		
		listView.setAdapter(arrayAdapter);
		listView.setOnItemClickListener(new CommentDeleteClickListener(this, broadcastId, commentId));

		dialog = new AlertDialog.Builder(getActivity()).setView(listView).create();

		// The title feature is requested after create() but before the dialog is shown, which is
		// when window features can still be requested.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);

		return dialog;
	}
}
