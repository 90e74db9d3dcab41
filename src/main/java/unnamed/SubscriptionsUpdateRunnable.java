/*
 * Applies a loaded subscription list to SubscriptionsFragment. It reports the count to the hosting
 * activity and sorts the list in place by its elements' natural order. A non-empty list is shown,
 * creating the BaseSubscriptionAdapter and wiring it as the item click listener on first use, or
 * updating the existing adapter. An empty or null list shows the error view.
 */
package unnamed;

import android.view.View;

import com.solrimex.adapters.BaseSubscriptionAdapter;
import com.solrimex.fragments.SubscriptionsFragment;
import com.solrimex.fragments.SubscriptionsFragment$OnSubscriptionSearchListener;

import java.util.ArrayList;
import java.util.Collections;

public final class SubscriptionsUpdateRunnable
    implements Runnable {
    /**
     * Held by reference and sorted in place, so the list passed to the constructor is reordered
     * too.
     */
    final ArrayList subscriptions;
    final SubscriptionsFragment fragment;

    public SubscriptionsUpdateRunnable(SubscriptionsFragment subscriptionsFragment, ArrayList subscriptionList) {
        this.fragment = subscriptionsFragment;
        this.subscriptions = subscriptionList;
    }

    @Override
    public final void run() {
        this.fragment.showCompleteView();
        if (this.subscriptions != null) {
            ((SubscriptionsFragment$OnSubscriptionSearchListener) this.fragment.getActivity()).onSubscriptionSearchSuccess(this.subscriptions.size());
            // Runs after the count is reported; elements must be Comparable or sorting throws
            // ClassCastException.
            Collections.sort(this.subscriptions);
            if (this.subscriptions.size() > 0) {
                // Hiding the empty view here is what reveals the list on a successful load.
                this.fragment.mEmptyView.setVisibility(View.GONE);
                // Create the adapter on first load, otherwise just refresh its data
                if (this.fragment.mAdapter == null) {
                    this.fragment.mAdapter = new BaseSubscriptionAdapter(this.fragment, this.subscriptions, SubscriptionsFragment.getScrollListener(this.fragment));
                    this.fragment.setListAdapter(this.fragment.mAdapter);
                    this.fragment.getListView().setOnItemClickListener((BaseSubscriptionAdapter) this.fragment.mAdapter);
                } else {
                    ((BaseSubscriptionAdapter) this.fragment.mAdapter).updateData(this.subscriptions);
                }
            } else {
                // The empty view shows in place of the list. An existing adapter is cleared below,
                // so old rows don't stay on screen.
                this.fragment.showErrorView();
                if (this.fragment.mAdapter != null) {
                    ((BaseSubscriptionAdapter) this.fragment.mAdapter).clear();
                }
            }
        } else {
            // A null list skips the search-listener call, while an empty one still reports a count
            // of 0.
            this.fragment.showErrorView();
        }
    }
}
