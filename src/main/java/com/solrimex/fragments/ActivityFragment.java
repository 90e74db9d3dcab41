/*
 * Shows a list of the signed-in user's activity entries. onAttach reads the user id from the
 * stored session and reports this fragment's section number to MainActivity. onResume, the refresh
 * menu item and pull-to-refresh each call refreshActivities, which starts a request through
 * InstaradAPIController with the shared activityCallback. populateActivityListOnUiThread hands
 * results to an ActivityFeedRunnable on the UI thread. The inherited mIsRefreshing flag, set only
 * when a refresh asks for loading feedback, decides whether the refresh menu item shows a progress
 * spinner.
 */
package com.solrimex.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.R;
import com.solrimex.activities.MainActivity;
import com.solrimex.adapters.ActivityAdapter;
import com.solrimex.base.BaseListFragment;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.ActivityObject;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import unnamed.ActivityFeedCallback;
import unnamed.ActivityFeedRunnable;

public class ActivityFragment extends BaseListFragment {
    protected static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * Created once per fragment instance with a reference to this fragment, and passed to every
     * activity request this fragment starts.
     */
    private FutureCallback<Response<ArrayList<ActivityObject>>> activityCallback = new ActivityFeedCallback(this);

    /**
     * Set in onAttach, which runs before onResume starts the first request, so each request
     * carries the stored user's id.
     */
    private int userId;

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static ActivityFragment newInstance(int sectionNumber) {
        // The section number goes into the arguments bundle because onAttach reads it back with no
        // null check, so the fragment has to be built through this factory.
        ActivityFragment fragment = new ActivityFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public ActivityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_activity_feed, container, false);

        ButterKnife.inject(this, rootView);

        // Empty state for this feed: there is no action button, only the image loaded through
        // Picasso and the empty-feed text.
        mEmptyBtn.setVisibility(View.GONE);
        mEmptyImage.setVisibility(View.VISIBLE);
        Picasso.with(getActivity().getBaseContext())
                .load(R.drawable.img_activity)
                .into(mEmptyImage);
        mEmptyText.setText(getString(R.string.text_activity_empty));
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host is cast to MainActivity with no type check, so attaching to any other activity
        // throws ClassCastException.
        userId = InstaradSession.getUserFromPreferences(activity).id;
        ((MainActivity) activity).onSectionAttached(getArguments().getInt(ARG_SECTION_NUMBER));
        // Without this call onCreateOptionsMenu is never invoked, and the refresh item would not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The item click listener is set only if an adapter already exists when the activity is
        // created; an adapter assigned later does not get it here.
        super.onActivityCreated(savedInstanceState);
        
        /* Use the adapter as the list's OnItemClickListener */
        if (mAdapter != null)
        	getListView().setOnItemClickListener((ActivityAdapter)mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // An automatic reload on each resume passes false, so the menu does not switch to the
        // spinner.
        refreshActivities(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        
        // The refresh item is added only when the host is MainActivity and its drawer is closed,
        // so an open drawer hides it.
        if (getActivity() instanceof MainActivity && !((MainActivity)getActivity()).isDrawerOpened()) {
	        /* Inflate the menu */
	        inflater.inflate(R.menu.refresh, menu);
	
	        /* Set the ActionView of the menu to the progress spinner if refreshing else normal */
	        MenuItem menuItem = menu.findItem(R.id.menu_refresh);
	        // While refreshing, the spinner is pinned as an always-visible action view. Otherwise
	        // the action view is cleared and the item moves into the overflow menu.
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
                refreshActivities(true);
                // A stored value of -1 means the background-refresh toast has not been shown yet.
                // Saving 0 makes it a one-time message: the first tap reads -1, shows the toast
                // and stores 0, and later taps read 0 and skip it.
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

    private void refreshActivities(boolean showLoading){
        // invalidateOptionsMenu makes the framework call onCreateOptionsMenu again, which now sees
        // mIsRefreshing as true and shows the spinner. This method never clears the flag.
        if (showLoading) {
            mIsRefreshing = true;
            getActivity().invalidateOptionsMenu();
        }
        // The request handle is kept in mRequest, replacing any earlier handle.
        mRequest = InstaradAPIController.getUserActivites(this, userId, mSessionId, activityCallback);
    }

    /**
     * If the fragment has no activity (it is detached), the results are dropped instead of being
     * posted.
     */
    public static void populateActivityListOnUiThread(ActivityFragment fragment, ArrayList<ActivityObject> activityList) {
        if (fragment.getActivity() != null)
            fragment.getActivity().runOnUiThread(new ActivityFeedRunnable(fragment, activityList));
    }

    @Override
    public void onRefreshStarted(View view) {
        // Pull-to-refresh shows its own indicator, so the menu spinner is not requested. The
        // analytics event is sent with no label and no value.
        refreshActivities(false);

        mEasyTracker.send(MapBuilder.createEvent("app_action",
                "refresh_activity",
                null,   // event label
                null)   // event value
                .build()
        );
    }
}
