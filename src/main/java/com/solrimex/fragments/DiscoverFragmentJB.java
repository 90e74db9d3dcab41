/*
 * Shows two tabs of broadcast feeds in a ViewPager with a tab indicator, for Jelly Bean MR1 and
 * later. newInstance stores the section number in the arguments, and onAttach passes it to
 * MainActivity. onCreateView binds the views, builds the pager adapter on the child fragment
 * manager, creates the Handler and styles both tab labels. getBroadcasts and getHandler rely on
 * onCreateView having run first.
 */
package com.solrimex.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.R;
import com.solrimex.activities.MainActivity;
import com.solrimex.base.BaseTrackerFragment;
import com.solrimex.utils.DisplayUtils;
import com.solrimex.utils.SmartFragmentStatePagerAdapter;
import com.viewpagerindicator.TabPageIndicator;

import unnamed.DiscoverPageChangeListener;

public class DiscoverFragmentJB extends BaseTrackerFragment {

	/**
	 * Created in onCreateView; getBroadcasts asks it for the fragment on the current page.
	 */
	public DiscoverPagerAdapter mPagerAdapter;

	@InjectView(R.id.pager)
	ViewPager mPager;

	@InjectView(R.id.indicator)
	TabPageIndicator mIndicator;

	/**
	 * The fragment argument representing the section number for a fragment.
	 */
	protected static final String ARG_SECTION_NUMBER = "section_number";


	/**
	 * Created in onCreateView, so getHandler returns null until the view exists.
	 */
	private Handler handler;

	public static Handler getHandler(DiscoverFragmentJB fragment) {
		return fragment.handler;
	}

	public static DiscoverFragmentJB newInstance(int sectionNumber) {
		DiscoverFragmentJB fragment = new DiscoverFragmentJB();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	public DiscoverFragmentJB() {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Only fragments built by newInstance carry arguments; one made with the empty constructor
		// skips the section callback.
		if (getArguments() != null) {
			((MainActivity) activity).onSectionAttached(getArguments().getInt(
					ARG_SECTION_NUMBER));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Sets the screen name so that the following app-view hit is recorded as discover.
		mEasyTracker.set("&cd", "discover");
		// Send a screen view.
		mEasyTracker
				.send(MapBuilder.createAppView().build());
	}

	public void getBroadcasts(){
		// The cast holds because getItem makes a BroadcastFeedFragment for both pages.
		BroadcastFeedFragment frag = (BroadcastFeedFragment) mPagerAdapter.getRegisteredFragment(mPager.getCurrentItem());
		frag.getBroadcasts(false);
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_main_dummy_v17,
				container, false);
		ButterKnife.inject(this, view);

		// Uses the child fragment manager so the tab fragments are nested inside this fragment.
		mPagerAdapter = new DiscoverPagerAdapter(this, getChildFragmentManager());
		mPager.setAdapter(mPagerAdapter);

		handler = new Handler();


		mIndicator.setViewPager(mPager);
		mIndicator.setOnPageChangeListener(new DiscoverPageChangeListener(this));
		// Takes the indicator's first child as the tab container and its children 0 and 1 as the
		// two labels, which matches getCount of 2.
		ViewGroup vg = (ViewGroup) mIndicator.getChildAt(0);
		TextView tx = (TextView) vg.getChildAt(0); 
		tx.setTextColor(this.getResources().getColorStateList(R.color.picker_text));
		DisplayUtils.changeTextFont(getActivity(), tx);
		tx = (TextView) vg.getChildAt(1); 
		tx.setTextColor(this.getResources().getColorStateList(R.color.picker_text));
		DisplayUtils.changeTextFont(getActivity(), tx);

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the injected views so the fragment does not hold the destroyed view hierarchy.
		ButterKnife.reset(this);
	}



	/**
	 * Fixed two-page adapter. Both pages are BroadcastFeedFragment and differ only by tab number.
	 */
	public  class DiscoverPagerAdapter extends SmartFragmentStatePagerAdapter {
		final DiscoverFragmentJB fragment;
		public DiscoverPagerAdapter(DiscoverFragmentJB fragment, FragmentManager fm) {
			super(fm);
			this.fragment= fragment;
		}
		@Override
		public Fragment getItem(int position) {
			// Any position other than 0 or 1 falls through and returns null; getCount keeps the
			// pager within 0 and 1.
			Fragment fragment = null;
			switch (position) {
			case 0:

				fragment = new BroadcastFeedFragment();
				((BroadcastFeedFragment) fragment).setTabNum(0);
				break;

			case 1:
				fragment = new BroadcastFeedFragment();
				((BroadcastFeedFragment) fragment).setTabNum(1);					
				break;

		
			}

			return fragment;
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Position 0 shows title_section1_2, and every other position shows title_section3_4.
			return position == 0 ? fragment.getString(R.string.title_section1_2) : fragment.getString(R.string.title_section3_4);

		}

	}


}
