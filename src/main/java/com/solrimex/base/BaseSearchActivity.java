/*
 * Base for search screens: it lays out a two-page pager and keeps the action bar tabs and pages in
 * step through listener objects. Reading the incoming search is left to subclasses through
 * handleIntent. The query in mQueryString is used to run the broadcast search again after a delete
 * or a like. Search result callbacks write their counts into the tab titles, and the selected tab
 * is kept across recreation through saved state.
 */
package com.solrimex.base;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.solrimex.R;
import com.solrimex.fragments.BroadcastFeedFragment;
import com.solrimex.fragments.BroadcastFeedFragment.OnBroadcastSearchListener;
import com.solrimex.fragments.SubscriptionsFragment$OnSubscriptionSearchListener;
import com.solrimex.utils.DisplayUtils;

import unnamed.ActionBarTabListener;
import unnamed.KeyboardVisibilityListener;
import unnamed.SearchPageChangeListener;

public abstract class BaseSearchActivity extends BaseActivity
	implements BaseActivity$OnLikedListener,
		BroadcastFeedFragment.OnBroadcastSearchListener,
		SubscriptionsFragment$OnSubscriptionSearchListener {

	@InjectView(R.id.pager) public ViewPager mPager;
	@InjectView(R.id.activity_rootview) public View mActivityRootView;

	public BaseSearchActivity$SearchPagerAdapter mPagerAdapter;
	public boolean isSearchActive;
	public String mQueryString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_search);
		// Runs after setContentView so the views exist; mActivityRootView and mPager are used
		// right below.
		ButterKnife.inject(this);

		mActivityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(BaseSearchActivity.this));

		mLikedListener = this;

		// Set up the action bar.
		mActionBar = getActionBar();
		mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setTitle(DisplayUtils.changeAbFont(this, getTitle(), null));

		// Stays -1 without saved state, which makes the loop select tab 0; a saved value of 1
		// selects tab 1 instead.
		int selectedTabIndex = -1;
		if (savedInstanceState != null) {
			selectedTabIndex = savedInstanceState.getInt("selected_tab");
		}

		// Create a tab listener that is called when the user changes tabs.
		final ActionBarTabListener tabListener = new ActionBarTabListener(this);

		mPagerAdapter = new BaseSearchActivity$SearchPagerAdapter(this, getFragmentManager());
		mPager.setAdapter(mPagerAdapter);
		mPager.setOnPageChangeListener(new SearchPageChangeListener(this));
		// Adds one tab per adapter page, so the two switch cases must cover every position that
		// getCount reports.
		for (int i = 0; i < mPagerAdapter.getCount(); i++) {
			ActionBar.Tab tab = mActionBar.newTab();
			// Set up the tab with label and listener.
			switch (i) {
				case 0:
					tab.setText(DisplayUtils.changeAbFont(this, getString(R.string.broadcast_caption), null));
					tab.setTabListener(tabListener);
					break;
				case 1:
					tab.setText(DisplayUtils.changeAbFont(this, getString(R.string.subscriptions_caption), null));
					tab.setTabListener(tabListener);
					break;
			}
			// && binds tighter than ||, so for index -1 only i = 0 passes, and for a saved index
			// only that i passes.
			if (i == selectedTabIndex || selectedTabIndex < 0 && i == 0) {
				mActionBar.addTab(tab, true);
			} else {
				mActionBar.addTab(tab, false);
			}
		}

		// Runs last, so subclasses handle the launching intent with the pager and tabs already
		// built; onNewIntent calls it again for later intents.
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	public abstract void handleIntent(Intent intent);

	public String getSearchQuery() {
		return mQueryString;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Read back as selected_tab in onCreate, and stored before the superclass saves its own
		// state.
		outState.putInt("selected_tab", getActionBar().getSelectedTab().getPosition());
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public void onBroadcastDeleteSuccess() {
		super.onBroadcastDeleteSuccess();
		// With no query there is no search to refresh; otherwise the broadcast page at position 0
		// searches again with the same query.
		if (!TextUtils.isEmpty(mQueryString)) {
			final BroadcastFeedFragment fragment = (BroadcastFeedFragment)
					mPagerAdapter.getRegisteredFragment(0);
			fragment.searchBroadcasts(mQueryString, true);
		}
	}

	@Override
	public void onBroadcastSearchSuccess(int totalResults) {
		final ActionBar.Tab tab = getActionBar().getTabAt(0);
		// Appends the count: 12 results give the broadcast caption followed by " (12)".
		tab.setText(DisplayUtils.changeAbFont(this, getString(R.string.broadcast_caption)
				+ " (" + totalResults + ")", null));
	}

	@Override
	public void onSubscriptionSearchSuccess(int totalResults) {
		final ActionBar.Tab tab = getActionBar().getTabAt(1);
		tab.setText(DisplayUtils.changeAbFont(this, getString(R.string.subscriptions_caption)
				+ " (" + totalResults +")", null));
	}

	@Override
	public void onLiked() {
		if (!TextUtils.isEmpty(mQueryString)) {
			final BroadcastFeedFragment fragment = (BroadcastFeedFragment)
					mPagerAdapter.getRegisteredFragment(0);
			fragment.searchBroadcasts(mQueryString, false);
		}
	}

}
