/*
 * Shows a list of broadcasts whose source depends on state and host: tabNum 0 loads editors'
 * picks, tabNum 1 loads global broadcasts, an unset tabNum (-1) loads followed broadcasts, and
 * searchBroadcasts loads results for a query. Every request shares mCallback, and
 * populateFeedListOnUiThread applies results on the UI thread through a BroadcastFeedRunnable. The
 * host activity type (MainActivity, CategoryActivity or BaseSearchActivity) sets the empty-state
 * text, whether onResume reloads, which refresh menu appears and what pull-to-refresh does. The
 * searching flag is set by searchBroadcasts, read through isSearching and cleared only by
 * resetSearching.
 */
package com.solrimex.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.R;
import com.solrimex.activities.CategoryActivity;
import com.solrimex.activities.MainActivity;
import com.solrimex.base.BaseListFragment;
import com.solrimex.base.BaseSearchActivity;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.ui.SpeedScrollListener;
import com.solrimex.utils.DisplayUtils;
import com.solrimex.utils.NetworkUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;

import unnamed.BroadcastFeedCallback;
import unnamed.BroadcastFeedReceiver;
import unnamed.FindFriendsClickListener;
import unnamed.BroadcastFeedRunnable;

/**
 * This Fragment displays a feed of Broadcasts
 */
public class BroadcastFeedFragment extends BaseListFragment {
	protected static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Becomes true on every search and stays true until resetSearching is called from outside.
     */
    private boolean searching = false;

    /**
     * Built in the constructor, so it exists before any lifecycle callback can start a request.
     */
    protected FutureCallback<Response<ArrayList<Broadcast>>> mCallback;
    /**
     * Stays null until onCreateView runs, and a new listener replaces it on each view creation.
     */
    public SpeedScrollListener mScrollListener;

    /**
     * -1 means no tab, which selects the following feed. setTabNum has to run before getBroadcasts
     * for a tab to take effect. A value of 2 or more matches no case, so no request is sent, but
     * the loading view is still shown.
     */
    private int tabNum = -1;
    
    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static BroadcastFeedFragment newInstance(int sectionNumber) {
        BroadcastFeedFragment fragment = new BroadcastFeedFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public static boolean isSearching(BroadcastFeedFragment fragment) {
        return fragment.searching;
    }

    public static void resetSearching(BroadcastFeedFragment fragment) {
        fragment.searching = false;
    }

    public BroadcastFeedFragment() {
    	mCallback = new BroadcastFeedCallback(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both the arguments and the host type are checked, so the fragment can be created without
        // newInstance and hosted outside MainActivity.
        if(getArguments() != null && activity instanceof MainActivity) {
            ((MainActivity)activity).onSectionAttached(getArguments().getInt(ARG_SECTION_NUMBER));
        }
        // A new receiver is assigned to the inherited mReceiver on each attach.
        mReceiver = new BroadcastFeedReceiver(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // In a search host that already holds a non-empty query, the search runs as soon as the
        // activity exists, with no menu spinner.
        if (getActivity() instanceof BaseSearchActivity &&
                !TextUtils.isEmpty(((BaseSearchActivity)getActivity()).getSearchQuery())) {
            searchBroadcasts(((BaseSearchActivity) getActivity()).getSearchQuery(), false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Registers for options menu callbacks early, so onCreateOptionsMenu runs for every host
        // type.
        setHasOptionsMenu(true);

    }

    public void setTabNum(int num){
        tabNum = num;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_broadcast_feed, container, false);
        ButterKnife.inject(this, rootView);
        
        mEmptyImage.setVisibility(View.VISIBLE);
        mEmptyImage.setImageResource(R.drawable.img_empty_field);

        // In MainActivity the empty state invites the user to find friends. In a search host the
        // loading view starts hidden, the button is hidden, and the text reports an empty search
        // result.
        if (getActivity() instanceof MainActivity){
            mEmptyBtn.setVisibility(View.VISIBLE);
            mEmptyText.setText(getString(R.string.no_following_broadcasts_empty));
            mEmptyBtn.setText(getString(R.string.text_find_friends));
            mEmptyBtn.setOnClickListener(new FindFriendsClickListener(this));

        } else if (getActivity() instanceof BaseSearchActivity){
            mLoadingView.setVisibility(View.GONE);
            mEmptyText.setText(getString(R.string.text_broadcast_search_empty));
            mEmptyBtn.setVisibility(View.GONE);
        }

        mScrollListener = new SpeedScrollListener();


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only these two host types reload on resume. Search hosts load through onActivityCreated
        // and pull-to-refresh instead.
        if (getActivity() instanceof MainActivity ||
                getActivity() instanceof CategoryActivity) {
            getBroadcasts(false);
        }
        // The screen name is set to the friends feed on every resume, whatever the host or tab.
        mEasyTracker.set(Fields.SCREEN_NAME, "friends_feed");
        mEasyTracker.send(MapBuilder.createAppView().build());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // MainActivity shows the refresh item only while its drawer is closed. CategoryActivity
        // always shows it, and other hosts get no refresh item.
        if (getActivity() instanceof MainActivity) {
            if (!((MainActivity)getActivity()).isDrawerOpened()) {
                //Inflate the menu
                inflater.inflate(R.menu.refresh, menu);
                //Set the ActionView of the menu to the progress spinner if refreshing else normal
                MenuItem menuItem = menu.findItem(R.id.menu_refresh);
                if (mIsRefreshing){
                    menuItem.setActionView(R.layout.action_progress_bar);
                    menuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
                } else {
                    menuItem.setActionView(null);
                    menuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
                }
            }
        } else if (getActivity() instanceof CategoryActivity) {
            //Inflate the menu
            inflater.inflate(R.menu.refresh, menu);

            //Set the ActionView of the menu to the progress spinner if refreshing else normal
            MenuItem menuItem = menu.findItem(R.id.menu_refresh);
            if (mIsRefreshing){
                menuItem.setActionView(R.layout.action_progress_bar);
                menuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            } else {
                menuItem.setActionView(null);
                menuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	switch (item.getItemId()){
    	case R.id.menu_refresh:
            getBroadcasts(true);
            // The same one-time background-refresh toast as in the activity feed: -1 shows it once
            // and is then replaced with 0.
            int notification = InstaradSession.getNotifyRefreshFromPreferences(getActivity());
            if(notification == -1){
                DisplayUtils.showToastOnUIThread(getActivity(), getString(R.string.text_background_refresh));
                InstaradSession.saveNotifyRefreshToPreferences(getActivity(), 0);
            }
    		return true;
    	default:
    		return super.onOptionsItemSelected(item);
    	}
    }

    public void getBroadcasts(boolean showLoading){
        // When offline, no request is made and mIsRefreshing is left alone. The error view
        // replaces the list only if no adapter exists yet, so a list that is already loaded stays
        // visible, but the no-network toast appears on every attempt.
        if(!NetworkUtils.isNetworkAvailable(getActivity())){
            mEmptyText.setText(getString(R.string.text_no_connection));
            mEmptyBtn.setVisibility(View.GONE);
            mEmptyImage.setVisibility(View.GONE);
            if (mAdapter == null) {
                showErrorView();
            }
            DisplayUtils.showToastOnUIThread(getActivity(), getString(R.string.no_network_alert));
        } else {
            // tabNum 0 requests editors' picks and 1 requests global broadcasts, while any
            // negative value falls through to the followed-broadcasts request.
            if (tabNum >= 0){
                switch (tabNum){
                    case 0:
                        mRequest = InstaradAPIController.getEditorsPicks(this, mSessionId, mCallback);
                        break;
                    case 1:
                        mRequest = InstaradAPIController.getGlobalBroadcasts(this, mSessionId, mCallback);
                        break;
                }
            } else {
                mRequest = InstaradAPIController.getFollowingBroadcasts(this, mSessionId, mCallback);
            }
            // The spinner flag is set after the request has been started, and the loading view is
            // then shown for every online path.
            if (showLoading) {
                mIsRefreshing = true;
                getActivity().invalidateOptionsMenu();
            }
            showLoadingView();
        }
    }


    public void getBroadcastsWithScroll(boolean showLoading){
        // getListView requires the view to exist, so this must only be called after onCreateView.
        // The scroll starts at once and does not wait for the results.
        getBroadcasts(showLoading);
        getListView().smoothScrollToPosition(0);
    }

    /** Searches */
    public void searchBroadcasts(String query, boolean showLoading) {
        // Falls back to the session id stored in preferences when none is set yet, for example
        // when the search runs from onActivityCreated.
        if(mSessionId == null){
            mSessionId = InstaradSession.getSessionIdFromPreference(getActivity());
        }
        mRequest = InstaradAPIController.searchBroadcasts(this, query, mSessionId, mCallback);

        if (showLoading) {
            mIsRefreshing = true;
            getActivity().invalidateOptionsMenu();
        }
        // Unlike getBroadcasts, this path does not check the network before sending the request.
        searching = true;

        showLoadingView();
    }

    public void populateFeedListOnUiThread(ArrayList<Broadcast> feedList){
        // Results that arrive after the fragment is detached are dropped.
        if (getActivity() != null)
            getActivity().runOnUiThread(new BroadcastFeedRunnable(this, feedList));
    }

    @Override
    public void onRefreshStarted(View view) {
        Activity parent = getActivity();

        // In MainActivity this reloads the current feed and logs the refresh. In a search host it
        // runs the current query again, and for any other host, including CategoryActivity, it
        // does nothing.
        if (parent instanceof MainActivity) {
            getBroadcasts(false);
            mEasyTracker.send(MapBuilder.createEvent("app_action",
                    "refresh_timeline",
                    "friends_feed",
                    null)
                    .build()
            );
        } else if(parent instanceof  BaseSearchActivity){
            searchBroadcasts(((BaseSearchActivity)parent).getSearchQuery(), false);
        }
    }

    public interface OnBroadcastSearchListener {
        public void onBroadcastSearchSuccess(int responseCount);
    }
}
