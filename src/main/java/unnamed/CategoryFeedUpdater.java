/*
 * Applies a loaded broadcast list to a category fragment. A non-null list fills or refreshes the
 * feed adapter and shows the tab host, while null switches to the error view and hides the tab
 * host.
 */
package unnamed;

import android.view.View;

import com.solrimex.adapters.BroadcastFeedAdapter;
import com.solrimex.fragments.CategoryFragment;

import java.util.ArrayList;

public final class CategoryFeedUpdater implements Runnable {
    final CategoryFragment fragment;

    final ArrayList broadcasts;

    public CategoryFeedUpdater(CategoryFragment fragment, ArrayList broadcasts) {
        this.fragment = fragment;
        this.broadcasts = broadcasts;
    }

    @Override
    public final void run() {
        if (broadcasts != null) {
            // The first load creates the adapter with the fragment's scroll listener and attaches
            // it; later loads replace the existing adapter's contents in place.
            if (fragment.mAdapter == null) {
                fragment.mAdapter = new BroadcastFeedAdapter(fragment, CategoryFragment.getScrollListener(fragment), broadcasts);
                fragment.setListAdapter(fragment.mAdapter);
            } else {
                ((BroadcastFeedAdapter) fragment.mAdapter).clear();
                ((BroadcastFeedAdapter) fragment.mAdapter).addAll(broadcasts);
                fragment.mAdapter.notifyDataSetChanged();
            }
            CategoryFragment.getTabHost(fragment).setVisibility(View.VISIBLE);
        } else {
            fragment.showErrorView();
            // GONE rather than INVISIBLE, so the tab host takes up no space next to the error
            // view.
            CategoryFragment.getTabHost(fragment).setVisibility(View.GONE);
        }
    }
}
