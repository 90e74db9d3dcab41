/*
 * Fragment base that fetches the EasyTracker for its activity once that activity is created, so
 * mEasyTracker is null before onActivityCreated.
 */
package com.solrimex.base;

import android.app.Fragment;
import android.os.Bundle;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * Base Fragment class that loads GA EasyTracker
 */
public class BaseTrackerFragment extends Fragment {

	public EasyTracker mEasyTracker;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mEasyTracker = EasyTracker.getInstance(getActivity());
	}
}
