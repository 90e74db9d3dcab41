/*
 * Search suggestion provider that stores recent query strings under its authority, configured once
 * in the constructor.
 */
package com.solrimex.providers;

import android.content.SearchRecentSuggestionsProvider;

public class RecentQueriesProvider extends SearchRecentSuggestionsProvider {
	public static final String AUTHORITY = "com.solrimex.providers.RecentQueriesProvider";
	/**
	 * DATABASE_MODE_QUERIES records only the query text, with no second display line.
	 */
	public static final int MODE = DATABASE_MODE_QUERIES;
	public RecentQueriesProvider() {
		// Must run in the constructor before the framework uses the provider, and AUTHORITY has to
		// match the authority the provider is declared with.
		setupSuggestions(AUTHORITY, MODE);
	}
}
