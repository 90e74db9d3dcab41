/*
 * Click handler that sends every click on its view to the broadcast list screen's avatar handler,
 * whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.solrimex.activities.LocalBroadcastListActivity;

public final class BroadcastListActionClickListener implements View.OnClickListener {
    final LocalBroadcastListActivity activity;

    public BroadcastListActionClickListener(LocalBroadcastListActivity localBroadcastListActivity) {
        this.activity = localBroadcastListActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onAvatarClick();
    }
}
