/*
 * Applies a fetched broadcast list on the UI thread. The first non-empty list creates an adapter
 * bound to the fragment and its scroll listener. Later lists clear the adapter and refill it.
 */
package unnamed;

import com.solrimex.R;
import com.solrimex.adapters.BroadcastFeedAdapter;
import com.solrimex.fragments.BroadcastFeedFragment;

import java.util.ArrayList;

public final class BroadcastFeedRunnable implements Runnable {

    final BroadcastFeedFragment fragment;
    final ArrayList broadcasts;

    public BroadcastFeedRunnable(final BroadcastFeedFragment fragment, final ArrayList broadcasts) {
        this.fragment = fragment;
        this.broadcasts = broadcasts;
    }

    @Override
    public final void run() {
        fragment.showCompleteView();

        if (broadcasts != null) {
            if (broadcasts.size() > 0) {

                if (fragment.mAdapter == null) {
                    fragment.mAdapter = new BroadcastFeedAdapter(fragment, fragment.mScrollListener, broadcasts);
                    fragment.setListAdapter(fragment.mAdapter);
                } else {
                    ((BroadcastFeedAdapter) fragment.mAdapter).clear();
                    ((BroadcastFeedAdapter) fragment.mAdapter).addAll(broadcasts);
                }
            } else {
                // An empty list shows the error view with whatever empty text is already set. A
                // null list also resets that text to the did-not-load message.
                fragment.showErrorView();
            }
        } else {
            fragment.showErrorView();
            fragment.mEmptyText.setText(fragment.getString(R.string.empty_did_not_load));
        }
    }
}
