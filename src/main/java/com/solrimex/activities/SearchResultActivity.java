/*
 * Search screen that takes its query from the intent's data URI rather than from a search extra.
 * It uses the fourth '/'-separated segment of the URI. It titles the action bar with that segment
 * and logs a search event.
 */
package com.solrimex.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.SolrimexApplication;
import com.solrimex.base.BaseSearchActivity;
import com.solrimex.utils.DisplayUtils;

public class SearchResultActivity extends BaseSearchActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SolrimexApplication.getGaTracker().set(Fields.SCREEN_NAME, "search_results");

    }

    @Override
    public void handleIntent(Intent intent) {
        // Get the query from the intent's data URI
        Uri uri = intent.getData();
        Log.d("URI", String.valueOf(uri));
        if (uri != null) {
            String queryString = uri.toString();
            String[] temp = queryString.split("/");
            queryString = temp[3];
            // Only mQueryString drops the leading '#'; the title and the analytics label keep the
            // raw segment, e.g. "#tag".
            if(queryString.charAt(0) == '#')
                mQueryString = queryString.substring(1);
            else
                mQueryString = queryString;

            mActionBar = getActionBar();
            mActionBar.setTitle(DisplayUtils.changeAbFont(this, queryString, null));

            mEasyTracker.send(
                    MapBuilder.createEvent("app_action",
                            "perform_search",
                            queryString,
                            null).build());

        }
    }
}
