package unnamed;

import com.solrimex.adapters.DiscoverGridAdapter;
import com.solrimex.fragments.DiscoverFragment;

import java.util.ArrayList;

public final class DiscoverGridUpdater implements Runnable {
    final DiscoverFragment fragment;

    final ArrayList broadcasts;

    public DiscoverGridUpdater(DiscoverFragment fragment, ArrayList broadcasts) {
        this.fragment = fragment;
        this.broadcasts = broadcasts;
    }

    @Override
    public final void run() {
        // Loading is marked complete before the result is checked, so it also ends for null or
        // empty lists.
        DiscoverFragment.showFeedComplete(fragment);
        if (broadcasts != null && broadcasts.size() > 0) {
            // The first non-empty result builds the grid and sets its adapter as both data source
            // and tap listener. The grid goes in once as a list header, and a null list adapter
            // leaves only that header. Later results refill the grid in place.
            if (DiscoverFragment.getGridAdapter(fragment) == null) {
                DiscoverFragment.setGridAdapter(fragment, new DiscoverGridAdapter(fragment, broadcasts));
                DiscoverFragment.getGridView(fragment).setAdapter(DiscoverFragment.getGridAdapter(fragment));
                DiscoverFragment.getGridView(fragment).setOnItemClickListener(DiscoverFragment.getGridAdapter(fragment));
                fragment.getListView().addHeaderView(DiscoverFragment.getGridContainer(fragment));
                fragment.setListAdapter(null);
            } else {
                DiscoverFragment.getGridAdapter(fragment).clear();
                DiscoverFragment.getGridAdapter(fragment).addAll(broadcasts);
                DiscoverFragment.getGridAdapter(fragment).notifyDataSetChanged();
            }
        }
    }
}
