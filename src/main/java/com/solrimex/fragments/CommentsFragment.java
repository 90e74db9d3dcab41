/*
 * Lists the comments of one broadcast and lets the user post a new one. refresh issues the
 * comments request with the session id and shows the loading view, and it runs on every resume and
 * on pull-to-refresh. Loaded comments come back through populateComments, which posts
 * CommentsUpdater to the UI thread. Posts go through postComment with a separate callback.
 */
package com.solrimex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.solrimex.R;
import com.solrimex.base.BaseListFragment;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.Comment;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;

import unnamed.CommentsLoadCallback;
import unnamed.PostCommentCallback;
import unnamed.PostCommentClickListener;
import unnamed.CommentsUpdater;

public class CommentsFragment extends BaseListFragment{

	protected static final String ARGS_IS_AUTHOR = "is_author";

	@InjectView(R.id.comment_edit_view)
	public EditText mCommentEditView;

	@InjectView(R.id.post_comment_btn)
	ImageView mCommentBtn;

	public View mHeaderView;
	public int mBroadcastId;
	public boolean mIsAuthor;

	/**
	 * Both callbacks are created with this fragment when it is constructed and reused for every
	 * request.
	 */
	private FutureCallback<Response<ArrayList<Comment>>> commentsCallback = new CommentsLoadCallback(this);
	private FutureCallback<Response<String>> postCallback = new PostCommentCallback(this);
	
	public CommentsFragment() { }

	public static CommentsFragment newInstance(final int broadcastId, boolean isAuthor) {
		final CommentsFragment commentsFragment = new CommentsFragment();

		final Bundle args = new Bundle();
		args.putInt("broadcast_id", broadcastId);
		args.putBoolean(ARGS_IS_AUTHOR, isAuthor);

		commentsFragment.setArguments(args);

		return commentsFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The arguments from newInstance are required here. mIsAuthor defaults to false when the
		// flag is absent.
		mBroadcastId = getArguments().getInt("broadcast_id");
		mIsAuthor = getArguments().getBoolean(ARGS_IS_AUTHOR, false);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fragment_comments, container, false); // not attaching to root

		ButterKnife.inject(this, rootView);

		// we are using the generic empty view so we hide both buttons and just display a text
		mEmptyBtn.setVisibility(View.GONE);
		mEmptyImage.setVisibility(View.GONE);
		mEmptyText.setText(getString(R.string.loading_comments));

		// add listener to post button
		mCommentBtn.setOnClickListener(new PostCommentClickListener(this));

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// The comments reload on every resume, not just the first.
		refresh();
	}

	/**
	 * Posting uses postCallback, separate from the load callback, and does not replace mRequest.
	 */
	public void postComment(final String text) {
		InstaradAPIController.postCommentsForBroadcast(this, mBroadcastId, text, mSessionId, postCallback);
	}

	public void refresh() {
		mRequest = InstaradAPIController.getCommentsForBroadcast(this, mBroadcastId, mSessionId, commentsCallback);
		showLoadingView();
	}

	@Override
	public void onRefreshStarted(View view) {
		refresh();
	}

	/**
	 * The update is skipped when the fragment is detached (getActivity() is null), so a late
	 * callback does not touch a missing activity.
	 */
	public static void populateComments(final CommentsFragment commentsFragment, final ArrayList<Comment> commentsList) {
		if (commentsFragment.getActivity() != null) {
			// run on UI thread
			commentsFragment.getActivity().runOnUiThread(new CommentsUpdater(commentsFragment, commentsList));
		}
	}
}
