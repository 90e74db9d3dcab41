/*
 * Syncs the play button's icon with the fragment's stream service on each received broadcast: stop
 * while the service is playing or preparing, play otherwise. The intent's content is not read.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrimex.R;
import com.solrimex.fragments.MainBroadcastFragment;

public final class PlayStateReceiver extends BroadcastReceiver {
    final MainBroadcastFragment fragment;

    public PlayStateReceiver(MainBroadcastFragment fragment) {
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        // The service getter is called again for each check rather than cached.
        if (MainBroadcastFragment.getStreamService(this.fragment) != null) {
            // Preparing counts as active, so the stop icon appears while a stream is still
            // loading.
            if (MainBroadcastFragment.getStreamService(this.fragment).isPlaying() || MainBroadcastFragment.getStreamService(this.fragment).isPreparing()) {
                MainBroadcastFragment.getViewHolder(this.fragment).playButton.setImageResource(R.drawable.ic_action_playback_stop);
                return;
            } else {
                MainBroadcastFragment.getViewHolder(this.fragment).playButton.setImageResource(R.drawable.ic_action_playback_play);
                return;
            }
        }
        // With no stream service available, the play icon is shown.
        MainBroadcastFragment.getViewHolder(this.fragment).playButton.setImageResource(R.drawable.ic_action_playback_play);
    }
}
