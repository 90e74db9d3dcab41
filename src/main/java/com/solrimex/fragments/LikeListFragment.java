/*
 * Shows the likes for one broadcast, either as a dialog or embedded, in a list backed by a
 * LikeListAdapter. The broadcast id and dialog flag travel in the argument bundle set by
 * newInstance and are read back in onCreate. A likes request is sent through InstaradAPIController
 * on every resume and on each pull-to-refresh, with likesCallback as its receiver. The static
 * helpers take the fragment as a parameter so outside code such as that callback can reach its
 * protected views and fill or fail the list.
 */
package com.solrimex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrimex.adapters.LikeListAdapter;
import com.solrimex.base.BaseDialogListFragment;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.Like;
import com.solrimex.sessions.InstaradSession;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

import unnamed.LikeListCallback;

public class LikeListFragment extends BaseDialogListFragment {
	private int broadcastId;
	private boolean isDialog;

	/**
	 * Built once per fragment with a reference to it, so every request made by getLikes reports to
	 * the same callback instance.
	 */
	private FutureCallback<Response<ArrayList<Like>>> likesCallback = new LikeListCallback(this);


	/**
	 * Left empty because the framework recreates fragments through a no-argument constructor;
	 * state must come from the arguments bundle.
	 */
	public LikeListFragment() {}


	/**
	 * @param broadcastId The ID of the broadcast to get likes for
	 */
	public static LikeListFragment newInstance(boolean isDialog, int broadcastId) {
		final LikeListFragment fragment = new LikeListFragment();
		final Bundle args = new Bundle();

		// These keys must match the ones read in onCreate, or the fragment falls back to id 0 and
		// no dialog.
		args.putInt("extra_broadcast_id", broadcastId);
		args.putBoolean("extra_is_dialog", isDialog);
		fragment.setArguments(args);

		return fragment;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assumes the fragment was built by newInstance; without arguments getArguments() is null
		// and this line throws.
		broadcastId = getArguments().getInt("extra_broadcast_id");
		isDialog = getArguments().getBoolean("extra_is_dialog");

		if (isDialog) setStyle(STYLE_NORMAL, 2131689491);
	}

	public void getLikes() {
		// The session id is reread from preferences on each call, and the request handle is kept
		// in the inherited mRequest.
		mRequest = InstaradAPIController.getBroadcastLikes(this, broadcastId,
				InstaradSession.getSessionIdFromPreference(getActivity().getBaseContext()), likesCallback);
	}

	@Override 
	public void onResume() {
		super.onResume();
		// Fetching here rather than in onCreate reloads the likes each time the screen returns to
		// the foreground.
		getLikes();
	}

	@Override 
	public void onStart() {
		super.onStart();

		// Sizing the dialog window only works once it exists, so it happens in onStart and only in
		// dialog mode.
		if (isDialog) {
			int width = (int)getResources().getDimension(2131427377);
			int height = (int)getResources().getDimension(2131427376);
			getDialog().getWindow().setLayout(width, height);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(2130903107, container, false);

		if (isDialog) getDialog().setCanceledOnTouchOutside(true);

		// bind views
		ButterKnife.inject(this, rootView);

		// hide empty particaple btn / image
		mEmptyBtn.setVisibility(View.GONE);
		mEmptyImage.setVisibility(View.GONE);

		return rootView;
	}

	@Override
	public void onRefreshStarted(View view) {
		getLikes();
	}

	public static PullToRefreshLayout getPullToRefreshLayout(LikeListFragment fragment) {
		return fragment.mPullToRefreshLayout;
	}

	public static void populateLikes(LikeListFragment fragment, ArrayList<Like> likes) {
		// A response can arrive after the fragment is detached, and getString would then throw, so
		// the update is dropped.
		if (fragment.getActivity() == null) return;
		fragment.showCompleteView();

		fragment.mEmptyText.setText(fragment.getString(2131624107));

		// The complete view shown above is replaced by the error view when likes is null or empty,
		// e.g. zero likes gives the empty text set just before.
		if (likes != null && likes.size() > 0) {
			// setup the adapter
			if (fragment.mAdapter == null) {
				fragment.mAdapter = new LikeListAdapter(fragment, likes, fragment.isDialog);
				fragment.mListView.setAdapter(fragment.mAdapter);
				fragment.mListView.setOnItemClickListener((LikeListAdapter) fragment.mAdapter);
			} else {
				final LikeListAdapter adapter = (LikeListAdapter) fragment.mAdapter;
				adapter.clear();
				adapter.addAll(likes);
				fragment.mAdapter.notifyDataSetChanged();
			}
		} else fragment.showErrorView();
	}

	public static TextView getEmptyText(LikeListFragment fragment) {
		return fragment.mEmptyText;
	}

	public static void handleLikesFailure(LikeListFragment fragment) {
		fragment.showErrorView();
	}

	/**
	 * Errors and failures end the same way, with the empty text shown in place of the list.
	 */
	public static void handleLikesError(LikeListFragment fragment) {
		fragment.showErrorView();
	}
}
