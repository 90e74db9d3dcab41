/*
 * Find-friends screen: loads recommended users from the server into a list backed by
 * FindFriendsAdapter. onActivityCreated and each pull-to-refresh request the recommendations with
 * one RecommendedFriendsCallback built from this fragment. populateFriendsList puts a result into
 * the list and creates the adapter on first use. onAttach reports the section number to
 * MainActivity, so the host must be a MainActivity and the arguments must come from newInstance.
 */
package com.solrimex.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.R;
import com.solrimex.activities.MainActivity;
import com.solrimex.adapters.FindFriendsAdapter;
import com.solrimex.base.BaseListFragment;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.User;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

import unnamed.RecommendedFriendsCallback;

public class FindFriendsFragment extends BaseListFragment {

    /**
     * The same callback instance serves the first load and every refresh.
     */
    private FutureCallback<Response<ArrayList<User>>> recommendedCallback = new RecommendedFriendsCallback(this);

    public static PullToRefreshLayout pullToRefreshLayoutOf(FindFriendsFragment fragment) {
        return fragment.mPullToRefreshLayout;
    }

    // fills the list with the recommended friends, or an empty list if none were loaded
    public static void populateFriendsList(FindFriendsFragment fragment, ArrayList list) {
        // A later result replaces the contents of the existing adapter.
        if (list != null) {
            // The first non-null result creates the adapter, sets it on the list and makes it the
            // item-click listener; later results go through addAll. Example: a first load of 5
            // users builds the adapter with those 5, and a refresh returning 4 passes those 4 to
            // addAll.
            if (fragment.mAdapter == null) {
                fragment.mAdapter = new FindFriendsAdapter(fragment, list);
                fragment.setListAdapter(fragment.mAdapter);
                fragment.getListView().setOnItemClickListener((FindFriendsAdapter) fragment.mAdapter);
            } else {
                ((FindFriendsAdapter) fragment.mAdapter).addAll(list);
            }
        } else if (fragment.mAdapter == null) {
            // A null result before any adapter exists still installs an empty one, so the list
            // always gets an adapter; a null result after that changes nothing.
            fragment.mAdapter = new FindFriendsAdapter(fragment, new ArrayList<>(0));
            fragment.getListView().setOnItemClickListener((FindFriendsAdapter) fragment.mAdapter);
            fragment.setListAdapter(fragment.mAdapter);
        }
    }

    /**
     * Returns a new instance of this fragment for the given section number.
     */
    public static FindFriendsFragment newInstance(int sectionNumber) {
        FindFriendsFragment fragment = new FindFriendsFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The cast and getArguments() require a MainActivity host and a "section_number" argument.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((MainActivity) activity).onSectionAttached(
                getArguments().getInt("section_number"));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
        mRequest = InstaradAPIController.getRecommendedFriends(this, mSessionId, recommendedCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
        View rootView = inflater.inflate(R.layout.fragment_friends, container, false);
        ButterKnife.inject(this, rootView);

        return rootView;
    }


	@Override
	public void onRefreshStarted(View view) {
		// Repeats the first request; the analytics event is sent as soon as the request starts,
		// not when it completes.
		mRequest = InstaradAPIController.getRecommendedFriends(this, mSessionId, recommendedCallback);
		
		mEasyTracker.send(MapBuilder.createEvent("app_action", "refresh_find_friends", null, null).build());
		
	}

}
