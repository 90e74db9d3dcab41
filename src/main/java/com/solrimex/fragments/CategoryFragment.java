/*
 * Shows one category's broadcast feed below a header image, with "Popular" and "New" tabs choosing
 * which request fills the shared list. onCreateView builds the header, empty view and tabs.
 * onActivityCreated then attaches the header and scroll listener, so it must run after
 * onCreateView. Switching tabs updates selectedTab before getBroadcasts, which reads it to pick
 * the request. Results reach the list through populateFeedListOnUiThread.
 */
package com.solrimex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabContentFactory;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.R;
import com.solrimex.activities.CategoryActivity;
import com.solrimex.adapters.BroadcastFeedAdapter;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.ui.FadingScrollListener;
import com.solrimex.utils.DisplayUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import unnamed.CategoryFeedUpdater;
import unnamed.ShowViewOnLoadCallback;

public class CategoryFragment extends BroadcastFeedFragment implements OnTabChangeListener, TabContentFactory {


	public final static String ARG_CATEGORY_ID = "category_id";
	public final static String ARG_CATEGORY_IMAGE_RES_ID = "image_res_id";

	private int categoryId;
	private TabHost tabHost;
	private FadingScrollListener scrollListener;
	private View headerView;
	private ImageView headerImage;
	
	/**
	 * Index of the active tab: 0 is "Popular", 1 is "New". getBroadcasts reads it and only
	 * onTabChanged writes it.
	 */
	private int selectedTab = 0;

	/**
	 * Static accessors let code outside this class reach the private scroll listener and tab host.
	 */
	public static FadingScrollListener getScrollListener(CategoryFragment fragment) {
		return fragment.scrollListener;
	}

	public static TabHost getTabHost(CategoryFragment fragment) {
		return fragment.tabHost;
	}

	/**
	 * Both ids travel in the arguments bundle and are read back in onCreateView. Without
	 * arguments, categoryId stays 0 and no header image is loaded.
	 */
	public static CategoryFragment newInstance(int categoryId, int categoryImageResId) {
		CategoryFragment fragment = new CategoryFragment();

		Bundle bundle = new Bundle();
		bundle.putInt(ARG_CATEGORY_ID, categoryId);
		bundle.putInt(ARG_CATEGORY_IMAGE_RES_ID, categoryImageResId);

		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_category_main, container, false);

		ButterKnife.inject(this, view);

		// The header is inflated without a parent because onActivityCreated adds it to the list as
		// a header row.
		headerView = inflater.inflate(R.layout.list_item_category_header, null);
		headerImage = (ImageView) headerView.findViewById(R.id.category_header_image);
		
		// the overlay view is handed to the image load callback below
		final View overlay = headerView.findViewById(R.id.category_header_overlay);
		// The overlay starts hidden and is passed to the load callback together with the header
		// image.
		overlay.setVisibility(View.GONE);

		if (getArguments() != null) {
			categoryId = getArguments().getInt(ARG_CATEGORY_ID);
			final int imageResId = getArguments().getInt(ARG_CATEGORY_IMAGE_RES_ID);

			// load and display the category image in the background of the header view
			Picasso.with(getActivity()).load(imageResId).fit().centerCrop().into(headerImage, new ShowViewOnLoadCallback(this, overlay));

		}

		// we are using the generic empty view so we hide both buttons and just display a text
		mEmptyBtn.setVisibility(View.GONE);
		mEmptyImage.setVisibility(View.GONE);
		mEmptyText.setText(getString(R.string.loading_category));

		tabHost = (TabHost)view.findViewById(android.R.id.tabhost);

		tabHost.setup();

		// These tags must match the strings compared in onTabChanged. An unmatched tag keeps the
		// current selection, so no reload happens.
		TabSpec spec1 = tabHost.newTabSpec("Popular");
		TabSpec spec2	= tabHost.newTabSpec("New");

		// Both tabs take their content from createTabContent. The tab host only acts as a selector
		// above the one shared list.
		spec1.setContent(this);
		spec2.setContent(this);

		spec1.setIndicator(getString(R.string.tab_popular));
		spec2.setIndicator(getString(R.string.tab_new));

		tabHost.addTab(spec1);
		tabHost.addTab(spec2);

		tabHost.setup();

		// customize tab appearance
		tabHost.setBackgroundResource(R.drawable.main_tab_content);

		// Child 0 is "Popular" and child 1 is "New", following the addTab order above.
		View tab = tabHost.getTabWidget().getChildAt(0);
		tab.setBackgroundResource(R.drawable.main_tab_bg);
		TextView tabTitle = (TextView)tab.findViewById(android.R.id.title);
		tabTitle.setTextColor(getResources().getColorStateList(R.color.grey_tint));
		tabTitle.setAllCaps(false);
		tabTitle.setTextSize(getResources().getInteger(R.integer.tab_text_size));
		DisplayUtils.changeTextFont(getActivity(), tabTitle);

		tab = tabHost.getTabWidget().getChildAt(1);
		tab.setBackgroundResource(R.drawable.main_tab_bg);
		tabTitle = (TextView)tab.findViewById(android.R.id.title);
		tabTitle.setAllCaps(false);
		tabTitle.setTextColor(getResources().getColorStateList(R.color.grey_tint));
		tabTitle.setTextSize(getResources().getInteger(R.integer.tab_text_size));
		DisplayUtils.changeTextFont(getActivity(), tabTitle);

		tabHost.setOnTabChangedListener(this);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The screen name is set before the hit is sent so the app-view hit carries "category".
		mEasyTracker.set("&cd", "category");
		mEasyTracker.send(MapBuilder.createAppView().build());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void getBroadcasts(boolean showRefreshAnim) {

		// With the animation flag set, mIsRefreshing is raised and the options menu is invalidated
		// so it is rebuilt for the refreshing state.
		if (showRefreshAnim) {
			mIsRefreshing = true;
			getActivity().invalidateOptionsMenu();
		}

		// Example: selectedTab 1 calls getNewBroadcastsInCategory. Both requests report to
		// mCallback, and the request is kept in mRequest.
		if (selectedTab == 0) {
			mRequest = InstaradAPIController.getPopularBroadcastsInCategory(this, categoryId, mSessionId, mCallback);
		} else {
			mRequest = InstaradAPIController.getNewBroadcastsInCategory(this, categoryId, mSessionId, mCallback);
		}
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// This is created here and not in onCreateView because it needs the header and tab host
		// from that step and the activity's action bar.
		scrollListener = new FadingScrollListener(getActivity(), headerView, tabHost, getActivity().getActionBar());
		getListView().setOnScrollListener(scrollListener); // for action bar alpha background

		// add the category header view so it scrolls with the list
		getListView().addHeaderView(headerView, null, false);

		// The header is attached while no adapter is set, which older ListView versions require
		// for addHeaderView.
		setListAdapter(null);
	}

	@Override
	public void populateFeedListOnUiThread(final ArrayList<Broadcast> broadcastList) {
		// Feed results may arrive off the UI thread, so the list update is posted to the activity.
		// This needs the fragment to still be attached.
		getActivity().runOnUiThread(new CategoryFeedUpdater(this, broadcastList));
	}

	@Override
	public void onTabChanged(String tag) {

		// An unknown tag leaves tabToDisplay equal to selectedTab, so it exits below as if the
		// same tab were chosen.
		int tabToDisplay = selectedTab;

		if (tag.equals("Popular")) {
			tabToDisplay = 0;
		} else if (tag.equals("New")) {
			tabToDisplay = 1;
		}

		// we have selected the same tab - nothing to do here
		if (selectedTab == tabToDisplay) {
			return;
		}

		// Example: on "Popular" (0) a "New" tag gives 1, which differs. selectedTab becomes 1,
		// adapter animations are cancelled, and getBroadcasts(true) requests new broadcasts.
		selectedTab = tabToDisplay;

		if (mAdapter != null) {
			((BroadcastFeedAdapter) mAdapter).cancelAnim();
		}

		getBroadcasts(true);
	}

	@Override
	public View createTabContent(String tag) {
		// Each tab gets an empty placeholder view, since the feed list lives outside the tab
		// content.
		View view = new View(getActivity());
		return view;
	}

	@Override
	public void onRefreshStarted(View view) {

		// A refresh only runs while hosted by CategoryActivity. Passing false leaves mIsRefreshing
		// and the options menu untouched.
		if (getActivity() instanceof CategoryActivity) {

			getBroadcasts(false);

			// let analytics know that we've refreshed the timeline
			mEasyTracker.send(MapBuilder.createEvent("app_action",
					"refresh_timeline",     // Action
					"category",    // Label
					null)            // Value
							.build());
		}
	}
}
