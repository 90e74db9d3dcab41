package com.solrimex.utils;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

public abstract class SmartFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

	// Sparse array to keep track of registered/active fragments by position
	// belonging to viewpager
	private SparseArray<Fragment> fragments = new SparseArray<Fragment>();

	public SmartFragmentStatePagerAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
	}

	// Register fragment when it instantiated
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = (Fragment) super.instantiateItem(container,
				position);
		// Stored after super creates or restores the fragment, so this holds the instance the
		// pager shows.
		fragments.put(position, fragment);
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Dropping the entry means lookups for destroyed positions return null.
		fragments.remove(position);
		super.destroyItem(container, position, object);
	}

	// Get the fragment at the given position
	public Fragment getRegisteredFragment(int position) {
		return fragments.get(position);
	}

}
