/*
 * Click handler that starts playback from the slide panel on the broadcast list screen by calling
 * playFromSlidePanel, whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.solrimex.activities.LocalBroadcastListActivity;

public final class PlaySlidePanelButtonClickListener implements View.OnClickListener {
    final LocalBroadcastListActivity activity;

    public PlaySlidePanelButtonClickListener(LocalBroadcastListActivity localBroadcastListActivity) {
        this.activity = localBroadcastListActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.playFromSlidePanel();
    }
}
