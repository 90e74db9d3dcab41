/*
 * Search screen driven by ACTION_SEARCH intents. handleIntent saves the query as a recent
 * suggestion and logs an analytics event. It then strips a leading '#' and passes the query to
 * whichever of the broadcast fragment (pager position 0) and the user fragment (position 1) are
 * registered. onCreateOptionsMenu links the SearchView to this activity's searchable configuration
 * and restyles the platform's internal SearchView parts, which it finds by resource name.
 */
package com.solrimex.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.view.Menu;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.SearchView;

import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.SolrimexApplication;
import com.solrimex.R;
import com.solrimex.base.BaseSearchActivity;
import com.solrimex.fragments.BroadcastFeedFragment;
import com.solrimex.fragments.SubscriptionsFragment;
import com.solrimex.providers.RecentQueriesProvider;
import com.solrimex.utils.DisplayUtils;

public class SearchActivity extends BaseSearchActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SolrimexApplication.getGaTracker().set(Fields.SCREEN_NAME, "search");

    }

    @Override
    public void handleIntent(Intent intent) {

        String action = intent.getAction();
        if (Intent.ACTION_SEARCH.equals(action)) {
            // Intents with any other action are ignored entirely.
            mQueryString = intent.getStringExtra(SearchManager.QUERY);

            SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this,
                    "com.solrimex.providers.RecentQueriesProvider", RecentQueriesProvider.MODE);
            // Saved before the '#' is stripped, so suggestions keep the typed text, e.g. "#music".
            suggestions.saveRecentQuery(mQueryString, null);

            // The event label is also the unstripped query.
            mEasyTracker.send(
                    MapBuilder.createEvent("app_action",
                            "perform_search",
                            mQueryString,
                            null).build());

            // For example, "#music" becomes "music" for the fragments; only one leading '#' is
            // removed.
            if(mQueryString.startsWith("#"))
                 mQueryString = mQueryString.substring(1);

            // Fragments the adapter has not registered yet are skipped and do not get this query
            // from here.
            if(mPagerAdapter.getRegisteredFragment(0)!=null)
                ((BroadcastFeedFragment) mPagerAdapter.getRegisteredFragment(0)).searchBroadcasts(mQueryString, false);
            if(mPagerAdapter.getRegisteredFragment(1)!=null)
                ((SubscriptionsFragment) mPagerAdapter.getRegisteredFragment(1)).searchUsers(mQueryString);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_search, menu);

        // Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        // Assumes current activity is the searchable activity
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(false); // Do not iconify the widget; expand it by default
        searchView.setSubmitButtonEnabled(false);
        searchView.requestFocus();


        // Platform SearchView parts have no public R constants, so their ids are looked up by name
        // at runtime; getIdentifier returns 0 when the name is unknown.
        int id = searchView.getContext()
                .getResources()
                .getIdentifier("android:id/search_plate", null, null);
        View searchPlate = searchView.findViewById(id);
        // Replaces the underline plate behind the query text with the app's drawable.
        searchPlate.setBackgroundResource(R.drawable.textfield_searchview_holo);

        // The typeface is loaded by asset file name and applied to the query text box.
        Typeface face = DisplayUtils.getTypeface(this, "roboto_regular.ttf");
        id = searchView.getContext()
                .getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        AutoCompleteTextView editText = (AutoCompleteTextView) searchView.findViewById(id);
        editText.setTypeface(face);

        id = searchView.getContext()
                .getResources()
                .getIdentifier("android:id/search_button", null, null);
        View searchButton = searchView.findViewById(id);
        // The search button is hidden because the view is always expanded
        // (setIconifiedByDefault(false)).
        searchButton.setVisibility(View.GONE);

        id = searchView.getContext()
                .getResources()
                .getIdentifier("android:id/search_close_btn", null, null);
        ImageView closeButton  = (ImageView) searchView.findViewById(id);
        closeButton.setBackgroundColor(Color.TRANSPARENT);

        id = searchView.getContext()
                .getResources()
                .getIdentifier("android:id/search_mag_icon", null, null);
        ImageView magIcon  = (ImageView) searchView.findViewById(id);
        // The magnifier icon is both cleared and hidden, so it neither draws nor takes space.
        magIcon.setImageDrawable(null);
        magIcon.setVisibility(View.GONE);

        // Returns the base class's result after the menu is inflated and styled here.
        return super.onCreateOptionsMenu(menu);
    }

}
