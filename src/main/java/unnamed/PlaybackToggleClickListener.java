/*
 * Click handler that calls the broadcast list screen's onFullScreenCloseClick, whatever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.solrimex.activities.LocalBroadcastListActivity;

public final class PlaybackToggleClickListener implements View.OnClickListener {
    final LocalBroadcastListActivity activity;

    public PlaybackToggleClickListener(LocalBroadcastListActivity localBroadcastListActivity) {
        this.activity = localBroadcastListActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onFullScreenCloseClick();
    }
}
