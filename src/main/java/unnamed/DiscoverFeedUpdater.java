/*
 * Puts a loaded broadcast list into the Discover fragment's feed list. On first use it creates the
 * adapter with the fragment's scroll listener; after that it replaces the adapter's contents.
 */
package unnamed;

import com.solrimex.adapters.BroadcastFeedAdapter;
import com.solrimex.fragments.DiscoverFragment;

import java.util.ArrayList;

public final class DiscoverFeedUpdater implements Runnable {
    final DiscoverFragment fragment;

    final ArrayList broadcasts;

    public DiscoverFeedUpdater(DiscoverFragment fragment, ArrayList broadcasts) {
        this.fragment = fragment;
        this.broadcasts = broadcasts;
    }
    @Override
    public final void run() {
        // A null or empty list changes nothing, so the previous feed stays on screen.
        if (broadcasts != null && broadcasts.size() > 0) {
            if (DiscoverFragment.feedAdapterOf(fragment) == null) {
                DiscoverFragment.setAdapter(fragment, new BroadcastFeedAdapter(fragment, fragment.mScrollListener, broadcasts));
                fragment.setListAdapter(DiscoverFragment.feedAdapterOf(fragment));
            } else {
                ((BroadcastFeedAdapter) DiscoverFragment.feedAdapterOf(fragment)).clear();
                ((BroadcastFeedAdapter) DiscoverFragment.feedAdapterOf(fragment)).addAll(broadcasts);

                DiscoverFragment.feedAdapterOf(fragment).notifyDataSetChanged();
            }
        }
    }
}
