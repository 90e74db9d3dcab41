/*
 * Click handler that calls the broadcast list screen's playFromSlidePanel, the same action as
 * PlaySlidePanelButtonClickListener.
 */
package unnamed;

import android.view.View;

import com.solrimex.activities.LocalBroadcastListActivity;

public final class PlaySlidePanelClickListener implements View.OnClickListener {
    final LocalBroadcastListActivity activity;

    public PlaySlidePanelClickListener(LocalBroadcastListActivity localBroadcastListActivity) {
        this.activity = localBroadcastListActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.playFromSlidePanel();
    }
}
