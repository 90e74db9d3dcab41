/*
 * Click handler that expands the broadcast list screen's sliding-up panel, whatever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.solrimex.activities.LocalBroadcastListActivity;

public final class ExpandPanelClickListener implements View.OnClickListener {
    final LocalBroadcastListActivity activity;

    public ExpandPanelClickListener(LocalBroadcastListActivity localBroadcastListActivity) {
        this.activity = localBroadcastListActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.mSlidingUpPanelLayout.expandPanel();
    }
}
