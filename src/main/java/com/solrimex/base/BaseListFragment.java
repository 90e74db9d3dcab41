package com.solrimex.base;

import android.app.Activity;
import android.app.ListFragment;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.google.analytics.tracking.android.EasyTracker;
import com.solrimex.R;
import com.solrimex.sessions.InstaradSession;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

import unnamed.EmptyHideAnimatorListener;
import unnamed.ListPullDelegate;
import unnamed.ListRefreshDelegate;
import unnamed.LoadingHideAnimatorListener;

/**
 * List fragment base that sets up pull-to-refresh and switches among the list, the loading view
 * and the empty view; subclasses supply mAdapter, mReceiver and mRequest.
 */
public class BaseListFragment extends ListFragment
		implements OnRefreshListener {

	public Future<? extends Response<?>> mRequest;

	public BaseAdapter mAdapter;
	protected IntentFilter mIntentFilter;
	/**
	 * Registered in onResume and unregistered in onPause, and only when a subclass has set it
	 * before onResume.
	 */
	public BroadcastReceiver mReceiver;

	public String mSessionId;
	public EasyTracker mEasyTracker;

	@InjectView(R.id.pull_to_refresh) public PullToRefreshLayout mPullToRefreshLayout;
	@InjectView(R.id.loading) @Optional public LinearLayout mLoadingView;
	@InjectView(R.id.empty_text) @Optional public TextView mEmptyText;
	@InjectView(R.id.empty_button) @Optional public Button mEmptyBtn;
	@InjectView(R.id.empty_image) @Optional public ImageView mEmptyImage;
	@InjectView(R.id.empty) @Optional public View mEmptyView;

	public boolean mIsRefreshing;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mSessionId = InstaradSession.getSessionIdFromPreference(activity);
		// onAttach runs before onResume, so this filter exists by the time mReceiver is
		// registered; the receiver hears only these five actions.
		mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("COMPLETED");
		mIntentFilter.addAction("PREPARED");
		mIntentFilter.addAction("RESUMED");
		mIntentFilter.addAction("PAUSED");
		mIntentFilter.addAction("ERROR");
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mReceiver != null) {
			getActivity().unregisterReceiver(mReceiver);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mReceiver != null) {
			getActivity().registerReceiver(mReceiver, mIntentFilter);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mEasyTracker = EasyTracker.getInstance(getActivity());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Set up pull-to-refresh on the layout
		Options options = Options.create().minimize().build();
		// Every child of the layout can start a pull; TextView children use ListRefreshDelegate
		// and ImageView children use ListPullDelegate to judge when a pull may begin.
		ActionBarPullToRefresh.from(getActivity()).allChildrenArePullable().listener(this)
				.useViewDelegate(TextView.class, new ListRefreshDelegate(BaseListFragment.this))
				.options(options)
				.useViewDelegate(ImageView.class, new ListPullDelegate(BaseListFragment.this))
				.setup(mPullToRefreshLayout);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The request is cancelled before the views are cleared.
		if (mRequest != null) {
			mRequest.cancel(true);
		}
		// A fade still running ends now, while the views its listener hides are still bound.
		if (mLoadingView != null) {
			mLoadingView.animate().cancel();
		}
		if (mEmptyView != null) {
			mEmptyView.animate().cancel();
		}
		// Nulls every injected view field, so nothing after this point may use them.
		ButterKnife.reset(this);
	}

	/**
	 * Hides the list and shows the empty view
	 */
	public void showErrorView() {
		getListView().setVisibility(View.GONE);
		// A fade that showCompleteView started ends here, so it neither leaves the view clear
		// nor hides it afterwards.
		mEmptyView.animate().cancel();
		mEmptyView.setAlpha(1f);
		mEmptyView.setVisibility(View.VISIBLE);
		if (mLoadingView != null) {
			mLoadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * Called to show a loading spinner
	 */
	public void showLoadingView() {
		// Only switch views while the empty view is showing
		if (mEmptyView.getVisibility() == View.VISIBLE) {
			// With no loading view the list is still hidden but the empty view stays up.
			getListView().setVisibility(View.GONE);
			if (mLoadingView != null) {
				mLoadingView.setVisibility(View.VISIBLE);
				mEmptyView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Fades in the list and fades out the loading and empty views
	 */
	public void showCompleteView() {
		final ListView listView = getListView();
		// Only switch views while the list is hidden
		if (listView.getVisibility() == View.GONE) {
			// Retrieve and cache the system's default "short" animation time.
			int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
			// Make the list fully transparent
			listView.setAlpha(0f);
			// Set the list to be visible before animating
			listView.setVisibility(View.VISIBLE);
			// Animate the list to 100% opacity
			listView.animate().setDuration(shortAnimTime)
					.alpha(1f);
			// Only views that are showing get faded; each listener is called when its fade ends.
			if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE) {
				mLoadingView.animate().setDuration(shortAnimTime).alpha(0f)
						.setListener(new LoadingHideAnimatorListener(BaseListFragment.this));
			}
			if (mEmptyView.getVisibility() == View.VISIBLE) {
				mEmptyView.animate().setDuration(shortAnimTime).alpha(0f)
						.setListener(new EmptyHideAnimatorListener(BaseListFragment.this));
			}
		}
	}

	@Override
	public void onRefreshStarted(View view) {

	}

}
