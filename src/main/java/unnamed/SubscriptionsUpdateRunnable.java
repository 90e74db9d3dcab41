package unnamed;

import com.solrimex.adapters.BaseSubscriptionAdapter;
import com.solrimex.fragments.SubscriptionsFragment;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Applies a loaded subscription list to the fragment. A null list shows the error view instead.
 */
public final class SubscriptionsUpdateRunnable
    implements Runnable {
    final ArrayList subscriptions;
    final SubscriptionsFragment fragment;

    public SubscriptionsUpdateRunnable(SubscriptionsFragment subscriptionsFragment, ArrayList subscriptionList) {
        this.fragment = subscriptionsFragment;
        this.subscriptions = subscriptionList;
    }

    @Override
    public final void run() {
        SubscriptionsFragment.showComplete(this.fragment);
        if (this.subscriptions != null) {
            ((SubscriptionsFragment.OnSubscriptionSearchListener) this.fragment.getActivity()).onSubscriptionSearchSuccess(this.subscriptions.size());
            // Sorts in place by natural order, so the elements must be Comparable. The list held
            // by the caller is reordered as well.
            Collections.sort(this.subscriptions);
            if (this.subscriptions.size() > 0) {
                // 8 is View.GONE.
                SubscriptionsFragment.getEmptyView(this.fragment).setVisibility(8);
                // Create the adapter on first load, otherwise just refresh its data
                if (SubscriptionsFragment.getActiveAdapter(this.fragment) == null) {
                    SubscriptionsFragment.assignAdapter(this.fragment, new BaseSubscriptionAdapter(this.fragment, this.subscriptions, SubscriptionsFragment.getScrollListener(this.fragment)));
                    this.fragment.setListAdapter(SubscriptionsFragment.getVisibleAdapter(this.fragment));
                    this.fragment.getListView().setOnItemClickListener((BaseSubscriptionAdapter) SubscriptionsFragment.getRefreshAdapter(this.fragment));
                } else {
                    ((BaseSubscriptionAdapter) SubscriptionsFragment.getSearchAdapter(this.fragment)).updateData(this.subscriptions);
                }
            } else {
                // 0 is View.VISIBLE. An existing adapter is cleared below, so old rows don't stay
                // on screen.
                SubscriptionsFragment.getEmptyContainer(this.fragment).setVisibility(0);
                if (SubscriptionsFragment.getListAdapterCopy(this.fragment) != null) {
                    ((BaseSubscriptionAdapter) SubscriptionsFragment.getDisplayAdapter(this.fragment)).clear();
                }
            }
        } else {
            SubscriptionsFragment.showErrorView2(this.fragment);
        }
    }
}
