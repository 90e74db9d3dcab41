/*
 * Lists users that match a search query. Searches go through InstaradAPIController with a session
 * id that is read from preferences the first time it is needed, and results go to searchCallback.
 * When a BaseSearchActivity hosts the fragment, the loading view is hidden, and any non-empty
 * query the activity already holds is searched once the activity is created. Pull to refresh runs
 * the last query again, and showUsers posts found users to the list on the UI thread.
 */
package com.solrimex.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.solrimex.R;
import com.solrimex.base.BaseListFragment;
import com.solrimex.base.BaseSearchActivity;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.ui.SpeedScrollListener;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;

import unnamed.SubscriptionsCallback;
import unnamed.SubscriptionsDataReceiver;
import unnamed.SubscriptionsUpdateRunnable;

/**
 * Fragment generating a List of users.
 *
 */
public class SubscriptionsFragment extends BaseListFragment {



    private String searchQuery;
    private SpeedScrollListener scrollListener;

    /**
     * Hands the found users to the list on the UI thread.
     */
    public static void showUsers(SubscriptionsFragment fragment, ArrayList<User> users) {
        // If the fragment is detached, getActivity returns null and this call throws.
        fragment.getActivity().runOnUiThread(new SubscriptionsUpdateRunnable(fragment, users));
    }

    public static SpeedScrollListener getScrollListener(SubscriptionsFragment fragment) {
        return fragment.scrollListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_subscriptions, container, false);
        ButterKnife.inject(this, rootView);
        // Sets the empty state to a text-only message by hiding its button and image.
        mEmptyText.setText(getString(R.string.empty_no_subscriptions));
        mEmptyBtn.setVisibility(View.GONE);
        mEmptyImage.setVisibility(View.GONE);
        scrollListener = new SpeedScrollListener();
        // A new receiver is made each time the view is created.
        mReceiver = new SubscriptionsDataReceiver(this);
        if(getActivity() instanceof BaseSearchActivity) {
            mLoadingView.setVisibility(View.GONE);
        }

        return rootView;
    }

    private FutureCallback<Response<ArrayList<User>>> searchCallback = new SubscriptionsCallback(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Searches only when the activity holds a non-empty query, so opening the screen with no
        // query sends no request.
        if(getActivity() instanceof BaseSearchActivity
                && !TextUtils.isEmpty(((BaseSearchActivity) getActivity()).getSearchQuery())) {
            searchUsers(((BaseSearchActivity) getActivity()).getSearchQuery());
        }
    }

    /**
     * Searches users matching the given query.
     *
     * @param query the search query
     */
    public void searchUsers(String query){
        // Kept so that onRefreshStarted can repeat the same query.
        searchQuery = query;
        // The session id is read from preferences once and then reused.
        if(mSessionId == null) {
            mSessionId = InstaradSession.getSessionIdFromPreference(getActivity());
        }
        // mRequest always holds the most recent request.
        mRequest = InstaradAPIController.searchUsers(this, query,mSessionId,searchCallback);
    }




    @Override
    public void onRefreshStarted(View view) {
        // Repeats the last searchUsers call; if none has run yet, searchQuery is still null.
        mRequest = InstaradAPIController.searchUsers(this, searchQuery, mSessionId, searchCallback);
    }
}
