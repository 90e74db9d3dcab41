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
        BroadcastFeedFragment.showCompleteStatus(fragment);

        if (broadcasts != null) {
            if (broadcasts.size() > 0) {

                // The first non-empty result creates the adapter with the fragment's scroll
                // listener. Later results clear it and add the new broadcasts.
                if (BroadcastFeedFragment.getFeedAdapterForEmpty(fragment) == null) {
                    BroadcastFeedFragment.setAdapter(fragment, new BroadcastFeedAdapter(fragment, fragment.mScrollListener, broadcasts));
                    fragment.setListAdapter(BroadcastFeedFragment.getFeedAdapterForScroll(fragment));
                } else {
                    ((BroadcastFeedAdapter) BroadcastFeedFragment.getFeedAdapterForClick(fragment)).clear();
                    ((BroadcastFeedAdapter) BroadcastFeedFragment.getFeedAdapterForSearch(fragment)).addAll(broadcasts);
                }
            } else {
                // An empty list shows the empty-error state and keeps the current adapter
                // contents.
                BroadcastFeedFragment.showErrorStatusOnEmpty(fragment);
            }
        } else {
            BroadcastFeedFragment.showErrorStatusOnFailure(fragment);
            // Only a null list resets the empty text to did-not-load. An empty list leaves the
            // current text as it is.
            BroadcastFeedFragment.getEmptyTextForSearch(fragment).setText(fragment.getString(R.string.empty_did_not_load));
        }
    }
}
