/*
 * Shows the category grid in a navigation section, filled from a CursorLoader over the categories
 * content provider. onAttach reports the section to MainActivity and reads the session id.
 * onActivityCreated creates the adapter with no cursor and starts the loader. onLoadFinished and
 * onLoaderReset then swap cursors into that adapter, so the grid stays empty until the first load
 * finishes.
 */
package com.solrimex.fragments;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.IntentFilter;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.analytics.tracking.android.EasyTracker;
import com.solrimex.R;
import com.solrimex.activities.MainActivity;
import com.solrimex.adapters.CategoryGridAdapter;
import com.solrimex.base.BaseTrackerFragment;
import com.solrimex.providers.CategoriesContentProvider;
import com.solrimex.sessions.InstaradSession;

public class CategoryGridFragment extends BaseTrackerFragment implements LoaderManager.LoaderCallbacks<Cursor> {

	protected static final String ARG_SECTION_NUMBER = "section_number";

	@InjectView(R.id.category_grid)
	GridView mCategoryGridView;

	protected EasyTracker mEasyTracker;
	protected IntentFilter mIntentFilter;
	protected String mSessionId;

	private CategoryGridAdapter gridAdapter;


	/**
	 * The section number is stored in the arguments and sent to MainActivity in onAttach.
	 */
	public static CategoryGridFragment newInstance(int sectionNumber) {

		CategoryGridFragment fragment = new CategoryGridFragment();

		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		if (getArguments() != null) {
			((MainActivity) activity).onSectionAttached(getArguments().getInt(ARG_SECTION_NUMBER));
		}

		mSessionId = InstaradSession.getSessionIdFromPreference(activity);

		// player state actions
		mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("COMPLETED");
		mIntentFilter.addAction("PREPARING");
		mIntentFilter.addAction("RESUMED");
		mIntentFilter.addAction("PAUSED");
		mIntentFilter.addAction("ERROR");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// get the default easyTracker
		mEasyTracker = EasyTracker.getInstance(getActivity());

		// The adapter starts with no cursor. It is created before initLoader so that
		// onLoadFinished finds it non-null when an already-loaded cursor is delivered at once.
		gridAdapter = new CategoryGridAdapter(getActivity(), null);

		// start the background thread to get category cursor and update the grid
		getActivity().getLoaderManager().initLoader(0, null, this);

		mCategoryGridView.setAdapter(gridAdapter);
		// The adapter also acts as the click listener, so item taps are handled by the grid
		// adapter.
		mCategoryGridView.setOnItemClickListener(gridAdapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_category_grid, container, false);

		ButterKnife.inject(this, rootView);

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		ButterKnife.reset(this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {

		// sort by category order ascending
		return new CursorLoader(getActivity(), CategoriesContentProvider.Contract.CONTENT_URI, null, null, null, "category_order ASC");
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

		if (cursor != null & gridAdapter != null) {
			gridAdapter.swapCursor(cursor);
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {

		// Passing null lets the loader release its cursor while the grid holds no reference to it.
		gridAdapter.swapCursor(null);
	}

}
