/*
 * Runs syncState on the navigation fragment's drawer toggle, so that the sync can be posted to run
 * later.
 */
package unnamed;

import com.solrimex.fragments.NavigationDrawerFragment;

public final class DrawerSyncRunnable implements Runnable {
    final NavigationDrawerFragment fragment;

    public DrawerSyncRunnable(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        NavigationDrawerFragment.getDrawerToggle(this.fragment).syncState();
    }
}
