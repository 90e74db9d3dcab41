/*
 * Shows loaded broadcasts in the Discover fragment's grid. It first marks the load complete, then,
 * for a non-empty list, builds the grid adapter once or refreshes it.
 */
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
        DiscoverFragment.showComplete(fragment);
        // A null or empty list leaves the grid as it was, although the complete state above is
        // still shown.
        if (broadcasts != null && broadcasts.size() > 0) {
            if (DiscoverFragment.gridAdapterOf(fragment) == null) {
                DiscoverFragment.setGridAdapter(fragment, new DiscoverGridAdapter(fragment, broadcasts));
                DiscoverFragment.gridViewOf(fragment).setAdapter(DiscoverFragment.gridAdapterOf(fragment));
                // The grid adapter also serves as the grid's item click handler.
                DiscoverFragment.gridViewOf(fragment).setOnItemClickListener(DiscoverFragment.gridAdapterOf(fragment));
                // The grid's container becomes a header of the list, and the list adapter is then
                // set to null, so only the header is shown.
                fragment.getListView().addHeaderView(DiscoverFragment.gridContainerViewOf(fragment));
                fragment.setListAdapter(null);
            } else {
                DiscoverFragment.gridAdapterOf(fragment).clear();
                DiscoverFragment.gridAdapterOf(fragment).addAll(broadcasts);
                DiscoverFragment.gridAdapterOf(fragment).notifyDataSetChanged();
            }
        }
    }
}
