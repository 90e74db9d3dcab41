/*
 * Stand-in for ActionBar-PullToRefresh's refresh listener
 * (uk.co.senab.actionbarpulltorefresh.library.listeners). That library is not served by any
 * package registry; this is the callback the app's list fragments implement.
 */
package uk.co.senab.actionbarpulltorefresh.library.listeners;

import android.view.View;

public interface OnRefreshListener {

    /** Called when the user pulls the given child down far enough. */
    void onRefreshStarted(View view);
}
