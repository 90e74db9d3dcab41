/*
 * Refreshes the station fragment's list on any broadcast it receives by notifying its adapter; the
 * intent contents are not read.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrimex.fragments.StationFragment;

public final class StationDataReceiver extends BroadcastReceiver {
    final StationFragment fragment;

    public StationDataReceiver(StationFragment stationFragment) {
        super();
        this.fragment = stationFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A broadcast that arrives before the adapter exists is dropped.
        if (this.fragment.mAdapter != null) {
            this.fragment.mAdapter.notifyDataSetChanged();
        }
    }
}
