/*
 * Stand-in for ActionBar-PullToRefresh's view delegate
 * (uk.co.senab.actionbarpulltorefresh.library.viewdelegates). That library is not served by
 * any package registry; this is the check the app's delegates implement.
 */
package uk.co.senab.actionbarpulltorefresh.library.viewdelegates;

import android.view.View;

public interface ViewDelegate {

    /** Whether a pull may start on view at (x, y), in the view's own coordinates. */
    boolean isReadyForPull(View view, float x, float y);
}
