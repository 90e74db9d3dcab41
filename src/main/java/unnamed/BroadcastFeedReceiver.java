/*
 * On any received broadcast, redraws the feed list by notifying the fragment's adapter. The
 * intent's contents are ignored, and nothing happens until the first load has created an adapter.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrimex.fragments.BroadcastFeedFragment;

public final class BroadcastFeedReceiver extends BroadcastReceiver {

    final BroadcastFeedFragment fragment;

    public BroadcastFeedReceiver(final BroadcastFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (fragment.mAdapter != null) {
            fragment.mAdapter.notifyDataSetChanged();
        }
    }
}
