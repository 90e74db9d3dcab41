/*
 * Posts a call to getBroadcasts onto the fragment's handler each time a new pager page is
 * selected.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.solrimex.fragments.DiscoverFragmentJB;

public final class DiscoverPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final DiscoverFragmentJB fragment;

    public DiscoverPageChangeListener(DiscoverFragmentJB fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        // Loads the feed of the tab just selected.
        DiscoverFragmentJB.getHandler(fragment).post(new Runnable() {
            @Override
            public void run() {
                // The selected position is not passed on.
                fragment.getBroadcasts();
            }
        });
    }
}
