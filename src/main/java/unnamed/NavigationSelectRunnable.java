/*
 * Delivers a captured drawer position to the fragment's callbacks through
 * onNavigationDrawerItemSelected when run, so the selection can be posted for later.
 */
package unnamed;

import com.solrimex.fragments.NavigationDrawerFragment;

public final class NavigationSelectRunnable implements Runnable {
    final NavigationDrawerFragment fragment;
    final int position;

    public NavigationSelectRunnable(NavigationDrawerFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public void run() {
        NavigationDrawerFragment.getCallbacks(this.fragment).onNavigationDrawerItemSelected(this.position);
    }
}
