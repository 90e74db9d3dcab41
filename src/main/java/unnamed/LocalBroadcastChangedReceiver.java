/*
 * Refreshes the local broadcast list on any received broadcast by calling notifyDataSetChanged on
 * the fragment's adapter; the intent's content is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrimex.fragments.LocalBroadcastListFragment;

public final class LocalBroadcastChangedReceiver extends BroadcastReceiver {
    final LocalBroadcastListFragment fragment;

    public LocalBroadcastChangedReceiver(LocalBroadcastListFragment fragment) {
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        // Skips the refresh while the adapter getter returns null.
        if (LocalBroadcastListFragment.getAdapter(this.fragment) != null) {
            LocalBroadcastListFragment.getAdapter(this.fragment).notifyDataSetChanged();
        }
    }
}
