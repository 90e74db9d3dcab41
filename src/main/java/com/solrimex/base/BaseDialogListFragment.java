/*
 * Base dialog fragment for a list with pull-to-refresh, an empty view and an optional loading
 * view. onAttach reads the session id and builds an intent filter for five player-state actions.
 * Whatever sets mReceiver has it registered with that filter in onResume and unregistered in
 * onPause. onViewCreated wires the pull-to-refresh layout with this fragment as listener.
 * onDestroyView cancels any pending mRequest before clearing the injected views.
 */
package com.solrimex.base;

import android.app.Activity;
import android.app.DialogFragment;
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

import unnamed.DialogListPullDelegate;
import unnamed.DialogListRefreshDelegate;

/**
 * Common list dialog with pull to refresh, empty and loading views
 *
 */
public class BaseDialogListFragment extends DialogFragment
    implements OnRefreshListener {

    protected EasyTracker mEasyTracker;
    protected String mSessionId;

    @InjectView(R.id.fragment_list_empty_view) protected View mEmptyView;
    @InjectView(R.id.tv_fragment_empty_text) public TextView mEmptyText;
    @InjectView(R.id.fragment_list_empty_button) public Button mEmptyBtn;
    @InjectView(R.id.iv_fragment_empty_icon) public ImageView mEmptyImage;
    @InjectView(R.id.fragment_list_pull_to_refresh) public PullToRefreshLayout
        mPullToRefreshLayout;
    @InjectView(R.id.fragment_list_progress_view) @Optional
    protected LinearLayout mLoadingView;
    @InjectView(android.R.id.list) public ListView mListView;

    public Future<? extends Response<?>> mRequest;
    public BaseAdapter mAdapter;

    /**
     * Built in onAttach, so it exists before the first onResume that uses it.
     */
    protected IntentFilter mIntentFilter;
    protected BroadcastReceiver mReceiver;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        //check whether we are logged in
        mSessionId = InstaradSession.getSessionIdFromPreference(activity);

        //player state broadcasts
        mIntentFilter = new IntentFilter();
        // The actions are matched as exact plain strings, so a broadcast is received only if it
        // uses one of these five names.
        mIntentFilter.addAction("COMPLETED");
        mIntentFilter.addAction("PREPARING");
        mIntentFilter.addAction("RESUMED");
        mIntentFilter.addAction("PAUSED");
        mIntentFilter.addAction("ERROR");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registration is paired across onResume and onPause. mReceiver must stay the same
        // non-null object between them, because unregistering a receiver that was never registered
        // throws an IllegalArgumentException.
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
        // The tracker is taken from the activity after it is created and is left for subclasses to
        // use.
        mEasyTracker = EasyTracker.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The minimize option is applied to the header. Custom delegates built with this fragment
        // are registered for TextView and ImageView children, so those view types can trigger the
        // pull.
        final Options pullToRefreshOptions = Options.create().minimize().build();

        //pull to refresh effect
        ActionBarPullToRefresh.from(getActivity())
        .allChildrenArePullable()
        .listener(this)
        .useViewDelegate(TextView.class, new DialogListRefreshDelegate(this))
        .options(pullToRefreshOptions)
        .useViewDelegate(ImageView.class, new DialogListPullDelegate(this))
        // Finally commit the setup to our PullToRefreshLayout
        .setup(mPullToRefreshLayout);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A still-running request is cancelled, with interruption, once the dialog's view is
        // destroyed.
        if (mRequest != null) {
            mRequest.cancel(true);
        }

        ButterKnife.reset(this);
    }

    ///////////// PullToRefresh events /////////////////////
    @Override
    public void onRefreshStarted(View view) {}

    public void showErrorView() {
        mListView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        // mLoadingView is optional and can be null in layouts without a progress view, so it is
        // checked here and in showCompleteView.
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    public void showCompleteView() {
        mListView.setVisibility(View.VISIBLE);
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
        mEmptyView.setVisibility(View.GONE);
    }
}
