/*
 * Discover screen: a grid of featured broadcasts shown above the inherited broadcast feed,
 * optionally filtered by one category. A load has two stages. getBroadcasts requests the grid
 * items (editor's picks, or popular broadcasts in the selected category) with mGridCallback.
 * onGridBroadcastsLoaded posts those items to the UI thread and then requests the feed (global, or
 * new broadcasts in the category) with the inherited mCallback. categoryFilterActive and
 * selectedCategory decide which endpoint each stage uses, and the static helpers expose private
 * and inherited fields to code outside the class.
 */
package com.solrimex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.R;
import com.solrimex.activities.MainActivity;
import com.solrimex.adapters.DiscoverGridAdapter;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.ui.SpeedScrollListener;
import com.solrimex.ui.UnscrollableGridView;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;

import unnamed.DiscoverFeedUpdater;
import unnamed.DiscoverGridUpdater;
import unnamed.DiscoverLoadCallback;

public class DiscoverFragment extends BroadcastFeedFragment implements CategoryDialogFragment.OnCategorySelectListener {
	
	/**
	 * Found in the separately inflated grid layout, not in the root view.
	 */
	private UnscrollableGridView gridView;
	
	private DiscoverGridAdapter gridAdapter;
	private View gridContainerView;
	
    /**
     * Set only together with selectedCategory in onCategorySelected, so it is true exactly when
     * selectedCategory is not -1.
     */
    private boolean categoryFilterActive;
    private int selectedCategory = -1; // selectedCategory can be -1 for all categories

    /**
     * Used for the grid stage only; the feed stage uses the inherited mCallback.
     */
    protected FutureCallback<Response<ArrayList<Broadcast>>> mGridCallback = new DiscoverLoadCallback(this);

    /**
     * adapterOf and the four accessors below all return the same inherited mAdapter.
     */
    public static BaseAdapter adapterOf(DiscoverFragment fragment) {
        return fragment.mAdapter;
    }

    public static BaseAdapter setAdapter(DiscoverFragment fragment, BaseAdapter adapter) {
        fragment.mAdapter = adapter;
        return adapter;
    }

    public static DiscoverGridAdapter setGridAdapter(DiscoverFragment fragment, DiscoverGridAdapter gridAdapter) {
        fragment.gridAdapter = gridAdapter;
        return gridAdapter;
    }

    // shows the loaded grid items, then requests the feed below the grid
    public static void onGridBroadcastsLoaded(DiscoverFragment fragment, ArrayList list) {
        // The UI update is skipped when the fragment is detached, but the feed request below is
        // still sent.
        if (fragment.getActivity() != null)
            fragment.getActivity().runOnUiThread(new DiscoverGridUpdater(fragment, list));

        // Uses the same filter choice as getBroadcasts, but for the feed: new broadcasts in the
        // category instead of popular ones.
        if (fragment.categoryFilterActive)
            fragment.mRequest = InstaradAPIController.getNewBroadcastsInCategory(fragment, fragment.selectedCategory,
                    fragment.mSessionId, fragment.mCallback);
        else
            fragment.mRequest = InstaradAPIController.getGlobalBroadcasts(fragment, fragment.mSessionId,
                    fragment.mCallback);
    }

    public static BaseAdapter feedAdapterOf(DiscoverFragment fragment) {
        return fragment.mAdapter;
    }

    public static BaseAdapter listAdapterOf(DiscoverFragment fragment) {
        return fragment.mAdapter;
    }

    public static BaseAdapter currentAdapterOf(DiscoverFragment fragment) {
        return fragment.mAdapter;
    }

    public static BaseAdapter broadcastAdapterOf(DiscoverFragment fragment) {
        return fragment.mAdapter;
    }

    public static void showComplete(DiscoverFragment fragment) {
        fragment.showCompleteView();
    }

    public static DiscoverGridAdapter gridAdapterOf(DiscoverFragment fragment) {
        return fragment.gridAdapter;
    }

    public static UnscrollableGridView gridViewOf(DiscoverFragment fragment) {
        return fragment.gridView;
    }

    public static View gridContainerViewOf(DiscoverFragment fragment) {
        return fragment.gridContainerView;
    }
	
    public static DiscoverFragment newInstance(int sectionNumber) {
        DiscoverFragment fragment = new DiscoverFragment();
        Bundle args = new Bundle();
        // The section number is stored under "section_number" in the arguments bundle.
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

	@Override
	public void onResume() {
		super.onResume();
		// The screen name is set before the app-view hit is sent so the hit is recorded under
		// "discover".
		mEasyTracker.set("&cd", "discover");
        mEasyTracker.send(MapBuilder.createAppView().build());
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		
		// do not create options menu if we're in a drawer activity
		if (getActivity() instanceof MainActivity) {
			// The menu is inflated only while the drawer is closed, and outside MainActivity no
			// menu is added.
			if (!((MainActivity) getActivity()).isDrawerOpened())
				inflater.inflate(R.menu.discover, menu);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
    	switch (item.getItemId()) {
		case R.id.action_select_category:

			CategoryDialogFragment categoryDialog = CategoryDialogFragment.newInstance();
			categoryDialog.setOnCategorySelectListener(this);
			categoryDialog.show(getFragmentManager(), "select_category_dialog");
			
			return true;
			
		case R.id.action_refresh:
			
			getBroadcasts(true);
			
			// The toast appears only while the stored value is -1; saving 0 stops it on later
			// refreshes.
			if (InstaradSession.getNotifyRefreshFromPreferences(getActivity()) == -1) {
				DisplayUtils.showToastOnUIThread(getActivity(), 
						getString(R.string.feed_refresh_notification));
				InstaradSession.saveNotifyRefreshToPreferences(getActivity(), 0);
			}

			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
    
    
	@Override
	public void getBroadcasts(boolean fromRefresh) {
		
		// Only a manual refresh sets mIsRefreshing and rebuilds the options menu; pull-to-refresh
		// passes false and skips both.
		if (fromRefresh) {
			
			mIsRefreshing = true;
			getActivity().invalidateOptionsMenu();
		}
		
		if (categoryFilterActive)
			mRequest = InstaradAPIController.getPopularBroadcastsInCategory(this, selectedCategory, mSessionId, mGridCallback);
		else
			mRequest = InstaradAPIController.getEditorsPicks(this, mSessionId, mGridCallback);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_list_refresh_local, container, false);
 		ButterKnife.inject(this, rootView);
 		
 		// Inflated with no parent, so it is not attached to rootView; it is kept in
 		// gridContainerView and reached through gridContainerViewOf.
 		gridContainerView = inflater.inflate(R.layout.fragment_discover_grid, null);
		gridView = ButterKnife.findById(gridContainerView, R.id.category_grid_view);
		
	    // This screen's empty state shows only the text.
	    mEmptyBtn.setVisibility(View.GONE);
	    mEmptyImage.setVisibility(View.GONE);
	    mEmptyText.setText(getString(R.string.empty_discover));
		
	    // a fresh scroll listener for this fragment
	    mScrollListener = new SpeedScrollListener();
	    
		return rootView;
	}


	@Override
	public void populateFeedListOnUiThread(ArrayList<Broadcast> result) {
    	
		if (getActivity() != null) {
			// Nothing is posted if the fragment is detached.
			getActivity().runOnUiThread(new DiscoverFeedUpdater(this, result));
		}
	}


	@Override
	public void onRefreshStarted(View view) {
	    getBroadcasts(false); // not flagged as a manual refresh
	    
	    mEasyTracker.send(MapBuilder.createEvent("app_action", "refresh_timeline", "discover", null).build());
	}
	
	@Override
	public void onCategorySelected(int newPosition) {

		// The grid reloads only when the selection changes. Example: with category 3 selected,
		// choosing -1 turns the filter off, requests editor's picks and sets selectedCategory to
		// -1; choosing 3 again only re-sets the flag.
		if (newPosition == -1) {
			categoryFilterActive = false;
			
			if (selectedCategory != newPosition)
				mRequest = InstaradAPIController.getEditorsPicks(this, mSessionId, mGridCallback);
		}
		else {

			categoryFilterActive = true;
			
			if (selectedCategory != newPosition)
				mRequest = InstaradAPIController.getPopularBroadcastsInCategory(this, newPosition, mSessionId, mGridCallback);
		}
		
		// Must stay after the comparisons above, which need the previous value.
		selectedCategory = newPosition;
	}
	
}
