/*
 * On any broadcast, tells the subscriptions fragment's adapter that its data changed so the list
 * redraws; the intent is not read.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrimex.fragments.SubscriptionsFragment;

public final class SubscriptionsDataReceiver extends BroadcastReceiver {
    final SubscriptionsFragment fragment;

    public SubscriptionsDataReceiver(SubscriptionsFragment subscriptionsFragment) {
        super();
        this.fragment = subscriptionsFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A broadcast that arrives before the adapter exists is dropped.
        if (this.fragment.mAdapter != null) {
            this.fragment.mAdapter.notifyDataSetChanged();
        }
    }
}
