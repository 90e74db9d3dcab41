/*
 * Supplies the pages of the search pager: position 0 builds a new broadcast feed fragment and
 * position 1 a new subscriptions fragment.
 */
package com.solrimex.base;

import android.app.Fragment;
import android.app.FragmentManager;

import com.solrimex.fragments.BroadcastFeedFragment;
import com.solrimex.fragments.SubscriptionsFragment;
import com.solrimex.utils.SmartFragmentStatePagerAdapter;

public class BaseSearchActivity$SearchPagerAdapter extends SmartFragmentStatePagerAdapter {

		final BaseSearchActivity searchActivity;

		public BaseSearchActivity$SearchPagerAdapter(BaseSearchActivity activity, FragmentManager fm) {
			super(fm);
			searchActivity = activity;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			switch (position) {
				case 0:
					fragment = new BroadcastFeedFragment();
					break;
				case 1:
					fragment = new SubscriptionsFragment();
					break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			// Must match the cases in getItem, because any other position gets null from it.
			return 2;
		}
}
