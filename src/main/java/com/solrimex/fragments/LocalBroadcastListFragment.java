/*
 * Lists local broadcasts read from LocalBroadcastContentsProvider, showing either the list or an
 * empty view. A CursorLoader started in onActivityCreated feeds the adapter through
 * onLoadFinished, while refresh() queries the provider directly and swaps its cursor in. Only a
 * cursor from refresh is closed here, tracked in mRefreshCursor, and it is closed as soon as any
 * later cursor replaces it. A receiver for five actions is built in onAttach, registered in
 * onResume and unregistered in onPause.
 */
package com.solrimex.fragments;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.BroadcastReceiver;
import android.content.CursorLoader;
import android.content.IntentFilter;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.analytics.tracking.android.EasyTracker;
import com.solrimex.R;
import com.solrimex.activities.LocalBroadcastListActivity;
import com.solrimex.adapters.LocalBroadcastListAdapter;
import com.solrimex.base.BaseTrackerFragment;
import com.solrimex.providers.LocalBroadcastContentsProvider;
import com.solrimex.utils.ContentProviderUtils;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

import unnamed.LocalBroadcastChangedReceiver;

public class LocalBroadcastListFragment extends BaseTrackerFragment implements LoaderManager.LoaderCallbacks<Cursor> {

	protected EasyTracker mEasyTracker;
	protected String mSessionId;

	// views
	@InjectView(R.id.list_empty) protected View mEmptyView;
	@InjectView(R.id.list_empty_text) protected TextView mEmptyText;
	@InjectView(R.id.list_empty_btn) protected Button mEmptyBtn;
	@InjectView(R.id.list_empty_image) protected ImageView mEmptyImage;
	@InjectView(R.id.pull_to_refresh) protected PullToRefreshLayout mPullToRefreshLayout;
	@InjectView(R.id.list_loading_view) protected LinearLayout mLoadingView;
	@InjectView(android.R.id.list) protected ListView mListView;

	private LocalBroadcastListAdapter adapter;
	private BroadcastReceiver receiver;
	private IntentFilter intentFilter;
	/**
	 * The one cursor the fragment owns; cursors delivered by the loader are left to the loader.
	 */
	private Cursor mRefreshCursor;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(2130903108, container, false);

		// bind views
		ButterKnife.inject(this, rootView);

		// hide empty particaple btn / image
		mEmptyBtn.setVisibility(View.GONE);
		mEmptyImage.setVisibility(View.GONE);
		mEmptyText.setText(getString(2131624102));

		return rootView;
	}

	@Override
	  public void onAttach(Activity activity) {
	    super.onAttach(activity);
	    
	    // Built on attach so the filter and receiver exist before onResume registers them.
	    intentFilter = new IntentFilter();
	    intentFilter.addAction("COMPLETED");
	    intentFilter.addAction("PREPARED");
	    intentFilter.addAction("RESUMED");
	    intentFilter.addAction("PAUSED");
	    intentFilter.addAction("ERROR");

	    receiver = new LocalBroadcastChangedReceiver(this);
	  }
	
	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the registration in onResume; unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		getActivity().unregisterReceiver(receiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		getActivity().registerReceiver(receiver, intentFilter);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		mEasyTracker = EasyTracker.getInstance(getActivity());

		// The adapter starts with no cursor and must exist before the loader delivers data; the
		// cast requires the host to be a LocalBroadcastListActivity.
		adapter = new LocalBroadcastListAdapter((LocalBroadcastListActivity)getActivity(), null);

		getActivity().getLoaderManager().initLoader(0, null, this);
		mListView.setAdapter(adapter);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	protected void showErrorView() {
		mListView.setVisibility(View.GONE);
		mEmptyView.setVisibility(View.VISIBLE);
		if (mLoadingView != null) mLoadingView.setVisibility(View.GONE);
	}

	protected void showCompleteView() {
		mListView.setVisibility(View.VISIBLE);
		if (mLoadingView != null) mLoadingView.setVisibility(View.GONE);
		mEmptyView.setVisibility(View.GONE);
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Only rows with a broadcast_directory are listed, newest _id first.
		return new CursorLoader(getActivity(), LocalBroadcastContentsProvider.Contract.CONTENT_URI,
				null,
		        "broadcast_directory IS NOT NULL",
		        null,
		        "_id DESC");
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		// With null data nothing is swapped; with a cursor of zero rows the adapter takes it, but
		// the error view is still shown.
		if ((data != null) & (adapter != null)) {
			// swapCursor hands back the previous cursor, which is closed only if refresh() opened
			// it.
			closeIfRefreshCursor(adapter.swapCursor(data));
			if (data.getCount() != 0) {
				showCompleteView();
				return;
			}
		}
		showErrorView();
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		closeIfRefreshCursor(adapter.swapCursor(null));
	}

	private void closeIfRefreshCursor(Cursor old) {
		// Compared by identity, so only the exact cursor from refresh is closed.
		if (old != null && old == mRefreshCursor) {
			old.close();
			mRefreshCursor = null;
		}
	}
	
	public static LocalBroadcastListAdapter getAdapter(LocalBroadcastListFragment fragment) {
		return fragment.adapter;
	}
	
	public void refresh() {
		Cursor cursor = ContentProviderUtils.getCursorForLocalBroadcasts(getActivity().getContentResolver());
		// Order matters: the previous refresh cursor is closed before the new one is recorded,
		// e.g. a second refresh closes the first one's cursor and then tracks its own.
		closeIfRefreshCursor(adapter.swapCursor(cursor));
		mRefreshCursor = cursor;
	}

}
